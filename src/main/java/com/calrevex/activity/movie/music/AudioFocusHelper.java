/*
 * Tracks the app's music audio focus in one field, which is set by requests, by giving focus up
 * and by the system's change callbacks, and passes gains and losses on to the focusable. Callers
 * request focus before playing and give it up when done.
 */
package com.calrevex.activity.movie.music;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks the system for music audio focus and reports its changes to a MusicFocusable. The focus
 * level read by getAudioFocus is NO_FOCUS_NO_DUCK (0, must pause), NO_FOCUS_CAN_DUCK (1, may play
 * quietly) or FOCUSED (2).
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public static final int NO_FOCUS_NO_DUCK = 0;
    public static final int NO_FOCUS_CAN_DUCK = 1;
    public static final int FOCUSED = 2;

    private AudioManager mAudioManager;
    private MusicFocusable mFocusable;
    /**
     * Starts at NO_FOCUS_NO_DUCK, so no focus is assumed to be held before a request is granted.
     */
    private int mAudioFocus = NO_FOCUS_NO_DUCK;

    public AudioFocusHelper(Context context, MusicFocusable focusable) {
        // The application context keeps the manager from holding on to an activity.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    /**
     * Requests focus for the music stream; a granted request makes the level FOCUSED.
     */
    public boolean requestFocus() {
        if (mAudioManager == null) {
            return false;
        }
        boolean granted = AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                == mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // A refused request leaves the level as it was.
        if (granted) {
            mAudioFocus = FOCUSED;
        }
        return granted;
    }

    /**
     * Requests focus unless it is already held.
     */
    public void tryToGetAudioFocus() {
        // A ducked level of 1 still asks again, since only FOCUSED skips the request.
        if (mAudioFocus != FOCUSED) {
            requestFocus();
        }
    }

    public boolean giveUpAudioFocus() {
        if (mAudioManager == null) {
            return false;
        }
        boolean abandoned = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this);
        // The level drops to NO_FOCUS_NO_DUCK only when the system accepts the release.
        if (abandoned) {
            mAudioFocus = NO_FOCUS_NO_DUCK;
        }
        return abandoned;
    }

    public int getAudioFocus() {
        return mAudioFocus;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioFocus = FOCUSED;
                if (mFocusable != null) {
                    mFocusable.onGainedAudioFocus();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // A short loss is treated like a full loss: the level becomes 0 and onLostAudioFocus
            // is called.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mAudioFocus = NO_FOCUS_NO_DUCK;
                if (mFocusable != null) {
                    mFocusable.onLostAudioFocus();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking also calls onLostAudioFocus; only getAudioFocus, now 1, tells it apart
                // from a full loss.
                mAudioFocus = NO_FOCUS_CAN_DUCK;
                if (mFocusable != null) {
                    mFocusable.onLostAudioFocus();
                }
                break;
            default:
                break;
        }
    }

    public interface MusicFocusable {
        void onGainedAudioFocus();

        void onLostAudioFocus();
    }
}
