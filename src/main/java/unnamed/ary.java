package unnamed;

import android.content.Context;

/**
 * Shrunk-name helper: the screen width in px.
 */
public class ary {
    public static int c(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
