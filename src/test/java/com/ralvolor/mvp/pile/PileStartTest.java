/*
 * Drives the pile detail page under Robolectric against the test server and checks what the page
 * shows and which start request it sends. Before each test, PileTestBase sends System.out through
 * a shared log, so each line the server prints about a request can later be searched by path with
 * count and sent. open builds the activity once, fetches the pile through RxWrapper and pushes its
 * detail page onto the current top page. After each test, closeApp restores the stream, sets the
 * PayTask test status and tears the activity down. The tests cover a start on a free pile, refusal
 * on a fault or an unplugged gun, and a failed start that re-enables commit.
 */
package com.ralvolor.mvp.pile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.MainActivity;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.base.SupportFragment;
import com.ralvolor.mvp.model.PileBean;
import com.ralvolor.mvp.rxwapper.RxWrapper;
import com.ralvolor.mvp.server.StubServer;
import com.ralvolor.mvp.ui.fragments.bottom1.PublicChargingFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.PublicPileDetailNewFragment;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Opens the pile page as its callers do and records the requests the server prints. */
abstract class PileTestBase extends AppTestBase {
    /**
     * Lines are added in println while count and sent stream over the list, and waitFor can run
     * those reads repeatedly. A copy-on-write list lets each stream read a snapshot even if a line
     * arrives during the read.
     */
    final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Captured when the test object is built, before recordRequests replaces System.out, so
     * closeApp can put the real stream back.
     */
    PrintStream out = System.out;
    ActivityController<MainActivity> app;

