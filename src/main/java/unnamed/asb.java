package unnamed;

import android.content.Context;

import com.calrevex.model.WalaScreen;

import java.util.List;

/**
 * Shrunk-name helper: dp to px, toasts and the default wala filters.
 */
public class asb {
    public static int a(Context context, float dp) {
        return ToastUtils.dip2px(context, dp);
    }

    public static void a(Context context, String message) {
        ToastUtils.show(context, message);
    }

    /** number as a whole percent of total (rounded); 0 when total is 0. */
    public static int a(int total, int number) {
        return total == 0 ? 0 : Math.round(number * 100f / total);
    }

    /** The share of number in total (0..1); 0 when total is 0. */
    public static float b(int total, int number) {
        return total == 0 ? 0f : (float) number / total;
    }

    public static List<WalaScreen> b() {
        return UiUtils.defaultScreenTypes();
    }
}
