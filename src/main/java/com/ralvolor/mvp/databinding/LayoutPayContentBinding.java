package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvolor.mvp.R;

/**
 * Binding of layout_pay_content.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class LayoutPayContentBinding {
    private final LinearLayout rootView;

    public final LinearLayout rlDiacount;
    public final LinearLayout rlDis;
    public final TextView service;
    public final TextView tv11;
    public final TextView tvActPayFee;
    public final TextView tvPay5;
    public final TextView tvPay5r;
    public final TextView tvPayDegree;
    public final TextView tvPayModeName;
    public final TextView tvPayNum;
    public final TextView tvPayNum11;
    public final TextView tvPayNum5;
    public final TextView tvPayNum6;
    public final TextView tvPayType11;
    public final TextView tvTActFee;
    public final View viewDash1;

    private LayoutPayContentBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        rlDiacount = find(rootView, R.id.rl_diacount);
        rlDis = find(rootView, R.id.rl_dis);
        service = find(rootView, R.id.service);
        tv11 = find(rootView, R.id.tv_11);
        tvActPayFee = find(rootView, R.id.tv_act_pay_fee);
        tvPay5 = find(rootView, R.id.tv_pay5);
        tvPay5r = find(rootView, R.id.tv_pay5r);
        tvPayDegree = find(rootView, R.id.tv_pay_degree);
        tvPayModeName = find(rootView, R.id.tv_pay_mode_name);
        tvPayNum = find(rootView, R.id.tv_pay_num);
        tvPayNum11 = find(rootView, R.id.tv_pay_num11);
        tvPayNum5 = find(rootView, R.id.tv_pay_num5);
        tvPayNum6 = find(rootView, R.id.tv_pay_num6);
        tvPayType11 = find(rootView, R.id.tv_pay_type11);
        tvTActFee = find(rootView, R.id.tv_t_act_fee);
        viewDash1 = find(rootView, R.id.view_dash1);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPayContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutPayContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_pay_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutPayContentBinding bind(View rootView) {
        return new LayoutPayContentBinding(rootView);
    }

    // A view missing from the layout fails here, as in generated bindings.
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
