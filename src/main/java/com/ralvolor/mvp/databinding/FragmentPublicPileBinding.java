/*
 * Binds the public pile home page: the XBanner, the JDAdverView ticker, a message button, the
 * station RecyclerView and an empty-state text. Each is found once by id in the constructor, and
 * the constructor throws if any is missing.
 */
package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.XBanner;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.ui.customView.JDAdverView;

/**
 * Binding of fragment_public_pile.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class FragmentPublicPileBinding {
    private final LinearLayout rootView;

    /**
     * Typed as the app's own JDAdverView, so the layout must declare that class, or a subclass,
     * for this id.
     */
    public final JDAdverView adverView;
    public final TextView ivMsg;
    public final RecyclerView recyclerView;
    public final TextView tvEmpty;
    public final XBanner xbanner;

    private FragmentPublicPileBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        adverView = Bindings.find(rootView, R.id.adver_view);
        ivMsg = Bindings.find(rootView, R.id.iv_msg);
        recyclerView = Bindings.find(rootView, R.id.recycler_view);
        tvEmpty = Bindings.find(rootView, R.id.tv_empty);
        xbanner = Bindings.find(rootView, R.id.xbanner);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPublicPileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation takes LayoutParams from the parent, but attaching is left to the addView
        // below.
        View root = inflater.inflate(R.layout.fragment_public_pile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPublicPileBinding bind(View rootView) {
        return new FragmentPublicPileBinding(rootView);
    }
}
