package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvolor.mvp.R;

/**
 * Binding of dialog_pay.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class DialogPayBinding {
    private final LinearLayout rootView;

    public final CheckBox cbBalanceOccasion;
    public final CheckBox cbBalancePurse;
    public final LinearLayout dialogLayout;
    public final LinearLayout payWayLayout;
    public final LinearLayout payWayLayoutWallet;
    public final RadioGroup radioGroup;
    public final RadioButton rbAliPay;
    public final TextView tvBalanceOccasionNum;
    public final TextView tvBalancePurseNum;
    public final TextView tvBtn;
    public final TextView tvDesc;
    public final TextView tvPayDesc;

    private DialogPayBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        cbBalanceOccasion = find(rootView, R.id.cb_balance_occasion);
        cbBalancePurse = find(rootView, R.id.cb_balance_purse);
        dialogLayout = find(rootView, R.id.dialog_layout);
        payWayLayout = find(rootView, R.id.pay_way_layout);
        payWayLayoutWallet = find(rootView, R.id.pay_way_layout_wallet);
        radioGroup = find(rootView, R.id.radio_group);
        rbAliPay = find(rootView, R.id.rb_ali_pay);
        tvBalanceOccasionNum = find(rootView, R.id.tv_balance_occasion_num);
        tvBalancePurseNum = find(rootView, R.id.tv_balance_purse_num);
        tvBtn = find(rootView, R.id.tv_btn);
        tvDesc = find(rootView, R.id.tv_desc);
        tvPayDesc = find(rootView, R.id.tv_pay_desc);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPayBinding bind(View rootView) {
        return new DialogPayBinding(rootView);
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
