/*
 * Drives the two picture viewers through Robolectric. The image viewer pages over a passed list of
 * pictures, starting at a chosen index, and on Wi-Fi it also appends pictures fetched from a local
 * API server for the given tag and related id. The GIF viewer closes at once when its url is
 * blank. The picture helper builds a Picture holding only a url. onWifi fakes an active Wi-Fi
 * connection and tells NetManager about it, and it is called before the viewer is built in the
 * test that expects the fetch.
 */
package com.calrevex.activity.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.viewpager.widget.ViewPager;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.init.AppStart;
import com.calrevex.model.Picture;
import com.calrevex.net.LocalApiServer;
import com.calrevex.net.manager.NetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PictureViewersTest {

    /**
     * Builds a Picture with only its url set, which is enough for the viewers to count it and page
     * to it.
     */
    private static Picture picture(String url) {
        Picture p = new Picture();
        p.setPictureUrl(url);
        return p;
    }

    /**
     * Marks the shadow ConnectivityManager's active network as a connected Wi-Fi one. It then
     * calls NetManager.onNetworkStateChanged with the app directly, so the change is handed over
     * in the same step.
     */
    private static void onWifi(CalrevexApp app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetManager.getInstance().onNetworkStateChanged(app);
    }

    @Test
    public void imageViewerPagesThroughThePicturesFromTheChosenOne() {
        CalrevexApp app = AppStart.agreed();
        ArrayList<Picture> pictures = new ArrayList<>();
        pictures.add(picture("http://127.0.0.1:1/a.jpg"));
        pictures.add(picture("http://127.0.0.1:1/b.jpg"));
        Intent intent = new Intent(app, ShowImageActivity.class);
        intent.putExtra(ShowImageActivity.PICTURES, pictures);
        // PIC_INDEX 1 picks the second of the two pictures, so the pager must open on item 1 while
        // its adapter still counts both.
        intent.putExtra(ShowImageActivity.PIC_INDEX, 1);
        ShowImageActivity screen = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();

        ViewPager pager = screen.findViewById(R.id.show_images_galleryviewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void onWifiTheRelatedPicturesFollowThePassedOnes() throws Exception {
        CalrevexApp app = AppStart.agreed();
        onWifi(app);
        // try-with-resources closes the local server when the test ends, even when an assertion
        // fails.
        try (LocalApiServer server = new LocalApiServer()) {
            // The pictureList answer holds two pictures; added after the one passed in the intent,
            // they should make the pager count 1 + 2 = 3.
            server.answer("com.calrevex.mobile.picture.pictureList", 200,
                    "<data><picture><pictureid>1</pictureid><pictureUrl>http://127.0.0.1:1/c.jpg</pictureUrl></picture>"
                            + "<picture><pictureid>2</pictureid><pictureUrl>http://127.0.0.1:1/d.jpg</pictureUrl></picture></data>");
            ArrayList<Picture> pictures = new ArrayList<>();
            pictures.add(picture("http://127.0.0.1:1/a.jpg"));
            Intent intent = new Intent(app, ShowImageActivity.class);
            intent.putExtra(ShowImageActivity.PICTURES, pictures);
            intent.putExtra(ShowImageActivity.PARENT_TAG, "cinema");
            intent.putExtra(ShowImageActivity.RELATED_ID, "88");
            ShowImageActivity screen = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
            ViewPager pager = screen.findViewById(R.id.show_images_galleryviewpager);
            // The related pictures can arrive after setup returns, so waitFor polls until the
            // count reaches three; asserting at once would race the response.
            LocalApiServer.waitFor(() -> pager.getAdapter().getCount() == 3);

            assertEquals(3, pager.getAdapter().getCount());
            // lastForm holds the form fields of the last request the server received, so the tag
            // and related id extras must reach the pictureList request unchanged.
            assertEquals("cinema", server.lastForm.get("tag"));
            assertEquals("88", server.lastForm.get("relatedid"));
        }
    }

    @Test
    public void gifViewerWithoutAPictureClosesAtOnce() {
        CalrevexApp app = AppStart.agreed();
        // a wala picture with a blank address opens the GIF viewer with no url
        Intent intent = new Intent(app, ShowGifActivity.class);
        // The case checked is an empty picture_url extra, not a missing one, and the viewer must
        // already be finishing when setup returns.
        intent.putExtra("picture_url", "");
        assertTrue(Robolectric.buildActivity(ShowGifActivity.class, intent).setup().get().isFinishing());
    }
}
