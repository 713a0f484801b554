/*
 * Binds the station list page: a search EditText, three text views, a SmartRefreshLayout, the
 * station RecyclerView and a Toolbar. Each is looked up once when the binding is built.
 * Construction throws on the first missing or mistyped view.
 */
package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralvolor.mvp.R;

/**
 * Binding of station_list.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class StationListBinding {
    private final LinearLayout rootView;

    /**
     * Here map is a TextView, unlike the MapView under the same id in SiteDetailBinding; each
     * binding casts against its own layout.
     */
    public final TextView map;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refresh;
    public final EditText search;
    public final TextView searchImage;
    public final TextView service;
    public final Toolbar toolBar;

    private StationListBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        map = Bindings.find(rootView, R.id.map);
        recyclerView = Bindings.find(rootView, R.id.recycler_view);
        refresh = Bindings.find(rootView, R.id.refresh);
        search = Bindings.find(rootView, R.id.search);
        searchImage = Bindings.find(rootView, R.id.search_image);
        service = Bindings.find(rootView, R.id.service);
        toolBar = Bindings.find(rootView, R.id.tool_bar);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static StationListBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no LayoutParams and its layout_ attributes are
        // dropped.
        return inflate(inflater, null, false);
    }

    public static StationListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // LayoutParams come from the parent, while the add itself happens below only on request.
        View root = inflater.inflate(R.layout.station_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StationListBinding bind(View rootView) {
        return new StationListBinding(rootView);
    }
}
