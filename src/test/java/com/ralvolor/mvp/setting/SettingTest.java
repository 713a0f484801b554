/*
 * Checks the settings page: the version labels, the items shown for a logged-in or logged-out
 * user, and the page each item opens. openSetting pushes a new SettingFragment onto the current
 * top page. tap clicks a view and returns whatever page is on top afterwards, so a test can check
 * where a click went. Each test starts the server, launches the app and opens settings, either on
 * the stack or as a child of MainFragment.
 */
package com.ralvolor.mvp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.LoginBean;
import com.ralvolor.mvp.ui.fragments.MainFragment;
import com.ralvolor.mvp.ui.fragments.bottom3.LogoutFragment;
import com.ralvolor.mvp.ui.fragments.bottom3.SettingFragment;
import com.ralvolor.mvp.ui.fragments.bottom3.SettingPwdFragment;
import com.ralvolor.mvp.ui.fragments.bottom3.UpdateBleFragment;
import com.ralvolor.mvp.ui.fragments.localble.LocalPileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTestBase {

    /**
     * These five items are shown for a logged-in user and hidden otherwise. Both of the first two
     * tests loop over all of them.
     */
    private static final int[] ACCOUNT_ITEMS = {R.id.setting_pwd, R.id.setting_push, R.id.tv_logout, R.id.go_check, R.id.tv_edit};

    private Fragment openSetting() {
        ((SupportFragment) topPage()).start(new SettingFragment());
        return topPage();
    }

    private Fragment tap(Fragment page, int id) {
        // Clicks without idling, then returns the top page as it is right after the click.
        page.getView().findViewById(id).performClick();
        return topPage();
    }

    private static TextView view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    @Test
    public void settingsShowNewerVersionAndOpenTheirPages() throws Exception {
        startServer(null);
        launch();
        // the home tab offers the update first: put it aside
        waitFor("home update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog home = ShadowDialog.getLatestDialog();
        home.dismiss();
        // The user with a token is saved before settings opens, so the page is built for a
        // logged-in user.
        AppHelper.saveUserData(new Gson().fromJson("{\"token\":\"t\"}", LoginBean.class));
        Fragment page = openSetting();
        // The label becomes visible once the version answer arrives, so the test polls for it.
        waitFor("update label", () -> view(page, R.id.version_code).getVisibility() == View.VISIBLE);
        assertEquals("版本可更新2.0.0", view(page, R.id.version_code).getText().toString());
        assertEquals("当前版本1.0.0", view(page, R.id.cur_version).getText().toString());
        Spanned ble = (Spanned) view(page, R.id.tv_ble_update).getText();
        assertEquals("设备升级(长安深蓝)", ble.toString());
        // The text has ten characters, and the span is looked up from index 4, the opening
        // bracket, to the end. It must be 10sp in pixels and start exactly at index 4.
        AbsoluteSizeSpan size = ble.getSpans(4, 10, AbsoluteSizeSpan.class)[0];
        assertTrue(size.getSize() == ConvertUtils.sp2px(10) && ble.getSpanStart(size) == 4);
        for (int id : ACCOUNT_ITEMS) assertEquals(View.VISIBLE, page.getView().findViewById(id).getVisibility());
        // the version item offers the newer version; commit opens its download
        tap(page, R.id.check_install_process);
        // Waits until the latest dialog differs from the dismissed home dialog, which means the
        // settings update dialog is showing.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != home);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        // Commit starts an activity whose data is the served download link.
        assertEquals("http://localhost/download/app-2.0.0.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(tap(page, R.id.tv_logout) instanceof LogoutFragment);
        ((SupportFragment) topPage()).pop();
        assertTrue(tap(page, R.id.setting_pwd) instanceof SettingPwdFragment);
        ((SupportFragment) topPage()).pop();
        assertTrue(tap(page, R.id.tv_ble) instanceof LocalPileFragment);
        ((SupportFragment) topPage()).pop();
        assertTrue(tap(page, R.id.tv_ble_update) instanceof UpdateBleFragment);
        ((SupportFragment) topPage()).pop();
        // switch account: logged out, back on the root page
        assertTrue(tap(page, R.id.go_check) instanceof MainFragment);
        assertFalse(AppHelper.isLogin());
    }

    @Test
    public void sameVersionIsLatestAndLoggedOutHidesAccountItems() throws Exception {
        // Serves versionCode 100; with it, checking shows the latest-version toast and hides the
        // update label.
        startServer(data -> data.getAsJsonObject("version").addProperty("versionCode", 100));
        launch();
        Fragment page = openSetting();
        tap(page, R.id.check_install_process);
        waitFor("latest toast", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(page, R.id.version_code).getVisibility());
        // No user is saved in this test, so every account item is hidden.
        for (int id : ACCOUNT_ITEMS) assertEquals(View.GONE, page.getView().findViewById(id).getVisibility());
    }

    @Test
    public void nestedSettingsOpenLocalPileOnTheActivityStack() throws Exception {
        startServer(null);
        launch();
        MainFragment main = (MainFragment) topPage();
        SettingFragment nested = new SettingFragment();
        // commitNow adds the nested settings page as a child of MainFragment at once, so its view
        // exists for the click. The local pile page still ends up on top of the activity's stack.
        main.getChildFragmentManager().beginTransaction().add(R.id.fl_tab_container, nested).commitNow();
        nested.getView().findViewById(R.id.tv_ble).performClick();
        assertTrue(topPage() instanceof LocalPileFragment);
    }
}
