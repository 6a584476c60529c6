package unnamed;

import android.content.Context;

/** The shared request queue and image loading (see {@link ImageLoader}) under the name some screens use. */
public class NetworkManager extends ImageLoader {
    private static NetworkManager instance;

    public NetworkManager(Context context) {
        super(context);
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context.getApplicationContext());
        }
        return instance;
    }
}
