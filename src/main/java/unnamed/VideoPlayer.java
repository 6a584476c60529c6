package unnamed;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays the launch video: a media player whose source is a video file of the app's assets. The
 * other two values the launcher passes are for protected videos, which this player does not
 * read; such a source fails to prepare and the launcher skips the video.
 */
public class VideoPlayer extends MediaPlayer {

    /** Plays the asset named by path. */
    public void setDataSource(String path, String keyId, String key, Activity activity) throws IOException {
        AssetFileDescriptor fd = activity.getAssets().openFd(path);
        try {
            setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        } finally {
            fd.close();
        }
    }
}
