/*
 * Holds one charging order as the server sends it and turns raw fields into display text. parse
 * reads time strings strictly against the raw pattern and yields null for absent or malformed
 * input. format and getWeekDay build on parse, so the time getters fall back to "" instead of
 * throwing. Amounts stay as the server's strings, except the actual fee, which is rounded to two
 * places. Charge minutes become hours and minutes, and deduction codes become names, with the
 * server's own name as the fallback.
 */
package com.ralvolor.mvp.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * ORDER_DETAIL / CURRENT_ORDER: one public-pile order. Times arrive as "yyyy-MM-dd HH:mm:ss",
 * amounts as Strings (tActFee as a number). Serializable because PhoneRecordNewFragment gets it
 * in its arguments.
 */
public class OrderDetailBean implements Serializable {

    /**
     * parse accepts only this exact pattern; with lenient parsing off, a value such as month 13
     * fails instead of rolling over.
     */
    private static final String RAW_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOW_TIME = "yyyy-MM-dd HH:mm";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1 through
     * Saturday as 7.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    //订单编号
    private String orderNo;
    //订单状态名称
    private String statusName;
    //桩编号
    private String pileCode;
    private String stationName;
    private String stationAddr;
    //服务商
    private String dealName;
    //客服电话
    private String serviceTel;
    //开始时间 "yyyy-MM-dd HH:mm:ss"
    private String beginTime;
    //结束时间，未结算时为空
    private String endTime;
    //充电时长，单位分钟
    private Integer chargeTime;
    //结束原因
    private String chargeOverReason;
    //充电电量，度
    private String chargeVal;
    //需求电量，度
    private String needEectric;
    //开始SOC
    private String startSoc;
    //结束SOC
    private String soc;
    //总金额，元
    private String ttlVal;
    //实际消费，元
    private Double tActFee;
    //预付金额，元
    private String prePayFee;
    //已支付，元
    private String actPayFee;
    //退款金额，元
    private String refundFee;
    //支付方式 01余额 02微信 05支付宝
    private String payMode;
    private String payModeName;
    //抵扣方式 04无抵扣 05钱包 06度电卡
    private String deductionWay;
    private String deductionWayName;
    //抵扣金额，元
    private String deductionFee;
    //抵扣电量，度
    private String deductionElec;
    //钱包余额，元
    private String walletBalance;
    //度电卡余额，度
    private String cardElectricBalance;
    //优惠，没有时为null
    private DiscountChargeAmountBean discountChargeAmount;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getPileCode() {
        return pileCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getDealName() {
        return dealName;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    /**
     * Never null: "" while the order is not settled.
     */
    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    /**
     * "yyyy-MM-dd HH:mm", "" when absent or unparsable.
     */
    public String getBeginTimeFormat() {
        return format(beginTime);
    }

    /**
     * Same fallback as getBeginTimeFormat, so the null endTime of an unsettled order gives "".
     */
    public String getEndTimeFormat() {
        return format(endTime);
    }

    /**
     * The begin time's weekday, "星期一".."星期日"; "" when absent or unparsable.
     */
    public String getWeekDay() {
        Date date = parse(beginTime);
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // parse and Calendar both use the device's default time zone, so the weekday matches the
        // date as the string writes it.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * chargeTime in minutes as "1小时5分钟", "2小时" or "45分钟"; absent counts as 0.
     */
    public String getChargeHourMinute() {
        // For example, 65 gives 65 / 60 = 1 hour and 65 % 60 = 5 minutes. With 120 the remainder
        // is 0, so the minutes part is left empty.
        int minutes = chargeTime == null ? 0 : chargeTime;
        if (minutes < 60) return minutes + "分钟";
        return minutes / 60 + "小时" + (minutes % 60 == 0 ? "" : minutes % 60 + "分钟");
    }

    public String getChargeOverReason() {
        return chargeOverReason;
    }

    public String getChargeVal() {
        return chargeVal;
    }

    public String getNeedEectric() {
        return needEectric;
    }

    public String getStartSoc() {
        return startSoc;
    }

    public String getSoc() {
        return soc;
    }

    public String getTtlVal() {
        return ttlVal;
    }

    public Double getTActFee() {
        // Mixing the int 0 with a Double unboxes both to double, so an absent fee comes back as
        // 0.0.
        return tActFee == null ? 0 : tActFee;
    }

    /**
     * tActFee with two decimals ("12.50"), "0" when absent.
     */
    public String getTActFeeString() {
        if (tActFee == null) return "0";
        // BigDecimal.valueOf goes through Double.toString, so 12.5 becomes 12.50 and 3.145 rounds
        // half up to 3.15 without binary error. toPlainString keeps exponent notation out of the
        // result.
        return BigDecimal.valueOf(tActFee).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public String getPrePayFee() {
        return prePayFee;
    }

    public String getActPayFee() {
        return actPayFee;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPayModeName() {
        return payModeName;
    }

    public String getDeductionWay() {
        return deductionWay;
    }

    /**
     * The name of the deduction way code, else deductionWayName, else "".
     */
    public String getDeductionWayNameFormat() {
        // The three known codes take priority over the server's name; any other code falls back to
        // deductionWayName.
        if ("04".equals(deductionWay)) return "无抵扣";
        if ("05".equals(deductionWay)) return "钱包抵扣";
        if ("06".equals(deductionWay)) return "度电卡抵扣";
        return deductionWayName == null ? "" : deductionWayName;
    }

    public String getDeductionFee() {
        return deductionFee;
    }

    public String getDeductionElec() {
        return deductionElec;
    }

    /**
     * Never null: "" when absent.
     */
    public String getWalletBalance() {
        return walletBalance == null ? "" : walletBalance;
    }

    /**
     * Same empty-string fallback as getWalletBalance.
     */
    public String getCardElectricBalance() {
        return cardElectricBalance == null ? "" : cardElectricBalance;
    }

    /**
     * Null when the order has no discount, so callers must check before reading its amounts.
     */
    public DiscountChargeAmountBean getDiscountChargeAmount() {
        return discountChargeAmount;
    }

    private static Date parse(String time) {
        // Null and empty input skip parsing, and every getter built on this turns them into "".
        if (time == null || time.isEmpty()) return null;
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state;
        // Locale.CHINA fixes the symbols it uses.
        SimpleDateFormat raw = new SimpleDateFormat(RAW_TIME, Locale.CHINA);
        raw.setLenient(false);
        try {
            return raw.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(String time) {
        Date date = parse(time);
        // Drops the seconds, so input in "yyyy-MM-dd HH:mm:ss" comes out as "yyyy-MM-dd HH:mm".
        return date == null ? "" : new SimpleDateFormat(SHOW_TIME, Locale.CHINA).format(date);
    }

    /**
     * 优惠：减免金额与优惠后金额，元
     */
    public static class DiscountChargeAmountBean implements Serializable {

        //减免金额
        private String discountVal;
        //优惠后金额
        private String afterDiscountVal;

        public String getDiscountVal() {
            return discountVal;
        }

        public String getAfterDiscountVal() {
            return afterDiscountVal;
        }
    }
}
