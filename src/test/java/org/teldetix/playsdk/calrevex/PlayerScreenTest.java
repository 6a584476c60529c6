package org.teldetix.playsdk.calrevex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.teldetix.playsdk.utils.ConstansManager;
import org.velreren.android.coreplayer.MediaContorl;

import java.time.Duration;

/**
 * Job: the video player screen (a manifest screen nothing in the app starts) opens with the intent
 * its own code reads: a content:// link of a local video shows the video's title, hands the file to
 * the player engine and, once the engine is prepared, shows the controls with the duration; the
 * pause button pauses and resumes the engine, its colour telling which. Rules: the picture keeps the
 * video's shape; the settings popup resizes the picture (a local file offers no resolutions); the
 * volume keys step the device's music volume from where it was and show the volume bar, which
 * hides 3 s later, and leave the player open while the keyguard is up; a link whose store row has
 * no file path leaves the player open.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * This path is both the DATA column VideoStore returns and the data source given media info at
     * setup. If the two differ, ShadowMediaPlayer has no duration for the file the player opens.
     */
    private static final String FILE = "/sdcard/Movies/harbour.mp4";

    /** The device's media store, answering for the one video the link names. */
    public static class VideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The query ignores uri, projection and selection, so every link under the authority
            // gets this one row. Its duration of 95000 ms is what the controls later show as
            // 01:35.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE});
            cursor.addRow(new Object[] {"Harbour at night", FILE, "video/mp4", 95000, 1048576});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        /**
         * Writes change nothing: insert gives no uri, and delete and update report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A store that answers with a file's name and size only, without its path (as file shares do). */
    public static class NameOnlyStore extends VideoStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // There is no DATA column at all, so a reader of this row gets a title and size but no
            // file path, the case the last test covers.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE});
            cursor.addRow(new Object[] {"Harbour at night", 1048576});
            return cursor;
        }
    }

    /** The SDK keeps the device profile in static fields; each test starts like a new process. */
    @Before
    public void newProcess() {
        ConstansManager.mContext = null;
        ConstansManager.mProfile = null;
    }

    private static int colour(View v) {
        // Reads the solid colour of the view's background. It casts, so a background that is not a
        // GradientDrawable fails with ClassCastException.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
    }

    private static <T extends View> T view(PlayerActivity a, String name) {
        // Views are found by resource name at run time. An unknown name makes getIdentifier return
        // 0, and no view is found.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    /** Opens the player with a local video's link; the device's surface is not there yet. */
    private static PlayerActivity openLocalVideo() {
        Context app = RuntimeEnvironment.getApplication();
        // The authority "media" must match the host of the link built below, or the content
        // resolver finds no provider for it.
        Robolectric.setupContentProvider(VideoStore.class, "media");
        // MediaInfo(95000, 0) gives a 95000 ms duration and no preparation delay, so preparing
        // completes as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(FILE)), new ShadowMediaPlayer.MediaInfo(95000, 0));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/video/media/7"), app, PlayerActivity.class);
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup, such as reading the store row into the
        // title.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The device creates the picture's surface: the engine opens the file and prepares it. */
    private static void createSurface(PlayerActivity a) {
        // The first child of videoview is the picture. The same child is cast to MediaContorl in
        // the first test, so it must be both.
        SurfaceView picture = (SurfaceView) ((ViewGroup) view(a, "videoview")).getChildAt(0);
        // Robolectric's fake holder never creates a surface on its own, so the test calls
        // surfaceCreated on every registered callback. The idle that follows lets preparation
        // finish.
        for (SurfaceHolder.Callback callback : shadowOf(picture).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(picture.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine reports the video's picture size once prepared (it knows none by itself). */
    private static void videoSize(final int width, final int height) {
        // Every MediaPlayer created after this call gets the given width and height on its shadow,
        // set by reflection on its fields.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", width);
            ReflectionHelpers.setField(shadow, "videoHeight", height);
        });
    }

    private static PlayerActivity playLocalVideo() {
        PlayerActivity a = openLocalVideo();
        createSurface(a);
        return a;
    }

    @Test
    public void aLocalVideoLinkOpensThePlayerWithItsTitleAndControls() {
        PlayerActivity a = openLocalVideo();

        assertFalse(a.isFinishing());
        TextView title = view(a, "title");
        assertEquals("Harbour at night", title.getText().toString());
        assertTrue(title.isShown());
        assertTrue(view(a, "btn_back").isShown());
        // The loading layout covers the picture until the surface exists and the engine is
        // prepared.
        assertTrue(view(a, "video_loadinglayout").isShown());

        createSurface(a);

        // 95000 ms is 95 s, which is 1 min 35 s, so "01:35". The seek bar's max stays in
        // milliseconds.
        assertEquals("01:35", ((TextView) view(a, "durationTime")).getText().toString());
        assertEquals(95000, ((SeekBar) view(a, "play_progress")).getMax());
        assertTrue(view(a, "play_progress").isEnabled());
        assertEquals(View.GONE, view(a, "video_loadinglayout").getVisibility());
        MediaContorl engine = (MediaContorl) ((ViewGroup) view(a, "videoview")).getChildAt(0);
        assertTrue(engine.isPlaying());

        View pause = view(a, "btn_pause");
        pause.performClick();
        // The click's effect is checked after 50 ms of main-looper time, so work it posts with a
        // short delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(engine.isPlaying());
        assertEquals(0xFF4CAF50, colour(pause));   // qiyisdk_player_ctrl_play: tap to play
        pause.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(engine.isPlaying());
        assertEquals(0xFFF44336, colour(pause));   // qiyisdk_player_ctrl_pause
    }

    @Test
    public void theSettingsPopupResizesThePicture() {
        // Set before the player exists. A square 640 x 640 picture makes the half-size result
        // depend on the screen's shorter side only.
        videoSize(640, 640);
        PlayerActivity a = playLocalVideo();
        View setting = view(a, "btn_setting");
        setting.performClick();
        // The popup is looked up through the application shadow because it is not a view in the
        // activity's tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        RadioGroup sizes = content.findViewById(a.getResources().getIdentifier("size_group", "id", a.getPackageName()));
        assertEquals(1, sizes.getCheckedRadioButtonId());   // the whole picture, the stored default
        // a local file has no resolutions to choose
        assertEquals(View.GONE, content.findViewById(a.getResources().getIdentifier("rate_group", "id", a.getPackageName())).getVisibility());

        sizes.getChildAt(3).performClick();   // half size
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a size closes the popup and deselects the settings button.
        assertFalse(popup.isShowing());
        assertFalse(setting.isSelected());
        View picture = ((ViewGroup) view(a, "videoview")).getChildAt(0);
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // For example, on a 320 x 470 screen the full picture is 320 wide, and half size gives 160
        // for both sides.
        int side = Math.min(dm.widthPixels, dm.heightPixels) / 2;   // the test video is square
        assertEquals(side, picture.getLayoutParams().width);
        assertEquals(side, picture.getLayoutParams().height);
    }

    @Test
    public void aWideVideoKeepsItsShapeOnScreen() {
        // 640 x 360 is 16:9, so the picture fills the screen width and the height follows. For
        // example, width 320 gives 320 * 9 / 16 = 180, with integer division.
        videoSize(640, 360);
        PlayerActivity a = playLocalVideo();
        View picture = ((ViewGroup) view(a, "videoview")).getChildAt(0);
        int width = a.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, picture.getLayoutParams().width);
        assertEquals(width * 9 / 16, picture.getLayoutParams().height);
    }

    @Test
    public void volumeKeysChangeTheVolumeAndShowItsBarForThreeSeconds() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is set to 4 before the activity opens, so the keys must step from 4 rather
        // than from a value the player chooses.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(a, "btn_back").isShown());   // a start without a link shows the bars too
        View bar = view(a, "gesture_volumelayout");
        assertEquals(View.GONE, bar.getVisibility());

        // Each press is consumed, so onKeyDown returns true, and raises the volume one step: 4,
        // then 5, then 6.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar shows volume as a percentage of the stream's maximum, with integer division. For
        // example, if max were 15, 6 * 100 / 15 gives 40.
        assertEquals(6 * 100 / max, ((ProgressBar) view(a, "gesture_volume_progress")).getProgress());

        // Both presses happened at the same looper time, so the bar hides between 2.9 s and 3.1 s
        // after them: still visible at 2900 ms, gone at 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aVolumeKeyWhileTheKeyguardIsUpLeavesThePlayerOpen() {
        Context app = RuntimeEnvironment.getApplication();
        // Restricted input mode makes KeyguardManager report the keyguard as up while the player
        // handles the key.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, new Intent(app, PlayerActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The key's return value is not checked here; only that the activity stays open.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aLinkWhoseStoreRowHasNoFilePathLeavesThePlayerOpen() {
        Context app = RuntimeEnvironment.getApplication();
        // A second authority, "shares", keeps this store apart from VideoStore. The link below
        // points at it, so the row the player reads has no DATA column.
        Robolectric.setupContentProvider(NameOnlyStore.class, "shares");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://shares/video/7"), app, PlayerActivity.class);
        PlayerActivity a = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(a.isFinishing());
        assertTrue(view(a, "btn_back").isShown());
    }
}
