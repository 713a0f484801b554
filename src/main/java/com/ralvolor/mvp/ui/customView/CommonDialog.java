/*
 * Every constructor chains down to the seven-argument one. The defaults are no listened views, no
 * dismiss on click, cancel on outside touch, no window animation and centred gravity. The window
 * is configured only in onCreate, so the stored settings take effect when the dialog is first
 * shown. Clicks on listened views go through onClick to the single registered listener.
 */
package com.ralvolor.mvp.ui.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.ralvolor.mvp.R;

/**
 * A dialog on a transparent window whose layout is set when it is first shown. Each listened view
 * reports its clicks to the OnCustomDialogItemClickListener, after dismissing the dialog when
 * isDismiss is set.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private final int mLayoutResID;
    private final int[] mListenedItems;
    /**
     * Zero means no animation resource: the style's own window animation stays.
     */
    private final int mAnimationResId;
    private final boolean mIsDismiss;
    /**
     * Not final, because setmIsDismissTouchOut may change it after construction.
     */
    private boolean mIsDismissTouchOut;
    private final int mPosition;
    private OnCustomDialogItemClickListener mListener;

    public interface OnCustomDialogItemClickListener {
        void OnCustomDialogItemClick(CommonDialog dialog, View view);
    }

    public CommonDialog(Context context, int layoutResID) {
        this(context, layoutResID, new int[0], false, true);
    }

    /**
     * Listened items and both dismiss flags are kept, with no animation and centred gravity.
     */
    public CommonDialog(Context context, int layoutResID, int[] listenedItems, boolean isDismiss, boolean isDismissTouchOut) {
        this(context, layoutResID, listenedItems, 0, isDismiss, isDismissTouchOut, Gravity.CENTER);
    }

    public CommonDialog(Context context, int layoutResID, int[] listenedItems, int animationResId, boolean isDismiss, boolean isDismissTouchOut, int position) {
        super(context, R.style.CommonDialog);
        mLayoutResID = layoutResID;
        mListenedItems = listenedItems;
        mAnimationResId = animationResId;
        mIsDismiss = isDismiss;
        mIsDismissTouchOut = isDismissTouchOut;
        mPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutResID);
        getWindow().setGravity(mPosition);
        if (mAnimationResId != 0) getWindow().setWindowAnimations(mAnimationResId);
        setCanceledOnTouchOutside(mIsDismissTouchOut);
        // Each id must exist in the inflated layout. Otherwise findViewById returns null and
        // setOnClickListener throws.
        for (int id : mListenedItems) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Applies to the dialog at once and also stores the value that onCreate applies if it has not
     * run yet.
     */
    public void setmIsDismissTouchOut(boolean isDismissTouchOut) {
        mIsDismissTouchOut = isDismissTouchOut;
        setCanceledOnTouchOutside(isDismissTouchOut);
    }

    public void setOnDialogItemClickListener(OnCustomDialogItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first, so the listener runs with the dialog already dismissed.
        if (mIsDismiss) dismiss();
        if (mListener != null) mListener.OnCustomDialogItemClick(this, view);
    }
}
