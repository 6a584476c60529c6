package org.teldetix.playsdk.msg;

/**
 * The "what" codes of the player's messages, all handled by {@link UIHandler}. The panel, gesture
 * and sensor classes send the numbers directly; the names say what each one asks for.
 */
public interface MessageID {
    /** Update the play progress (posted every second while a programme plays). */
    int MSG_PROGRESS = 1;
    /** Update the ad countdown (posted every second while an ad plays). */
    int MSG_ADS_PROGRESS = 2;
    /** Gesture: seek forward by arg1 seconds; arg2 == MotionEvent.ACTION_UP ends the gesture. */
    int MSG_GESTURE_FORWARD = 11;
    /** Gesture: seek backward by arg1 seconds. */
    int MSG_GESTURE_BACKWARD = 12;
    /** Gesture: volume up by arg1. */
    int MSG_GESTURE_VOLUME_UP = 13;
    /** Gesture: volume down by arg1. */
    int MSG_GESTURE_VOLUME_DOWN = 14;
    /** Gesture: brightness up by arg1. */
    int MSG_GESTURE_BRIGHT_UP = 15;
    /** Gesture: brightness down by arg1. */
    int MSG_GESTURE_BRIGHT_DOWN = 16;
    /** Pause playback. */
    int MSG_PAUSE = 19;
    /** Resume playback. */
    int MSG_START = 20;
    /** Auto-hide the control bars. */
    int MSG_HIDE_PANEL = 25;
    /** A tap on the video: show or hide the control bars. */
    int MSG_TOGGLE_PANEL = 26;
    /** Hide the gesture indicators. */
    int MSG_GESTURE_END = 27;
    /** Change the screen orientation; arg1: 0 portrait, 1 landscape, 2 reverse landscape. */
    int MSG_SCREEN_ORIENTATION = 30;
    /** Change the picture size; arg1 is the size mode. */
    int MSG_SCREEN_SIZE = 31;
    /** Change the resolution; arg1 is the rate code (16: the app promotion entry), obj the resource (_R). */
    int MSG_CHANGE_RATE = 32;
    /** Every pre-roll ad has played. */
    int MSG_ADS_COMPLETION = 33;
    /** App download / install / open steps, see PlayerController.updateAPk. */
    int MSG_UPDATE_APK = 34;
    /** Seek to arg1 milliseconds of the programme (the progress bar). */
    int MSG_SEEK_TO = 35;

    /** VideoController: the video is prepared. */
    int MSG_VIDEO_PREPARED = 40;
    /** VideoController: buffering percentage in arg1. */
    int MSG_VIDEO_BUFFER = 41;
    /** VideoController: playback completed. */
    int MSG_VIDEO_COMPLETION = 42;
    /** VideoController: player info arg1 (what), arg2 (extra). */
    int MSG_VIDEO_INFO = 43;
    /** VideoController: player error arg1 (what), arg2 (extra). */
    int MSG_VIDEO_ERROR = 44;
}
