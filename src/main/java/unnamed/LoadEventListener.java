/*
 * Only a namespace: the private constructor blocks instances, and the two nested interfaces add no
 * methods, so an implementation of either is a FeedCallbacks.FeedCallback.
 */
package unnamed;

/** Callbacks of the old screens' background loads under the names some screens use. */
public final class LoadEventListener {
    private LoadEventListener() {
    }

    /** A load of member data (see FeedCallbacks.FeedCallback). */
    public interface MemberLoadListener extends FeedCallbacks.FeedCallback {
    }

    /** A load (see FeedCallbacks.FeedCallback). */
    public interface Callback extends FeedCallbacks.FeedCallback {
    }
}
