package com.ralvolor.mvp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): MainActivity under Robolectric against the stand-in server, with
 * the location permission granted and a location fix; the home tab's picture goes to
 * target/screenshots/home.png. Data file: -Ddata=path (default stubs/server/data.json).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        startServer(null, System.getProperty("data", DATA));
        launch();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // the header row and the nearest stations
        waitFor("the nearest stations", () -> list.getAdapter().getItemCount() > 1);
        waitFor("the ticker", () -> activity.findViewById(R.id.adver_view).getVisibility() == View.VISIBLE);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("home tab: " + out.getAbsolutePath());
    }
}
