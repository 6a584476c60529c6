/*
 * Plays a video from a URL string in a system VideoView inside each PlayerView and reports state
 * changes to JS. Props only record the source and looping, and JS commands arrive through
 * receiveCommand, which passes them to VideoCommands with this manager as the handler. Preparation
 * is asynchronous: prepare emits STATE_PREPARING and loads the URI. The prepared listener later
 * captures the MediaPlayer, applies the stored loop and volume, and emits STATE_PREPARED with
 * duration and size. All states reach JS through PlayerView.emit as VideoPlaybackEvents under the
 * view's tag.
 */
package com.meituan.android.mrn.component.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

/**
 * The MRN video view ("MRNVideoPlayerView"): the system VideoView driven by the JS commands of
 * VideoCommands, reporting its states to JS as VideoPlaybackEvents.
 */
public class MRNMTVodVideoPlayerViewManager extends ViewGroupManager<MRNMTVodVideoPlayerViewManager.PlayerView>
        implements VideoCommands.PlayerCommandHandler<MRNMTVodVideoPlayerViewManager.PlayerView> {

    @Override
    public String getName() {
        return "MRNVideoPlayerView";
    }

    @Override
    public PlayerView createViewInstance(ThemedReactContext reactContext) {
        return new PlayerView(reactContext);
    }

    /**
     * Command names and ids come from VideoCommands, so JS and receiveCommand share one table.
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        return VideoCommands.getCommandIds();
    }

    @Override
    public void receiveCommand(PlayerView root, int commandId, ReadableArray args) {
        VideoCommands.dispatchCommand(this, root, commandId, args);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each PlayerState becomes a direct event registered under its own name, so the JS prop
        // for a state is named exactly like the state.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (PlayerState state : PlayerState.values()) {
            builder.put(state.getName(), MapBuilder.of("registrationName", state.getName()));
        }
        return builder.build();
    }

    @ReactProp(name = "src")
    public void setSrc(PlayerView view, String src) {
        // Only stores the source; nothing loads until prepare runs.
        view.setSource(src);
    }

    @ReactProp(name = "loop", defaultBoolean = false)
    public void setLoop(PlayerView view, boolean loop) {
        // Read when the player is prepared, so a change after that does not reach the current
        // MediaPlayer.
        view.loop = loop;
    }

    @Override
    public void onDropViewInstance(PlayerView view) {
        super.onDropViewInstance(view);
        // Stops playback when React drops the view, and emits STATE_IDLE on the way out.
        release(view);
    }

    @Override
    public void prepare(PlayerView player) {
        player.prepare();
    }

    @Override
    public void start(PlayerView player) {
        player.videoView.start();
        // STATE_PLAYING is emitted right after asking VideoView to start, not when frames begin to
        // show.
        player.emit(PlayerState.STATE_PLAYING, null);
    }

    @Override
    public void pause(PlayerView player) {
        player.videoView.pause();
        player.emit(PlayerState.STATE_PAUSED, null);
    }

    @Override
    public void release(PlayerView player) {
        player.videoView.stopPlayback();
        // Unlike reset, release leaves prepared as it was.
        player.mediaPlayer = null;
        player.emit(PlayerState.STATE_IDLE, null);
    }

    @Override
    public void reset(PlayerView player) {
        player.videoView.stopPlayback();
        player.mediaPlayer = null;
        // reset also clears prepared, so the view counts as unprepared until the next
        // STATE_PREPARED.
        player.prepared = false;
        player.emit(PlayerState.STATE_IDLE, null);
    }

    @Override
    public void seekTo(PlayerView player, VideoCommands.SeekPosition position) {
        // VideoView.seekTo takes milliseconds.
        player.videoView.seekTo(position.position);
    }

    @Override
    public void setVolume(PlayerView player, VideoCommands.Volume volume) {
        // The value is narrowed to float, then clamped in PlayerView.setVolume.
        player.setVolume((float) volume.value);
    }

    public static class PlayerView extends FrameLayout {
        public final VideoView videoView;
        /**
         * Set only in onPrepared and cleared by release and reset. While it is null, a volume
         * change is only stored and applied at the next preparation.
         */
        public MediaPlayer mediaPlayer;
        public String source;
        public boolean loop;
        public boolean prepared;
        /**
         * Stored volume from 0 to 1, applied equally to both channels.
         */
        public float volume = 1f;

        public PlayerView(Context context) {
            super(context);
            videoView = new VideoView(context);
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer = mp;
                    prepared = true;
                    // Applies here the loop and volume that were set before preparation finished.
                    mp.setLooping(loop);
                    mp.setVolume(volume, volume);
                    WritableMap map = Arguments.createMap();
                    // Duration is in milliseconds, and width and height are in pixels.
                    map.putInt("duration", mp.getDuration());
                    map.putInt("width", mp.getVideoWidth());
                    map.putInt("height", mp.getVideoHeight());
                    emit(PlayerState.STATE_PREPARED, map);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    emit(PlayerState.STATE_PLAYBACK_COMPLETED, null);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    WritableMap map = Arguments.createMap();
                    map.putInt("what", what);
                    map.putInt("extra", extra);
                    emit(PlayerState.STATE_ERROR, map);
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and does not go on to call the completion listener.
                    return true;
                }
            });
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        emit(PlayerState.STATE_BUFFERING_START, null);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        emit(PlayerState.STATE_BUFFERING_END, null);
                    }
                    // Returning false means the info is only observed and other handling proceeds.
                    return false;
                }
            });
        }

        public void setSource(String src) {
            source = src;
            // A new source invalidates any earlier preparation.
            prepared = false;
        }

        public void prepare() {
            if (TextUtils.isEmpty(source)) {
                // An empty or null source sends STATE_ERROR with no payload and loads nothing.
                emit(PlayerState.STATE_ERROR, null);
                return;
            }
            emit(PlayerState.STATE_PREPARING, null);
            // Starts asynchronous preparation, and the prepared or error listener reports the
            // outcome.
            videoView.setVideoURI(Uri.parse(source));
        }

        public void setVolume(float v) {
            // Clamped, so 1.5 becomes 1 and -0.2 becomes 0.
            volume = Math.max(0f, Math.min(1f, v));
            if (mediaPlayer != null) {
                // Any failure from the player is ignored, and the stored volume still applies at
                // the next preparation.
                try {
                    mediaPlayer.setVolume(volume, volume);
                } catch (Throwable ignore) {
                }
            }
        }

        public void emit(PlayerState state, WritableMap payload) {
            Context context = getContext();
            // This is the same guard as ViewEvent.send: outside a React context or without a
            // UIManagerModule, nothing is sent.
            if (!(context instanceof ReactContext)) {
                return;
            }
            UIManagerModule uiManager = ((ReactContext) context).getNativeModule(UIManagerModule.class);
            if (uiManager == null) {
                return;
            }
            uiManager.getEventDispatcher().dispatchEvent(VideoPlaybackEvent.create(getId(), state, payload));
        }
    }
}
