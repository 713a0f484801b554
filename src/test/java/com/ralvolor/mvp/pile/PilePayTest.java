/*
 * Robolectric tests for a pile's charge page and its payment flow, built on PileTestBase, which
 * opens a pile page by code and counts and records the requests the stub server receives.
 * payDialog taps commit and returns the pay dialog; pay taps its button and returns the MixedPay
 * body that was sent. The tests go from the chosen amount, through the split between card or
 * wallet and WeChat or Alipay, to the start countdown that queries chargeResult. They also cover
 * blocking pile statuses and refused or unconfirmed payments.
 */
package com.ralvolor.mvp.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.server.StubServer;
import com.ralvolor.mvp.ui.fragments.MainFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.PublicChargingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PilePayTest extends PileTestBase {

    /**
     * Holds the last page's commit button so that pay() can wait for it to be enabled again after
     * the reply.
     */
    View commit;

    /** Taps commit and returns the pay dialog's root. */
    View payDialog(View page) {
        commit = page.findViewById(R.id.tv_commit);
        tap(commit);
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_layout);
    }

    boolean checked(View dialog, int id) {
        return ((CheckBox) dialog.findViewById(id)).isChecked();
    }

    /**
     * The amount is inserted without quotes, as a JSON number, and every other field as a string;
     * body("20.0","03","2","P1009","05","30.0") is WeChat paying 20.0 after 30.0 from the wallet.
     */
    static String body(String amount, String channel, String port, String pile, String way, String fee) {
        return String.format("{\"inExpAmount\":%s,\"transactionChannel\":\"%s\",\"gunPort\":\"%s\",\"pileCode\":"
                + "\"%s\",\"deductionWay\":\"%s\",\"deductionFee\":\"%s\"}", amount, channel, port, pile, way, fee);
    }

    /**
     * The count taken before the tap tells the new request apart from earlier ones; commit being
     * enabled again marks the reply as handled.
     */
    String pay(View dialog) {
        long n = count("MixedPay");
        dialog.findViewById(R.id.tv_btn).performClick();
        waitFor("pay request", () -> count("MixedPay") > n);
        waitFor("its reply", commit::isEnabled);
        return sent("MixedPay");
    }

    @Test
    public void paysByWalletAndWeChatThenStartsAfterCountdown() throws Exception {
        startServer(null);
        View v = open("P1009");
        touch(v.findViewById(R.id.tv_degrees15));
        // The 50 yuan tile shows its kWh estimate per pile: 35 on P1009 and 41 on P1002.
        assertEquals("请选择充电金额（50元，预估充电35度）", text(v, R.id.tv_mode));
        View d = payDialog(v);
        // On P1009 Alipay is hidden and WeChat preselected, the card option is hidden, and the
        // wallet is checked, so the prepay is 50 − 30 = 20.0.
        assertEquals(View.GONE, d.findViewById(R.id.rb_ali_pay).getVisibility());
        assertEquals(R.id.rb_wx_pay, ((RadioGroup) d.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        assertEquals(View.GONE, d.findViewById(R.id.pay_way_layout).getVisibility());
        assertTrue(checked(d, R.id.cb_balance_purse));
        assertTrue(text(d, R.id.tv_desc).startsWith("预充金额 20.0 元"));
        // 50 with a 30 wallet: WeChat pays the rest
        assertEquals(body("20.0", "03", "2", "P1009", "05", "30.0"), pay(d));
        // The chosen tile's index is saved as last_check; this is what selects the tile again when
        // the pile is reopened.
        assertEquals(2, SPUtils.getInstance().getInt("last_check"));

        // WeChat's success arrives as a local broadcast, which opens the start countdown dialog.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("wx_pay_success"));
        idle();
        Dialog countdown = ShadowDialog.getLatestDialog();
        assertEquals("启动充电中……", dialogText(R.id.tvStatus));
        // Any value from 00:01 to 00:09 shows the countdown has ticked at least once.
        waitFor("a tick", () -> dialogText(R.id.tv_time).matches("00:0[1-9]"));
        assertEquals("{\"port\":\"2\",\"pileCode\":\"P1009\"}", sent("chargeResult"));
        // Once the charge is confirmed, the charging page replaces this one and the countdown
        // dialog is dismissed.
        waitFor("charging page", () -> topPage() instanceof PublicChargingFragment);
        assertFalse(countdown.isShowing());
    }

    @Test
    public void deductionWaysAndUnpaidAlipayRestoringTheAmount() throws Exception {
        startServer(null);
        View v = open("P1002");
        touch(v.findViewById(R.id.tv_degrees15));
        View d = payDialog(v);
        // card checked, wallet offered; the two exclude each other
        assertTrue(checked(d, R.id.cb_balance_occasion));
        assertFalse(checked(d, R.id.cb_balance_purse));
        ((CheckBox) d.findViewById(R.id.cb_balance_purse)).setChecked(true);
        assertFalse(checked(d, R.id.cb_balance_occasion));
        assertEquals(body("20.0", "01", "1", "P1002", "05", "30.0"), pay(d));
        // Alipay returns without paying, which only toasts 未支付.
        waitFor("unpaid", () -> "未支付".equals(ShadowToast.getTextOfLatestToast()));

        // the whole 50 again, by card
        assertEquals(body("50.0", "01", "1", "P1002", "06", "0"), pay(payDialog(v)));
        d = payDialog(v);
        ((CheckBox) d.findViewById(R.id.cb_balance_occasion)).setChecked(false);
        assertEquals(body("50.0", "01", "1", "P1002", "04", "0"), pay(d));

        // the amount tile chosen last is selected again
        View again = open("P1002");
        // Reopening the pile selects the tile saved in last_check again and shows P1002's
        // estimate.
        assertTrue(again.findViewById(R.id.tv_degrees15).isSelected());
        assertEquals("请选择充电金额（50元，预估充电41度）", text(again, R.id.tv_mode));
    }

    @Test
    public void refusedPayRequestKeepsTheAmountForTheRetry() throws Exception {
        startServer(null);
        View v = open("P1009");
        touch(v.findViewById(R.id.tv_degrees15));
        server.stop();
        // The restarted server no longer knows P1009, so the pay request is refused with an error
        // reply.
        startServer(data -> data.getAsJsonObject("piles").remove("P1009")); // the pay request is refused
        String first = pay(payDialog(v));
        assertEquals(body("20.0", "03", "2", "P1009", "05", "30.0"), first);
        assertEquals("充电桩不存在", ShadowToast.getTextOfLatestToast());
        // The retry sends a body identical to the first one, so a refused request leaves the
        // amount split unchanged.
        assertEquals(first, pay(payDialog(v)));
    }

    @Test
    public void blockingStatusesShowTheirDialogAndCloseThePage() throws Exception {
        // Empty status lists on P1001 and P1010 give piles with no status at all.
        startServer(data -> {
            data.getAsJsonObject("piles").getAsJsonObject("P1001").add("statusList", new JsonArray());
            data.getAsJsonObject("piles").getAsJsonObject("P1010").add("statusList", new JsonArray());
        });
        // Each pair is a pile code and the error text its status must show.
        String[][] cases = {
                {"P1003", "充电桩正在充电中，请检查充电桩或更换充电桩使用"},
                {"P1004", "充电枪未连接，请插枪后重试"},
                {"P1005", "充电桩故障，请检查急停按钮或更换充电桩使用"},
                {"P1006", "车辆是否处于充电预约中或尝试重新插拔枪"},
                {"P1007", "充电桩离线，请更换其他充电桩"},
                {"P1008", "充电桩处于急停中，请检查急停按钮\n解除急停方法：旋转急停按钮"}};
        for (String[] c : cases) {
            View v = open(c[0]);
            tap(v.findViewById(R.id.tv_commit));
            // Commit with no amount chosen only toasts, and the status is checked after an amount
            // is picked.
            assertEquals("请选择充电金额", ShadowToast.getTextOfLatestToast());
            touch(v.findViewById(R.id.tv_degrees5));
            tap(v.findViewById(R.id.tv_commit));
            assertEquals(c[0], c[1], dialogText(R.id.error_msg));
            // After a blocking status, its dialog shows and the pile page is closed, leaving home
            // on top.
            assertTrue(topPage() instanceof MainFragment);
        }
        // without a status the commit ends silently, on a free and on a paid pile
        for (String code : new String[]{"P1001", "P1010"}) {
            View v = open(code);
            touch(v.findViewById(R.id.tv_degrees5));
            tap(v.findViewById(R.id.tv_commit));
        }
        // Neither the blocking nor the status-less cases send a pay or start request.
        assertEquals(0, count("MixedPay") + count("ota/chargeon"));
    }

    @Test
    public void unconfirmedPayQueriesAgainUntilAMinuteThenShowsRemark() throws Exception {
        startServer(null);
        // Sets the result status that Alipay's PayTask gives back in tests, so this payment counts
        // as done but is then left unconfirmed by chargeResult.
        PayTask.setResultStatusForTest("9000");
        View v = open("P1010");
        touch(v.findViewById(R.id.tv_degrees5));
        pay(payDialog(v));
        // More than one chargeResult request shows the app keeps querying while the start is
        // unconfirmed.
        waitFor("queried again", () -> count("chargeResult") > 1);
        assertEquals("ali", SPUtils.getInstance().getString("last_pay"));
        assertEquals("启动充电中……", dialogText(R.id.tvStatus));
        // a failed pile refresh leaves the countdown and its queries running
        StubServer first = server;
        // The new server gives P1010 a statusList that is a string, not an array, so the pile
        // refresh fails with a toast.
        startServer(data -> data.getAsJsonObject("piles").getAsJsonObject("P1010").addProperty("statusList", "x"));
        waitFor("failed refresh", () -> ShadowToast.getTextOfLatestToast() != null);
        // The countdown dialog stays open after that failure, and the old server is stopped only
        // afterwards.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        first.stop();
        // the countdown passes a minute: the next unconfirmed answer ends the wait
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.tv_time);
        // The time is set to 01:01 on each poll so the countdown reads past a minute whenever the
        // next unconfirmed answer arrives; the wait ends when the error dialog appears.
        waitFor("remark", () -> {
            time.setText("01:01");
            return ShadowDialog.getLatestDialog().findViewById(R.id.error_msg) != null;
        });
        assertEquals("支付结果未确认", dialogText(R.id.error_msg));
    }
}