    @Before
    public void recordRequests() {
        // Only println(String) is overridden, so output from other print methods is not logged.
        // Each logged line is still passed on to the real stream with autoflush.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String x) {
                log.add(x);
                super.println(x);
            }
        });
    }

    @After
    public void closeApp() {
        System.setOut(out);
        // Gives PayTask the same test status after every test, so a later test does not inherit a
        // status set here.
        PayTask.setResultStatusForTest("6001");
        if (app != null) app.pause().stop().destroy(); // stops the page's poll, timer and receiver
    }

    View open(String code) {
        // Only the first open in a test builds and sets up the activity. A second open reuses it
        // and pushes another detail page on the same stack, as
        // followsPolledStatusAndRefusesFaultOrUnpluggedGun does with P1004.
        if (app == null) activity = (app = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The one-element array lets the subscriber lambda store the pile, and waitFor polls until
        // it is set, using the code as its message.
        PileBean[] bean = new PileBean[1];
        RxWrapper.getPileDetail(code).subscribe(b -> bean[0] = b);
        waitFor(code, () -> bean[0] != null);
        ((SupportFragment) topPage()).start(PublicPileDetailNewFragment.newInstance(bean[0]));
        // Runs the pending main-looper work so the pushed page has created its view before getView
        // is called.
        idle();
        return topPage().getView();
    }

    void touch(View v) {
        // Sends a lone ACTION_DOWN at 0,0 with no up event. In startsChargeOnFreePile, two touches
        // leave the tile unselected and a third selects it again.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    void tap(View v) {
        // Checking enabled first makes a tap on a disabled button fail instead of doing nothing
        // unnoticed.
        assertTrue(v.isEnabled());
        v.performClick();
        idle();
    }

    String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    long count(String path) {
        // Counts every logged line that contains path anywhere, not only request lines.
        return log.stream().filter(l -> l.contains(path)).count();
    }

    /** The body of the newest request to path. */
    String sent(String path) {
        waitFor(path, () -> count(path) > 0);
        // The reduce keeps the last match, which is the newest line. The body starts at the first
        // '{'; a matching line without one makes indexOf return -1, and substring then throws.
        String line = log.stream().filter(l -> l.contains(path)).reduce((a, b) -> b).get();
        return line.substring(line.indexOf('{'));
    }

    String dialogText(int id) {
        // getLatestDialog returns null when no dialog has been shown, and the cast then fails with
        // a NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }
}

public class PileStartTest extends PileTestBase {

    static void free(JsonObject data, String code) {
        // Sets the pile's chargeAmt to "0.00" in the served data. The tests use it on P1004 and
        // P1010.
        data.getAsJsonObject("piles").getAsJsonObject(code).addProperty("chargeAmt", "0.00");
    }

    @Test
    public void startsChargeOnFreePile() throws Exception {
        // null serves the data without edits.
        startServer(null);
        View v = open("P1001");
        assertEquals("人民广场充电站", text(v, R.id.tv_title));
        assertEquals("编号: P1001", text(v, R.id.tv_no));
        assertEquals("0元/度", text(v, R.id.tv_price));
        assertEquals("电流:32A", text(v, R.id.tv_amber));
        assertEquals("功率:7kW", text(v, R.id.tv_power));
        // The status text is a Spanned. Its color is read from the first ForegroundColorSpan over
        // the whole text.
        Spanned status = (Spanned) ((TextView) v.findViewById(R.id.pile_status)).getText();
        assertEquals("充电桩：空闲", status.toString());
        assertEquals(activity.getColor(R.color.status_free),
                status.getSpans(0, status.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        // The status image is set some time after the page opens, so the test polls for it.
        waitFor("status image", () -> ((ImageView) v.findViewById(R.id.bg)).getDrawable() != null);

        View commit = v.findViewById(R.id.tv_commit), tile = v.findViewById(R.id.tv_degrees15);
        // With no tile chosen, commit only shows a toast, and no request is made.
        tap(commit);
        assertEquals("请选择充电度数", ShadowToast.getTextOfLatestToast());
        touch(tile);
        touch(tile);
        assertFalse(tile.isSelected());
        touch(tile);
        assertTrue(tile.isSelected());
        // This uses performClick rather than tap, so the button can be seen disabled right after
        // the click, before idle lets the request finish.
        commit.performClick();
        assertFalse(commit.isEnabled()); // while the request runs
        assertEquals("{\"pileCode\":\"P1001\",\"port\":\"1\",\"chargeValue\":null,\"pileType\":\"02\",\"payMode\":\"02\","
                + "\"chargeMode\":\"1\",\"source\":\"02\",\"loginType\":\"02\",\"versionFlag\":\"4\"}", sent("ota/chargeon"));
        waitFor("charging page", () -> topPage() instanceof PublicChargingFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount()); // in place of the page
    }

    @Test
    public void followsPolledStatusAndRefusesFaultOrUnpluggedGun() throws Exception {
        startServer(null);
        View v = open("P1001");
        touch(v.findViewById(R.id.tv_degrees5));
        // The new server is started before the first one is stopped, and the page's next poll
        // reads the edited data.
        StubServer first = server;
        startServer(d -> {
            free(d, "P1004");
            // Changes the detail code and name of the first entry in P1001's statusList.
            JsonObject port = d.getAsJsonObject("piles").getAsJsonObject("P1001").getAsJsonArray("statusList")
                    .get(0).getAsJsonObject();
            port.addProperty("pileStatusDetailCode", "15");
            port.addProperty("pileStatusDetailName", "故障");
        });
        first.stop();
        // the next poll (5 s) reads the new status
        waitFor("polled status", () -> text(v, R.id.pile_status).equals("充电桩：故障"));
        tap(v.findViewById(R.id.tv_commit));
        assertEquals("充电桩故障，请检查急停按钮或更换充电桩使用", dialogText(R.id.error_msg));

        View unplugged = open("P1004");
        touch(unplugged.findViewById(R.id.tv_degrees5));
        tap(unplugged.findViewById(R.id.tv_commit));
        assertEquals("充电枪未连接，请插枪后重试", dialogText(R.id.error_msg));
        // Both refusals come from dialogs, and neither sends a start request.
        assertEquals(0, count("ota/chargeon"));
    }

    @Test
    public void failedStartShowsRemarkAndEnablesCommitAgain() throws Exception {
        startServer(d -> free(d, "P1010"));
        View v = open("P1010");
        TextView commit = v.findViewById(R.id.tv_commit);
        touch(v.findViewById(R.id.tv_degrees_all));
        commit.performClick();
        assertFalse(commit.isEnabled()); // while the request runs
        // Waits until the latest dialog holds an error_msg view, which shows that the failed
        // response has been handled.
        waitFor("remark", () -> ShadowDialog.getLatestDialog().findViewById(R.id.error_msg) != null);
        assertEquals("启动失败，请重新插枪", dialogText(R.id.error_msg));
        // enabled, and drawn so (the state is set on the main thread)
        assertTrue(commit.isEnabled());
        assertEquals(Color.WHITE, commit.getCurrentTextColor());
    }
}
