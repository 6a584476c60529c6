package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

/** View helpers: dp to pixels, short messages. */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void showToast(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
