/*
 * Robolectric tests that start the app against the stub server and check the home tab: the station
 * request with encrypted coordinates, the banner pages, the rotating message ticker with its
 * removed ids, station rows that open a detail page, and the navigation button that hands a route
 * to a map app. The helpers look up views in the first child fragment of the page on top, and wait
 * until rows or the ticker are bound before reading them. In each test, any server data changes
 * and SPUtils seeds are applied before launch(), because the app reads them while it starts.
 */
package com.ralvolor.mvp.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.ui.H5Activity;
import com.ralvolor.mvp.ui.fragments.bottom1.SiteDetailFragment;
import com.stx.xhb.xbanner.XBanner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home tab's banner, message ticker and nearest stations, from the app's start. */
public class HomeContentTest extends AppTestBase {

    /**
     * The tab is the first child fragment of the page on top, so this only holds while the main
     * page is on top and its home tab was added first.
     */
    private Fragment tab() {
        return topPage().getChildFragmentManager().getFragments().get(0);
    }

    /**
     * Goes through tab() on every call instead of caching the view, so the waitFor lambdas always
     * read the current view.
     */
    private <T extends View> T find(int id) {
        return tab().getView().findViewById(id);
    }

    /**
     * Position 1 is used because position 0 of the adapter holds its header layout (the buttons
     * HomeHeaderTest taps); the wait lasts until the RecyclerView has bound that row.
     */
    private View firstRow() {
        RecyclerView list = find(R.id.recycler_view);
        waitFor("rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    /**
     * The ticker view may not exist right after launch, so this waits for it; the returned text
     * changes as messages rotate or are closed.
     */
    private String ticker() {
        waitFor("the ticker", () -> find(R.id.tv_adver) != null);
        return this.<TextView>find(R.id.tv_adver).getText().toString();
    }

    /**
     * Consumes the next started intent, so each click is checked exactly once; with no intent
     * queued, getNextStartedActivity gives null and this call throws.
     */
    private String opened() {
        return shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.KEY_URL);
    }

    @Test
    public void homeShowsBannersTickerAndNearestStations() throws Exception {
        // System.out is captured because the request body logged there is what the assertion after
        // the try block reads; it is restored in finally even if launch or the wait fails.
        var log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            startServer(null);
            launch();
            RecyclerView list = find(R.id.recycler_view);
            // The stub data holds four stations, so a size of 4 means the station request went out
            // and its reply is bound.
            waitFor("stations", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4);
        } finally {
            System.setOut(out);
        }
        // the coordinates went out as RSA blocks (344 Base64 chars), marked encrypted
        assertTrue(log.toString("UTF-8").matches("(?s).*station/list \\{\"lat\":\"[^\"]{344}\",\"lon\":\"[^\"]{344}\",\"isEncrypt\":\"Y\".*"));
        // After the request, the plain coordinates are kept as strings under key_lat and key_lon;
        // the other tests expect these same values as the user's position.
        assertEquals("31.2304", SPUtils.getInstance().getString("key_lat"));
        assertEquals("121.4737", SPUtils.getInstance().getString("key_lon"));

        // the three "03" banners that are ON, drawn with the placeholder
        XBanner banner = find(R.id.xbanner);
        // Three pages, one per "03" banner that is ON;
        // noBannerGivesOneBlankPageAndAllRemovedHidesTicker removes them all to reach the single
        // blank page.
        waitFor("3 banners", () -> banner.getChildCount() == 3);
        ImageView page = (ImageView) banner.getChildAt(0);
        waitFor("image", () -> page.getDrawable() != null);
        // getCreatedFromResId names the resource the drawable came from, which shows the
        // placeholder is drawn while the remote image loads.
        assertEquals(R.drawable.placehold, shadowOf(page.getDrawable()).getCreatedFromResId());
        page.performClick();
        assertEquals("http://localhost/h5/a.html", opened());
        // commitNow applies hide and show synchronously, so autoplay has already stopped or
        // resumed when the next assertion runs.
        tab().getParentFragmentManager().beginTransaction().hide(tab()).commitNow();
        assertFalse(banner.isAutoPlaying());
        tab().getParentFragmentManager().beginTransaction().show(tab()).commitNow();
        assertTrue(banner.isAutoPlaying());

        // the ticker: one message at a time, a tap opens it
        assertEquals("扫码即可开始充电", ticker());
        ((View) find(R.id.tv_adver).getParent()).performClick();
        assertEquals("http://localhost/h5/d.html", opened());
        // Moving the main looper 3 seconds on rotates the ticker to the next message; nothing was
        // removed here, so the order follows the server's list.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("22点后享低谷电价", ticker());

        // a station row opens its detail once, even tapped twice
        View row = firstRow();
        // Two taps in a row must still push a single detail page: the back stack keeps the main
        // page plus one SiteDetailFragment, as the count of 2 checks.
        row.performClick();
        row.performClick();
        assertTrue(topPage() instanceof SiteDetailFragment);
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        // The detail page gets the tapped row's bean as the Serializable argument "data"; S001 is
        // the first station of the stub data.
        assertEquals("S001", ((PublicStationBean) topPage().getArguments().getSerializable("data")).getStationNo());
    }

