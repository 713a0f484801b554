package com.ralvolor.mvp.ui.fragments.bottom1;

import android.os.Bundle;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class PayFragment extends TitlePageFragment {

    public static PayFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "订单支付";
    }
}
