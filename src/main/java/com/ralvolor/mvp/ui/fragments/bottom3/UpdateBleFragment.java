package com.ralvolor.mvp.ui.fragments.bottom3;

import com.ralvolor.mvp.global.base.TitlePageFragment;

/**
 * A page of the larger app; this part only opens it.
 */
public class UpdateBleFragment extends TitlePageFragment {

    public static UpdateBleFragment newInstance() {
        return new UpdateBleFragment();
    }

    @Override
    protected String getTitle() {
        return "设备升级";
    }
}
