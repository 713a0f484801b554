/*
 * Shows the public charging home tab: a header with scan, station-list and map buttons above a
 * list of up to four nearby stations, plus an image banner and a scrolling message strip. A
 * one-shot AMap location fix fills latitude and longitude, and the first successful fix requests
 * the station list with encrypted coordinates; later visits refresh the list from the stored
 * coordinates. The scan button re-queries the user's open order, then uses the check flag and the
 * tri-state scanOrChargingOrPay to open the scanner, the payment page or the charging page. Camera
 * and location prompts record refusals in SPUtils, so later taps show a toast instead of the
 * dialog.
 */
package com.ralvolor.mvp.ui.fragments.bottom1;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rxjava.rxlife.RxLife;
import com.stx.xhb.xbanner.XBanner;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.adapter.JDViewAdapter;
import com.ralvolor.mvp.adapter.PublicPileAdapter;
import com.ralvolor.mvp.clusterutil.GPSUtil;
import com.ralvolor.mvp.databinding.FragmentPublicPileBinding;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AesUtil;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.BannerBean;
import com.ralvolor.mvp.model.CheckOrderBean;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.ui.customView.CommonDialog;
import com.ralvolor.mvp.ui.fragments.account.LoginAndRegisterFragment;
import com.ralvolor.mvp.ui.fragments.bottom3.MessageFragment;
import com.ralvolor.mvp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PublicPileFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener, AMapLocationListener {

    /**
     * Passed as the key argument to AesUtil.encrypt when getList encodes the lat and lon request
     * fields.
     */
    static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmwH8Zgkx8nT1pklzIuxsPPCnrwUV1fTq4wZtWzjO2qRmxWd52O+BacTnJ0vVT9DfVV2OZte+fVLbuXvbC3M6qOEWn1Z5Q7zuTVwqyenOth+vasWEDRqwPaQeLyb7YZSTSkFNwSgqZuhGEteGFWiRt2gBH0r2YLqlPqvoXl+IFgDkywGa3TOq9cMEe/QBPj1s0v+cFUFgXI3lr3esQ/+uhO9gLh5FoaKzfA5VHbwsQveUk8L5/d1Hw9xrKF+cQMsQa0DwwwTTGoFMpNIK6hy0ow9ZBh75/Y8RsiZVxd38E7U3oI/+NV/mUpCCNFxJAjI9ANmwxYFpQ0vnTPbXWlX8JQIDAQAB";

    private FragmentPublicPileBinding mBinding;
    /**
     * Inflated in initPage and attached to the adapter as a header in doBusiness; it holds the
     * scan, site and map buttons and the search row.
     */
    private View mHeadView;
    private PublicPileAdapter mAdapter;
    private TextView mTv_scan, mTv_site, mTv_map;
    /**
     * Tri-state result of the last order check: null means no open order (scan), true means an
     * order awaits payment, false means charging is in progress. The boxed Boolean is what allows
     * the null state.
     */
    Boolean scanOrChargingOrPay = null;
    private List<PublicStationBean> mList = new ArrayList<>();
    /**
     * True until the first successful location fix or the first station list load. While it is
     * true, onSupportVisible skips getList and runs checkUpdate, and onLocationChanged fetches the
     * list.
     */
    private boolean first = true;
    /**
     * Set only by a tap on the scan button, so that the next getChargeStatus result navigates.
     * That result or an error clears it, so ordinary refreshes on visibility only change the
     * button drawable.
     */
    private boolean check = false;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Last fix from onLocationChanged. Both stay 0.0 until then, and goToSite, goToSearch, getList
     * and navigation use whatever value is current.
     */
    double latitude, longitude;
    /**
     * Set in the same callback that sets scanOrChargingOrPay, so goToPay can read its order number
     * whenever the state is true.
     */
    private CheckOrderBean checkOrderBean;
    private boolean openGps;
    /**
     * IDs of dismissed home messages, parsed from the key_delete_msg preference and extended by
     * the message adapter's remove callback. It stays null until one of those happens.
     */
    private JSONArray jsonArray;

    @Override
    protected void destoryBinding() {
        // The message strip is stopped while the binding is still reachable; after the next line
        // it can no longer be accessed through mBinding.
        mBinding.adverView.stop();
        mBinding = null;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentPublicPileBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        initHeadView();
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new PublicPileAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        // The banner and message requests start here, once per view creation, not on each
        // visibility change.
        getBannerImage();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The order status is refreshed on every visit, so the scan button drawable follows the
        // current order.
        getChargeStatus();
        // On the first visit the list waits for a location fix instead of requesting with 0.0
        // coordinates.
        if (!first) getList();

        if (first) checkUpdate(null, false);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    private void getChargeStatus() {
        if (AppHelper.isLogin()) {
            // RxLife delivers the result on the main thread and ties the subscription to this
            // fragment's lifecycle, so the callback can touch views.
            RxWrapper.checkOrder()
                    .to(RxLife.toMain(this))
                    .subscribe(checkOrderBean -> {
                        this.checkOrderBean = checkOrderBean;
                        // An order counts as open only when it has a non-empty order number. isPay
                        // is tested before isCharge, so an order that reports both is treated as
                        // awaiting payment.
                        if (checkOrderBean != null && !TextUtils.isEmpty(checkOrderBean.getOrderNo())) {
                            if (checkOrderBean.isPay()) {
                                // AppHelper's charge status is "2" for awaiting payment, "1" for
                                // charging and null for no order.
                                AppHelper.setChargeStatus("2");
                                scanOrChargingOrPay = true;
                                // A check status of "04" picks the paying drawable; any other
                                // value, including null, picks the plain pay drawable.
                                if ("04".equals(checkOrderBean.getCheckStatus()))
                                    mTv_scan.setBackground(getResources().getDrawable(R.drawable.paying_selector));
                                else
                                    mTv_scan.setBackground(getResources().getDrawable(R.drawable.pay_selector));
                            } else if (checkOrderBean.isCharge()) {
                                scanOrChargingOrPay = false;
                                AppHelper.setChargeStatus("1");
                                mTv_scan.setBackground(getResources().getDrawable(R.drawable.charging_selector));
                            } else {
                                setScanStaus();
                            }
                        } else {
                            setScanStaus();
                        }
                        // Navigation happens only for a result that follows a scan tap. The flag
                        // is reset first, so a later refresh cannot navigate a second time.
                        if (check) {
                            check = false;
                            if (scanOrChargingOrPay == null) {
                                // With camera permission already granted, the scanner opens
                                // directly through the parent fragment and is tagged
                                // from=PublicPile, as in checkCameraPermission's onGranted.
                                if (PermissionUtils.isGranted(PermissionConstants.CAMERA)) {
                                    SupportFragment parentFragment = (SupportFragment) getParentFragment();
                                    ScanFragment fragment = new ScanFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "PublicPile");
                                    fragment.setArguments(bundle);
                                    parentFragment.start(fragment);
                                } else {
                                    // key_camera defaults to true. After any camera denial it is
                                    // false, and this path shows the toast instead of the
                                    // explanation dialog.
                                    if (SPUtils.getInstance().getBoolean("key_camera", true)) {
                                        showCameraDialog();
                                    } else {
                                        ToastUtil.showToast("相机扫码权限获取失败,请在应用权限中手动开启!");
                                    }
                                }
                            } else {
                                // For example, an order with isPay true leads to PayFragment, and
                                // one with only isCharge true leads to PublicChargingFragment.
                                if (scanOrChargingOrPay) // 订单未支付
                                    goToPay();
                                else// 订单充电中
                                    goToPileCharging();
                            }
                        }
                    }, e -> showStatusError(e));

        } else {
            // Logged-out users always get the scan drawable, and AppHelper's charge status is
            // cleared.
            setScanStaus();
        }

    }

    private void showStatusError(Throwable e) {
        // A failed check ends the tap, so a later refresh does not navigate on its own.
        check = false;
        setScanStaus();
        showError(e);
    }

    /**
     * Resets to the no-order state. The state and AppHelper's status are reset even when mTv_scan
     * is null; only the drawable update is skipped.
     */
    private void setScanStaus() {
        scanOrChargingOrPay = null;
        AppHelper.setChargeStatus(null);
        if (mTv_scan != null)
            mTv_scan.setBackground(getResources().getDrawable(R.drawable.selector_scan));
    }

    private void initHeadView() {
        // Inflated without a parent because the adapter attaches it later as a list header.
        mHeadView = getLayoutInflater().inflate(R.layout.head_public_pile, null);
        mTv_scan = mHeadView.findViewById(R.id.tv_scan);
        mTv_site = mHeadView.findViewById(R.id.tv_site);
        mTv_map = mHeadView.findViewById(R.id.tv_map);
        // The search row shares this fragment as click listener with the header buttons;
        // onWidgetClick handles it under rl_search.
        mHeadView.findViewById(R.id.rl_search).setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Relies on mAdapter and the header views created in initPage.
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mTv_map.setOnClickListener(this);
        mTv_site.setOnClickListener(this);
        mTv_scan.setOnClickListener(this);
        mBinding.xbanner.setOnItemClickListener((banner, model, view, position) -> {
            // A banner page opens the web page only when its bean has a non-empty URL.
            BannerBean bannerBean = (BannerBean)model;
            if (bannerBean != null && !StringUtils.isEmpty(bannerBean.getBannerUrl()))
                startH5Activity(bannerBean.getBannerUrl(), true);
        });

        mBinding.ivMsg.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        // The header is added here, after initPage has created the adapter.
        updateUI();
        // Location starts by itself only when permission is already granted. Otherwise it waits
        // until the site or map button calls doLocation. The privacy calls come before every
        // initLocationOption call in this class.
        if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getContext(), true);
            initLocationOption();
        }
    }

    private void doLocation() {
        if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            AMapLocationClient.updatePrivacyShow(getContext(), true, true);
            AMapLocationClient.updatePrivacyAgree(getContext(), true);
            initLocationOption();
        } else {
            // key_local defaults to true and becomes false only after a never-ask denial. From
            // then on taps show the toast instead of the dialog.
            if (SPUtils.getInstance().getBoolean("key_local", true)) {
                showLocationDialog();
            } else {
                ToastUtil.showToast("定位权限获取失败,请在应用权限中手动开启!");
            }
        }
    }

    private void showLocationDialog() {
        CommonDialog dialog = new CommonDialog(_mActivity, R.layout.dialog_location, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        dialog.show();
        // Not cancelable, so only the cancel or commit button closes it.
        dialog.setCancelable(false);
        dialog.setOnDialogItemClickListener((dialog1, view) -> {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    dialog1.cancel();
                    break;
                case R.id.tv_commit:
                    dialog1.cancel();
                    XXPermissions.with(getActivity())
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // Location starts only when every requested permission was
                                    // granted; a partial grant does nothing.
                                    if (all) {
                                        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
                                        AMapLocationClient.updatePrivacyAgree(getContext(), true);
                                        initLocationOption();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // A permanent denial records key_local=false and opens the
                                    // app's permission settings; a plain denial only shows the
                                    // toast.
                                    if (never) {
                                        SPUtils.getInstance().put("key_local", false);
                                        XXPermissions.startPermissionActivity(getActivity(), permissions);
                                    } else {
                                        ToastUtil.showToast("定位权限获取失败,请在应用权限中手动开启!");

                                    }
                                }
                            });
                    break;
            }
        });
    }

    private void showCameraDialog() {
        CommonDialog dialog = new CommonDialog(_mActivity, R.layout.dialog_scan, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setOnDialogItemClickListener((dialog1, view) -> {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    dialog1.cancel();
                    break;
                case R.id.tv_commit:
                    dialog1.cancel();
                    // The permission request starts only after the explanation dialog has been
                    // dismissed.
                    checkCameraPermission();
                    break;
            }
        });
    }

    private void updateUI() {
        mAdapter.addHeaderView(mHeadView);
    }

    @Override
    public void onWidgetClick(View view) {
        // Every click clears the selection on all three header buttons and then marks the clicked
        // view, so at most one button stays highlighted.
        clearSelectedStatus();
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.tv_scan:
                if (AppHelper.isLogin()) {
                    // The order is fetched again instead of using the cached scanOrChargingOrPay,
                    // and the check flag makes that reply navigate.
                    check = true;
                    getChargeStatus();
                } else goToLogin();
                break;
            case R.id.tv_site:
                // The station list needs location permission; without it, doLocation asks for it
                // or shows the toast.
                if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    goToSite();
                } else doLocation();
                break;
            case R.id.tv_map:
                if (XXPermissions.isGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ((SupportFragment) getParentFragment()).start(new MapFragment());
                    break;
                } else doLocation();
                break;
            case R.id.iv_msg:
                // The message page is gated by AppHelper.isLogined, while the scan path uses
                // AppHelper.isLogin.
                if (AppHelper.isLogined()) {
                    ((SupportFragment) getParentFragment()).start(new MessageFragment());
                } else goToLogin();
                break;
            case R.id.rl_search:
                goToSearch();
                break;

        }
    }

    /**
     * Passes the current coordinates, which are still 0.0 if no fix has arrived yet.
     */
    private void goToSite() {
        ((SupportFragment) getParentFragment()).start(StationListFragment.newInstance(latitude, longitude));
    }

    /**
     * Reads the order number from checkOrderBean, which the latest getChargeStatus result set.
     */
    private void goToPay() {
        ((SupportFragment) getParentFragment()).start(PayFragment.newInstance(checkOrderBean.getOrderNo()));
    }

    private void goToLogin() {
        ((SupportFragment) getParentFragment()).start(new LoginAndRegisterFragment());
    }

    private void goToPileCharging() {
        ((SupportFragment) getParentFragment()).start(new PublicChargingFragment());
    }

    private void goToSearch() {
        ((SupportFragment) getParentFragment()).start(SearchPileFragment.newInstance(latitude, longitude));
    }

    private void checkCameraPermission() {
        // blankj PermissionUtils runs the request. The rationale handler answers again(false)
        // rather than showing an explanation of its own.
        PermissionUtils.permission(PermissionConstants.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        SupportFragment parentFragment = (SupportFragment) getParentFragment();
                        ScanFragment fragment = new ScanFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "PublicPile");
                        fragment.setArguments(bundle);
                        parentFragment.start(fragment);
                    }

                    // 拒绝权限，包括不再询问的权限授权，都会调用改方法
                    @Override
                    public void onDenied() {
                        // The preference write and the toast are posted to the message strip's
                        // view, so they run on the UI thread after this callback returns.
                        mBinding.adverView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any denial clears key_camera, so later scan taps without
                                // permission only show a toast.
                                SPUtils.getInstance().put("key_camera", false);
                                ToastUtil.showToast("拒绝权限会导致扫码功能无法使用,请在应用权限中手动开启!");
                            }
                        });
                    }
                })
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        shouldRequest.again(false);
                    }
                })
                .request();
    }

    private void clearSelectedStatus() {
        mTv_scan.setSelected(false);
        mTv_site.setSelected(false);
        mTv_map.setSelected(false);
    }

    /**
     * 获取首页广告栏
     */
    private void getBannerImage() {
        // The banner and message requests are independent, and either one can fail without
        // affecting the other. Only banner success dismisses the loading indicator.
        RxWrapper.findBanner()
                .to(RxLife.toMain(this))
                .subscribe(bannerBeans -> {
                    dismissLoading();
                    setBannerImage(bannerBeans);
                }, e -> showBannerError(e));

        RxWrapper.getHomeMessage()
                .to(RxLife.toMain(this))
                .subscribe(bannerBeans -> {
                    // Example: if the stored value is ["a","c"] and messages a, b and c arrive,
                    // only b is shown.
                    String deletedIds = SPUtils.getInstance().getString("key_delete_msg");
                    if (!TextUtils.isEmpty(deletedIds) && bannerBeans != null && bannerBeans.size() > 0) {
                        jsonArray = new JSONArray(deletedIds);
                        // Matches are collected first and removed afterwards, so the inner loop
                        // never indexes a list that is shrinking.
                        List<BannerBean> removeList = new ArrayList<>(bannerBeans.size());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String id = (String) jsonArray.get(i);
                            for (int j = 0; j < bannerBeans.size(); j++) {
                                BannerBean bannerBean = bannerBeans.get(j);
                                if (id.equals(bannerBean.getId())) {
                                    removeList.add(bannerBean);
                                }
                            }
                        }
                        bannerBeans.removeAll(removeList);
                    }
                    // A list that is empty after filtering hides the strip.
                    if (bannerBeans != null && bannerBeans.size() > 0) {
                        JDViewAdapter jdViewAdapter = new JDViewAdapter(bannerBeans);
                        // Each dismissal appends the message ID and rewrites the whole preference,
                        // so the filter above drops that message on the next load.
                        jdViewAdapter.setRemoveCallBack(data -> {
                            if (jsonArray == null)
                                jsonArray = new JSONArray();
                            jsonArray.put(data.getId());
                            SPUtils.getInstance().put("key_delete_msg", jsonArray.toString());
                        });
                        jdViewAdapter.setClick(banner -> {
                            if (!TextUtils.isEmpty(banner.getBannerUrl()))
                                startH5Activity(banner.getBannerUrl(), true);
                        });
                        mBinding.adverView.setAdapter(jdViewAdapter);
                        mBinding.adverView.start();
                    } else {
                        mBinding.adverView.setVisibility(View.GONE);
                    }
                }, e -> showHomeMessageError(e));
    }

    private void showBannerError(Throwable e) {
        // Even on failure the banner gets the single placeholder page from setBannerImage.
        setBannerImage(null);
        showError(e);
    }

    private void setBannerImage(List<BannerBean> data) {
        // Null or empty data becomes one new BannerBean, so the banner always has at least one
        // page to render.
        if (data == null) data = new ArrayList<>(1);
        if (data.size() == 0) {
            BannerBean bannerBean = new BannerBean();
            data.add(bannerBean);
        }
        mBinding.xbanner.setBannerData(data);
        mBinding.xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BannerBean bannerBean = (BannerBean)model;
                // If the image path cannot be loaded, Glide shows the same placeholder drawable as
                // its error image.
                Glide.with(getContext())
                        .load(bannerBean.getImagePath())
                        .placeholder(R.drawable.placehold)
                        .error(R.drawable.placehold)
                        .into(imageView);
            }
        });
    }

    private void showHomeMessageError(Throwable e) {
        mBinding.adverView.setVisibility(View.GONE);
        showError(e);
    }

    /**
     * The client is stopped but kept, so onResume can start it again.
     */
    private void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location resumes only if initLocationOption has already created a client; before that,
        // onResume does nothing here.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 初始化定位参数
     */
    private void initLocationOption() {
        // The client is built only once. Later calls, for example after a permission grant, do
        // nothing while it exists. If construction throws, the field stays null and the next call
        // tries again.
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(getContext());
                mLocationOption = new AMapLocationClientOption();

                mLocationClient.setLocationListener(this);
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // Set up for a single high-accuracy fix, so each startLocation yields one fix
                // rather than a stream.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setOnceLocationLatest(true);
                mLocationClient.setLocationOption(mLocationOption);
                mLocationClient.startLocation();
            } catch (Exception e) {
                // A failure is only printed. The coordinates then stay 0.0, and location never
                // triggers a list request.
                e.printStackTrace();
            }
        }
    }

    private void getList() {
        GPSUtil.bd09_To_Gcj02(latitude, longitude);
        JsonObject jsonObject = new JsonObject();
        // Coordinates are turned into strings before encryption, so latitude 30.25 is encrypted as
        // "30.25". The isEncrypt field marks both as encrypted in the request.
        jsonObject.addProperty("lat", AesUtil.encrypt("" + latitude,PUBLIC_KEY));
        jsonObject.addProperty("lon", AesUtil.encrypt("" + longitude,PUBLIC_KEY));
        jsonObject.addProperty("isEncrypt", "Y");
        // Requests page 0 with a page size of four.
        jsonObject.addProperty("pageNum", 0);
        jsonObject.addProperty("pageSize", 4);
        RxWrapper.getStationList(jsonObject)
                .to(RxLife.toMain(this))
                .subscribe(publicStationBeans -> {
                    dismissLoading();
                    // Location stops after a successful load, and starts again only through
                    // onResume.
                    stopLocation();
                    if (first)
                        first = false;
                    // The adapter takes the returned list as its new data, and the empty-text view
                    // is hidden after each successful load.
                    mList = publicStationBeans;
                    mAdapter.setNewInstance(mList);
                    mBinding.tvEmpty.setVisibility(View.GONE);
                }, e -> showError(e));
    }

    private void showError(Throwable e) {
        showErrorMsg(e);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Banner autoplay pauses while the fragment is hidden and resumes when it is shown again.
        if (hidden)
            mBinding.xbanner.stopAutoPlay();
        else
            mBinding.xbanner.startAutoPlay();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ((SupportFragment) getParentFragment()).start(SiteDetailFragment.newInstance(mAdapter.getData().get(position), latitude, longitude), SINGLETOP);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A child-view click asks for confirmation before handing that row's station to the
        // phone's map app.
        showTipDialog(mAdapter.getData().get(position));
    }

    private void showTipDialog(PublicStationBean publicStationBean) {
        CommonDialog dialog = new CommonDialog(_mActivity, R.layout.dialog_common_tip, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        dialog.show();
        // The dialog's generic text is replaced with the map-jump prompt.
        TextView view = dialog.findViewById(R.id.tv_counter);
        view.setText(" 即将跳转至手机地图，请确认操作");

        dialog.setCancelable(false);
        dialog.setOnDialogItemClickListener((dialog1, v) -> {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dialog1.cancel();
                    break;
                case R.id.tv_commit:
                    dialog1.cancel();
                    // Argument order is the current longitude and latitude, then the station's
                    // lon, lat and address.
                    startNavigartion(longitude,latitude,publicStationBean.getlon(),publicStationBean.getlat(),publicStationBean.getStationAddr());
                    break;
            }
        });
    }

    /**
     * 定位诊断
     */
    private void getLocDiagnosticMessage(int code, int type) {
        switch (code) {
            case 161:
                switch (type) {
                    case 1:
                        if (latitude == 0) {
                            ToastUtil.showToast("定位失败，建议您打开GPS");
                        }
                    case 2:
                        if (latitude == 0) {
                            ToastUtil.showToast("定位失败，建议您打开Wi-Fi");
                        }
                        break;
                }
            case 167:
                if (type == 8 && latitude == 0) {
                    ToastUtil.showToast("定位失败，请确认您定位的开关是否打开");
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only error code 0 updates the coordinates; failed fixes are ignored without any
            // message.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();//获取纬度
                longitude = aMapLocation.getLongitude();//获取经度
                // Only the first successful fix loads the list and stores the coordinates as
                // strings under key_lat and key_lon. first is cleared at once, before the response
                // arrives, so a second fix cannot request again.
                if (first) {
                    getList();
                    first = false;
                    SPUtils.getInstance().put("key_lat", "" + latitude);
                    SPUtils.getInstance().put("key_lon", "" + longitude);
                }
            }
        }
    }

    private int getEmptyView() {
        return R.layout.empty_view;
    }

}
