/*
 * Drives one video player screen: it loads an album or a local file, picks a stream, places
 * optional ads before the content and keeps the panel, statistics and P2P service in step with
 * playback. An album request goes through AlbumRequestCallback to onAlbumLoaded, then
 * onResourcesLoaded, and for MP4 usually through doGetRealMp4URL and MP4UrlCallback, before
 * startPlayback and setVideoUrl hand an address to VideoController. Player events (onPrepare,
 * onBuffer, onInfo, onComplete, onError) and the UIHandler ticks (onProgress, onAdsProgress) then
 * read and update shared fields such as playAddrStatus, currentUrl, currentPosition and
 * adsPreDuration. onCreate must run before anything else, because it builds the handler, panel,
 * video controller and request queue that the other methods use.
 */
package org.teldetix.playsdk.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.media.ffmpeg.FFMpeg;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.teldetix.playsdk.ads.AdsClientController;
import org.teldetix.playsdk.http.HttpRequestManager;
import org.teldetix.playsdk.http.IHttpRequestCallBack;
import org.teldetix.playsdk.http.ParseJson;
import org.teldetix.playsdk.http.URLContainer;
import org.teldetix.playsdk.kdb.BufferStatistics;
import org.teldetix.playsdk.kdb.PingBackTask;
import org.teldetix.playsdk.kdb.RequestController;
import org.teldetix.playsdk.model.CornerAdInfo;
import org.teldetix.playsdk.model.LocalVideoInfo;
import org.teldetix.playsdk.model._A;
import org.teldetix.playsdk.model._R;
import org.teldetix.playsdk.model._T;
import org.teldetix.playsdk.msg.MessageID;
import org.teldetix.playsdk.msg.UIHandler;
import org.teldetix.playsdk.so.SOUpload;
import org.teldetix.playsdk.so.SOUpload$upload_status;
import org.teldetix.playsdk.so.UpgradeController;
import org.teldetix.playsdk.ui.PlayerPanel;
import org.teldetix.playsdk.utils.ConstansManager;
import org.teldetix.playsdk.utils.GravityDetector;
import org.teldetix.playsdk.utils.NetWorkTypeUtils;
import org.teldetix.playsdk.utils.P2PTools;
import org.teldetix.playsdk.utils.PlayTools;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.utils.SharedPreferencesFactory;
import org.teldetix.playsdk.utils.StringUtils;
import org.teldetix.playsdk.vvstat.Stat;

/**
 * Owns the play state of one FragmentActivity; the nested callbacks call back into it once HTTP
 * answers arrive.
 */
public class PlayerController implements MessageID {
    FragmentActivity activity;
    private UIHandler uiHandler;
    private VideoController videoController;
    PlayerPanel playerPanel;
    private String currentUrl;
    /**
     * Position in milliseconds; in TS mode it counts from the end of the pre-roll ads, and during
     * MP4 ads it holds the summed length of the ad clips already played.
     */
    private int currentPosition;
    /**
     * Current mode; the enum order MP4_ADS, TS_ADS, MP4, TS lets "ordinal greater than TS_ADS"
     * mean "content, not ads".
     */
    PLAY_ADDR_STATUS playAddrStatus;
    private boolean gravityEnabled;
    /**
     * Starts at -1 so that the first doChangScreenOrient call with 0, 1 or 2 always applies.
     */
    private int currentOrientation = -1;
    private GravityDetector gravityDetector;
    private RequestController requestController;
    /**
     * Length of the pre-roll ads in milliseconds, taken from the ads controller's seconds times
     * 1000; TS positions are shifted by it.
     */
    private int adsPreDuration;
    Stat stat;
    private _R currentResource;
    /**
     * Wall-clock start of the current stretch of real playback; 0 means no stretch is being timed.
     */
    private long playStartTime;
    private boolean finished;
    /**
     * Set by onSeekTo and onPrepare so that the buffering a seek causes is not counted as a stall.
     */
    private boolean seeking;
    /**
     * Count of player errors since the last successful prepare; onError gives up after the third.
     */
    public int mRetryTime;
    private BufferStatistics bufferStats;
    _A albumInfo;
    /**
     * Finds the first http address in a response body; the pipes inside the class are literal
     * characters, not alternatives.
     */
    protected final Pattern pattern = Pattern.compile("http://[0-9a-zA-Z|.|/|?|=|&|_|:|-]+");

