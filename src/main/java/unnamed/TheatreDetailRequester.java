package unnamed;

import com.calrevex.net.drama.api.DramaApi2;

/** Loads a theatre's detail (done by DramaApi2); the tag names the request for cancelling. */
public final class TheatreDetailRequester {

    /** Hears the theatre detail or the failure. */
    public interface Callback extends DramaApi2.TheatreDetailListener {
    }

    private TheatreDetailRequester() {
    }

    public static void request(String tag, String theatreId, Callback callback) {
        DramaApi2.getTheatreDetail(tag, theatreId, callback);
    }
}
