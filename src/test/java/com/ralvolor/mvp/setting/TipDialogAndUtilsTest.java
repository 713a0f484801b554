/*
 * Covers LocalTipDialog, Utils.showTipDialog and several Utils helpers in the launched app.
 * localTip shows the singleton dialog for a page and returns the dialog it holds. tip shows a tip
 * of a given type, clicks one button, checks that the dialog closed and returns the activity that
 * was started, if any. The dialog tests also cover the show_local preference, a second show on the
 * same page, cancel, and a detached page. The helper test covers phone masking, shape and touch
 * alpha, signature checking and base64 bitmap decoding.
 */
package com.ralvolor.mvp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.ui.H5Activity;
import com.ralvolor.mvp.ui.LocalTipDialog;
import com.ralvolor.mvp.ui.fragments.localble.LocalPileFragment;
import com.ralvolor.mvp.util.Utils;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TipDialogAndUtilsTest extends AppTestBase {

    private Dialog localTip(Fragment page) {
        // The idle lets the dialog show. getMDialog returns the dialog the singleton holds, which
        // is the newest one shown, as the second test relies on.
        LocalTipDialog.INSTANCE.showDialog(page, 0);
        idle();
        return LocalTipDialog.INSTANCE.getMDialog();
    }

    // Utils.showTipDialog's button tapped: the dialog closes; the intent it started
    private Intent tip(int type, int button) {
        Utils.INSTANCE.showTipDialog("tip", type);
        // This relies on showTipDialog showing its dialog at once, so the latest dialog is the one
        // just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // Returns null when the button started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void localTipDialogFromHomeTabOpensLocalPile() throws Exception {
        startServer(null);
        launch();
        // The first child fragment of MainFragment is the home tab.
        Fragment tab = topPage().getChildFragmentManager().getFragments().get(0);
        // a child page opens through its parent; a checked box keeps show_local
        Dialog dialog = localTip(tab);
        assertTrue(LocalTipDialog.INSTANCE.isShowDialog());
        // A dimAmount of 0 means the window behind the dialog is not dimmed.
        assertEquals(0f, dialog.getWindow().getAttributes().dimAmount, 0f);
        ((CheckBox) dialog.findViewById(R.id.cb_tip)).setChecked(true);
        dialog.findViewById(R.id.tv_commit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("show_local", false));
        assertTrue(topPage() instanceof LocalPileFragment);
    }

    @Test
    public void localTipDialogBoxCancelNewestAndDetachedPage() throws Exception {
        startServer(null);
        launch();
        // unchecked box: keeps nothing
        localTip(topPage()).findViewById(R.id.tv_commit).performClick();
        // With the box unchecked, no show_local key is stored at all, not even false.
        assertFalse(SPUtils.getInstance().contains("show_local"));
        Fragment local = topPage();
        assertTrue(local instanceof LocalPileFragment);
        Dialog first = localTip(local);
        // A second show on the same page replaces the held dialog, so dismiss closes only the
        // second one. The first stays open, and isShowDialog reports false.
        Dialog second = localTip(local);
        LocalTipDialog.INSTANCE.dismiss();
        assertTrue(first.isShowing() && !second.isShowing() && !LocalTipDialog.INSTANCE.isShowDialog());
        // The first dialog's own cancel still closes it, and the top page does not change.
        first.findViewById(R.id.tv_cancel).performClick();
        assertFalse(first.isShowing());
        assertEquals(local, topPage());
        // After the page is detached, showDialog shows nothing, and isShowDialog stays false.
        activity.getSupportFragmentManager().beginTransaction().detach(local).commitNow();
        localTip(local);
        assertFalse(LocalTipDialog.INSTANCE.isShowDialog());
    }

    @Test
    public void tipDialogRoutesByType() throws Exception {
        startServer(null);
        launch();
        // Type 0 opens a web link and type 1 a link ending in a package name. Type 2 opens an
        // H5Activity page, and type 3 starts nothing. Cancel starts nothing for any type.
        assertTrue(tip(0, R.id.tv_commit).getDataString().startsWith("https://ur.alipay.com/"));
        assertTrue(tip(1, R.id.tv_commit).getDataString().endsWith("pkgname=com.shzhida.zd"));
        Intent shop = tip(2, R.id.tv_commit);
        assertEquals(H5Activity.class.getName(), shop.getComponent().getClassName());
        assertTrue(shop.getStringExtra(H5Activity.KEY_URL).startsWith("https://shop.m.taobao.com/"));
        assertNull(tip(3, R.id.tv_commit));
        assertNull(tip(0, R.id.tv_cancel));
        // an installed shop app is opened instead
        PackageInfo tmall = new PackageInfo();
        tmall.packageName = "com.tmall.wireless";
        shadowOf(activity.getPackageManager()).installPackage(tmall);
        assertTrue(tip(2, R.id.tv_commit).getDataString().startsWith("tmall://"));
    }

    @Test
    public void utilsHelpers() throws Exception {
        startServer(null);
        launch();
        // An 11-digit number keeps its first three and last four digits, so "13800138000" becomes
        // "138****8000". The 10-digit number is returned unchanged, and null gives null.
        assertEquals("138****8000", Utils.INSTANCE.hidePhoneNumber("13800138000"));
        assertEquals("1380013800", Utils.INSTANCE.hidePhoneNumber("1380013800"));
        assertNull(Utils.INSTANCE.hidePhoneNumber(null));

        View view = new View(activity);
        Utils.INSTANCE.setViewShape(view, 12f, 0xFF00FF00);
        MaterialShapeDrawable shape = (MaterialShapeDrawable) view.getBackground();
        assertEquals(0xFF00FF00, shape.getFillColor().getDefaultColor());
        Utils.INSTANCE.addTouchAlphaEffect(view);
        // Each row is an action and the alpha expected after it, in hundredths. Down gives 0.5, up
        // gives 1.0, a second down gives 0.5, and cancel gives 1.0 again.
        int[][] steps = {{MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_UP, 100}, {MotionEvent.ACTION_DOWN, 50}, {MotionEvent.ACTION_CANCEL, 100}};
        for (int[] step : steps) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 1, 1, 0));
            assertEquals(step[1] / 100f, view.getAlpha(), 0f);
        }

        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        // Installs the app's own package with these signature bytes, and verifyApkSignature then
        // reports false.
        info.signatures = new Signature[]{new Signature("3082010a0282010100")};
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertFalse(Utils.INSTANCE.verifyApkSignature(activity));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 PNG is encoded to base64 and decoded back, and its width must still be 3. A null
        // input returns null.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(3, Utils.INSTANCE.base64ToBitmap(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).getWidth());
        assertNull(Utils.INSTANCE.base64ToBitmap(null));
    }
}
