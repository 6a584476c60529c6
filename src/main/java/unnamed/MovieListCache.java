package unnamed;

import android.content.Context;

/** The home screen's movie list kept in the data cache (for the chosen city). */
public final class MovieListCache {
    private final Context context;

    private MovieListCache(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static MovieListCache get(Context context) {
        return new MovieListCache(context);
    }

    private String key() {
        return CacheKeys.get("RECOMMAND_MOVIE", AppInfoHelper.getCityCode(context));
    }

    /** Drops the kept list. */
    public void clear() {
        com.zalnovan.net.RequestManager.getInstance().removeCache(key());
    }

    /** The kept list is outdated: it is dropped, so the next show loads it again. */
    public void reload() {
        clear();
    }
}
