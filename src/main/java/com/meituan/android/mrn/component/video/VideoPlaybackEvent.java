package com.meituan.android.mrn.component.video;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class VideoPlaybackEvent extends Event<VideoPlaybackEvent> {
    public PlayerState state;

    public WritableMap payload;

    public VideoPlaybackEvent(PlayerState state, WritableMap payload) {
        // A null state becomes STATE_ERROR, so getEventName never dereferences null.
        this.state = (state == null) ? PlayerState.STATE_ERROR : state;
        this.payload = payload;
    }

    @Override
    public void dispatch(RCTEventEmitter emitter) {
        // The JS event name is the state's name.
        emitter.receiveEvent(this.g(), this.getEventName(), this.payload);
    }

    @Override
    public String getEventName() {
        return this.state.getName();
    }

    /**
     * init(owner) runs before returning, so callers get an event ready to dispatch.
     */
    public static VideoPlaybackEvent create(int owner, PlayerState state, @Nullable WritableMap payload) {
        VideoPlaybackEvent event = new VideoPlaybackEvent(state, payload);
        event.init(owner);
        return event;
    }
}
