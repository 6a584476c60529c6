/*
 * Holds the callback contract that the old screens' background loads report to. Listener adds
 * nothing, so an object of either type can be passed wherever a FeedCallback is expected.
 */
package unnamed;

import com.calrevex.model.Feed;

/**
 * Callbacks of the old screens' background loads.
 */
public final class FeedCallbacks {
    private FeedCallbacks() {
    }

    /**
     * A background load: preLoad() before it starts, onLoad(feed) with the parsed answer,
     * toast(message) with the server's error message, error() when the call or the parse failed,
     * and onPostCommon() at the end in every case. All run on the main thread.
     */
    public interface FeedCallback {
        void preLoad();

        void onLoad(Feed feed);

        void onPostCommon();

        void error();

        void toast(String message);
    }

    /** The same callback under its other name. */
    public interface Listener extends FeedCallback {
    }
}
