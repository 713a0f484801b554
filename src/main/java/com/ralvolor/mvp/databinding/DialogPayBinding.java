/*
 * Gives typed access to the twelve views of the pay dialog layout. Each factory ends in bind,
 * which looks every view up once by id through Bindings.find. The object is therefore only built
 * when all of them exist, and after that the fields are plain references with no further lookups.
 */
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
        // The layout's root must be a LinearLayout; any other root throws ClassCastException
        // before a single field is set.
        this.rootView = (LinearLayout) rootView;
        // Each field's declared type is checked on assignment. A view with the right id but
        // another class throws ClassCastException, and a missing id throws NullPointerException
        // naming the id.
        cbBalanceOccasion = Bindings.find(rootView, R.id.cb_balance_occasion);
        cbBalancePurse = Bindings.find(rootView, R.id.cb_balance_purse);
        dialogLayout = Bindings.find(rootView, R.id.dialog_layout);
        payWayLayout = Bindings.find(rootView, R.id.pay_way_layout);
        payWayLayoutWallet = Bindings.find(rootView, R.id.pay_way_layout_wallet);
        radioGroup = Bindings.find(rootView, R.id.radio_group);
        rbAliPay = Bindings.find(rootView, R.id.rb_ali_pay);
        tvBalanceOccasionNum = Bindings.find(rootView, R.id.tv_balance_occasion_num);
        tvBalancePurseNum = Bindings.find(rootView, R.id.tv_balance_purse_num);
        tvBtn = Bindings.find(rootView, R.id.tv_btn);
        tvDesc = Bindings.find(rootView, R.id.tv_desc);
        tvPayDesc = Bindings.find(rootView, R.id.tv_pay_desc);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogPayBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no LayoutParams, so its layout_ attributes are
        // dropped.
        return inflate(inflater, null, false);
    }

    public static DialogPayBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching still builds LayoutParams from it; the
        // root is added to the parent only when attachToParent asks for it.
        View root = inflater.inflate(R.layout.dialog_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogPayBinding bind(View rootView) {
        return new DialogPayBinding(rootView);
    }
}
