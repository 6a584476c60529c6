/*
 * Wraps one Mp4VideoView, created in the constructor and kept for the controller's life, behind
 * MediaContorl. setVideoPath picks the decode type from the address and stores a start offset.
 * When the player is prepared, onPrepared sizes the picture, posts a seek and start, then tells
 * the UIHandler. Sizing reads the display each time and combines the full-screen flag with
 * sizeMode, and the resulting area feeds the two watermark margins. Every other player callback is
 * forwarded as a MessageID message.
 */
package org.teldetix.playsdk.player;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import org.teldetix.playsdk.listener.VideoViewListener;
import org.teldetix.playsdk.msg.MessageID;
import org.teldetix.playsdk.msg.UIHandler;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.velreren.android.coreplayer.MediaContorl;
import org.velreren.android.coreplayer.Mp4VideoView;

/**
 * Plays one address at a time in the core player view (Mp4VideoView, inside the screen's
 * "videoview" RelativeLayout, else in one added in front of the "rootview" layout) and reports
 * the player's events to the UIHandler as MessageID messages. It also sizes the picture
 * (setVideoViewSize) and tells the panel how far the picture sits from the screen's edges (for
 * the watermark).
 */
public class VideoController implements VideoViewListener, MessageID {

    /** MP4 addresses play progressively; TS (m3u8) addresses are streams that report buffering. */
    public enum VIDEO_DECODE_TYPE {
        TYPE_MP4, TYPE_TS
    }

    private final UIHandler uiHandler;
    private final FragmentActivity activity;
    private MediaContorl player;
    private VIDEO_DECODE_TYPE decodeType = VIDEO_DECODE_TYPE.TYPE_MP4;
    private boolean isFullScreen;
    private int startPosition;
    /**
     * This size mode applies in full screen only; in portrait, applySize uses 4 whatever this
     * field holds.
     */
    private int sizeMode = 1;
    /**
     * The area applySize last sized against, kept for the margin getters. In portrait the height
     * is the 16:9 strip, not the screen.
     */
    private int areaWidth;
    private int areaHeight;

    public VideoController(UIHandler handler, FragmentActivity activity) {
        this.uiHandler = handler;
        this.activity = activity;
        // the player screen starts in landscape (full screen); doChangScreenOrient tells later turns
        isFullScreen = activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        initVideoView();
    }

    private void initVideoView() {
        Mp4VideoView videoView = new Mp4VideoView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The view goes under the "videoview" container when the layout has one. Otherwise a new
        // RelativeLayout is made and, if "rootview" is a ViewGroup, becomes its child 0, so the
        // root's other children draw above the video.
        View container = activity.findViewById(ResourcesTool.getResourceIdForID("videoview"));
        if (!(container instanceof RelativeLayout)) {
            container = new RelativeLayout(activity);
            View root = activity.findViewById(ResourcesTool.getResourceIdForID("rootview"));
            if (root instanceof ViewGroup) {
                ((ViewGroup) root).addView(container, 0);
            }
        }
        ((RelativeLayout) container).addView(videoView, params);
        player = videoView;
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    public VIDEO_DECODE_TYPE getVideoPlayerType() {
        return decodeType;
    }

    /**
     * Plays url from position (ms). isAds: the address is an ad, which is always shown whole (size
     * mode 1).
     */
    public void setVideoPath(String url, int position, boolean isAds) {
        if (url == null) {
            return;
        }
        String lower = url.toLowerCase();
        decodeType = lower.indexOf(".mp4") == -1 && (lower.indexOf(".m3u8") >= 0 || lower.indexOf(".ts") >= 0)
                ? VIDEO_DECODE_TYPE.TYPE_TS : VIDEO_DECODE_TYPE.TYPE_MP4;
        if (isAds) {
            // sizeMode is not restored afterwards, so the programme that follows an ad also plays
            // in mode 1 unless setVideoViewSize is called.
            sizeMode = 1;
        }
        // Held until onPrepared's posted step, which seeks to it and then clears it.
        startPosition = position;
        // setVideoPath releases the player of the previous address itself
        player.setVideoPath(url);
        player.start();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        int duration = player.getDuration();
        return duration < 0 ? 0 : duration;
    }

    /** The screen turned to full screen (true) or portrait (false): the picture is sized again. */
    public void onInitVideoSize(boolean fullScreen) {
        isFullScreen = fullScreen;
        applySize();
    }

    /**
     * The picture size in full screen: 0 fills the screen (the picture overflows one side), 1 the
     * whole picture on the screen, 2 at 75%, 3 at 50%; 4 is the portrait strip (screen width, 16:9).
     */
    public void setVideoViewSize(int size) {
        sizeMode = size;
        applySize();
    }

    /** Vertical distance between the picture and the screen area's top and bottom together. */
    public int getWarkMarginTop() {
        // Example: a 1080 px area with an 810 px tall view gives 270, split between top and
        // bottom. A view as tall as the area or taller gives 0.
        return Math.max(0, areaHeight - player.getViewHeight());
    }

    /** Horizontal distance between the picture and the screen area's sides together. */
    public int getWarkMarginRight() {
        return Math.max(0, areaWidth - player.getViewWidth());
    }

    private void applySize() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        areaWidth = dm.widthPixels;
        areaHeight = dm.heightPixels;
        // Portrait ignores sizeMode and always uses the strip, but sizeMode is kept so that full
        // screen returns to the chosen mode.
        int mode = isFullScreen ? sizeMode : 4;
        switch (mode) {
            case 0:
                player.setVideoViewSize(areaWidth, areaHeight, true);
                break;
            case 2:
                // Example on a 1920 x 1080 area: 1440 x 810.
                player.setVideoViewSize(areaWidth * 3 / 4, areaHeight * 3 / 4, false);
                break;
            case 3:
                player.setVideoViewSize(areaWidth / 2, areaHeight / 2, false);
                break;
            case 4:
                // Example: a 1080 px wide portrait screen gives 1080 * 9 / 16 = 607, because
                // integer division drops the .5. areaHeight keeps this value, so the margin
                // getters measure against the strip.
                areaHeight = areaWidth * 9 / 16;
                player.setVideoViewSize(areaWidth, areaHeight, false);
                break;
            case 1:
            default:
                player.setVideoViewSize(areaWidth, areaHeight, false);
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Sized here because onVideoSizeChanged does nothing, so each new address is sized when it
        // is prepared.
        applySize();
        // seek and start right after this callback, once the view has finished its prepare
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (startPosition > 0) {
                    player.seekTo(startPosition);
                    // Cleared so the offset is used only once; a later prepare without a new
                    // setVideoPath does not seek again.
                    startPosition = 0;
                }
                player.start();
            }
        });
        // Queued after the seek-and-start runnable on the same handler, so the controller's
        // onPrepare runs after playback has been started.
        uiHandler.sendEmptyMessage(MSG_VIDEO_PREPARED);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        uiHandler.obtainMessage(MSG_VIDEO_BUFFER, percent, 0).sendToTarget();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        uiHandler.sendEmptyMessage(MSG_VIDEO_COMPLETION);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        uiHandler.obtainMessage(MSG_VIDEO_ERROR, what, extra).sendToTarget();
        // Returning true tells the player the error was handled here.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        uiHandler.obtainMessage(MSG_VIDEO_INFO, what, extra).sendToTarget();
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    }
}
