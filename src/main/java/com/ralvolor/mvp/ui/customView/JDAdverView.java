package com.ralvolor.mvp.ui.customView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ralvolor.mvp.adapter.JDViewAdapter;

/**
 * One-line vertical ticker: shows one item of its adapter at a time and moves to the next every
 * three seconds, wrapping at the end.
 */
public class JDAdverView extends FrameLayout {
    private static final long INTERVAL = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private JDViewAdapter mAdapter;
    private View mItemView;
    private int mIndex;
    private boolean mRunning;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || mAdapter.getCount() == 0) return;
            mIndex = (mIndex + 1) % mAdapter.getCount();
            show();
            // the new item slides in from below
            TranslateAnimation slide = new TranslateAnimation(0, 0, getHeight(), 0);
            slide.setDuration(300);
            mItemView.startAnimation(slide);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public JDAdverView(Context context) {
        super(context);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(JDViewAdapter adapter) {
        stop();
        mAdapter = adapter;
        mIndex = 0;
        removeAllViews();
        mItemView = null;
    }

    public void start() {
        stop();
        if (mAdapter == null || mAdapter.getCount() == 0) return;
        mIndex = 0;
        show();
        mRunning = true;
        mHandler.postDelayed(mNext, INTERVAL);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mNext);
    }

    /**
     * Called by the adapter after it dropped an item: re-shows the current position, or hides the
     * ticker when nothing is left.
     */
    public void notifyDataChanged() {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            stop();
            setVisibility(GONE);
            return;
        }
        if (mIndex >= mAdapter.getCount()) mIndex = 0;
        show();
        if (mRunning) {
            // the item now shown gets a full interval
            mHandler.removeCallbacks(mNext);
            mHandler.postDelayed(mNext, INTERVAL);
        }
    }

    private void show() {
        if (mItemView == null) {
            mItemView = mAdapter.getView(this);
            addView(mItemView);
        }
        mAdapter.setItem(mItemView, mAdapter.getItem(mIndex));
    }
}