    /**
     * Dispatches on msg.arg1: 0 starts an app upgrade from the corner ad at index msg.arg2 when
     * its type is 0, 1 and 2 switch the download icon, 3 installs, and 4 launches an external
     * activity.
     */
    public void updateAPk(Message msg) {
        switch (msg.arg1) {
            case 0:
                CornerAdInfo ad = CornerAdInfoController.getInstance().getAdInfoByIndex(msg.arg2);
                if (ad != null && ad.type == 0) {
                    new UpgradeController(activity, uiHandler).updataApp("", ad.ad_link);
                }
                break;
            case 1:
            case 2:
                playerPanel.changeDownloadIcon(true);
                break;
            case 3:
                new UpgradeController(activity, uiHandler).install();
                break;
            case 4:
                Intent intent = new Intent();
                intent.setClassName("com.qiyi.video", "com.qiyi.video.WelcomeActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // If the video had already ended, launching the other app also tears down playback
                // and closes this screen.
                if (finished) {
                    onDestory();
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    public PlayerController(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示下载条
     */
    private void updateDownloadLayout(int dl_type, String url){
        if(dl_type == 1 && !StringUtils.isEmpty(url)){
            playerPanel.showOrHiddenQiyiDownloadLayout(true);
        }else{
            playerPanel.showOrHiddenQiyiDownloadLayout(false);
        }
    }

    /**
     * Saves the position so that onResume can seek back to it, then stops the tick that belongs to
     * the current mode.
     */
    public void onPause() {
        if (videoController != null) {
            P2PTools.pauseP2P();
            currentPosition = videoController.getCurrentPosition();
            videoController.pause();
        }
        if (uiHandler != null && playAddrStatus != null) {
            // Content modes (MP4, TS) are driven by the tick on message 1, ad modes by message 2.
            if (playAddrStatus.ordinal() > PLAY_ADDR_STATUS.TS_ADS.ordinal()) {
                uiHandler.removeMessages(1);
            } else {
                uiHandler.removeMessages(2);
            }
        }
    }

    /**
     * Ends the current item: it reports play time and buffer statistics, stops P2P for the current
     * address, and only then clears the address and positions, because the reports read them
     * first.
     */
    private void stopPlayback() {
        if (videoController != null) {
            videoController.pause();
        }
        if (stat != null) {
            // In TS mode the ad length is taken off, so 90000 ms played with 15000 ms of ads
            // reports 75000.
            stat.setPlayDurationOnFinishPlay(playAddrStatus == PLAY_ADDR_STATUS.TS ? currentPosition - adsPreDuration : currentPosition);
            updateRealPlayTime();
            // Marks the exit as error-caused once two or more retries have happened.
            stat.isExitOnError(mRetryTime >= 2);
            stat.statOnDestroy();
            stat.uploadLocalCacheVV();
        }
        // bufferStats is only created for TS playback in startPlayback, so videoController is
        // already set whenever this branch runs.
        if (bufferStats != null) {
            bufferStats.setPlayDuration(playAddrStatus == PLAY_ADDR_STATUS.TS ? (videoController.getCurrentPosition() - adsPreDuration) : videoController.getCurrentPosition());
            requestController.addPingbackTask(new PingBackTask(URLContainer.getKDB(), 2, bufferStats.toString()));
            if (P2PTools.isOpen()) {
                P2PTools.stopPlayP2P(currentUrl);
            }
        }
        currentUrl = "";
        // Clears both offsets so the next item does not inherit an ad shift.
        currentPosition = adsPreDuration = 0;
        if (gravityDetector != null) {
            gravityDetector.disableGravityDetector();
        }
        if (playerPanel != null) {
            playerPanel.resetPanel();
        }
    }


    /**
     * Called when the player is ready; it resets the retry count and the finished flag and starts
     * the tick for either the ad panel (message 2) or the content panel (message 1).
     */
    public void onPrepare() {
        if (videoController == null || playerPanel == null)
            return;
        stat.isStartPlay(true);
        mRetryTime = 0;
        finished = false;
        if (videoController.getVideoPlayerType() == VideoController.VIDEO_DECODE_TYPE.TYPE_MP4) {
            // For MP4 timing starts at prepare; for TS it starts when buffering reaches 100 in
            // onBuffer.
            playStartTime = System.currentTimeMillis();
        }
        if (playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) {
            stat.setIsAd();
            playerPanel.initAdsPanel(true);
            uiHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            // The first buffering after prepare is treated like a seek, so it does not count as a
            // stall.
            seeking = true;
            playerPanel.onPrepare(0, videoController.getDuration());
            playerPanel.setWaterMarkView(videoController.getWarkMarginTop(), videoController.getWarkMarginRight());
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        }
        if (gravityDetector != null && gravityEnabled) {
            gravityDetector.enableGravityDetector();
        }
    }

    /**
     * Buffer progress is only used for the TS decoder; 100 closes a buffering period and restarts
     * play timing, and any other value stops the timer.
     */
    public void onBuffer(int percent) {
        if (playerPanel != null && videoController.getVideoPlayerType() == VideoController.VIDEO_DECODE_TYPE.TYPE_TS) {
            playerPanel.onBuffer(percent);
            if (percent == 100) {
                playStartTime = System.currentTimeMillis();
                // A buffering period that was not caused by a seek counts as a stall in both
                // statistics.
                if (!seeking) {
                    bufferStats.updateBufferCount();
                    stat.updateAddBufferTimes();
                }
                seeking = false;
            } else {
                updateRealPlayTime();
            }
        }
    }

    /**
     * Converts the player position into content time and re-posts itself every second to keep the
     * progress bar moving.
     */
    public void onProgress() {
        if (playerPanel != null) {
            // TS positions include the pre-roll ads, so they are subtracted
            currentPosition = playAddrStatus == PLAY_ADDR_STATUS.TS ? videoController.getCurrentPosition() > adsPreDuration ? videoController.getCurrentPosition() - adsPreDuration : 0
                                                                 : videoController.getCurrentPosition();
            playerPanel.onProgressChanged(currentPosition);
            uiHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * MP4 ads are separate clips played one after another; when one ends, the next ad or the real
     * video is chosen. In other modes the end of the video moves on to the next item.
     */
    public void onComplete() {
        switch (playAddrStatus) {
        case MP4_ADS:
            // Adds the finished clip's length so currentPosition becomes the total ad time so far,
            // e.g. 0 + 15000 = 15000, which asks the ads controller for the clip at 15 seconds.
            currentPosition += videoController.getDuration();
            uiHandler.removeMessages(2);
            currentUrl = AdsClientController.getInstance().getAdsURL(currentPosition / 1000);
            if (StringUtils.isEmptyStr(currentUrl)) {
                playAddrStatus = PLAY_ADDR_STATUS.MP4;
                // When no ad is left, the album's direct playurl wins over the episode URL and
                // content starts from 0.
                currentUrl = StringUtils.isEmpty(albumInfo.playurl) ? albumInfo.tv.url : albumInfo.playurl;
                currentPosition = 0;
                playerPanel.initAdsPanel(false);
            } else {
                playAddrStatus = PLAY_ADDR_STATUS.MP4_ADS;
            }
            playerPanel.showLoading(true);
            if (playAddrStatus == PLAY_ADDR_STATUS.MP4) {
                // Without a direct playurl the episode URL is a lookup that must be resolved
                // first; with one it plays as it is.
                if (StringUtils.isEmpty(albumInfo.playurl)) {
                    doGetRealMp4URL(currentUrl, currentPosition);
                } else {
                    setVideoUrl(currentPosition);
                }
            } else {
                doGetRealMp4URL(currentUrl, 0);
            }
            break;
        default:
            // The end of content marks the item finished, so startVideo and the upgrade launcher
            // close the screen instead of replaying.
            finished = true;
            currentPosition = videoController.getDuration();
            // Order of fallbacks: next episode, then a recommended album, then corner ad 1, and
            // finally closing the screen.
            if (albumInfo != null && albumInfo.nextTv != null) {
                doAlbumRequest(albumInfo.nextTv);
            } else {
                _A info = AlbumOtherData.getInstance().getRecommendObj();
                if (info == null) {
                    if (CornerAdInfoController.getInstance().getAdInfoByIndex(1) != null) {
                        playerPanel.showCornerPopup(1);
                    } else {
                        onDestory();
                        activity.finish();
                    }
                } else {
                    doAlbumRequest(info);
                }
            }
            break;
        }
    }

    /**
     * Turns a gesture into a preview on the panel and, on finger up, into a seek; all positions
     * are in content time, so the TS ad length is removed first.
     */
    public void gestureDetectorUpdate(int action, int data, int lastEvent) {
        if (videoController != null) {
            int duration = playAddrStatus == PLAY_ADDR_STATUS.TS ? videoController.getDuration() - adsPreDuration : videoController.getDuration();
            int seekToPos = playAddrStatus == PLAY_ADDR_STATUS.TS ? Math.max(videoController.getCurrentPosition() - adsPreDuration, 0) : videoController.getCurrentPosition();
            switch (action) {
            // 11 moves forward by data seconds, capped at the duration: 50000 ms plus data 10
            // gives 60000.
            case 11:
                seekToPos = seekToPos + data * 1000;
                if (seekToPos >= duration) {
                    seekToPos = duration;
                }
                playerPanel.showOrHiddenGesturelayout(true, action, seekToPos);
                break;
            // 12 moves back by data seconds and stops at 0.
            case 12:
                seekToPos = seekToPos - data * 1000;
                if (seekToPos < 0) {
                    seekToPos = 0;
                }
                playerPanel.showOrHiddenGesturelayout(true, action, seekToPos);
                break;
            case 13:
            case 14:
            // 13 to 16 pass data straight to the panel, and the seek position stays the current
            // one.
            case 15:
            case 16:
                playerPanel.showOrHiddenGesturelayout(true, action, data);
                break;
            case 27:
                // 27 only hides the gesture layer and returns, so no seek follows.
                playerPanel.showOrHiddenGesturelayout(false, action, -1);
                return;
            default:
                break;
            }
            if (lastEvent == MotionEvent.ACTION_UP) {
                onSeekTo(seekToPos);
                // A forward seek that reaches the very end is handled as a completed video.
                if (seekToPos == duration) {
                    onComplete();
                }
            }
        }
    }


    /**
     * Buffering start stops play timing; buffering end restarts it and counts a stall unless a
     * seek caused it.
     */
    public void onInfo(int what, int extra) {
        switch (what) {
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            if (playerPanel != null) {
                updateRealPlayTime();
                playerPanel.onBuffer(extra);
            }
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            if (playerPanel != null) {
                if (!seeking) {
                    stat.updateAddBufferTimes();
                }
                playStartTime = System.currentTimeMillis();
                seeking = false;
                playerPanel.onBuffer(100);
            }
            break;
        }
    }

    /**
     * Reports the time since playStartTime and then sets it to 0, so a second call without a new
     * start reports nothing and time is not counted twice.
     */
    private void updateRealPlayTime() {
        if (playStartTime > 0 && playStartTime < System.currentTimeMillis() && stat != null) {
            long time = System.currentTimeMillis() - playStartTime;
            stat.setRealPlayTime(time);
            playStartTime = 0;
        }
    }

    /**
     * Builds the handler first, since the gravity detector, panel and video controller all post to
     * it; the panel, handler and video controller are kept across repeated calls, while the
     * detector and request controller are rebuilt.
     */
    public void onCreate() {
        if (uiHandler == null) {
            uiHandler = new UIHandler(this);
        }
        gravityDetector = new GravityDetector(activity, uiHandler);
        if (playerPanel == null) {
            playerPanel = new PlayerPanel(activity, uiHandler);
        }
        if (videoController == null) {
            videoController = new VideoController(uiHandler, activity);
        }
        requestController = new RequestController();
        requestController.init();
    }

    /**
     * Seeks back to the position saved by onPause and resumes P2P; ticks restart only when that
     * position is above 0, so a fresh start leaves them to onPrepare.
     */
    public void onResume() {
        if (videoController != null) {
            P2PTools.resumeP2P();
            videoController.seekTo(currentPosition);
            videoController.start();
            if (currentPosition > 0) {
                if (playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) {
                    playerPanel.initAdsPanel(true);
                    uiHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    playerPanel.changeBtnPauseStatus(false);
                    uiHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
        // Refreshes the download bar from the loaded album, since it may have changed while the
        // screen was away.
        if(albumInfo != null){
            updateDownloadLayout(albumInfo.downloadApkType, albumInfo.downloadApkUrl);
        }
    }

    /**
     * Stops playback and then releases the shared album data.
     */
    public void onDestory() {
        stopPlayback();
        AlbumOtherData.getInstance().destory();
    }

    /**
     * Returns whether the key was consumed. During ads with ad silence on, the key is swallowed
     * without changing volume; otherwise the volume keys change it by one step.
     */
    public boolean onKeyDown(int keyCode) {
        boolean flag = false;
        if (playerPanel != null) {
            if ((playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) && PlayTools.getAdsSlience()) {
                flag = true;
            } else {
                switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    PlayTools.changeCurrentVolume(PlayTools.getCurrentVolume() + 1);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    PlayTools.changeCurrentVolume(PlayTools.getCurrentVolume() - 1);
                    break;
                default:
                    break;
                }
                if (playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) {
                    flag = true;
                } else {
                    // For content the panel decides, and is given 0 when the sound is muted.
                    flag = playerPanel.onSound(PlayTools.getSlience() ? 0 : PlayTools.getCurrentVolume());
                }
            }
        }
        return flag;
    }


    /**
     * With no panel yet the touch is still reported as consumed.
     */
    public boolean onTouch(MotionEvent event) {
        if (playerPanel == null) {
            return true;
        } else {
            return playerPanel.onTouch(event);
        }
    }

    /**
     * For TS the ads are part of the same stream, so their end only switches the mode to TS and
     * rebuilds the panel with the duration minus the ad length.
     */
    public void adsCompletion() {
        if (uiHandler == null || playAddrStatus != PLAY_ADDR_STATUS.TS_ADS)
            return;
        // Stops the ad tick before the content tick starts, so the two never run together.
        if (uiHandler.hasMessages(2)) {
            uiHandler.removeMessages(2);
        }
        playAddrStatus = PLAY_ADDR_STATUS.TS;
        playerPanel.onPrepare(0, videoController.getDuration() - adsPreDuration);
        playerPanel.setWaterMarkView(videoController.getWarkMarginTop(), videoController.getWarkMarginRight());
        uiHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * TS ads run from stream start, so the player position is the ad time; MP4 ads add the length
     * of the earlier clips, e.g. 5000 into the second clip after a 15000 ms first gives 20000.
     */
    public void onAdsProgress() {
        if (playerPanel != null) {
            if (playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) {
                playerPanel.changeAdsTime(videoController.getCurrentPosition());
            } else {
                playerPanel.changeAdsTime(videoController.getCurrentPosition() + currentPosition);
            }
            uiHandler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * Each error shows a toast and reloads the same address at the saved position; on the third
     * error in a row the screen closes.
     */
    public void onError(int what, int extra) {
        showToast(ResourcesTool.getResourceIdForString("text_request_fail"));
        mRetryTime++;
        if (mRetryTime > 2) {
             activity.finish();
        } else {
            if (videoController != null) {
                videoController.setVideoPath(currentUrl, currentPosition, (playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS));
            }
        }
    }


    /**
     * Applies a new screen mode only while the video is playing and the mode differs: 1 is
     * landscape, 0 portrait, 2 reverse landscape.
     */
    public void doChangScreenOrient(int type) {
        if (videoController != null && videoController.isPlaying() && type != currentOrientation) {
            switch (type) {
            case 1:
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoController.onInitVideoSize(true);
                // Ads always use size 1; content uses the stored size preference, 1 when none is
                // stored.
                setVideoSize(playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS ? 1 : SharedPreferencesFactory.get(
                        "KEY_SCREEN_SIZE", 1));
                currentOrientation = type;
                break;
            case 0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                videoController.onInitVideoSize(false);
                // Portrait always uses size 4.
                setVideoSize(4);
                currentOrientation = type;
                break;
            case 2:
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                videoController.onInitVideoSize(true);
                setVideoSize(playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS ? 1 : SharedPreferencesFactory.get(
                        "KEY_SCREEN_SIZE", 1));
                currentOrientation = type;
                break;
            default:
                break;
            }
            if (playerPanel != null) {
                playerPanel.changeScreen(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? false : true, (playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) ? true
                        : false);
                // The watermark is only placed for content, not for ads.
                if (playAddrStatus.ordinal() > PLAY_ADDR_STATUS.TS_ADS.ordinal()) {
                    playerPanel.setWaterMarkView(videoController.getWarkMarginTop(), videoController.getWarkMarginRight());
                }
            }
        }
    }

    /**
     * The control panel cannot be toggled while an ad plays.
     */
    public void showOrHiddenPanel() {
        if (playAddrStatus != PLAY_ADDR_STATUS.MP4_ADS && playAddrStatus != PLAY_ADDR_STATUS.TS_ADS && playerPanel != null) {
            playerPanel.showOrHiddenPanel();
        }
    }

    /**
     * Closes the current timing stretch before pausing so the paused time is not counted.
     */
    public void pauseVideo() {
        if (videoController != null && videoController.isPlaying()) {
            updateRealPlayTime();
            videoController.pause();
            playerPanel.changeBtnPauseStatus(true);
        }
    }

    /**
     * After the video has ended, pressing play closes the screen instead of restarting.
     */
    public void startVideo() {
        if (videoController != null) {
            if (finished) {
                onDestory();
                activity.finish();
            } else {
                playStartTime = System.currentTimeMillis();
                videoController.start();
                playerPanel.changeBtnPauseStatus(false);
            }
        }
    }

    /**
     * Toggles between pause and play, closing or opening a timing stretch to match.
     */
    public void pauseOrStartVideo() {
        if (videoController != null) {
            if (videoController.isPlaying()) {
                updateRealPlayTime();
                videoController.pause();
                playerPanel.changeBtnPauseStatus(true);
            } else {
                playStartTime = System.currentTimeMillis();
                videoController.start();
                playerPanel.changeBtnPauseStatus(false);
            }
        }
    }

    /**
     * Takes content time; in TS mode it adds the ad length and one second, e.g. 60000 with 15000
     * ms of ads seeks to 76000.
     */
    public void onSeekTo(int msec) {
        if (videoController != null) {
            int time = msec;
            if (playAddrStatus == PLAY_ADDR_STATUS.TS) {
                time = adsPreDuration + msec + 1000;
            }
            videoController.seekTo(time);
            // A fast 100 ms tick refreshes the progress bar right after the seek.
            uiHandler.sendEmptyMessageDelayed(1, 100);
            seeking = true;
        }
    }

    /**
     * Reads the media row for the URI and plays its file path as plain MP4 with a local statistics
     * source.
     */
    public void doLocalPlayer(Uri uri) {
        Cursor cursor = null;
        LocalVideoInfo localVideoInfo = null;
        try {
            cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // If the query returns several rows, only the last one is kept.
                while (cursor.moveToNext()) {
                    localVideoInfo = new LocalVideoInfo();
                    localVideoInfo.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    localVideoInfo.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    localVideoInfo.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                    localVideoInfo.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    localVideoInfo.size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If reading fails partway, a row whose path was never read is dropped, so nothing
            // plays.
            if (localVideoInfo != null && localVideoInfo.path == null) {
                localVideoInfo = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (localVideoInfo != null) {
            // a local file has its own play record and one MP4 address without a resolution type
            // (startPlayback, setVideoUrl, onPrepare, onPause and the screen turn read them)
            stat = new Stat(Stat.SOURCE_TYPE.TYPE_LOCAL);
            currentResource = new _R();
            playAddrStatus = PLAY_ADDR_STATUS.MP4;
            startPlayback(localVideoInfo.path, 0);
            if (playerPanel != null) {
                playerPanel.updateTitle(localVideoInfo.title);
            }
        }
    }

    /**
     * Stops the current item and requests another album or episode with a new statistics record;
     * albumInfo from the previous album must already be set, as its native library version is read
     * here.
     */
    public void doAlbumRequest(Object obj) {
        stopPlayback();
        stat = new Stat(Stat.SOURCE_TYPE.TYPE_ONLINE);
        // reload the native libraries once a newer downloaded version is ready
        if (StringUtils.toFloat(albumInfo.ver_so, 1) > StringUtils.toFloat(SharedPreferencesFactory.get("VERSION_SO", "0"), 1) && SOUpload.getInstance().getUpStatus() == SOUpload$upload_status.loading_suc) {
            SharedPreferencesFactory.set("VERSION_SO", StringUtils.toStr(albumInfo.ver_so, ""));
            FFMpeg.getInstance().reLoadLibs();
            P2PTools.reLoadLibs();
            P2PTools.initP2P(activity);
        }
        if (obj instanceof _A) {
            AlbumOtherData.getInstance().destoryEpisode();
            // Builds the album key as albumId_tvId_0 with tvId 0, e.g. "123_0_0"; the old episode
            // list is cleared first.
            requestAlbumVideo(null, ((_A) obj)._id + "_" + 0 + "_0", 1);
            stat.setQy(AlbumOtherData.getInstance().getYS());
        } else if (obj instanceof _T) {
            // An episode uses its album id and its own id, e.g. "123_456_0".
            requestAlbumVideo(null, ((_T) obj).albumid + "_" + ((_T) obj)._id + "_" + 0, 1);
        }
    }

    /**
     * Starts from a launch URI: "a" gives an album id with "t" as the optional episode (0 when
     * missing), "url" gives a direct album address; with neither the screen closes.
     */
    public void doAlumRequest(Uri uri) {
        if (StringUtils.isEmpty(uri.getQueryParameter("a")) && StringUtils.isEmpty(uri.getQueryParameter("url"))) {
            activity.finish();
        } else {
            if (stat == null) {
                stat = new Stat(Stat.SOURCE_TYPE.TYPE_ONLINE);
            }
            if (!StringUtils.isEmpty(uri.getQueryParameter("a"))) {
                // Example: a=123 and t=7 give the key "123_7_0".
                requestAlbumVideo(null, uri.getQueryParameter("a") + "_" + (StringUtils.isEmpty(uri.getQueryParameter("t")) ? 0 : uri.getQueryParameter("t")) + "_" + 0,
                        1);
            } else if (!StringUtils.isEmpty(uri.getQueryParameter("url"))) {
                requestAlbumVideo(StringUtils.toStr(uri.getQueryParameter("url"), ""), "", 1);
            }
        }
    }

    /**
     * An empty url asks for the album by key, otherwise by the given address; the answer arrives
     * later on AlbumRequestCallback.
     */
    private void requestAlbumVideo(String url, String _id, int type) {
        if (stat != null) {
            stat.setSourceType(Stat.SOURCE_TYPE.TYPE_ONLINE);
            stat.setDetailTimeOnStartRequest();
        }
        HttpRequestManager http = new HttpRequestManager();
        http.request(StringUtils.isEmpty(url) ? URLContainer.getAlbum(_id, 1, "") : URLContainer.getAlbum(url), 2, null, new AlbumRequestCallback(this));
    }

    /**
     * Static entry point that MP4UrlCallback uses to start playback.
     */
    static void playResolvedUrl(PlayerController controller, String url, int position) {
        controller.startPlayback(url, position);
    }

    /**
     * Takes the parsed album and sets up P2P, statistics, shared album data and the title, then
     * chooses TS or MP4 resources; a null album or missing episode shows a toast and closes the
     * screen.
     */
    static void onAlbumLoaded(PlayerController controller, _A album) {
        if (album != null && album.tv != null) {
            controller.albumInfo = album;
            if (controller.albumInfo.tv == null) {
                controller.showToast(ResourcesTool.getResourceIdForString("text_album_not_exist"));
                controller.activity.finish();
            } else {
                // reload the native libraries in the background when the album asks for a newer version
                if (StringUtils.toFloat(controller.albumInfo.ver_so, 1.0F) > StringUtils.toFloat(SharedPreferencesFactory.get("VERSION_SO", "0"), 1.0F)
                        && (SOUpload.getInstance().getUpStatus() == SOUpload$upload_status.loading_fail
                        || SOUpload.getInstance().getUpStatus() == SOUpload$upload_status.before_loading)) {
                    SOUpload.getInstance().setUploadBackground(true);
                    SOUpload.getInstance().init(controller.activity);
                }
                controller.updateDownloadLayout(controller.albumInfo.downloadApkType, controller.albumInfo.downloadApkUrl);
                // P2P follows the album's flag only on WiFi; on any other network it is switched
                // off.
                if (NetWorkTypeUtils.getNetworkStatus(controller.activity) == NetWorkTypeUtils.NetworkStatus.WIFI) {
                    P2PTools.setOpen(controller.albumInfo.open_p2p, controller.albumInfo.p2p_pa);
                } else {
                    P2PTools.setOpen(0, controller.albumInfo.p2p_pa);
                }
                if (controller.stat != null) {
                    controller.stat.setAlbumId(controller.albumInfo._id);
                    controller.stat.setTvId(controller.albumInfo.tv._id);
                    controller.stat.setCategoryId(controller.albumInfo._cid);
                }
                if (controller.albumInfo.otherMap != null) {
                    AlbumOtherData.getInstance().setBlockList(controller.albumInfo._id, controller.albumInfo.blockList, controller.albumInfo.block_now,
                            (List) album.otherMap.get(controller.albumInfo.block_now));
                }
                AlbumOtherData.getInstance().setCurrentTv(controller.albumInfo.tv);
                AlbumOtherData.getInstance().setCurrentCid(controller.albumInfo._cid);
                AlbumOtherData.getInstance().setCurrentAlbumId(controller.albumInfo._id);
                CornerAdInfoController.getInstance().getAdInfos();
                if (controller.playerPanel != null) {
                    controller.playerPanel.updateTitle(controller.albumInfo.tv._n);
                }
                // TS is used only when the build is not MP4-only, the album has no direct playurl
                // and TS resources exist; in every other case MP4 resources are needed or the
                // screen closes.
                if (!URLContainer.isSupportOnlyMp4() && StringUtils.isEmptyStr(controller.albumInfo.playurl)) {
                    if (controller.albumInfo.tv.ts_res != null && controller.albumInfo.tv.ts_res.size() != 0) {
                        controller.playAddrStatus = PLAY_ADDR_STATUS.TS;
                        controller.onResourcesLoaded(controller.albumInfo.tv.ts_res, controller.albumInfo.tv.vid);
                    } else {
                        controller.playAddrStatus = PLAY_ADDR_STATUS.MP4;
                        controller.onResourcesLoaded(controller.albumInfo.tv.res, controller.albumInfo.tv.url);
                    }
                } else if (controller.albumInfo.tv.res != null && controller.albumInfo.tv.res.size() != 0) {
                    controller.playAddrStatus = PLAY_ADDR_STATUS.MP4;
                    controller.onResourcesLoaded(controller.albumInfo.tv.res,
                            StringUtils.isEmpty(controller.albumInfo.playurl) ? controller.albumInfo.tv.url : controller.albumInfo.playurl);
                } else {
                    controller.showToast(ResourcesTool.getResourceIdForString("text_album_not_exist"));
                    controller.activity.finish();
                }
            }
        } else {
            controller.showToast(ResourcesTool.getResourceIdForString("text_album_not_exist"));
            controller.activity.finish();
        }
    }

    /**
     * Action 16 shows corner ad 0; passing an _R switches to that resource and keeps the current
     * position.
     */
    public void changeRate(int action, Object obj) {
        if (action == 16) {
            playerPanel.showCornerPopup(0);
        } else if (obj instanceof _R) {
            currentPosition = videoController.getCurrentPosition();
            currentResource = (_R) obj;
            if (P2PTools.isOpen()) {
                P2PTools.stopPlayP2P(currentUrl);
            }
            // A resource without a url plays its vid directly; one with a url must first be
            // resolved through doGetRealMp4URL.
            if (StringUtils.isEmpty(((_R) obj).url)) {
                currentUrl = ((_R) obj).vid;
                setVideoUrl(currentPosition);
            } else {
                doGetRealMp4URL(((_R) obj).url, currentPosition);
            }
            if (playerPanel != null) {
                playerPanel.resetPanel();
            }
        }
    }

    public void setVideoSize(int size) {
        if (videoController != null) {
            videoController.setVideoViewSize(size);
            if (playerPanel != null) {
                playerPanel.setWaterMarkView(videoController.getWarkMarginTop(), videoController.getWarkMarginRight());
            }
        }
    }


    /**
     * Starts the timing of the address lookup and asks the given URL for a playable address; the
     * answer and position go to MP4UrlCallback.
     */
    public void doGetRealMp4URL(String url, int currentPosition) {
        if (stat != null) {
            stat.setResTimeOnStartRequest();
        }
        HttpRequestManager http = new HttpRequestManager();
        http.request(url, 2, null, new MP4UrlCallback(this, currentPosition));
    }

    /**
     * Picks the resource whose r_t equals the episode's _res, or the first one, sets up ads for it
     * and starts the ad or content address for the current mode.
     */
    private void onResourcesLoaded(List list, String url) {
        int dValue = albumInfo.tv._res;
        _R resource = null;
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                resource = (_R) list.get(0);
            } else {
                // prefer the resource matching the episode's rate, else the first one
                boolean found = false;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    resource = (_R) it.next();
                    if (resource.r_t == dValue) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    resource = (_R) list.get(0);
                }
            }
        }
        // An empty or missing list ends the screen with a toast.
        if (resource == null) {
            showToast(ResourcesTool.getResourceIdForString("text_album_not_exist"));
            activity.finish();
            return;
        }
        currentResource = resource;
        AdsClientController.getInstance().init(ConstansManager.mProfile.imei, "YOUR_AD_CLIENT_ID", StringUtils.toStr(albumInfo._id, ""));
        AdsClientController.getInstance().onRequestMobileServerSucceededWithAdData(albumInfo.tv.ad_str, StringUtils.toStr(albumInfo.tv._id, ""), currentResource._v,
                StringUtils.toStr(albumInfo._cid, ""));
        boolean hasAds = AdsClientController.getInstance().hasAds();
        switch (playAddrStatus) {
        case MP4:
            // For MP4 an ad clip goes first when one exists; without one the content URL is used
            // and the mode stays MP4.
            if (hasAds) {
                currentUrl = AdsClientController.getInstance().getAdsURL(currentPosition);
            } else {
                currentUrl = "";
            }
            if (StringUtils.isEmpty(currentUrl)) {
                currentUrl = url;
                playAddrStatus = PLAY_ADDR_STATUS.MP4;
            } else {
                adsPreDuration = AdsClientController.getInstance().getAdsPreDuration() * 1000;
                playAddrStatus = PLAY_ADDR_STATUS.MP4_ADS;
            }
            // Only the album's direct playurl plays without a lookup; ad clips and episode URLs go
            // through doGetRealMp4URL.
            if (currentUrl.equals(albumInfo.playurl)) {
                startPlayback(currentUrl, 0);
            } else {
                doGetRealMp4URL(currentUrl, 0);
            }
            break;
        default:
            // For TS the ads controller gives one combined address; if there are no ads, the
            // empty-check falls on whatever currentUrl already holds, which stopPlayback leaves
            // empty.
            if (hasAds)
                currentUrl = AdsClientController.getInstance().getFinalUrl();
            if (StringUtils.isEmpty(currentUrl)) {
                playAddrStatus = PLAY_ADDR_STATUS.TS;
                currentUrl = url;
            } else {
                adsPreDuration = AdsClientController.getInstance().getAdsPreDuration() * 1000;
                playAddrStatus = PLAY_ADDR_STATUS.TS_ADS;
            }
            startPlayback(currentUrl, currentPosition);
            break;
        }
    }

    /**
     * For TS modes with P2P open, swaps the address for the local P2P address and passes the ad
     * length, position, resource and album data along; otherwise the URL is returned unchanged.
     */
    private String resolveP2pUrl(String url, int position) {
        String playUrl = url;
        if ((playAddrStatus == PLAY_ADDR_STATUS.TS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) && P2PTools.isOpen()) {
            playUrl = P2PTools.getLocalPlayAddr(url, AdsClientController.getInstance().getAdsPreDuration(), -1L, -1L, position, albumInfo._pc > 0, currentResource.fid, currentResource.pps, 0,
                    (int) albumInfo.tv._id, currentResource._v, albumInfo.p2pargs);
        }
        return playUrl;
    }

    /**
     * Sets the address, hands it to the player and fills the statistics; buffer statistics exist
     * only for TS.
     */
    private void startPlayback(String url, int position) {
        if (playAddrStatus == PLAY_ADDR_STATUS.TS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS) {
            bufferStats = new BufferStatistics(albumInfo._id, albumInfo.tv._id, albumInfo.tv._res);
        }
        currentUrl = url;
        setVideoUrl(position);
        if (stat != null) {
            stat.setVideoPlayerType(videoController.getVideoPlayerType().ordinal() + 1);
            stat.setResType(currentResource.r_t);
            // Any URL containing ".mp4" is recorded as mp4, everything else as m3u8.
            stat.setVideoFileType(StringUtils.toStr(currentUrl.toLowerCase(), "").indexOf(".mp4") == -1 ? "m3u8" : "mp4");
            stat.isStartLoad(true);
            stat.setFromType(58);
            // A loopback address means playback goes through the P2P service.
            stat.setIsP2P(currentUrl.indexOf("127.0.0.1") >= 0);
        }
    }

    /**
     * Rewrites currentUrl to the P2P address when needed, so later stopPlayP2P calls receive the
     * same address that was played.
     */
    private void setVideoUrl(int position) {
        if (videoController != null) {
            currentUrl = resolveP2pUrl(currentUrl, position);
            videoController.setVideoPath(currentUrl, position, (playAddrStatus == PLAY_ADDR_STATUS.MP4_ADS || playAddrStatus == PLAY_ADDR_STATUS.TS_ADS));
        }
        if (playerPanel != null) {
            // Shows the resolution type and 1 when the address is the loopback P2P one, else 0.
            playerPanel.setTestText(currentResource.r_t, currentUrl.indexOf("127.0.0.1") >= 0 ? 1 : 0);
        }
    }

    final void showToast(int id) {
        Toast.makeText(activity, id, 3000).show();
    }

    public enum PLAY_ADDR_STATUS {
        MP4_ADS, TS_ADS, MP4, TS
    }

    /** The album request's answer: the album with the episode to play, or a failure. */
    static class AlbumRequestCallback implements IHttpRequestCallBack {
        private final PlayerController controller;

        AlbumRequestCallback(PlayerController controller) {
            this.controller = controller;
        }

        @Override
        public void onSuccess(Object result) {
            onAlbumLoaded(controller, ParseJson.parseAlbum((String) result));
        }

        @Override
        public void onFailed(int statusCode) {
            onAlbumLoaded(controller, null);
        }
    }

    /** The MP4 address request's answer: the first http address in it is the playable one. */
    static class MP4UrlCallback implements IHttpRequestCallBack {
        private final PlayerController controller;
        private final int position;

        /**
         * Keeps the position so playback resumes where it was, e.g. after a rate change.
         */
        MP4UrlCallback(PlayerController controller, int position) {
            this.controller = controller;
            this.position = position;
        }

        @Override
        public void onSuccess(Object result) {
            // Uses only the first match; a body with no http address counts as a failure.
            Matcher matcher = controller.pattern.matcher((String) result);
            if (matcher.find()) {
                playResolvedUrl(controller, matcher.group(), position);
            } else {
                onFailed(-1);
            }
        }

        /**
         * A failed lookup shows a toast and closes the screen.
         */
        @Override
        public void onFailed(int statusCode) {
            controller.showToast(ResourcesTool.getResourceIdForString("text_request_fail"));
            controller.activity.finish();
        }
    }
}
