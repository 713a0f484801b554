/*
 * Shows a charging order's detail from a bean passed in whole as a serializable argument, so no
 * request is made and doBusiness is empty. initPage reads the bean and fills the views at once
 * through setView. setView copies the plain fields first, then works out a payment-mode name plus
 * the texts of two optional rows, deduction and balance, from the pay-mode and deduction-way
 * codes. It then shows or hides each row from the resulting strings. The click handler reads the
 * same bean to dial the service number.
 */
package com.ralvolor.mvp.ui.fragments.bottom3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SpanUtils;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.databinding.FragmentPhoneRecordNewBinding;
import com.ralvolor.mvp.global.base.BaseFragment;
import com.ralvolor.mvp.model.OrderDetailBean;

public class PhoneRecordNewFragment extends BaseFragment {


    /**
     * The bean goes into the arguments as a Serializable under "orderDetailBean", the key initPage
     * reads.
     */
    public static PhoneRecordNewFragment newInstance(OrderDetailBean orderDetailBean) {
        Bundle args = new Bundle();
        args.putSerializable("orderDetailBean", orderDetailBean);
        PhoneRecordNewFragment fragment = new PhoneRecordNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Set only from the arguments, and remains null when none were given.
     */
    private OrderDetailBean orderDetailBean = null;
    private FragmentPhoneRecordNewBinding mBinding;
    @Override
    protected void destoryBinding() {
        mBinding = null;
    }

    @Override
    public View getContentView(LayoutInflater inflater, ViewGroup container) {
        mBinding = FragmentPhoneRecordNewBinding.inflate(inflater,container,false);
        return mBinding.getRoot();
    }

    @Override
    public void initPage(Bundle saveInstanceState) {
        // Without arguments setView is never called, so the page keeps its layout defaults and is
        // not popped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.orderDetailBean = (OrderDetailBean) bundle.getSerializable("orderDetailBean");
            // setView writes to mBinding, so getContentView must already have run.
            setView();
        }
    }

