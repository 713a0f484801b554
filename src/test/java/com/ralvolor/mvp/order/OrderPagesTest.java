/*
 * Robolectric tests for the two order-detail pages. PhoneRecordFragment loads an order by number
 * from the stub server, and PhoneRecordNewFragment is given a bean already fetched through
 * RxWrapper. Each page is pushed with start() on the page on top, and its labels are then read
 * back as text or visibility. The orders in the stub data cover each shown case: paid by wallet,
 * Alipay with the card, WeChat with a discount, Alipay alone, unsettled with no fee, and a missing
 * order.
 */
package com.ralvolor.mvp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.ui.H5Activity;
import com.ralvolor.mvp.ui.fragments.bottom3.PhoneRecordFragment;
import com.ralvolor.mvp.ui.fragments.bottom3.PhoneRecordNewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderPagesTest extends AppTestBase {

    /**
     * Casts the page on top to SupportFragment, so the top page must be one; the pushed page is
     * read back as the new top.
     */
    private Fragment open(SupportFragment page) {
        ((SupportFragment) topPage()).start(page);
        return topPage();
    }

    // as its callers open it, with the bean the server returned
    private Fragment openNew(String orderNo) {
        // blockingFirst waits on the test thread for the order detail request, and the page is
        // then given the bean as its callers pass it.
        return open(PhoneRecordNewFragment.newInstance(RxWrapper.getOrderDetail(orderNo).blockingFirst()));
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static boolean shown(Fragment page, int id) {
        return page.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void phoneRecordLoadsOrderByNumber() throws Exception {
        startServer(null);
        launch();
        Fragment page = open(PhoneRecordFragment.newInstance("O2024001"));
        // The page fills its fields after its own request returns, so the order number showing
        // means the rest is bound too.
        waitFor("order", () -> text(page, R.id.tv_order_no).equals("O2024001"));
        assertEquals("已完成", text(page, R.id.tv_2));
        assertEquals("已支付：20.00元", text(page, R.id.tv_act_pay_fee));
        // The start time is followed by three spaces and the weekday name.
        assertEquals("2024-05-20 08:30   星期一", text(page, R.id.tv_weekbegin));
        // Minutes are split into hours and minutes, and a zero part is left out: 65 minutes give
        // 1小时5分钟, 35 give 35分钟, and an exact 120 gives 2小时.
        assertEquals("1小时5分钟", text(page, R.id.tv_charge_min));
        assertEquals("钱包抵扣", text(page, R.id.tv_dededuction_name));
        page.getView().findViewById(R.id.service).performClick();
        // The service button dials through a tel: URI.
        assertEquals("tel:400-000-0000", shadowOf(activity).getNextStartedActivity().getDataString());
        page.getView().findViewById(R.id.adding).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra(H5Activity.KEY_TITLE));
    }

    @Test
    public void phoneRecordNullFeeAndMissingOrder() throws Exception {
        startServer(null);
        launch();
        Fragment page = open(PhoneRecordFragment.newInstance("O2024005"));
        waitFor("order", () -> text(page, R.id.tv_order_no).equals("O2024005"));
        // With a null fee, the paid label shows 0元 while the total field shows 0.0元; each label
        // formats the missing value its own way.
        assertEquals("已支付：0元", text(page, R.id.tv_act_pay_fee));
        assertEquals("0.0元", text(page, R.id.tv_t_act_fee));
        assertEquals("35分钟", text(page, R.id.tv_charge_min));
        Fragment missing = open(PhoneRecordFragment.newInstance("O9999"));
        waitFor("error", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A missing order only toasts its error; the page stays on top.
        assertEquals(missing, topPage());
        // No progress dialog may still be showing after the failed load.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertTrue(!(d instanceof ProgressDialog) || !d.isShowing());
    }

    @Test
    public void phoneRecordNewShowsBeanPaidByBalance() throws Exception {
        startServer(null);
        launch();
        Fragment page = openNew("O2024001");
        assertEquals("O2024001", text(page, R.id.tv_order_no));
        assertEquals("2024-05-20 09:35", text(page, R.id.tv_end_time));
        assertEquals("16.67度", text(page, R.id.tv_degree));
        assertEquals("余额支付", text(page, R.id.tv_pay_mode_name));
        // The three text views (label, amount, unit) are joined so the whole row is checked at
        // once.
        assertEquals("余额支付20.00元", text(page, R.id.tv_pay5) + text(page, R.id.tv_pay_num5) + text(page, R.id.tv_pay5r));
        assertEquals("钱包余额10.00元", text(page, R.id.tv_11) + text(page, R.id.tv_pay_num11) + text(page, R.id.tv_pay_type11));
        page.getView().findViewById(R.id.service).performClick();
        assertEquals("tel:400-000-0000", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void phoneRecordNewPayModeAndDeductionBranches() throws Exception {
        startServer(null);
        launch();
        // Alipay with the card: in kWh
        Fragment page = openNew("O2024003");
        assertEquals("支付宝+度电", text(page, R.id.tv_pay_mode_name));
        assertEquals("度电支付8.5度", text(page, R.id.tv_pay5) + text(page, R.id.tv_pay_num5) + text(page, R.id.tv_pay5r));
        assertEquals("度电余额4.0度", text(page, R.id.tv_11) + text(page, R.id.tv_pay_num11) + text(page, R.id.tv_pay_type11));
        // The total fee is shown with two decimals in this case, while O2024005 below shows a bare
        // 0.
        assertEquals("8.50", text(page, R.id.tv_t_act_fee));
        // WeChat alone with a discount: its text, no balance rows
        page = openNew("O2024004");
        assertEquals("微信支付", text(page, R.id.tv_pay_mode_name));
        // With a discount, tv_pay5 carries the discount text and tv_pay_num5 the amount after it.
        assertEquals("折扣后金额(减免2元) 18", text(page, R.id.tv_pay5) + text(page, R.id.tv_pay_num5));
        // The discount row is shown, and the balance row and its dashed divider are hidden, for a
        // WeChat-only order.
        assertTrue(shown(page, R.id.rl_diacount) && !shown(page, R.id.rl_dis) && !shown(page, R.id.view_dash1));
        // Alipay alone without a discount: "0" hides the deduction row
        page = openNew("O2024006");
        assertEquals("支付宝支付", text(page, R.id.tv_pay_mode_name));
        assertTrue(!shown(page, R.id.rl_diacount) && !shown(page, R.id.rl_dis));
        assertEquals("2小时", text(page, R.id.tv_charge_min));
        // not settled: the notice for the end time; no fee gives 0
        page = openNew("O2024005");
        // An unsettled order puts a notice in place of the end time.
        assertEquals("结算中， 请稍后", text(page, R.id.tv_end_time));
        assertEquals("0", text(page, R.id.tv_t_act_fee));
    }
}
