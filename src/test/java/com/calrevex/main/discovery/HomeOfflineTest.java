package com.calrevex.main.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import com.calrevex.R;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.MainScreen;
import com.calrevex.main.discovery.entity.BooleanViewable;
import com.calrevex.net.my.BaseUrlTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home page loads its rows from the app's servers; when none of them can be reached the
 * round still ends and the user is told the network failed. (The app upgrades every request to
 * https, so no local plain server can stand in for the data; each host here is a closed local
 * port.)
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest {
    private final List<Pair<String, String>> saved = new ArrayList<>();

    @Before
    public void unreachableHosts() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String closed = "http://127.0.0.1:" + port + "/";
        for (int i = 0; i <= 6; i++) {
            saved.add(BaseUrlTable.urlPairs.get(i));
            BaseUrlTable.urlPairs.put(i, new Pair<>(closed, closed));
        }
    }

    @After
    public void restore() {
        MainScreen.close();
        for (int i = 0; i < saved.size(); i++) {
            BaseUrlTable.urlPairs.put(i, saved.get(i));
        }
    }

    @Test
    public void homeTellsTheUserWhenNoServerAnswers() throws Exception {
        CalrevexMainActivity main = MainScreen.start();
        DiscoveryFragment home = (DiscoveryFragment) main.getCurrFragment();
        DiscoveryLoader loader = ((DiscoveryPresenter2) home.presenter).loader;
        String error = main.getString(R.string.yp_network_error);
        for (int i = 0; i < 100 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // every request ended and none succeeded: the only row is the placeholder of the banner
        assertTrue(loader.isIdle());
        assertEquals(0, loader.resultState);
        DiscoveryItemStore rows = home.presenter.getDataSource();
        assertEquals(1, rows.size());
        assertTrue(rows.getItem(0) instanceof BooleanViewable);
        assertTrue(((BooleanViewable) rows.getItem(0)).getFlag());
    }
}
