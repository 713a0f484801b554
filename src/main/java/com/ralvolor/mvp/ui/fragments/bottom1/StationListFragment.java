/*
 * Shows a paged, searchable list of stations near the latitude and longitude passed to
 * newInstance. initPage reads those arguments and asks for the first page. getList builds an
 * encrypted query, and its result either replaces the adapter's data when pageNum is 0 or is
 * appended to it, with pageNum advancing while full pages of 10 arrive. Pull-to-refresh clears the
 * search box and restarts unfiltered from page 0, a submitted search restarts from page 0 with its
 * filter, and load-more repeats the last filter for the next page.
 */
package com.ralvolor.mvp.ui.fragments.bottom1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.adapter.StationAdapter;
import com.ralvolor.mvp.clusterutil.GPSUtil;
import com.ralvolor.mvp.databinding.StationListBinding;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.global.helper.AesUtil;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.ui.customView.CommonDialog;
import com.ralvolor.mvp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StationListFragment extends BaseFragment {
    StationListBinding mBinding;
    StationAdapter adapter;
    double latitude;
    double longitude;
    /**
     * Index of the next page to request; 0 means the next result replaces the list instead of
     * being appended.
     */
    private int pageNum;
    // the filter of the list shown, null for none
    private String stationName;
    private List<PublicStationBean> searchList = new ArrayList<>();
    /**
     * Lets only the first request show the blocking loading view; later requests rely on the
     * refresh layout's own indicators.
     */
    private boolean first = true;

    public StationListFragment() {
    }

    /**
     * The fragment must be created here, because initPage reads both coordinates from the
     * arguments without a null check.
     */
    public static StationListFragment newInstance(double lat, double lon) {
        Bundle args = new Bundle();
        StationListFragment fragment = new StationListFragment();
        args.putDouble("lon", lon);
        args.putDouble("lat", lat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void destoryBinding() {
        mBinding = null;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mBinding = StationListBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void initPage(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        longitude = arguments.getDouble("lon");
        latitude = arguments.getDouble("lat");
        adapter = new StationAdapter();
        mBinding.toolBar.setNavigationOnClickListener(v -> pop());
        mBinding.recyclerView.setAdapter(adapter);
        getList(null);
    }

    private void getList(String stationName) {
        // Stored before the request is sent, so a later load-more repeats this filter even if this
        // request fails.
        this.stationName = stationName;

        GPSUtil.bd09_To_Gcj02(latitude, longitude);
        JsonObject queryParam = new JsonObject();
        // Coordinates go out as encrypted strings, with isEncrypt set to Y alongside them.
        queryParam.addProperty("lat", AesUtil.encrypt(latitude + "", PublicPileFragment.PUBLIC_KEY));
        queryParam.addProperty("lon", AesUtil.encrypt(longitude + "", PublicPileFragment.PUBLIC_KEY));
        queryParam.addProperty("isEncrypt", "Y");
        queryParam.addProperty("pageNum", pageNum);
        queryParam.addProperty("pageSize", 10);
        queryParam.addProperty("stationName", stationName);
        if (first) {
            showLoading();
            first = false;
        }
        // RxLife delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxWrapper.getStationList(queryParam).to(RxLife.toMain(this))
                .subscribe(searchList -> {
                    dismissLoading();
                    finishRefresh();
                    // The lambda parameter shadows the field, so the field is named explicitly
                    // here.
                    this.searchList = searchList;
                    if (isrefresh()) {
                        adapter.setNewInstance(this.searchList);
                    } else {
                        adapter.addData(this.searchList);
                    }
                    // A full page of 10 suggests more may follow, e.g. 10 rows on page 0 move
                    // pageNum to 1 and enable load-more, while a later page of 4 rows is appended,
                    // leaves pageNum at 1 and disables load-more.
                    if (searchList.size() >= 10) {
                        pageNum++;
                        mBinding.refresh.setEnableLoadMore(true);
                    } else {
                        mBinding.refresh.setEnableLoadMore(false);
                    }
                    adapter.notifyDataSetChanged();
                }, this::showError);
    }

    /**
     * Stops the spinner so the layout does not stay stuck refreshing or loading after a failed
     * request.
     */
    private void showError(Throwable e) {
        finishRefresh();
        showErrorMsg(e);
    }

    public boolean isrefresh() {
        return pageNum == 0;
    }

    public void finishRefresh() {
        // Ends whichever gesture is active; any state other than Refreshing, including the first
        // load, is treated as a load-more.
        if (mBinding.refresh.getState() == RefreshState.Refreshing) {
            mBinding.refresh.finishRefresh();
        } else {
            mBinding.refresh.finishLoadMore();
        }
    }

    @Override
    public void initListener() {
        mBinding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only makes sense once a first page has come back full; otherwise the
                // indicator is simply closed.
                if (pageNum > 0) {
                    if (NetworkUtils.isConnected()) {
                        // Sending the filter of the first page keeps later pages filtered the same
                        // way, even when the search box was edited since.
                        getList(stationName);
                    } else {
                        mBinding.refresh.finishLoadMore();
                    }
                } else {
                    mBinding.refresh.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新数据
                refreash();
            }
        });
        mBinding.search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search((EditText) textView);
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter named adapter shadows the field, so the field is reached
            // through StationListFragment.this.
            start(SiteDetailFragment.newInstance(StationListFragment.this.adapter.getData().get(position),
                    latitude, longitude));
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                //导航
                case R.id.navi:
                    PublicStationBean publicStationBean = StationListFragment.this.adapter.getData().get(position);
                    showTipDialog(publicStationBean);
                    break;
            }
        });

        mBinding.searchImage.setOnClickListener(this::onWidgetClick);
        mBinding.map.setOnClickListener(this);
        mBinding.service.setOnClickListener(this);
    }

    private void showTipDialog(PublicStationBean publicStationBean) {
        // The dialog has no outside-touch or back dismissal, so the user must pick cancel or
        // confirm.
        CommonDialog dialog = new CommonDialog(_mActivity,
                R.layout.dialog_common_tip,
                new int[]{R.id.tv_cancel, R.id.tv_commit},
                false,
                false);
        dialog.show();
        TextView tv_counter = dialog.findViewById(R.id.tv_counter);
        tv_counter.setText(" 即将跳转至手机地图，请确认操作");
        dialog.setCancelable(false);
        dialog.setOnDialogItemClickListener(new CommonDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CommonDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        dialog.cancel();
                        break;
                    case R.id.tv_commit:
                        dialog.cancel();
                        // Passes the current position first, then the chosen station's coordinates
                        // and address.
                        startNavigartion(longitude, latitude, publicStationBean.getlon(),
                                publicStationBean.getlat(), publicStationBean.getStationAddr());
                        break;
                }
            }
        });
    }

    private void refreash() {
        pageNum = 0;
        // Clearing the box keeps it in step with the unfiltered list that getList(null) loads.
        mBinding.search.setText("");
        getList(null);
    }

    private void search(EditText v) {
        String key = v.getText().toString().trim();
        // A blank or whitespace-only entry shows a prompt and sends nothing, so the current list
        // and page are kept.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast("请输入");
            return;
        }
        // A new filter starts over, so its first page replaces the old results.
        pageNum = 0;
        getList(key);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.search_image:
                search(mBinding.search);
                break;
            case R.id.map:
                start(new MapFragment());
                break;
            case R.id.service:
                startHelpH5Activity("https://support.example/product/help", "帮助");
                break;
        }
    }

    @Override
    public void doBusiness() {

    }
}
