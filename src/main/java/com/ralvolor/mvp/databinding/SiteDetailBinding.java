package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.ralvolor.mvp.R;

/**
 * Binding of site_detail.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class SiteDetailBinding {
    private final LinearLayout rootView;

    public final TextView address;
    public final FrameLayout clCost;
    public final TextView compeny;
    public final RecyclerView dcPile;
    public final TextView dcPileOpen;
    public final TextView dcPileText;
    public final TextView distance;
    public final RecyclerView exPile;
    public final TextView exPileText;
    public final MapView map;
    public final TextView moreSite;
    public final TextView navi;
    public final TextView pileArea;
    public final TextView pileDesc;
    public final TextView pileName;
    public final TextView pretime;
    public final TextView price;
    public final RecyclerView rvCost;
    public final TextView service;
    public final TextView servicePhone;
    public final TextView serviceProvider;
    public final RecyclerView site;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView tvCost;
    public final TextView tvScan;

    private SiteDetailBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        address = find(rootView, R.id.address);
        clCost = find(rootView, R.id.cl_cost);
        compeny = find(rootView, R.id.compeny);
        dcPile = find(rootView, R.id.dc_pile);
        dcPileOpen = find(rootView, R.id.dc_pile_open);
        dcPileText = find(rootView, R.id.dc_pile_text);
        distance = find(rootView, R.id.distance);
        exPile = find(rootView, R.id.ex_pile);
        exPileText = find(rootView, R.id.ex_pile_text);
        map = find(rootView, R.id.map);
        moreSite = find(rootView, R.id.more_site);
        navi = find(rootView, R.id.navi);
        pileArea = find(rootView, R.id.pile_area);
        pileDesc = find(rootView, R.id.pile_desc);
        pileName = find(rootView, R.id.pile_name);
        pretime = find(rootView, R.id.pretime);
        price = find(rootView, R.id.price);
        rvCost = find(rootView, R.id.rv_cost);
        service = find(rootView, R.id.service);
        servicePhone = find(rootView, R.id.service_phone);
        serviceProvider = find(rootView, R.id.service_provider);
        site = find(rootView, R.id.site);
        title = find(rootView, R.id.title);
        toolbar = find(rootView, R.id.toolbar);
        tvCost = find(rootView, R.id.tv_cost);
        tvScan = find(rootView, R.id.tv_scan);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SiteDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiteDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.site_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SiteDetailBinding bind(View rootView) {
        return new SiteDetailBinding(rootView);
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
