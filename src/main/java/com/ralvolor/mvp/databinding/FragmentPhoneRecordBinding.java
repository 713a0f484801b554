/*
 * Holds the views of the charging record page, a Toolbar and twenty text views, found once by id
 * when the binding is built. Both inflate and bind go through the constructor. The constructor
 * fails on the first absent or mistyped view, so a layout edit that drops or retypes an id shows
 * up as soon as the page is bound.
 */
package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ralvolor.mvp.R;

/**
 * Binding of fragment_phone_record.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class FragmentPhoneRecordBinding {
    /**
     * Kept private; getRoot is the only way to reach the inflated tree.
     */
    private final LinearLayout rootView;

    public final TextView adding;
    public final TextView service;
    public final Toolbar toolBar;
    public final TextView tv2;
    public final TextView tvActPayFee;
    public final TextView tvAddr;
    public final TextView tvBegintime;
    public final TextView tvChargeMin;
    public final TextView tvDealName;
    public final TextView tvDedeductionElec;
    public final TextView tvDedeductionName;
    public final TextView tvEndTime;
    public final TextView tvOrderNo;
    public final TextView tvPayDegree;
    public final TextView tvPayModeName;
    public final TextView tvPerValue;
    public final TextView tvPileNo;
    public final TextView tvStationAddr;
    public final TextView tvTActFee;
    public final TextView tvVersion;
    public final TextView tvWeekbegin;

    private FragmentPhoneRecordBinding(View rootView) {
        // The root is cast first, so a root that is not a LinearLayout stops construction before
        // any lookup.
        this.rootView = (LinearLayout) rootView;
        adding = Bindings.find(rootView, R.id.adding);
        service = Bindings.find(rootView, R.id.service);
        // The field is the androidx.appcompat Toolbar. A platform android.widget.Toolbar in the
        // layout would fail the implicit cast here.
        toolBar = Bindings.find(rootView, R.id.tool_bar);
        tv2 = Bindings.find(rootView, R.id.tv_2);
        tvActPayFee = Bindings.find(rootView, R.id.tv_act_pay_fee);
        tvAddr = Bindings.find(rootView, R.id.tv_addr);
        tvBegintime = Bindings.find(rootView, R.id.tv_begintime);
        tvChargeMin = Bindings.find(rootView, R.id.tv_charge_min);
        tvDealName = Bindings.find(rootView, R.id.tv_deal_name);
        tvDedeductionElec = Bindings.find(rootView, R.id.tv_dededuction_elec);
        tvDedeductionName = Bindings.find(rootView, R.id.tv_dededuction_name);
        tvEndTime = Bindings.find(rootView, R.id.tv_end_time);
        tvOrderNo = Bindings.find(rootView, R.id.tv_order_no);
        tvPayDegree = Bindings.find(rootView, R.id.tv_pay_degree);
        tvPayModeName = Bindings.find(rootView, R.id.tv_pay_mode_name);
        tvPerValue = Bindings.find(rootView, R.id.tv_per_value);
        tvPileNo = Bindings.find(rootView, R.id.tv_pile_no);
        tvStationAddr = Bindings.find(rootView, R.id.tv_station_addr);
        tvTActFee = Bindings.find(rootView, R.id.tv_t_act_fee);
        tvVersion = Bindings.find(rootView, R.id.tv_version);
        tvWeekbegin = Bindings.find(rootView, R.id.tv_weekbegin);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPhoneRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the root itself; addView below does the one add, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_phone_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind expects the root of an already inflated fragment_phone_record tree; every lookup
     * searches only below the view passed in.
     */
    public static FragmentPhoneRecordBinding bind(View rootView) {
        return new FragmentPhoneRecordBinding(rootView);
    }
}
