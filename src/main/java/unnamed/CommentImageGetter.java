/*
 * Builds its parent image getter on the application context from CalrevexApp, whatever loader is
 * passed in.
 */
package unnamed;

import com.calrevex.CalrevexApp;

/** Images (emoticons) of the comment texts a loader lays out: drawables of the app named by id or name. */
public class CommentImageGetter extends CinemaDetailImageGetter {
    public CommentImageGetter(Object loader) {
        super(CalrevexApp.getAppContext());
    }
}
