/*
 * Base page for SupportFragment screens: subclasses supply the view and the setup steps, and all
 * of them share one progress dialog that is built on first use and can be held back by the
 * mShowLoading flag. Helpers launch other screens through startActivity: web pages in H5Activity,
 * the phone dialer, a map app's route planner and a download link. checkUpdate fetches the
 * server's version through RxWrapper, binds the request to this fragment with RxLife, and hands a
 * newer version either to a callback or to showUpdateDialog.
 */
package com.ralvolor.mvp.global.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.rxjava.rxlife.RxLife;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.model.CheckVersion;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.ui.H5Activity;
import com.ralvolor.mvp.ui.customView.CommonDialog;
import com.ralvolor.mvp.util.ToastUtil;

/**
 * The page template: getContentView builds the view, then initPage, initListener and doBusiness
 * run in that order; clicks of the views it listens to go to onWidgetClick.
 */
public abstract class BaseFragment extends SupportFragment implements View.OnClickListener {

    /**
     * Built on the first showLoading and reused after that; it is not cancelable, so only
     * dismissLoading closes it.
     */
    private ProgressDialog mLoading;
    /**
     * True while a page's own progress dialog (the charge countdown) is up: showLoading shows
     * nothing meanwhile.
     */
    private boolean mShowLoading;

    public interface OnUpdateCallback {
        void onUpdate(CheckVersion checkVersion);
    }

    public abstract View getContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void initPage(Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void doBusiness();

    public abstract void onWidgetClick(View view);

    /**
     * Called from onDestroyView after dismissLoading, so a page can drop what it holds of the view
     * being destroyed.
     */
    protected abstract void destoryBinding();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getContentView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three steps run right after super, and doBusiness runs last so it can rely on the
        // views and listeners the first two set up.
        initPage(savedInstanceState);
        initListener();
        doBusiness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to the activity's window, not to this view, so it has to be closed
        // here or it would stay up after the page's view is gone.
        dismissLoading();
        destoryBinding();
    }

    @Override
    public void onClick(View v) {
        // Subclasses register this fragment as the click listener of their views, so each such
        // click ends up in onWidgetClick.
        onWidgetClick(v);
    }

    public void showLoading() {
        // While a page's own dialog is up, the method returns without creating or showing the
        // shared dialog.
        if (mShowLoading) return;
        // Created once, with the host activity as its context, and reused by every later call.
        if (mLoading == null) {
            mLoading = new ProgressDialog(_mActivity);
            mLoading.setMessage("加载中...");
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    public void dismissLoading() {
        // Does nothing when the dialog was never built or is already closed, so any code path can
        // call it.
        if (mLoading != null && mLoading.isShowing()) mLoading.dismiss();
    }

    public void setShowLoading(boolean showLoading) {
        // With true, showLoading does nothing, while dismissLoading still works as before.
        mShowLoading = showLoading;
    }

    public void showErrorMsg(Throwable e) {
        // On a failed request, the loading state ends before the message is shown.
        dismissLoading();
        ToastUtil.showToast(e.getMessage());
    }

    /**
     * Requires the host activity to be a BaseActivity; otherwise the cast throws
     * ClassCastException.
     */
    public void startH5Activity(String url, boolean useWebTitle) {
        ((BaseActivity) _mActivity).startH5Activity(url, useWebTitle);
    }

    /**
     * Unlike startH5Activity, this passes a fixed title under KEY_TITLE instead of the useWebTitle
     * flag.
     */
    public void startHelpH5Activity(String url, String title) {
        startActivity(new Intent(_mActivity, H5Activity.class)
                .putExtra(H5Activity.KEY_URL, url)
                .putExtra(H5Activity.KEY_TITLE, title));
    }

    public void callPhone(String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    /**
     * Asks an installed map app for a driving route from (fromLon, fromLat) to (toLon, toLat).
     */
    public void startNavigartion(double fromLon, double fromLat, double toLon, double toLat, String address) {
        // Each point is sent latitude first, then longitude. The start is named 我的位置, and only the
        // destination name is URL-encoded.
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + AppUtils.getAppName()
                + "&slat=" + fromLat + "&slon=" + fromLon + "&sname=我的位置"
                + "&dlat=" + toLat + "&dlon=" + toLon + "&dname=" + Uri.encode(address) + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed app handles the amapuri scheme. Starting
        // the intent then would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(_mActivity.getPackageManager()) == null) {
            ToastUtil.showToast("请先安装地图应用");
            return;
        }
        startActivity(intent);
    }

    /**
     * Asks the server's newest version. A newer one goes to the callback, or without one to a
     * dialog that offers its download; showLatest says so when there is none.
     */
    public void checkUpdate(OnUpdateCallback callback, boolean showLatest) {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment, so the handlers can touch views.
        RxWrapper.checkVersion()
                .to(RxLife.toMain(this))
                .subscribe(checkVersion -> {
                    // Only a strictly higher versionCode counts as an update. For example, server
                    // 12 against installed 12 is treated as up to date.
                    if (checkVersion.getVersionCode() > AppUtils.getAppVersionCode()) {
                        if (callback != null) callback.onUpdate(checkVersion);
                        else showUpdateDialog(checkVersion);
                    } else if (showLatest) {
                        ToastUtil.showToast("当前已是最新版本");
                    }
                }, e -> {
                    // Errors are dropped silently unless showLatest is set.
                    if (showLatest) showErrorMsg(e);
                });
    }

    private void showUpdateDialog(CheckVersion checkVersion) {
        // The dialog uses layout dialog_common_tip with tv_cancel and tv_commit as its clickable
        // items, and the two booleans are passed to CommonDialog as given.
        CommonDialog dialog = new CommonDialog(_mActivity, R.layout.dialog_common_tip, new int[]{R.id.tv_cancel, R.id.tv_commit}, true, false);
        dialog.show();
        // The view is looked up after show(), because a dialog's content is created when it is
        // first shown.
        TextView tip = dialog.findViewById(R.id.tv_counter);
        tip.setText("发现新版本" + checkVersion.getVersionName() + "，是否更新？");
        dialog.setOnDialogItemClickListener((dialog1, view) -> {
            // Only the commit item does anything: it hands downloadUrl to whichever app handles
            // ACTION_VIEW for that URI.
            if (view.getId() == R.id.tv_commit) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(checkVersion.getDownloadUrl())));
            }
        });
    }
}
