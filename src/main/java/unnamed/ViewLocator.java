package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Where a view is on the screen. */
public final class ViewLocator {
    private ViewLocator() {
    }

    /** The view's bounds in screen coordinates. */
    public static Rect locate(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
