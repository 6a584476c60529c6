package unnamed;

import android.content.Context;

import com.calrevex.util.LocationUtil;

/**
 * Shrunk-name helper: the city code of the GPS location ("" when not located).
 */
public class arc {
    public static String d(Context context) {
        String code = LocationUtil.getGpsCityCode();
        return code == null ? "" : code;
    }
}
