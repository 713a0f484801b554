/*
 * Gives the pile detail page twenty views: one background ImageView and nineteen TextViews. Each
 * is looked up once by id when the binding is built. Both inflate and bind lead to the same
 * constructor, which throws on the first missing or wrongly typed view, so a layout change that
 * drops or retypes an id fails on first bind.
 */
package com.ralvolor.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvolor.mvp.R;

/**
 * Binding of fragment_public_pile_detail_new.xml.
 * Written by hand: the build has no view-binding generator.
 */
public final class FragmentPublicPileDetailNewBinding {
    private final LinearLayout rootView;

    public final ImageView bg;
    /**
     * ivBack and ivMsg are TextViews, so the layout must declare them as TextView or a subclass,
     * or the assignment throws.
     */
    public final TextView ivBack;
    public final TextView ivMsg;
    public final TextView pileStatus;
    public final TextView siteName;
    public final TextView tvAmber;
    public final TextView tvCommit;
    public final TextView tvDealer;
    /**
     * Each degree option is its own field and lookup. Adding an option needs a field, a find call
     * and a matching layout entry.
     */
    public final TextView tvDegrees10;
    public final TextView tvDegrees15;
    public final TextView tvDegrees20;
    public final TextView tvDegrees30;
    public final TextView tvDegrees5;
    public final TextView tvDegreesAll;
    public final TextView tvMode;
    public final TextView tvNo;
    public final TextView tvPower;
    public final TextView tvPrice;
    public final TextView tvService;
    public final TextView tvTitle;

    private FragmentPublicPileDetailNewBinding(View rootView) {
        // A root that is not a LinearLayout fails this cast before any view is looked up.
        this.rootView = (LinearLayout) rootView;
        bg = Bindings.find(rootView, R.id.bg);
        ivBack = Bindings.find(rootView, R.id.iv_back);
        ivMsg = Bindings.find(rootView, R.id.iv_msg);
        pileStatus = Bindings.find(rootView, R.id.pile_status);
        siteName = Bindings.find(rootView, R.id.site_name);
        tvAmber = Bindings.find(rootView, R.id.tv_amber);
        tvCommit = Bindings.find(rootView, R.id.tv_commit);
        tvDealer = Bindings.find(rootView, R.id.tv_dealer);
        tvDegrees10 = Bindings.find(rootView, R.id.tv_degrees10);
        tvDegrees15 = Bindings.find(rootView, R.id.tv_degrees15);
        tvDegrees20 = Bindings.find(rootView, R.id.tv_degrees20);
        tvDegrees30 = Bindings.find(rootView, R.id.tv_degrees30);
        tvDegrees5 = Bindings.find(rootView, R.id.tv_degrees5);
        tvDegreesAll = Bindings.find(rootView, R.id.tv_degrees_all);
        tvMode = Bindings.find(rootView, R.id.tv_mode);
        tvNo = Bindings.find(rootView, R.id.tv_no);
        tvPower = Bindings.find(rootView, R.id.tv_power);
        tvPrice = Bindings.find(rootView, R.id.tv_price);
        tvService = Bindings.find(rootView, R.id.tv_service);
        tvTitle = Bindings.find(rootView, R.id.tv_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPublicPileDetailNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // LayoutParams come from the parent; the root is added to it only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_public_pile_detail_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPublicPileDetailNewBinding bind(View rootView) {
        return new FragmentPublicPileDetailNewBinding(rootView);
    }
}
