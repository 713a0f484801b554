/*
 * Binds the newer charging record page: a Toolbar, thirteen text views of its own, and a nested
 * LayoutPayContentBinding for the included pay section. The constructor finds each view once. The
 * pay section is bound by its own class from the subtree under R.id.pay_content.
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
 * Binding of fragment_phone_record_new.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class FragmentPhoneRecordNewBinding {
    private final LinearLayout rootView;

    public final TextView adding;
    public final LayoutPayContentBinding payContent;
    public final Toolbar toolBar;
    public final TextView tvAddr;
    public final TextView tvBegintime;
    public final TextView tvChargeMin;
    public final TextView tvDealName;
    public final TextView tvDegree;
    public final TextView tvEndTime;
    public final TextView tvOrderNo;
    public final TextView tvPileNo;
    public final TextView tvSocEnd;
    public final TextView tvSocStart;
    public final TextView tvStationAddr;
    public final TextView tvWeekbegin;

    private FragmentPhoneRecordNewBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        adding = Bindings.find(rootView, R.id.adding);
        // The included root must carry the id pay_content and be a LinearLayout, because
        // LayoutPayContentBinding casts it. Its fields are then found only inside that subtree, so
        // ids such as service resolve to the pay section's own views.
        payContent = LayoutPayContentBinding.bind(Bindings.find(rootView, R.id.pay_content));
        toolBar = Bindings.find(rootView, R.id.tool_bar);
        tvAddr = Bindings.find(rootView, R.id.tv_addr);
        tvBegintime = Bindings.find(rootView, R.id.tv_begintime);
        tvChargeMin = Bindings.find(rootView, R.id.tv_charge_min);
        tvDealName = Bindings.find(rootView, R.id.tv_deal_name);
        tvDegree = Bindings.find(rootView, R.id.tv_degree);
        tvEndTime = Bindings.find(rootView, R.id.tv_end_time);
        tvOrderNo = Bindings.find(rootView, R.id.tv_order_no);
        tvPileNo = Bindings.find(rootView, R.id.tv_pile_no);
        tvSocEnd = Bindings.find(rootView, R.id.tv_soc_end);
        tvSocStart = Bindings.find(rootView, R.id.tv_soc_start);
        tvStationAddr = Bindings.find(rootView, R.id.tv_station_addr);
        tvWeekbegin = Bindings.find(rootView, R.id.tv_weekbegin);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPhoneRecordNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater takes LayoutParams from the parent but does not attach; adding happens
        // below only on request.
        View root = inflater.inflate(R.layout.fragment_phone_record_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * This also builds the nested pay binding, so all of the pay section's views must be present
     * too, or construction throws.
     */
    public static FragmentPhoneRecordNewBinding bind(View rootView) {
        return new FragmentPhoneRecordNewBinding(rootView);
    }
}
