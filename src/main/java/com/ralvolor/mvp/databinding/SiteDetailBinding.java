/*
 * Binds the station detail page: an AMap MapView, four RecyclerViews, a FrameLayout, a Toolbar and
 * nineteen text views. Each is found once by id in the constructor. The binding only holds
 * references: the MapView's lifecycle methods are not called here and must be forwarded by whoever
 * shows the page.
 */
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
    /**
     * Four lists share this binding, and each RecyclerView still needs its own adapter and layout
     * manager from the caller.
     */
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
        // A root that is not a LinearLayout throws here, before any of the lookups.
        this.rootView = (LinearLayout) rootView;
        address = Bindings.find(rootView, R.id.address);
        clCost = Bindings.find(rootView, R.id.cl_cost);
        compeny = Bindings.find(rootView, R.id.compeny);
        dcPile = Bindings.find(rootView, R.id.dc_pile);
        dcPileOpen = Bindings.find(rootView, R.id.dc_pile_open);
        dcPileText = Bindings.find(rootView, R.id.dc_pile_text);
        distance = Bindings.find(rootView, R.id.distance);
        exPile = Bindings.find(rootView, R.id.ex_pile);
        exPileText = Bindings.find(rootView, R.id.ex_pile_text);
        map = Bindings.find(rootView, R.id.map);
        moreSite = Bindings.find(rootView, R.id.more_site);
        navi = Bindings.find(rootView, R.id.navi);
        pileArea = Bindings.find(rootView, R.id.pile_area);
        pileDesc = Bindings.find(rootView, R.id.pile_desc);
        pileName = Bindings.find(rootView, R.id.pile_name);
        pretime = Bindings.find(rootView, R.id.pretime);
        price = Bindings.find(rootView, R.id.price);
        rvCost = Bindings.find(rootView, R.id.rv_cost);
        service = Bindings.find(rootView, R.id.service);
        servicePhone = Bindings.find(rootView, R.id.service_phone);
        serviceProvider = Bindings.find(rootView, R.id.service_provider);
        site = Bindings.find(rootView, R.id.site);
        title = Bindings.find(rootView, R.id.title);
        toolbar = Bindings.find(rootView, R.id.toolbar);
        tvCost = Bindings.find(rootView, R.id.tv_cost);
        tvScan = Bindings.find(rootView, R.id.tv_scan);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SiteDetailBinding inflate(LayoutInflater inflater) {
        // Passing no parent leaves the root without LayoutParams, so its layout_ attributes are
        // dropped.
        return inflate(inflater, null, false);
    }

    public static SiteDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent serves only for LayoutParams during inflation; addView below attaches the
        // root when attachToParent is true.
        View root = inflater.inflate(R.layout.site_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind runs every lookup; one missing id among the twenty-six fails the whole binding.
     */
    public static SiteDetailBinding bind(View rootView) {
        return new SiteDetailBinding(rootView);
    }
}
