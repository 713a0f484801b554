/*
 * Binds the pay section that the newer record page includes. It holds two LinearLayout rows,
 * thirteen text views and one plain View. The section can be inflated on its own, or bound by
 * FragmentPhoneRecordNewBinding on the included root; in that case its lookups reach only that
 * subtree.
 */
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
    /**
     * Typed as plain View, so any widget class can carry this id without failing the cast.
     */
    public final View viewDash1;

    private LayoutPayContentBinding(View rootView) {
        // The included root must itself be a LinearLayout, or this cast throws while the outer
        // page is being bound.
        this.rootView = (LinearLayout) rootView;
        rlDiacount = Bindings.find(rootView, R.id.rl_diacount);
        rlDis = Bindings.find(rootView, R.id.rl_dis);
        service = Bindings.find(rootView, R.id.service);
        tv11 = Bindings.find(rootView, R.id.tv_11);
        tvActPayFee = Bindings.find(rootView, R.id.tv_act_pay_fee);
        tvPay5 = Bindings.find(rootView, R.id.tv_pay5);
        tvPay5r = Bindings.find(rootView, R.id.tv_pay5r);
        tvPayDegree = Bindings.find(rootView, R.id.tv_pay_degree);
        tvPayModeName = Bindings.find(rootView, R.id.tv_pay_mode_name);
        tvPayNum = Bindings.find(rootView, R.id.tv_pay_num);
        tvPayNum11 = Bindings.find(rootView, R.id.tv_pay_num11);
        tvPayNum5 = Bindings.find(rootView, R.id.tv_pay_num5);
        tvPayNum6 = Bindings.find(rootView, R.id.tv_pay_num6);
        tvPayType11 = Bindings.find(rootView, R.id.tv_pay_type11);
        tvTActFee = Bindings.find(rootView, R.id.tv_t_act_fee);
        viewDash1 = Bindings.find(rootView, R.id.view_dash1);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutPayContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent LayoutParams are applied at inflation; attaching is done separately and only on
        // request.
        View root = inflater.inflate(R.layout.layout_pay_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The view passed in must be a LinearLayout whose subtree holds all sixteen ids.
     */
    public static LayoutPayContentBinding bind(View rootView) {
        return new LayoutPayContentBinding(rootView);
    }
}
