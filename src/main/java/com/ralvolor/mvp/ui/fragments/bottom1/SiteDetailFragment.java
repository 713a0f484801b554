/*
 * Shows one charging station's details: a map marker, DC and AC pile strips, time-of-day rates and
 * a short list of nearby stations. The station bean and the user's coordinates arrive as fragment
 * arguments. The map view is set up when the content view is inflated, and each lifecycle callback
 * is forwarded to it. doBusiness sends two requests with AES-encrypted coordinates: one for the
 * station detail, which setView turns into the pile lists and the current rate, and one for the
 * nearby stations. Tapping a nearby station replaces the current bean and reruns the marker and
 * both requests.
 */
package com.ralvolor.mvp.ui.fragments.bottom1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.adapter.PcPileAdapter;
import com.ralvolor.mvp.adapter.PileChargeAdapter;
import com.ralvolor.mvp.adapter.SiteAsideAdapter;
import com.ralvolor.mvp.clusterutil.GPSUtil;
import com.ralvolor.mvp.databinding.SiteDetailBinding;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.AesUtil;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.PcPileBean;
import com.ralvolor.mvp.model.PileChargeAmtsBean;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.model.PublicStationDetail;
import com.ralvolor.mvp.model.UserDefinedBean;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.ui.customView.CommonDialog;
import com.ralvolor.mvp.ui.fragments.account.LoginAndRegisterFragment;
import com.ralvolor.mvp.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Station detail screen: map marker, pile lists, time-of-day rates and nearby stations. The DC
 * rates are pileType "02" and the AC rates "01". pileChargeList is the list the rate adapter shows,
 * and it is refilled in place.
 */
public class SiteDetailFragment extends BaseFragment {
    /**
     * Built in getContentView and set to null in destoryBinding; the lifecycle methods and click
     * handlers all dereference it.
     */
    SiteDetailBinding mBinding;
    private List<UserDefinedBean> pileChargeList = new ArrayList<>();
    /**
     * Rate periods parsed from the detail's pileType "02" entries, rebuilt by each setView; the DC
     * tap handler searches it for the period covering the current time.
     */
    private List<UserDefinedBean> dcPileChargeList = new ArrayList<>();
    /**
     * Same as the DC list, but for the "01" entries; searched by the AC tap handler.
     */
    private List<UserDefinedBean> acPileChargeList = new ArrayList<>();
    /**
     * Adapters for the two horizontal pile strips; their items are the detail's own pile lists, so
     * checking a bean and notifying redraws the check mark.
     */
    private PcPileAdapter dcPileAdapter;
    private PcPileAdapter acPileAdapter;
    private PileChargeAdapter pileChargeAdapter;
    private AMap aMap;
    /**
     * The station being shown; refreshPage replaces it when a nearby station is tapped, and the
     * marker, detail request, neighbour query and navigation all read it.
     */
    private PublicStationBean publicStationBean;
    /**
     * Null until the detail request succeeds; the pile tap handlers read its lists.
     */
    private PublicStationDetail publicStationDetail;
    private SiteAsideAdapter siteAsideAdapter;
    /**
     * "00" is the value when setView finds no piles in either list, and no rate list is then
     * chosen.
     */
    private String pileType = "00";//02 直流 01交流
    /**
     * The user's own position from the arguments, not the station's: sent with the detail request
     * and used as the origin for the station list and navigation.
     */
    double longitude;
    double latitude;

