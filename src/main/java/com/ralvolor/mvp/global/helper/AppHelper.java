/*
 * Saves the four login fields in the default SPUtils preferences, and holds the open-order state
 * in a static field that lives only in memory. isLogin looks only at the token, so a saved empty
 * token counts as logged out. ClearUserData removes the four keys and resets the order state in
 * the same call.
 */
package com.ralvolor.mvp.global.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.ralvolor.mvp.model.LoginBean;

/**
 * The login kept in preferences, and the state of the user's open order.
 */
public class AppHelper {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_CUST_NO = "cust_no";
    private static final String KEY_CUST_SEQ_NO = "cust_seq_no";
    private static final String KEY_PHONE = "user_phone";

    /**
     * "2" an unpaid order, "1" a charging order, null no open order.
     */
    private static String sChargeStatus;

    public static boolean isLogin() {
        return !TextUtils.isEmpty(SPUtils.getInstance().getString(KEY_TOKEN));
    }

    public static boolean isLogined() {
        return isLogin();
    }

    public static void saveUserData(LoginBean loginBean) {
        SPUtils.getInstance().put(KEY_TOKEN, loginBean.getToken());
        SPUtils.getInstance().put(KEY_CUST_NO, loginBean.getCustNo());
        SPUtils.getInstance().put(KEY_CUST_SEQ_NO, loginBean.getCustSeqNo());
        SPUtils.getInstance().put(KEY_PHONE, loginBean.getUserPhone());
    }

    public static void ClearUserData() {
        SPUtils.getInstance().remove(KEY_TOKEN);
        SPUtils.getInstance().remove(KEY_CUST_NO);
        SPUtils.getInstance().remove(KEY_CUST_SEQ_NO);
        SPUtils.getInstance().remove(KEY_PHONE);
        // The order state belongs to the user who was logged in, so it is cleared together with
        // the login.
        sChargeStatus = null;
    }

    public static void setChargeStatus(String chargeStatus) {
        sChargeStatus = chargeStatus;
    }

    /**
     * true: an unpaid order; false: a charging one; null: no open order.
     */
    public static Boolean isChargeOrPay() {
        // "2" is checked first, then "1"; any other value, null included, gives null.
        if ("2".equals(sChargeStatus)) return true;
        if ("1".equals(sChargeStatus)) return false;
        return null;
    }

    public static void gotoShop(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // This flag lets a context that is not an Activity, such as the application context, start
        // the activity without an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
