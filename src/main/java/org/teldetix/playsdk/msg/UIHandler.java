/*
 * Routes player messages to the PlayerController on the main thread. Whatever thread sends a
 * message, handleMessage runs on the main looper and calls one controller method per code, passing
 * arg1, arg2 or obj as that code defines them. VideoController's player callbacks and the gesture
 * and panel classes all pass through here.
 */
package org.teldetix.playsdk.msg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.teldetix.playsdk.player.PlayerController;

/**
 * The player's main-thread handler: hands each {@link MessageID} message to the controller.
 */
public class UIHandler extends Handler implements MessageID {

    private final PlayerController controller;

    public UIHandler(PlayerController controller) {
        // Bound to the main looper rather than the creating thread's, so the handler can be built
        // anywhere while controller calls stay on the UI thread.
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // A handler built with a null controller drops every message.
        if (controller == null) {
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS:
                controller.onProgress();
                break;
            case MSG_ADS_PROGRESS:
                controller.onAdsProgress();
                break;
            case MSG_GESTURE_FORWARD:
            // The six gesture codes share one controller call, which tells them apart by what;
            // arg1 is the step and arg2 the touch action.
            case MSG_GESTURE_BACKWARD:
            case MSG_GESTURE_VOLUME_UP:
            case MSG_GESTURE_VOLUME_DOWN:
            case MSG_GESTURE_BRIGHT_UP:
            case MSG_GESTURE_BRIGHT_DOWN:
                controller.gestureDetectorUpdate(msg.what, msg.arg1, msg.arg2);
                break;
            case MSG_GESTURE_END:
                // Sent with zeroed arguments, so gestureDetectorUpdate sees no step for the end
                // code.
                controller.gestureDetectorUpdate(MSG_GESTURE_END, 0, 0);
                break;
            case MSG_PAUSE:
                controller.pauseVideo();
                break;
            case MSG_START:
                controller.startVideo();
                break;
            case MSG_HIDE_PANEL:
            // The auto-hide and the tap both go to the same controller call, and that call decides
            // whether to show or hide.
            case MSG_TOGGLE_PANEL:
                controller.showOrHiddenPanel();
                break;
            case MSG_SCREEN_ORIENTATION:
                controller.doChangScreenOrient(msg.arg1);
                break;
            case MSG_SCREEN_SIZE:
                controller.setVideoSize(msg.arg1);
                break;
            case MSG_CHANGE_RATE:
                controller.changeRate(msg.arg1, msg.obj);
                break;
            case MSG_ADS_COMPLETION:
                controller.adsCompletion();
                break;
            case MSG_UPDATE_APK:
                controller.updateAPk(msg);
                break;
            case MSG_SEEK_TO:
                controller.onSeekTo(msg.arg1);
                break;
            case MSG_VIDEO_PREPARED:
                controller.onPrepare();
                break;
            case MSG_VIDEO_BUFFER:
                controller.onBuffer(msg.arg1);
                break;
            case MSG_VIDEO_COMPLETION:
                controller.onComplete();
                break;
            case MSG_VIDEO_INFO:
                controller.onInfo(msg.arg1, msg.arg2);
                break;
            case MSG_VIDEO_ERROR:
                controller.onError(msg.arg1, msg.arg2);
                break;
            // Codes not listed here are ignored.
            default:
                break;
        }
    }
}
