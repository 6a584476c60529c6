/*
 * Loads the member's account by passing all arguments straight to CollectRequest.load, whose
 * result arrives through the callback.
 */
package unnamed;

/** The signed-in member's account (Member) for the old user center. */
public final class MemberLoader {
    private MemberLoader() {
    }

    public static void load(FeedCallbacks.FeedCallback callback, String memberEncode, String cityCode) {
        CollectRequest.load(callback, memberEncode, cityCode);
    }
}
