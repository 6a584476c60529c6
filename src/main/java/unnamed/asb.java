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

    public static List<WalaScreen> b() {
        return UiUtils.defaultScreenTypes();
    }
}