    /**
     * Latitude comes before longitude in the parameters, and they are stored under "lat" and
     * "lon"; onCreateView reads the same three keys back.
     */
    public static SiteDetailFragment newInstance(PublicStationBean bean, double latitude, double longtude) {
        SiteDetailFragment fragment = new SiteDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        bundle.putDouble("lon", longtude);
        bundle.putDouble("lat", latitude);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The map view is destroyed while the binding is still reachable, and only then is the
     * reference dropped.
     */
    @Override
    protected void destoryBinding() {
        mBinding.map.onDestroy();
        mBinding = null;
    }

    /**
     * initMap runs right after inflation, so aMap exists before initPage and before the map-loaded
     * callback can call setPosition.
     */
    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mBinding = SiteDetailBinding.inflate(inflater);
        initMap();
        return mBinding.getRoot();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Expects the arguments set by newInstance; fields are filled before handing over to the
        // base class.
        Bundle bundle = getArguments();
        publicStationBean = (PublicStationBean) bundle.getSerializable("data");
        longitude = bundle.getDouble("lon");
        latitude = bundle.getDouble("lat");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * MapView needs its lifecycle forwarded by hand; resume and pause mirror the fragment's own.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBinding.map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.map.onPause();
    }

    /**
     * The map's state goes into the same bundle that initPage later hands to map.onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mBinding.map.onSaveInstanceState(outState);
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        // The map is created from saved state before anything else is set up on the page.
        mBinding.map.onCreate(savedInstanceState);
        mBinding.toolbar.setNavigationOnClickListener(v -> pop());
        mBinding.dcPile.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dcPileAdapter = new PcPileAdapter();
        mBinding.dcPile.setAdapter(dcPileAdapter);

        mBinding.exPile.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        acPileAdapter = new PcPileAdapter();
        mBinding.exPile.setAdapter(acPileAdapter);
        mBinding.rvCost.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pileChargeAdapter = new PileChargeAdapter();
        // The adapter is bound to pileChargeList itself, so setPileChargeAmtsView can clear,
        // refill and notify without handing it a new list.
        pileChargeAdapter.setNewInstance(pileChargeList);
        mBinding.rvCost.setAdapter(pileChargeAdapter);
        // Only one pile across both DC and AC lists is checked at a time. A DC tap shows the DC
        // rates for the period covering the current time.
        dcPileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                for (PcPileBean bean : publicStationDetail.getDcPileList()) {
                    bean.setCheck(false);
                }
                for (PcPileBean bean : publicStationDetail.getAcPileList()) {
                    bean.setCheck(false);
                }
                publicStationDetail.getDcPileList().get(i).setCheck(true);
                // The current time read as an HHmm number, so 09:30 becomes 930. If a period's
                // start and end doubles were 800 and 1200, 930 falls inside and its index is
                // chosen. Both ends are inclusive and the first match wins; with no match, index
                // stays 0.
                double time = Double.parseDouble(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HHmm")));
                int index = 0;
                for (int j = 0; j < dcPileChargeList.size(); j++) {
                    if (time >= dcPileChargeList.get(j).getStartTimeDouble() && time <= dcPileChargeList.get(j).getEndTimeDouble()) {
                        index = j;
                        break;
                    }
                }
                // Both adapters are refreshed because the uncheck loops touched both pile lists.
                dcPileAdapter.notifyDataSetChanged();
                acPileAdapter.notifyDataSetChanged();
                /**
                 * 直流t=02
                */
                setPileChargeAmtsView(dcPileChargeList, index);
            }
        });

        // An AC tap shows the AC rates, picked the same way as the DC tap.
        acPileAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                for (PcPileBean bean : publicStationDetail.getDcPileList()) {
                    bean.setCheck(false);
                }
                for (PcPileBean bean : publicStationDetail.getAcPileList()) {
                    bean.setCheck(false);
                }
                publicStationDetail.getAcPileList().get(i).setCheck(true);
                // The same HHmm lookup as the DC handler, run over the AC periods.
                double time = Double.parseDouble(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HHmm")));
                int index = 0;
                for ( int j = 0; j < acPileChargeList.size(); j++) {
                    if (time >= acPileChargeList.get(j).getStartTimeDouble() && time <= acPileChargeList.get(j).getEndTimeDouble()) {
                        index = j;
                        break;
                    }
                }
                dcPileAdapter.notifyDataSetChanged();
                acPileAdapter.notifyDataSetChanged();
                /**
                 * 交流t=01
                 */
                setPileChargeAmtsView(acPileChargeList, index);
            }
        });
        // Nearby stations; a tap reloads this page with that station instead of opening a new
        // screen.
        siteAsideAdapter = new SiteAsideAdapter();
        mBinding.site.setAdapter(siteAsideAdapter);
        siteAsideAdapter.setOnItemClickListener((adapter, view, position) -> {
            PublicStationBean publicStationBean = siteAsideAdapter.getData().get(position);
            refreshPage(publicStationBean);
        });

    }

    /**
     * The order is: store the bean, redraw the marker, then request the detail and neighbours
     * again. The user's coordinates stay as they were.
     */
    private void refreshPage(PublicStationBean publicStationBean) {
        this.publicStationBean = publicStationBean;
        setPosition();
        doBusiness();
    }

    private void setPosition() {
        // The previous station's marker goes first, also when this one has no position.
        aMap.clear();
        // A null bean or a longitude of exactly 0 counts as having no position; the map is left
        // empty and the camera is not moved.
        if (publicStationBean == null || publicStationBean.getlon() == 0) {
            LogUtils.d("showBottomView2");
            return;
        }
        final LatLng latLng = new LatLng(publicStationBean.getlat(), publicStationBean.getlon(), false);
        final MarkerOptions options = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pile_active))
                .position(latLng);
        // The marker carries the station bean.
        aMap.addMarker(options).setObject(publicStationBean);
        mapTo(latLng.latitude, latLng.longitude);
    }

    /**
     * The camera jumps without animation to a fixed zoom level of 13.
     */
    private void mapTo(final double lat, final double longt) {
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, longt), 13);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * Wraps the base class's error display so it can serve as the error consumer in the RxJava
     * subscriptions.
     */
    private void showError(Throwable throwable) {
        showErrorMsg(throwable);
    }

    /**
     * getMap is read once, but the loaded listener is set on every call. When the map finishes
     * loading, setPosition draws the marker for whatever station is current at that moment.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mBinding.map.getMap();
            aMap.setMyLocationEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                setPosition();
            }
        });
        // 将默认的缩放按钮隐藏掉
        View zoomCtrl = mBinding.map.getChildAt(1);
        // Only a child at index 1 that is an ImageView or ZoomControls is hidden; any other view
        // there is left alone.
        if (zoomCtrl != null && (zoomCtrl instanceof ImageView || zoomCtrl instanceof ZoomControls)) {
            zoomCtrl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * All four views route to onWidgetClick through this fragment as the click listener.
     */
    @Override
    public void initListener() {
        mBinding.moreSite.setOnClickListener(this);
        mBinding.tvScan.setOnClickListener(this);
        mBinding.service.setOnClickListener(this);
        mBinding.navi.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        // Without a station bean, nothing is requested and the page keeps its layout defaults.
        if (publicStationBean != null) {
            mBinding.title.setText(publicStationBean.getStationName());
            GPSUtil.bd09_To_Gcj02(latitude, longitude);
            JsonObject jsonObject = new JsonObject();
            // The user's coordinates are sent as decimal strings built from the doubles, each
            // encrypted with the shared key, and isEncrypt "Y" marks the request as encrypted.
            jsonObject.addProperty("lat", AesUtil.encrypt(latitude + "", PublicPileFragment.PUBLIC_KEY));
            jsonObject.addProperty("lon", AesUtil.encrypt(longitude + "", PublicPileFragment.PUBLIC_KEY));
            jsonObject.addProperty("isEncrypt", "Y");
            jsonObject.addProperty("stationNo", publicStationBean.getStationNo());
            showLoading();
            // RxLife.toMain delivers results on the main thread and ties the subscription to this
            // fragment's lifecycle. The detail result is stored before setView reads it.
            RxWrapper.getStationDetail(jsonObject)
                    .to(RxLife.toMain(this))
                    .subscribe(publicStationDetail -> {
                        dismissLoading();
                        this.publicStationDetail = publicStationDetail;
                        setView();
                    }, this::showError);
            // The neighbour query starts right away instead of waiting for the detail, so the two
            // responses can arrive in either order; each success handler dismisses the loading
            // view.
            getList();
        }
    }

    private void getList() {
        JsonObject jsonObject = new JsonObject();
        // The query is centred on the station's own coordinate strings, not the user's. It asks
        // for page 0 with three results and sends an overDistance of 5.
        jsonObject.addProperty("lat", AesUtil.encrypt(publicStationBean.getRtLat(), PublicPileFragment.PUBLIC_KEY));
        jsonObject.addProperty("lon", AesUtil.encrypt(publicStationBean.getRtLon(), PublicPileFragment.PUBLIC_KEY));
        jsonObject.addProperty("isEncrypt", "Y");
        jsonObject.addProperty("pageNum", 0);
        jsonObject.addProperty("pageSize", 3);
        jsonObject.addProperty("overDistance", 5);
        RxWrapper.getStationList(jsonObject)
                .to(RxLife.toMain(this))
                .subscribe(publicStationBeans -> {
                    dismissLoading();
                    if (publicStationBeans == null) {
                        return;
                    }

                    // The current station is matched by stationNo. Only the first match is
                    // removed, so the side list shows the other stations.
                    PublicStationBean thisBean = null;
                    for (PublicStationBean bean : publicStationBeans) {
                        if (bean.getStationNo().equals(publicStationBean.getStationNo())) {
                            thisBean = bean;
                            break;
                        }
                    }
                    if (thisBean != null) {
                        publicStationBeans.remove(thisBean);
                    }
                    // Replaces the adapter's data with the filtered response list.
                    siteAsideAdapter.setNewInstance(publicStationBeans);
                }, this::showError);
    }

    /**
     * 获取详情后更新UI
     */
    private void setView() {
        if (publicStationDetail == null) return;
        // "N" shows the dcPileOpen view; any other flag value hides it.
        if (publicStationDetail.getExternalVehicleFlag().equals("N")) {
            mBinding.dcPileOpen.setVisibility(View.VISIBLE);
        } else {
            mBinding.dcPileOpen.setVisibility(View.GONE);
        }
        mBinding.pileArea.setText(publicStationDetail.getCounty());
        mBinding.pileName.setText(publicStationDetail.getStationName());
        mBinding.address.setText(publicStationDetail.getStationAddr());
        // The station-wide charge amount is shown first; setPileChargeAmtsView overwrites it with
        // the chosen period's total when a rate list is not empty.
        mBinding.price.setText(new SpanUtils()
                .append(publicStationDetail.getChargeAmt())
                .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22))
                .append("元/度")
                .create());
        mBinding.distance.setText(publicStationDetail.getStationDistance() + "km");
        mBinding.pretime.setText("预计" + publicStationDetail.getPredictTime() + "分钟");
        mBinding.pileDesc.setText(publicStationDetail.getStationDesc());

        /**
         * 设备的类型
         * 01交流 02 直流
         */
        pileType = "00";
        if (publicStationDetail.getDcPileList() == null || publicStationDetail.getDcPileList().size() == 0) {
            mBinding.dcPileText.setVisibility(View.GONE);
        } else {
            mBinding.dcPileText.setVisibility(View.VISIBLE);
            // The first DC pile starts out checked so a pile is highlighted from the start.
            publicStationDetail.getDcPileList().get(0).setCheck(true);
            pileType = "02";
        }
        // If both lists have piles, AC wins: the DC pile checked above is unchecked again and
        // pileType ends as "01". If neither list has piles, pileType stays "00".
        if (publicStationDetail.getAcPileList() == null || publicStationDetail.getAcPileList().size() == 0) {
            mBinding.exPileText.setVisibility(View.GONE);
        } else {
            mBinding.exPileText.setVisibility(View.VISIBLE);
            if ("02".equals(pileType)) {
                publicStationDetail.getDcPileList().get(0).setCheck(false);
            }
            publicStationDetail.getAcPileList().get(0).setCheck(true);
            pileType = "01";
        }
        // Both lists are cleared before refilling because setView runs again for every station
        // that refreshPage loads.
        dcPileChargeList.clear();
        acPileChargeList.clear();
        // "02" (DC) and "01" (AC) rates go to their lists, which the DC and AC click handlers
        // show. Any other pileType is dropped.
        for (PileChargeAmtsBean bean : publicStationDetail.getPileChargeAmts()) {
            if ("02".equals(bean.getPileType())) {
                // Each entry's userDefined value is a JSON array string, parsed by getList(String)
                // and appended in response order.
                dcPileChargeList.addAll(getList(bean.getUserDefined()));
            } else if ("01".equals(bean.getPileType())) {
                acPileChargeList.addAll(getList(bean.getUserDefined()));
            }
        }

        // Picks the rate list for the pile type chosen above, using the same HHmm lookup as the
        // tap handlers. With "00", neither branch runs, and the rate list and price are left as
        // they were.
        if ("02".equals(pileType)) {
            double time = Double.parseDouble(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HHmm")));
            int index = 0;
            for (int j = 0; j < dcPileChargeList.size(); j++) {
                if (time >= dcPileChargeList.get(j).getStartTimeDouble() && time <= dcPileChargeList.get(j).getEndTimeDouble()) {
                    index = j;
                    break;
                }
            }
            setPileChargeAmtsView(dcPileChargeList, index);
        } else if ("01".equals(pileType)) {
            double time = Double.parseDouble(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("HHmm")));
            int index = 0;
            for (int j = 0; j < acPileChargeList.size(); j++) {
                if (time >= acPileChargeList.get(j).getStartTimeDouble() && time <= acPileChargeList.get(j).getEndTimeDouble()) {
                    index = j;
                    break;
                }
            }
            setPileChargeAmtsView(acPileChargeList, index);
        }
        // The adapters get the detail's lists directly, so the check flags set above and in the
        // tap handlers are the ones drawn.
        dcPileAdapter.setNewInstance(publicStationDetail.getDcPileList());
        acPileAdapter.setNewInstance(publicStationDetail.getAcPileList());

        mBinding.serviceProvider.setText("服务商：" + publicStationDetail.getDealName());
        mBinding.servicePhone.setText(publicStationDetail.getContactPhone());
        mBinding.compeny.setText(publicStationDetail.getDealAbbrName());
    }

    private List<UserDefinedBean> getList(String strList) {

        // Gson reads the string as a JSON array of UserDefinedBean. Arrays.asList wraps that array
        // in a fixed-size list, which setView then copies with addAll.
        Gson gson = new Gson();
        UserDefinedBean[] list = gson.fromJson(strList, UserDefinedBean[].class);
        return Arrays.asList(list);
    }

    /**
     * i must be a valid index whenever the list is not empty; callers pass the matched period, or
     * 0. The price shows that period's total value with the per-kWh suffix. The cost title and its
     * container are hidden only when the list is empty.
     */
    private void setPileChargeAmtsView(List<UserDefinedBean> userDefinedBeans, int i) {
        if (!userDefinedBeans.isEmpty()) {
            mBinding.price.setText(new SpanUtils()
                    .append(userDefinedBeans.get(i).getTotalVal())
                    .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22))
                    .append("元/度")
                    .create());
        }
        if (userDefinedBeans.size() <= 0) {
            mBinding.tvCost.setVisibility(View.GONE);
            mBinding.clCost.setVisibility(View.GONE);
        } else {
            mBinding.tvCost.setVisibility(View.VISIBLE);
            mBinding.clCost.setVisibility(View.VISIBLE);
        }
        // The shared list is refilled in place because pileChargeAdapter holds this same list
        // instance.
        pileChargeList.clear();
        pileChargeList.addAll(userDefinedBeans);
        pileChargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // Opens the station list around the user's coordinates, not the station's.
            case R.id.more_site:
                start(StationListFragment.newInstance(latitude, longitude));
                break;
            case R.id.tv_scan:
                // A logged-out user goes to the login screen. A null from isChargeOrPay allows
                // scanning; true shows an unpaid-order toast and false a charging-order toast.
                if (AppHelper.isLogin()) {
                    Boolean isPay = AppHelper.isChargeOrPay();
                    if (isPay == null) {
                        // With the camera already granted, the scanner opens. Otherwise the
                        // request dialog appears unless a previous denial stored false under
                        // key_camera, which defaults to true; in that case only a toast is shown.
                        if (PermissionUtils.isGranted(PermissionConstants.CAMERA)) {
                            start(new ScanFragment());
                        } else {
                            if (SPUtils.getInstance().getBoolean("key_camera", true)) {
                                showCameraDialog();
                            } else {
                                ToastUtil.showToast("相机扫码权限获取失败,请在应用权限中手动开启!");
                            }
                        }

                    } else if (isPay) {
                        ToastUtil.showToast("有未支付订单，请完成订单");
                    } else {
                        ToastUtil.showToast("有充电中订单，请完成订单");
                    }
                } else {
                    start(new LoginAndRegisterFragment());
                }
                break;
            case R.id.service:
                // Opens the help page in a web view with the given title.
                startHelpH5Activity("https://support.qq.com/product/PRODUCT_ID", "帮助");
                break;
            case R.id.navi:
                showTipDialog();
                break;
        }
    }

    private void showTipDialog() {
        // The tip dialog cannot be dismissed by back or outside touch; only its two buttons close
        // it.
        final CommonDialog commonDialog = new CommonDialog(_mActivity, R.layout.dialog_common_tip, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        commonDialog.show();
        TextView textView = commonDialog.findViewById(R.id.tv_counter);
        textView.setText(" 即将跳转至手机地图，请确认操作");
        commonDialog.setCancelable(false);

        commonDialog.setOnDialogItemClickListener(new CommonDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CommonDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.cancel();

                        break;
                    case R.id.tv_commit:
                        dialog.cancel();
                        // Navigation goes from the user's position to the station's coordinates
                        // and address, with longitude passed before latitude for both points.
                        startNavigartion(longitude, latitude, publicStationBean.getlon(), publicStationBean.getlat(), publicStationBean.getStationAddr());
                        break;
                }

            }
        });
    }

    private void showCameraDialog() {
        // Shown only when the camera permission is missing and has not been recorded as denied.
        final CommonDialog commonDialog = new CommonDialog(_mActivity, R.layout.dialog_scan, new int[]{R.id.tv_cancel, R.id.tv_commit}, false, false);
        commonDialog.show();
        commonDialog.setCancelable(false);
        commonDialog.setOnDialogItemClickListener(new CommonDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CommonDialog commonDialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        commonDialog.cancel();
                        break;
                    case R.id.tv_commit:
                        commonDialog.cancel();
                        // A grant opens the scanner. A denial stores key_camera as false, so later
                        // scan taps show a toast instead of this dialog.
                        PermissionUtils.permission(PermissionConstants.CAMERA)
                                .callback(new PermissionUtils.SimpleCallback() {
                                    @Override
                                    public void onGranted() {
                                        start(new ScanFragment());
                                    }

                                    @Override
                                    public void onDenied() {
                                        SPUtils.getInstance().put("key_camera", false);
                                        ToastUtil.showToast("拒绝权限会导致扫码功能无法使用,请开启!");
                                    }
                                }).rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                // Passing false to again means the rationale step does not issue
                                // the permission request a second time.
                                shouldRequest.again(false);

                            }
                        })
                                .request();
                }
            }
        });

    }
}
