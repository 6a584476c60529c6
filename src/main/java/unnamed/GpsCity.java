package unnamed;

import android.content.Context;

import com.calrevex.util.LocationUtil;

/**
 * The city code of the GPS location ("" when not located).
 */
public class GpsCity {
    public static String getCityCode(Context context) {
        String code = LocationUtil.getGpsCityCode();
        return code == null ? "" : code;
    }
}
