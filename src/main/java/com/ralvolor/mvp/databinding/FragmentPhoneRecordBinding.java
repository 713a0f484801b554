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
        this.rootView = (LinearLayout) rootView;
        adding = find(rootView, R.id.adding);
        service = find(rootView, R.id.service);
        toolBar = find(rootView, R.id.tool_bar);
        tv2 = find(rootView, R.id.tv_2);
        tvActPayFee = find(rootView, R.id.tv_act_pay_fee);
        tvAddr = find(rootView, R.id.tv_addr);
        tvBegintime = find(rootView, R.id.tv_begintime);
        tvChargeMin = find(rootView, R.id.tv_charge_min);
        tvDealName = find(rootView, R.id.tv_deal_name);
        tvDedeductionElec = find(rootView, R.id.tv_dededuction_elec);
        tvDedeductionName = find(rootView, R.id.tv_dededuction_name);
        tvEndTime = find(rootView, R.id.tv_end_time);
        tvOrderNo = find(rootView, R.id.tv_order_no);
        tvPayDegree = find(rootView, R.id.tv_pay_degree);
        tvPayModeName = find(rootView, R.id.tv_pay_mode_name);
        tvPerValue = find(rootView, R.id.tv_per_value);
        tvPileNo = find(rootView, R.id.tv_pile_no);
        tvStationAddr = find(rootView, R.id.tv_station_addr);
        tvTActFee = find(rootView, R.id.tv_t_act_fee);
        tvVersion = find(rootView, R.id.tv_version);
        tvWeekbegin = find(rootView, R.id.tv_weekbegin);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPhoneRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentPhoneRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_phone_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPhoneRecordBinding bind(View rootView) {
        return new FragmentPhoneRecordBinding(rootView);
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
