/*
 * Lists the playback states of the video view, each paired with the JS event name it is reported
 * under. getName returns that event name, not the constant's own name.
 */
package com.meituan.android.mrn.component.video;

/**
 * Playback states of the MRN video view; each is sent to JS as an event of the same name.
 */
public enum PlayerState {
    STATE_ERROR("onError"),
    STATE_IDLE("onIdle"),
    STATE_PREPARING("onPreparing"),
    STATE_PREPARED("onPrepared"),
    STATE_PLAYING("onPlaying"),
    STATE_PAUSED("onPaused"),
    STATE_BUFFERING_START("onBufferingStart"),
    STATE_BUFFERING_END("onBufferingEnd"),
    /**
     * This is the one state whose event name, onCompletion, does not follow its constant name.
     */
    STATE_PLAYBACK_COMPLETED("onCompletion");

    private final String name;

    PlayerState(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
