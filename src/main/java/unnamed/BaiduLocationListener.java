/*
 * Takes each location fix the Baidu SDK delivers and, when it passes the checks, writes it into
 * LocationUtil's static fields, where other code reads the current location and the GPS city.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.calrevex.util.LocationUtil;

/**
 * Receives the Baidu location fixes for LocationUtil: a good fix becomes the current location
 * and its city the GPS city; while LocationUtil is blocked the fixes are ignored.
 */
public class BaiduLocationListener implements BDLocationListener {
    private final LocationUtil util;

    public BaiduLocationListener(LocationUtil util) {
        this.util = util;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || LocationUtil.block) {
            return;
        }
        // Only the four fix types listed below count as good; an error or any other type keeps the
        // previous location and city.
        int type = location.getLocType();
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation && type != BDLocation.TypeCacheLocation) {
            return;
        }
        LocationUtil.bdLocation = location;
        String city = location.getCity();
        if (city != null && city.length() > 0) {
            // A trailing 市 is cut off, so a city "X市" is stored as "X"; a null or empty city keeps
            // the previous city name while the location is still replaced.
            LocationUtil.GPS_CITYNAME = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        }
    }
}
