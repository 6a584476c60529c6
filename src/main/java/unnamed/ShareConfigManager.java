package unnamed;

import com.calrevex.model.json.SharePlatform;
import com.calrevex.util.ShareManager;

/** The share texts of a page kind per platform (the movie music share's are built in). */
public class ShareConfigManager extends ShareManager {
    private static ShareConfigManager sInstance;

    public static synchronized ShareConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShareConfigManager();
        }
        return sInstance;
    }

    /** The texts for the page kind ("music"), or null when there are none. */
    public SharePlatform getSharePlatform(String kind) {
        return "music".equals(kind) ? ShareManager.sharePlatform : null;
    }
}
