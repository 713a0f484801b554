package com.ralvolor.mvp.model;

/**
 * CHECK_ORDER: the user's open public-pile order, if any.
 */
public class CheckOrderBean {

    //订单编号，空表示没有进行中的订单
    private String orderNo;
    //支付状态，"04"表示支付中
    private String checkStatus;
    //"Y"待支付 "N"已支付；payFlag 与 chargeFlag 都为 "Y" 时按待支付处理
    private String payFlag;
    //"Y"充电中 "N"未在充电
    private String chargeFlag;

    public String getOrderNo() {
        return orderNo;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    /**
     * The order is unpaid.
     */
    public boolean isPay() {
        return "Y".equals(payFlag);
    }

    /**
     * The order is charging.
     */
    public boolean isCharge() {
        return "Y".equals(chargeFlag);
    }
}
