/*
 * Opens a station's detail page from the home tab and checks its fields, pile chips, rates, nearby
 * stations, map and scan button. openFromHome starts the server with an optional edit, taps a
 * station row and waits until the page shows the named station and a nearby list. chips, nearby
 * and map turn the page's lists and map into short strings, so one assert can check each. The
 * tests cover a first open, chip taps that change the rate, nearby taps that reload the page in
 * place, and the conditions the scan button checks before opening the scanner.
 */
package com.ralvolor.mvp.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvolor.mvp.AppTestBase;
import com.ralvolor.mvp.R;
import com.ralvolor.mvp.global.helper.AppHelper;
import com.ralvolor.mvp.model.LoginBean;
import com.ralvolor.mvp.model.PcPileBean;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.ui.fragments.account.LoginAndRegisterFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.ScanFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.SiteDetailFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.StationListFragment;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SiteDetailTest extends AppTestBase {

    /**
     * Set by openFromHome; read by view, text and adapter.
     */
    private Fragment page;

    /** Taps the row of the home tab's nearest stations (S001..S004) and waits for the detail. */
    private void openFromHome(Consumer<JsonObject> edit, int row, String name) throws Exception {
        startServer(edit);
        launch();
        Fragment tab = topPage().getChildFragmentManager().getFragments().get(0);
        RecyclerView home = tab.getView().findViewById(R.id.recycler_view);
        waitFor("home stations", () -> home.getAdapter().getItemCount() > 1);
        child(home, row + 1).performClick(); // below the header
        page = topPage();
        assertTrue(page instanceof SiteDetailFragment);
        // Waits for the name and a non-empty nearby list together, so later asserts see both
        // filled.
        waitFor(name, () -> text(R.id.pile_name).equals(name) && !nearby().isEmpty());
    }

    private View child(View view, int i) {
        RecyclerView list = (RecyclerView) view;
        // Measures and lays out the list at 1080x1920 so the RecyclerView attaches its rows.
        // getChildAt counts only attached rows and returns null past them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    private View view(int id) {
        return page.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private BaseQuickAdapter<?, ?> adapter(int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) view(id)).getAdapter();
    }

    /** The chips of a pile list, "+" before a checked one. */
    private String chips(int id) {
        String out = "";
        // A checked chip gets a "+" before its name; for example "+交流1号 交流2号" means the first AC
        // pile is checked.
        for (Object o : adapter(id).getData()) out += (((PcPileBean) o).isCheck() ? " +" : " ") + ((PcPileBean) o).getPileName();
        return out.trim();
    }

    private String nearby() {
        String out = "";
        // Joins the station numbers of the nearby list with spaces. The result is empty when the
        // list has no data.
        for (Object o : adapter(R.id.site).getData()) out += " " + ((PublicStationBean) o).getStationNo();
        return out.trim();
    }

    /** Markers, then the camera's target and zoom. */
    private String map() {
        AMap map = ((MapView) view(R.id.map)).getMap();
        CameraPosition at = map.getCameraPosition();
        // For example, "1 31.2312,121.4745 13.0" means one marker, the camera target at that
        // latitude and longitude, and zoom 13.
        return map.getMapScreenMarkers().size() + " " + at.target.latitude + "," + at.target.longitude + " " + at.zoom;
    }

    @Test
    public void stationRowOpensItsDetail() throws Exception {
        openFromHome(null, 0, "人民广场充电站");
        assertEquals("人民广场充电站|黄浦区|黄浦区人民大道100号|0.1km|预计1分钟|24小时营业|服务商：沪充新能源科技有限公司|400-000-0000|沪充新能源",
                String.join("|", text(R.id.title), text(R.id.pile_area), text(R.id.address), text(R.id.distance), text(R.id.pretime),
                        text(R.id.pile_desc), text(R.id.service_provider), text(R.id.service_phone), text(R.id.compeny)));
        // The closed-to-external notice is hidden for S001.
        assertEquals(View.GONE, view(R.id.dc_pile_open).getVisibility());
        // with DC and AC piles the first AC chip is checked, and the AC rates show
        assertEquals("直流1号 直流2号", chips(R.id.dc_pile));
        assertEquals("+交流1号 交流2号", chips(R.id.ex_pile));
        // The served data has three rate periods for S001.
        assertEquals(3, adapter(R.id.rv_cost).getData().size());
        // each period has its row laid out within the list
        RecyclerView rates = (RecyclerView) view(R.id.rv_cost);
        idle();
        assertEquals(3, rates.getChildCount());
        // The idle lets the list lay out its rows, and the third row must have a height and end
        // within the list.
        assertTrue(rates.getChildAt(2).getHeight() > 0 && rates.getChildAt(2).getBottom() <= rates.getHeight());
        // the nearby page of three, less the station itself
        assertEquals("S002 S003", nearby());
        // The map has one marker, and the camera is on S001 at zoom 13.
        assertEquals("1 31.2312,121.4745 13.0", map());

        view(R.id.more_site).performClick();
        assertTrue(topPage() instanceof StationListFragment);
    }

    @Test
    public void chipTapShowsThatTypesRateForTheCurrentPeriod() throws Exception {
        // DC: the first period never holds the time of day, the second always; AC: none holds it
        String dc = "[{\"startTime\":\"25:00\",\"endTime\":\"26:00\",\"totalVal\":\"9.90\"},"
                + "{\"startTime\":\"00:00\",\"endTime\":\"24:00\",\"totalVal\":\"1.10\"}]";
        String ac = "[{\"startTime\":\"25:00\",\"endTime\":\"26:00\",\"totalVal\":\"0.60\"},"
                + "{\"startTime\":\"26:00\",\"endTime\":\"27:00\",\"totalVal\":\"0.70\"}]";
        openFromHome(data -> {
            JsonObject rates = data.getAsJsonObject("rates");
            rates.getAsJsonObject("dcPileList").addProperty("userDefined", dc);
            rates.getAsJsonObject("acPileList").addProperty("userDefined", ac);
        }, 0, "人民广场充电站");
        // No AC period covers the time of day, yet the price shows 0.60, the value of the first AC
        // period.
        assertEquals("0.60元/度", text(R.id.price));

        // Tapping the second DC chip checks it and unchecks the AC chip. The price becomes 1.10,
        // from the DC period covering the whole day. The first rate row now shows 9.90, so the
        // list holds the DC periods.
        child(view(R.id.dc_pile), 1).performClick();
        assertEquals("直流1号 +直流2号", chips(R.id.dc_pile));
        assertEquals("交流1号 交流2号", chips(R.id.ex_pile));
        assertEquals("1.10元/度", text(R.id.price));
        assertEquals("9.90元/度", ((TextView) child(view(R.id.rv_cost), 0).findViewById(R.id.tv_price)).getText().toString());

        // Tapping the second AC chip checks it and unchecks the DC chip. The price goes back to
        // 0.60, again the first AC period's value.
        child(view(R.id.ex_pile), 1).performClick();
        assertEquals("交流1号 +交流2号", chips(R.id.ex_pile));
        assertEquals("0.60元/度", text(R.id.price));
    }

    @Test
    public void nearbyTapMakesItThePagesStation() throws Exception {
        // S003: AC piles only, no rate periods, no longitude
        openFromHome(data -> data.getAsJsonArray("stations").get(2).getAsJsonObject().addProperty("rtLon", "0"), 1, "外滩充电站");
        // S002: DC piles only, closed to external vehicles
        assertEquals(View.VISIBLE, view(R.id.dc_pile_open).getVisibility());
        assertEquals("+直流1号", chips(R.id.dc_pile));
        // The nearby list leaves out S002 itself.
        assertEquals("S001 S003", nearby());

        // Tapping the second nearby row, S003, reloads this same page for S003 instead of pushing
        // a new one.
        child(view(R.id.site), 1).performClick();
        waitFor("S003", () -> text(R.id.pile_name).equals("新天地充电站") && nearby().equals("S001 S002"));
        assertEquals("新天地充电站", text(R.id.title));
        assertEquals(View.GONE, view(R.id.dc_pile_open).getVisibility());
        assertEquals("+交流1号", chips(R.id.ex_pile));
        assertEquals(View.GONE, view(R.id.tv_cost).getVisibility());
        assertEquals(View.GONE, view(R.id.cl_cost).getVisibility());
        // Once the page holds S003, whose served longitude was set to 0 above, the map has no
        // marker.
        assertEquals("0 31.2405,121.4903 13.0", map());

        child(view(R.id.site), 0).performClick();
        // Tapping the first nearby row returns the page to S001, with its marker and camera.
        waitFor("S001", () -> text(R.id.pile_name).equals("人民广场充电站") && nearby().equals("S002 S003"));
        assertEquals("1 31.2312,121.4745 13.0", map());
    }

    @Test
    public void scanFollowsLoginAndOpenOrder() throws Exception {
        openFromHome(null, 0, "人民广场充电站");
        View scan = view(R.id.tv_scan);
        scan.performClick();
        // With no user saved, scan opens the login page.
        assertTrue(topPage() instanceof LoginAndRegisterFragment);
        activity.onBackPressed();
        idle();

        // After a user with a token is saved, scan opens the scanner.
        AppHelper.saveUserData(new Gson().fromJson("{\"token\":\"t1\"}", LoginBean.class));
        scan.performClick();
        assertTrue(topPage() instanceof ScanFragment);
        activity.onBackPressed();
        idle();

        // Charge status "2" and then "1" each show their own toast, and the page stays on top.
        AppHelper.setChargeStatus("2");
        scan.performClick();
        assertEquals("有未支付订单，请完成订单", ShadowToast.getTextOfLatestToast());
        AppHelper.setChargeStatus("1");
        scan.performClick();
        assertEquals("有充电中订单，请完成订单", ShadowToast.getTextOfLatestToast());
        assertTrue(topPage() == page);

        AppHelper.setChargeStatus(null);
        // With the camera permission denied, scan shows a dialog, and the test cancels it. With
        // key_camera stored as false, the next scan shows a toast instead, and the page stays on
        // top.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        scan.performClick();
        assertEquals("去开启", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        SPUtils.getInstance().put("key_camera", false);
        scan.performClick();
        assertEquals("相机扫码权限获取失败,请在应用权限中手动开启!", ShadowToast.getTextOfLatestToast());
        assertTrue(topPage() == page);
    }
}
