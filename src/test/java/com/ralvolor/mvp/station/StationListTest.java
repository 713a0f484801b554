/*
 * Tests the station list opened from the home tab's site button: its loading dialog, paging,
 * search, navigation and other buttons. openList launches the app, waits for the home stations,
 * clicks the button and stores the page, its row adapter and its refresh layout for the other
 * helpers. pull starts a load-more or refresh through SmartRefreshLayout and waits for a given
 * number of rows, and row lays the list out to reach a row's view. With the served stations, the
 * first page has ten rows and a load-more adds two.
 */
package com.ralvolor.mvp.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.ui.H5Activity;
import com.ralvolor.mvp.ui.fragments.bottom1.MapFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.SiteDetailFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.StationListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class StationListTest extends AppTestBase {

    private Fragment page;
    private BaseQuickAdapter<?, ?> rows;
    private SmartRefreshLayout refresh;

    /** Taps the home tab's site button once its stations show; returns the dialog then shown. */
    private Dialog openList() {
        launch();
        Fragment tab = topPage().getChildFragmentManager().getFragments().get(0);
        RecyclerView home = tab.getView().findViewById(R.id.recycler_view);
        waitFor("home stations", () -> home.getAdapter().getItemCount() > 1);
        tab.getView().findViewById(R.id.tv_site).performClick();
        page = topPage();
        assertTrue(page instanceof StationListFragment);
        // The latest dialog is read right after the click, before the first page arrives. The
        // first test asserts it is a ProgressDialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) view(R.id.recycler_view)).getAdapter();
        refresh = (SmartRefreshLayout) view(R.id.refresh);
        waitFor("first page", () -> rows.getData().size() > 0);
        return shown;
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    /** Pulls the list up (load more) or down (refresh) and waits for the rows; false when not enabled. */
    private boolean pull(boolean more, int size) {
        // If the layout refuses to start a load-more or refresh, pull returns false at once
        // without waiting.
        if (!(more ? refresh.autoLoadMore() : refresh.autoRefresh())) return false;
        // Advances the main looper two seconds before and after the rows change, so work posted
        // with a delay around the request has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(size + " rows", () -> rows.getData().size() == size);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return true;
    }

    private String no(int i) {
        return ((PublicStationBean) rows.getData().get(i)).getStationNo();
    }

    private View row(int i) {
        View list = view(R.id.recycler_view);
        // Lays the list out at 1080x1920 so its rows are attached before getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((RecyclerView) list).getChildAt(i);
    }

    @Test
    public void siteButtonOpensListThatPagesOnAndOpensAStation() throws Exception {
        startServer(null);
        Dialog loading = openList();
        assertTrue(loading instanceof ProgressDialog);
        assertEquals(10, rows.getData().size());
        // The number of dialogs shown so far, kept to check that later pulls show no more.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // the next page is appended; it is short, so load-more turns off
        assertTrue(pull(true, 12));
        assertEquals("S001", no(0));
        assertEquals("S012", no(11));
        // The second page added only two rows (12 − 10), and load-more is now off, so pull returns
        // false.
        assertFalse(pull(true, 12));
        // A refresh replaces the rows with the first page of ten.
        assertTrue(pull(false, 10));
        // loading showed for the first request only
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(loading.isShowing());

        row(2).performClick();
        assertTrue(topPage() instanceof SiteDetailFragment);
        // The clicked row's station is passed to the detail page as the "data" argument.
        assertEquals("S003", ((PublicStationBean) topPage().getArguments().getSerializable("data")).getStationNo());
    }

    @Test
    public void searchFiltersLaterPagesTooAndRefreshDropsIt() throws Exception {
        // eleven names hold "充电站": all but S001's
        startServer(data -> data.getAsJsonArray("stations").get(0).getAsJsonObject().addProperty("stationName", "人民广场超充站"));
        openList();
        EditText search = (EditText) view(R.id.search);
        // The search text has spaces around it. The search succeeds, and the first row becomes
        // S002 because S001's name no longer matches.
        search.setText(" 充电站 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("search", () -> no(0).equals("S002"));
        // Load-more keeps the filter: eleven matching rows in all, the last being S012.
        assertTrue(pull(true, 11));
        assertEquals("S012", no(10));

        // Blank text only gives a toast, and the eleven filtered rows stay.
        search.setText("  ");
        view(R.id.search_image).performClick();
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertEquals(11, rows.getData().size());

        // A refresh clears the search box and loads the unfiltered first page, so the next
        // load-more reaches twelve rows again.
        assertTrue(pull(false, 10));
        assertEquals("", search.getText().toString());
        assertEquals("S001", no(0));
        assertTrue(pull(true, 12));
    }

    @Test
    public void naviAsksThenNavigatesAndButtonsOpenTheirPages() throws Exception {
        startServer(null);
        openList();
        // a map app on the phone
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Route");
        // Registers an activity that handles VIEW intents with the amapuri scheme, so navigation
        // has a map app to hand off to.
        IntentFilter route = new IntentFilter(Intent.ACTION_VIEW);
        route.addCategory(Intent.CATEGORY_DEFAULT);
        route.addDataScheme("amapuri");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, route);

        // Row 1 is S002.
        row(1).findViewById(R.id.navi).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(" 即将跳转至手机地图，请确认操作", ((TextView) ask.findViewById(R.id.tv_counter)).getText().toString());
        ask.findViewById(R.id.tv_commit).performClick();
        // from the phone's position to S002
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("31.2304,121.4737,31.2405,121.4903", uri.getQueryParameter("slat") + "," + uri.getQueryParameter("slon")
                + "," + uri.getQueryParameter("dlat") + "," + uri.getQueryParameter("dlon"));

        // The map button pushes MapFragment, and back returns to the list.
        view(R.id.map).performClick();
        assertTrue(topPage() instanceof MapFragment);
        activity.onBackPressed();
        idle();
        view(R.id.service).performClick();
        // The service button starts H5Activity with the help title.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), help.getComponent().getClassName());
        assertEquals("帮助", help.getStringExtra(H5Activity.KEY_TITLE));
    }
}
