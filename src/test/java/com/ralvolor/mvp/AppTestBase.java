package com.ralvolor.mvp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvolor.mvp.global.rxhttp.Url;
import com.ralvolor.mvp.server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app as a user has it: the stand-in server on a port of this machine with Url pointed
 * at it, location and camera granted, a last known location of the phone, MainActivity built.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String DATA = "stubs/server/data.json";
    protected StubServer server;
    protected MainActivity activity;

    @Before
    public void setUpApp() throws Exception {
        SPUtils.getInstance().clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.2304);
        location.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Starts the server on the data file, changed by edit when it is not null.
     */
    protected void startServer(Consumer<JsonObject> edit) throws Exception {
        startServer(edit, DATA);
    }

    protected void startServer(Consumer<JsonObject> edit, String dataFile) throws Exception {
        String file = dataFile;
        if (edit != null) {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataFile).toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            edit.accept(data);
            File copy = File.createTempFile("data", ".json", new File("target"));
            Files.write(copy.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            file = copy.getPath();
        }
        server = StubServer.start(0, file);
        Url.baseUrl = server.url();
        Url.baseUrl_new = server.url();
    }

    protected MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Idles the main looper in short steps until the condition holds (replies come on other
     * threads); fails after 10 s.
     */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * The page on top of the activity's page stack.
     */
    protected Fragment topPage() {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        List<Fragment> pages = fm.getFragments();
        return pages.get(pages.size() - 1);
    }
}
