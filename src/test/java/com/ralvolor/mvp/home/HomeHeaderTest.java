/*
 * Robolectric tests for the home tab's header: logged out, each button leads to the login page;
 * after login, they lead to scan, messages, map, station list and search. The scan button's
 * background and AppHelper.isChargeOrPay follow the open order the server returns, and it is
 * checked again on each return to home. Denied camera and location permissions bring up an
 * explanation dialog first and only a toast after a refusal. The tests share small helpers: open
 * taps a button and waits for a page class on top, back pops to MainFragment, and serveOpenOrder
 * replaces the stub server so that the next home visit sees a different order.
 */
package com.ralvolor.mvp.home;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.LoginBean;
import com.ralvolor.mvp.ui.fragments.MainFragment;
import com.ralvolor.mvp.ui.fragments.account.LoginAndRegisterFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.*;
import com.ralvolor.mvp.ui.fragments.bottom3.MessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's header buttons, the login they ask for, and the update check. */
public class HomeHeaderTest extends AppTestBase {

    /**
     * The header buttons live in the station adapter's header layout, which is reached through the
     * home tab's RecyclerView.
     */
    private BaseQuickAdapter<?, ?> stations() {
        Fragment tab = topPage().getChildFragmentManager().getFragments().get(0);
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) tab.getView().findViewById(R.id.recycler_view)).getAdapter();
    }

    // taps a header button or the message icon, waits for the page on top
    private Fragment open(int id, Class<?> page) {
        // The header is searched first, then the whole activity; if neither holds the id,
        // performClick throws on the null view.
        View button = stations().getHeaderLayout().findViewById(id);
        (button != null ? button : activity.findViewById(id)).performClick();
        // When page is MainFragment, the wait passes at once; the permission test uses this to tap
        // without leaving home, because a dialog or a toast appears instead of a page.
        waitFor(page.getSimpleName(), () -> page.isInstance(topPage()));
        return topPage();
    }

    private void back() {
        // Goes through the activity's back dispatcher, the same path as the system back key, and
        // returns only once the home page is on top again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor("home", () -> topPage() instanceof MainFragment);
    }

    /**
     * Compares the resource the background drawable was created from; it waits because the order
     * query updates the scan button after the page is shown.
     */
    private void waitForScan(int drawable) {
        waitFor("scan state", () -> drawable == shadowOf(
                stations().getHeaderLayout().findViewById(R.id.tv_scan).getBackground()).getCreatedFromResId());
    }

    private void logIn() {
        // Stores a login bean holding only a token before launch, so the app starts in the
        // logged-in state without going through the login page.
        AppHelper.saveUserData(new Gson().fromJson("{\"token\":\"t\"}", LoginBean.class));
    }

    private void serveOpenOrder(String order) throws Exception {
        // On the first call no server runs yet, so server is null; later calls stop the running
        // one first, then start a new one whose data carries the given openOrder JSON.
        if (server != null) server.stop();
        startServer(data -> data.add("openOrder", JsonParser.parseString(order)));
    }

    @Test
    public void headerRoutesLoggedOutThenAfterLogin() throws Exception {
        startServer(null);
        launch();
        waitFor("stations", () -> stations().getData().size() > 0);
        // the first visit's update check offers the newer version
        waitFor("update", () -> ShadowDialog.getLatestDialog() != null);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_counter);
        assertTrue(tip.getText().toString().contains("2.0.0"));

        // Logged out, both the message icon and the scan button lead to the login page.
        open(R.id.iv_msg, LoginAndRegisterFragment.class);
        back();
        View login = open(R.id.tv_scan, LoginAndRegisterFragment.class).getView();
        View commit = login.findViewById(R.id.tv_login);
        commit.performClick();
        // Validation checks the phone first and the password second, one toast per tap, before any
        // login request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        commit.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        commit.performClick();
        // A successful login pops back to home and leaves AppHelper reporting a logged-in user.
        waitFor("home", () -> topPage() instanceof MainFragment);
        assertTrue(AppHelper.isLogin());

        // logged in, no open order, camera granted
        assertEquals("PublicPile", open(R.id.tv_scan, ScanFragment.class).getArguments().getString("from"));
        back();
        open(R.id.iv_msg, MessageFragment.class);
        back();
        open(R.id.tv_map, MapFragment.class);
        back();
        // The station list and search pages get the saved position as double arguments; the 1e-9
        // delta only absorbs floating-point error.
        assertEquals(31.2304, open(R.id.tv_site, StationListFragment.class).getArguments().getDouble("lat"), 1e-9);
        back();
        assertEquals(121.4737, open(R.id.rl_search, SearchPileFragment.class).getArguments().getDouble("lon"), 1e-9);
    }

    @Test
    public void scanFollowsOrderStateOnEveryVisit() throws Exception {
        logIn();
        // An open order with chargeFlag Y shows the charging background, sets isChargeOrPay to
        // FALSE, and sends scan to the charging page.
        serveOpenOrder("{\"orderNo\":\"O2024002\",\"chargeFlag\":\"Y\"}");
        launch();
        waitForScan(R.drawable.charging_selector);
        assertEquals(Boolean.FALSE, AppHelper.isChargeOrPay());
        open(R.id.tv_scan, PublicChargingFragment.class);

        // The server is replaced before going back, so the home visit after back() queries again
        // and sees the unpaid order with checkStatus 04.
        serveOpenOrder("{\"orderNo\":\"O2024002\",\"payFlag\":\"Y\",\"checkStatus\":\"04\"}");
        back();
        waitForScan(R.drawable.paying_selector);
        assertEquals(Boolean.TRUE, AppHelper.isChargeOrPay());
        // In the pay state, scan opens PayFragment with the open order's number.
        assertEquals("O2024002", open(R.id.tv_scan, PayFragment.class).getArguments().getString("orderNo"));

        // unpaid and charging at once counts as unpaid
        serveOpenOrder("{\"orderNo\":\"O2024002\",\"payFlag\":\"Y\",\"chargeFlag\":\"Y\",\"checkStatus\":\"03\"}");
        back();
        // With both flags Y and checkStatus 03, the background becomes pay_selector, not the
        // charging one.
        waitForScan(R.drawable.pay_selector);
        assertEquals(Boolean.TRUE, AppHelper.isChargeOrPay());
    }

    @Test
    public void withoutPermissionsButtonsAskThenOnlyToast() throws Exception {
        // Both permissions are denied before launch, so the first tap on scan or map shows the
        // app's explanation dialog instead of a page.
        shadowOf(getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        logIn();
        startServer(null);
        launch();
        waitFor("update", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        open(R.id.tv_scan, MainFragment.class);
        // The update dialog is still the latest until the scan explanation dialog appears, so the
        // wait compares references.
        waitFor("dialog_scan", () -> ShadowDialog.getLatestDialog() != update);
        Dialog scan = ShadowDialog.getLatestDialog();
        // 去开启 asks through utilcode's activity, which the manifest must declare; a denial is kept
        shadowOf(getApplication()).checkActivities(true);
        scan.findViewById(R.id.tv_commit).performClick();
        idle();
        shadowOf(getApplication()).checkActivities(false); // the system's permission screen is not declared here
        // Building UtilsTransActivity from the started intent lets its permission request run and
        // be recorded by its shadow.
        Activity trans = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(getApplication()).getNextStartedActivity()).setup().get();
        var asked = shadowOf(trans).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED; the refusal is passed to the activity that
        // actually asked.
        trans.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        waitFor("the page's toast", () -> "拒绝权限会导致扫码功能无法使用,请在应用权限中手动开启!".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal is saved as key_camera false, which makes the next scan tap show only a
        // toast, with no dialog.
        assertFalse(SPUtils.getInstance().getBoolean("key_camera", true));
        open(R.id.tv_scan, MainFragment.class);
        waitFor("the toast", () -> "相机扫码权限获取失败,请在应用权限中手动开启!".equals(ShadowToast.getTextOfLatestToast()));

        open(R.id.tv_map, MainFragment.class);
        Dialog location = ShadowDialog.getLatestDialog();
        // The location dialog is a new dialog, not the scan dialog shown again.
        assertNotSame(scan, location);
        // granted when asked: the fix comes and the nearest stations load
        location.findViewById(R.id.tv_commit).performClick();
        idle();
        var request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The permission is granted in the shadow before the result arrives, so the app's own
        // check agrees with the result code 0 (PERMISSION_GRANTED).
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        // After the grant, a location fix arrives and the four nearest stations load.
        waitFor("stations", () -> stations().getData().size() == 4);

        shadowOf(getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With location denied again and key_local set to false, the site button gives only a
        // toast and no dialog.
        SPUtils.getInstance().put("key_local", false);
        open(R.id.tv_site, MainFragment.class);
        assertEquals("定位权限获取失败,请在应用权限中手动开启!", ShadowToast.getTextOfLatestToast());
    }
}
