/*
 * Starts the test server on the default data and launches MainActivity. It checks that the top
 * page is MainFragment and that its first child is the station-list tab, then waits for that list
 * to fill from the server.
 */
package com.ralvolor.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvolor.mvp.model.PublicStationBean;
import com.ralvolor.mvp.ui.fragments.MainFragment;
import com.ralvolor.mvp.ui.fragments.bottom1.PublicPileFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsHomeTabWithNearestStations() throws Exception {
        startServer(null);
        launch();
        Fragment root = topPage();
        assertTrue(root instanceof MainFragment);
        Fragment tab = root.getChildFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof PublicPileFragment);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The reply arrives on another thread, so the main looper is idled until at least one row
        // is present.
        waitFor("stations", () -> adapter.getData().size() > 0);
        // the first page of four nearest stations, as the server lists them
        assertEquals(4, adapter.getData().size());
        assertEquals("S001", ((PublicStationBean) adapter.getData().get(0)).getStationNo());
    }
}
