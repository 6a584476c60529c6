/*
 * Formats a coordinate pair as "lat,lng" through one shared NumberFormat, configured once in the
 * static block. The LatLng2 overload just unpacks both values into the two-double form.
 */
package com.meituan.mars.android.libmain.offline;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Class that formats decimal latitude/longitude coordinates into strings.
 */
public final class CoordinateFormat {

  // At most 6 fraction digits, rounded half up
  public static final NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);

  static {
    // The minimum fraction digits stay at 0, so trailing zeros are dropped: format(39.1234567,
    // 116.0) gives "39.123457,116".
    formatter.setMaximumFractionDigits(6);
    formatter.setRoundingMode(RoundingMode.HALF_UP);
  }

  /**
   * Formats a LatLng2 into a string.
   *
   * @param latLng a LatLng2 instance to be formatted.
   * @return a string in the format "<latitude>,<longitude>" with at most 6 fraction digits.
   */
  public static String format(LatLng2 latLng) {
    return format(latLng.getLatitude(), latLng.getLongitude());
  }

  /**
   * Formats a latitude/longitude into a string.
   *
   * @param latitude the latitude in degrees.
   * @param longitude the longitude in degrees.
   * @return a string in the format "<latitude>,<longitude>" with at most 6 fraction digits.
   */
  public static String format(double latitude, double longitude) {
    StringBuilder sb = new StringBuilder(25);
    sb.append(formatter.format(latitude)).append(",").append(formatter.format(longitude));
    return sb.toString();
  }

}
