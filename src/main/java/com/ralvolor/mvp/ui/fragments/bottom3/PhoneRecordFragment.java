/*
 * Shows the detail of one charging order that it fetches by order number. newInstance stores the
 * number in the arguments, initPage reads it back, and doBusiness starts the request. The success
 * callback keeps the returned bean in a field and fills every view through setView. The click
 * handler reads the same field, so the service call only dials once the detail has arrived, and
 * initPage has to run before doBusiness so that the order number is set when the request goes out.
 */
package com.ralvolor.mvp.ui.fragments.bottom3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SpanUtils;
import com.rxjava.rxlife.RxLife;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.databinding.FragmentPhoneRecordBinding;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.OrderDetailBean;
import com.ralvolor.mvp.rxwapper.RxWrapper;

public class PhoneRecordFragment extends BaseFragment {


    /**
     * Stores the order number under "orderNo", the same key initPage reads back, so the fragment
     * should be created through this factory.
     */
    public static PhoneRecordFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        PhoneRecordFragment fragment = new PhoneRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in initPage and sent by getOrderDetail; a null value is passed to the request as is.
     */
    private String orderNo;
    /**
     * Stays null until the request succeeds, and both onWidgetClick and setView check it before
     * use.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Created in getContentView and cleared in destoryBinding; setView and the listeners
     * dereference it without a check.
     */
    private FragmentPhoneRecordBinding mBinding;
    @Override
    protected void destoryBinding() {
        mBinding = null;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentPhoneRecordBinding.inflate(inflater,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void initPage(Bundle saveInstanceState) {
        // getArguments() is used without a null check, so arguments holding "orderNo" must be
        // present.
        orderNo = getArguments().getString("orderNo");
    }

    @Override
    public void initListener() {
        mBinding.toolBar.setNavigationOnClickListener(view -> pop() );
        // Both buttons share this fragment as their listener, and onWidgetClick tells them apart
        // by view id.
        mBinding.service.setOnClickListener(this);
        mBinding.adding.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        getOrderDetail();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            case R.id.service:
                // A tap before the detail has loaded does nothing.
                if(orderDetailBean!=null){
                    callPhone(orderDetailBean.getServiceTel());
                }
                break;
            case R.id.adding:
                startHelpH5Activity("https://support.qq.com/product/135451","帮助");
                break;
        }
    }

    private void getOrderDetail() {
        showLoading();
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle; the lambda parameter shadows the field, which is why the
        // assignment uses this.
        RxWrapper.getOrderDetail(orderNo).to(RxLife.toMain(this))
                .subscribe(orderDetailBean -> {
                    dismissLoading();
                    this.orderDetailBean = orderDetailBean;
                    setView();
                },e -> showError(e));
    }

    private void showError(Throwable e) {
        showErrorMsg(e);
    }

    private void setView() {
        // A null result closes the page rather than leaving the fields empty.
        if(orderDetailBean==null){
            pop();
            return;
        }
        mBinding.tv2.setText(orderDetailBean.getStatusName());
        // SpanUtils styles only the most recently appended piece, so in "已支付：12.5元" just "12.5" is
        // enlarged and themed; a null fee shows "0".
        mBinding.tvActPayFee.setText(new SpanUtils().append("已支付：").append(orderDetailBean.getActPayFee()==null?"0":orderDetailBean.getActPayFee()).setFontSize(getResources().getDimensionPixelSize(R.dimen.sp22)).setForegroundColor(getResources().getColor(R.color.circle_theme)).append("元").create());
        mBinding.tvAddr.setText(orderDetailBean.getStationName()==null?"":orderDetailBean.getStationName());
        mBinding.tvBegintime.setText(orderDetailBean.getBeginTimeFormat());
        mBinding.tvWeekbegin.setText(orderDetailBean.getBeginTimeFormat()+"   "+orderDetailBean.getWeekDay());
        mBinding.tvChargeMin.setText(orderDetailBean.getChargeHourMinute());
        mBinding.tvVersion.setText(orderDetailBean.getChargeOverReason());
        mBinding.tvDealName.setText(orderDetailBean.getDealName()==null?"":orderDetailBean.getDealName());
        // Only the number gets the theme colour, and the "度" unit that follows stays plain.
        mBinding.tvDedeductionElec.setText(new SpanUtils().append(String.valueOf(orderDetailBean.getDeductionElec())).setForegroundColor(getResources().getColor(R.color.circle_theme)).append("度").create());
        mBinding.tvEndTime.setText(orderDetailBean.getEndTimeFormat());
        mBinding.tvOrderNo.setText(orderDetailBean.getOrderNo());
        // A null required-electricity value falls back to "0" so the line never renders empty.
        mBinding.tvPayDegree.setText(new SpanUtils().append((orderDetailBean.getNeedEectric()!=null)?orderDetailBean.getNeedEectric():"0").setForegroundColor(getResources().getColor(R.color.circle_theme)).append("度").create());
        mBinding.tvPayModeName.setText(new SpanUtils().append(orderDetailBean.getPayModeName()).setForegroundColor(getResources().getColor(R.color.circle_theme)).create());
        mBinding.tvPerValue.setText(new SpanUtils().append(String.valueOf(orderDetailBean.getTtlVal())).setForegroundColor(getResources().getColor(R.color.circle_theme)).append("元").create());
        mBinding.tvPileNo.setText(orderDetailBean.getPileCode());
        mBinding.tvStationAddr.setText(orderDetailBean.getStationAddr()!=null?orderDetailBean.getStationAddr():"");
        // The total fee is shown as plain text with "元" appended and no styling.
        mBinding.tvTActFee.setText(String.valueOf(orderDetailBean.getTActFee())+"元");
        mBinding.tvDedeductionName.setText(orderDetailBean.getDeductionWayNameFormat());
    }
}
