package com.meituan.android.mrn.component.video;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;

import java.util.Map;

public final class VideoCommands {

    /**
     * Keys are the command names used from JS. Values must match the switch cases in
     * dispatchCommand.
     */
    public static Map<String, Integer> getCommandIds() {
        Map<String, Integer> ids = MapBuilder.b();
        ids.put("videoPrepare", COMMAND_PREPARE);
        ids.put("videoStart", COMMAND_START);
        ids.put("videoPause", COMMAND_PAUSE);
        ids.put("videoRelease", COMMAND_RELEASE);
        ids.put("videoReset", COMMAND_RESET);
        ids.put("seekTo", COMMAND_SEEK_TO);
        ids.put("setVolume", COMMAND_SET_VOLUME);
        return ids;
    }

    /**
     * A simple wrapper for an integer that is to be interpreted as a seek position.
     */
    public static class SeekPosition {
        public final int position;

        public SeekPosition(int position) {
            this.position = position;
        }
    }

    /**
     * A simple wrapper for a double that is to be interpreted as a volume level.
     */
    public static class Volume {
        public final double value;

        public Volume(double value) {
            this.value = value;
        }
    }

    /**
     * An interface to be implemented by an entity that can receive and act on player commands.
     *
     * @param <T> the type of the player supported by this command handler
     */
    public interface PlayerCommandHandler<T> {
        void prepare(T player);

        void start(T player);

        void pause(T player);

        void release(T player);

        void reset(T player);

        void seekTo(T player, SeekPosition position);

        void setVolume(T player, Volume volume);
    }

    /**
     * These ids are what getCommandIds hands out. Changing one changes which command each name
     * triggers.
     */
    static final int COMMAND_PREPARE = 0;
    static final int COMMAND_START = 1;
    static final int COMMAND_PAUSE = 2;
    static final int COMMAND_RELEASE = 3;
    static final int COMMAND_RESET = 4;
    static final int COMMAND_SEEK_TO = 5;
    static final int COMMAND_SET_VOLUME = 6;

    public static <T> void dispatchCommand(PlayerCommandHandler<T> commandHandler, T player, int command, @Nullable ReadableArray args) {
        // A null handler or player drops the command silently.
        if (commandHandler == null || player == null) {
            return;
        }

        switch (command) {
            case COMMAND_PREPARE:
                commandHandler.prepare(player);
                break;
            case COMMAND_START:
                commandHandler.start(player);
                break;
            case COMMAND_PAUSE:
                commandHandler.pause(player);
                break;
            case COMMAND_RELEASE:
                commandHandler.release(player);
                break;
            case COMMAND_RESET:
                commandHandler.reset(player);
                break;
            case COMMAND_SEEK_TO:
                // Seek and volume are skipped, not failed, when args is null or its first entry is
                // null. Values are passed on without range checks.
                if (args != null && !args.isNull(0)) {
                    // The first argument is read as an int named millis.
                    int millis = args.getInt(0);
                    commandHandler.seekTo(player, new SeekPosition(millis));
                }
                break;
            case COMMAND_SET_VOLUME:
                if (args != null && !args.isNull(0)) {
                    double volume = args.getDouble(0);
                    commandHandler.setVolume(player, new Volume(volume));
                }
                break;
            default:
                // Any id outside 0 to 6 throws, and the message names the handler class.
                throw new IllegalArgumentException(
                        String.format("Unsupported command %d received by %s.",
                                command, commandHandler.getClass().getSimpleName()));

        }
    }
}
