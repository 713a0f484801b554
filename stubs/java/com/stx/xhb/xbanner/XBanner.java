/*
 * Stand-in for XBanner (not served by any registry): a banner view with one ImageView per model,
 * showing the current one and moving to the next every few seconds while autoplay is on.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages are this view's children, in model order; only the current one is VISIBLE, the
 * others GONE. Autoplay is on until stopAutoPlay; it ticks while attached with two or more pages.
 */
public class XBanner extends FrameLayout {

    private static final long INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNext;
    private final List<Object> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private OnItemClickListener listener;
    private int current;
    private boolean autoPlay = true;

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the pages, one per model, and shows the first. */
    public void setBannerData(List<?> models) {
        this.models.clear();
        if (models != null) this.models.addAll(models);
        removeAllViews();
        current = 0;
        for (int i = 0; i < this.models.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            page.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(this, this.models.get(position), v, position);
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        fillPages();
        schedule();
    }

    /** The adapter fills every page's ImageView, now and after each setBannerData. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        fillPages();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void startAutoPlay() {
        autoPlay = true;
        schedule();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(next);
    }

    /** Whether autoplay is switched on (startAutoPlay) rather than off (stopAutoPlay). */
    public boolean isAutoPlaying() {
        return autoPlay;
    }

    /** The position of the page shown. */
    public int getCurrentItem() {
        return current;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void fillPages() {
        if (adapter == null) return;
        for (int i = 0; i < getChildCount() && i < models.size(); i++) {
            adapter.loadBanner(this, models.get(i), getChildAt(i), i);
        }
    }

    // (re)starts the timer when it should run
    private void schedule() {
        handler.removeCallbacks(next);
        if (autoPlay && isAttachedToWindow() && getChildCount() > 1) {
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    private void showNext() {
        if (getChildCount() == 0) return;
        getChildAt(current).setVisibility(GONE);
        current = (current + 1) % getChildCount();
        getChildAt(current).setVisibility(VISIBLE);
        schedule();
    }

    /** Fills one page's view (an ImageView) from its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    /** A click on the page shown. */
    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }
}