    @Override
    public void initListener() {
        mBinding.toolBar.setNavigationOnClickListener(view -> pop() );
        // The service button sits inside the included payContent layout but still carries
        // R.id.service, which is the id onWidgetClick matches.
        mBinding.payContent.service.setOnClickListener(this);
        mBinding.adding.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            case R.id.service:
                if(orderDetailBean!=null){
                    callPhone(orderDetailBean.getServiceTel());
                }
                break;
            case R.id.adding:
                startHelpH5Activity("https://support.qq.com/product/135451","帮助");
                break;
        }
    }

    private void showError(Throwable e) {
        showErrorMsg(e);
    }

    private void setView() {
        if(orderDetailBean==null){
            pop();
            return;
        }
        mBinding.tvAddr.setText(orderDetailBean.getStationName()==null?"":orderDetailBean.getStationName());
        mBinding.tvBegintime.setText(orderDetailBean.getBeginTimeFormat());
        mBinding.tvWeekbegin.setText(orderDetailBean.getBeginTimeFormat()+"   "+orderDetailBean.getWeekDay());
        mBinding.tvChargeMin.setText(orderDetailBean.getChargeHourMinute());
        mBinding.tvDealName.setText(orderDetailBean.getDealName()==null?"":orderDetailBean.getDealName());
        // An end time of five characters or fewer shows "结算中， 请稍后" in place of the formatted time,
        // and getEndTime must be non-null for length() to work.
        mBinding.tvEndTime.setText(orderDetailBean.getEndTime().length()>5?orderDetailBean.getEndTimeFormat():"结算中， 请稍后");
        mBinding.tvOrderNo.setText(orderDetailBean.getOrderNo());
        // The charged amount is concatenated directly, e.g. 12.5 gives "12.5度".
        mBinding.tvDegree.setText(orderDetailBean.getChargeVal() + "度");
        mBinding.tvSocStart.setText(orderDetailBean.getStartSoc());
        mBinding.tvSocEnd.setText(orderDetailBean.getSoc());
        mBinding.tvPileNo.setText(orderDetailBean.getPileCode());
        mBinding.tvStationAddr.setText(orderDetailBean.getStationAddr()==null?"":orderDetailBean.getStationAddr());
        //pay content
        mBinding.payContent.tvActPayFee.setText(orderDetailBean.getPrePayFee());
        mBinding.payContent.tvPayDegree.setText(String.valueOf(orderDetailBean.getChargeVal()));
        mBinding.payContent.tvTActFee.setText(orderDetailBean.getTActFeeString());
        mBinding.payContent.tvPayNum6.setText(orderDetailBean.getActPayFee());
        mBinding.payContent.tvPayNum.setText(orderDetailBean.getRefundFee());
        // These empty defaults decide the two optional rows below. An empty balanceValue hides the
        // balance row. Only the exact string "0" in deductionValue hides the deduction row.
        String deductionLabel = "";
        String balanceUnit = "";
        String payModeName = "";
        String deductionValue = "";
        String deductionUnit = "";
        String balanceLabel = "";
        String balanceValue = "";
        // Pay mode "01" is pure wallet payment: the deduction row shows the deduction fee in 元 and
        // the balance row shows the wallet balance.
        if ("01".equals(orderDetailBean.getPayMode())) {
            balanceLabel = "钱包余额";
            deductionValue = String.valueOf(orderDetailBean.getDeductionFee());
            payModeName = "余额支付";
            deductionUnit = "元";
            balanceUnit = "元";
            deductionLabel = "余额支付";
            balanceValue = orderDetailBean.getWalletBalance();
        } else if ("02".equals(orderDetailBean.getPayMode())
                || "05".equals(orderDetailBean.getPayMode())) {
            // Deduction way "05" pairs a third-party payment with the wallet, and pay mode "05" or
            // "02" only selects which provider name is shown.
            if ("05".equals(orderDetailBean.getDeductionWay())) {
                balanceLabel = "钱包余额";
                payModeName = "05".equals(orderDetailBean.getPayMode()) ? "支付宝+余额" : "微信+余额";
                deductionUnit = "元";
                balanceUnit = "元";
                deductionLabel = "余额支付";
                deductionValue = String.valueOf(orderDetailBean.getDeductionFee());
                balanceValue = orderDetailBean.getWalletBalance();
            } else if ("06".equals(orderDetailBean.getDeductionWay())) {
                // Deduction way "06" pairs it with the electricity card, so both rows use the "度"
                // unit and the card balance.
                balanceValue = orderDetailBean.getCardElectricBalance();
                payModeName = "05".equals(orderDetailBean.getPayMode()) ? "支付宝+度电" : "微信+度电";
                deductionValue = String.valueOf(orderDetailBean.getDeductionElec());
                balanceLabel = "度电余额";
                deductionUnit = "度";
                balanceUnit = "度";
                deductionLabel = "度电支付";
            } else {
                // Pure third-party payment never sets balanceValue, so the balance row is always
                // hidden here.
                payModeName = "05".equals(orderDetailBean.getPayMode()) ? "支付宝支付" : "微信支付";
                // String.valueOf flattens the span to its text, e.g. discount 3 and after-discount
                // 17 give "(减免3元) 17", so the styling is lost and the value can never equal "0".
                if(orderDetailBean.getDiscountChargeAmount() != null){
                    deductionValue = String.valueOf(new SpanUtils()
                            .append("(减免")
                            .append(orderDetailBean.getDiscountChargeAmount().getDiscountVal())
                            .append("元) ")
                            .append(orderDetailBean.getDiscountChargeAmount().getAfterDiscountVal())
                            .create());
                }else{
                    // "0" is the sentinel the deduction-row check looks for, so without a discount
                    // the row is hidden.
                    deductionValue = "0";
                }
                deductionLabel = "折扣后金额";
                deductionUnit = "元";
                balanceUnit = "元";
            }
        }
        // Any pay mode other than "01", "02" or "05" leaves every string empty, and because "" is
        // not "0" the deduction row is still shown, with blank texts.
        mBinding.payContent.tvPayModeName.setText(payModeName);
        if("0".equals(deductionValue)) {
            mBinding.payContent.rlDiacount.setVisibility(View.GONE);
        }else{
            mBinding.payContent.rlDiacount.setVisibility(View.VISIBLE);
            mBinding.payContent.tvPay5.setText(deductionLabel);
            mBinding.payContent.tvPayNum5.setText(deductionValue);
            mBinding.payContent.tvPay5r.setText(deductionUnit);
        }
        // balanceValue is read with length(), so the balance getters must not return null.
        if(balanceValue.length()==0) {
            // The dashed divider is hidden together with the balance row so no stray separator
            // remains.
            mBinding.payContent.viewDash1.setVisibility(View.GONE);
            mBinding.payContent.rlDis.setVisibility(View.GONE);
        }else{
            mBinding.payContent.viewDash1.setVisibility(View.VISIBLE);
            mBinding.payContent.rlDis.setVisibility(View.VISIBLE);
            mBinding.payContent.tv11.setText(balanceLabel);
            mBinding.payContent.tvPayNum11.setText(balanceValue);
            mBinding.payContent.tvPayType11.setText(balanceUnit);
        }
    }
}