    @Test
    public void tickerSkipsRemovedIdsAndHidesWhenNoneLeft() throws Exception {
        // Removed ids are stored as a JSON array string before launch, so the ticker skips M101
        // and M103 and opens on M102's text.
        SPUtils.getInstance().put("key_delete_msg", "[\"M101\",\"M103\"]");
        startServer(null);
        launch();
        assertEquals("22点后享低谷电价", ticker());
        find(R.id.iv_close).performClick();
        // Closing appends the shown id to the end of the stored array and keeps the earlier
        // entries in their order.
        assertEquals("[\"M101\",\"M103\",\"M102\"]", SPUtils.getInstance().getString("key_delete_msg"));
        // The next message not removed is shown right after the close, without waiting for the
        // rotation delay.
        assertEquals("度电卡余额见“我的”", ticker());
        find(R.id.iv_close).performClick();
        // Once the last remaining message is closed, the whole ticker container is hidden rather
        // than left empty.
        assertEquals(View.GONE, find(R.id.adver_view).getVisibility());
    }

    @Test
    public void noBannerGivesOneBlankPageAndAllRemovedHidesTicker() throws Exception {
        // All four ids are removed before launch, and the server is changed to keep only banners
        // whose type is not "03".
        SPUtils.getInstance().put("key_delete_msg", "[\"M101\",\"M102\",\"M103\",\"M104\"]");
        startServer(data -> {
            JsonArray kept = new JsonArray();
            data.getAsJsonArray("banners").forEach(b -> {
                if (!"03".equals(b.getAsJsonObject().get("bannerType").getAsString())) kept.add(b);
            });
            data.add("banners", kept);
        });
        launch();
        XBanner banner = find(R.id.xbanner);
        waitFor("page", () -> banner.getChildCount() > 0);
        // With no "03" banner, the banner still shows one page, and clicking it starts no
        // activity.
        assertEquals(1, banner.getChildCount());
        banner.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        waitFor("hidden", () -> find(R.id.adver_view).getVisibility() == View.GONE);
    }

    @Test
    public void naviAsksThenRoutesFromUserToStation() throws Exception {
        // a map app is installed
        var maps = new ComponentName("com.example.maps", "com.example.maps.Route");
        var filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("amapuri");
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(maps);
        pm.addIntentFilterForActivity(maps, filter);
        startServer(null);
        launch();
        // The navi button sits inside the first station row; the app first asks in a dialog, and
        // tv_commit confirms it.
        firstRow().findViewById(R.id.navi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        String route = shadowOf(activity).getNextStartedActivity().getData().toString();
        // The route URI carries the user's saved position as the start point (slat/slon) and the
        // station's coordinates as the end point (dlat/dlon).
        assertTrue(route, route.contains("slat=31.2304&slon=121.4737"));
        assertTrue(route, route.contains("dlat=31.2312&dlon=121.4745"));
    }
}
