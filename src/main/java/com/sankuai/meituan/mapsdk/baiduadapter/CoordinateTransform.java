package com.sankuai.meituan.mapsdk.baiduadapter;

public class CoordinateTransform {
  /**
   * Bisection inverse of wgsToGcj, returning {lat, lng}. It assumes the answer lies within 0.01
   * degrees of the input on each axis. Each step halves the bracket, so the 0.02 width drops below
   * 1E-9 after about 25 steps, well under the 1000 cap.
   */
  public static double[] gcjToWgs(double lat, double lng){
    double left = lat - 0.01;
    double right = lng - 0.01;
    double upper = lat + 0.01;
    double lower = lng + 0.01;
    double[] point = new double[2];
    for (int i =0;i<1000;i++){
      point[0] = (left + upper)/2;
      point[1] = (right + lower)/2;
      double[] result = wgsToGcj(point[0],point[1]);
      double latDelta = result[0] - lat;
      double lngDelta = result[1] - lng;
      if(Math.abs(latDelta) < 1E-9 && Math.abs(lngDelta) < 1E-9){
        break;
      }
      // A positive delta means the forward result overshoots, so the upper bound moves down.
      if(latDelta > 0){
        upper = point[0];
      }else {
        left = point[0];
      }
      if(lngDelta > 0){
        lower = point[1];
      }else {
        right = point[1];
      }
    }
    return point;
  }

  /**
   * Here x is the longitude offset and y the latitude offset, as passed by wgsToGcj.
   */
  public static double transformLat(double x,double y){
    double res = -100.0 + 2.0*x + 3.0*y + 0.2*y*y + 0.1*x*y + 0.2 *Math.sqrt(Math.abs(x));
    res += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
    res += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
    res += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
    return res;
  }

  public static double transformLng(double x,double y){
    double res = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
    res += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
    res += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
    res += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
    return res;
  }

  public static double[] wgsToGcj(double lat, double lng){

    double a = 6378245.0;
    double ee = 0.00669342162296594323;
    // Offsets are taken from longitude 105 and latitude 35. transformLat and transformLng take
    // longitude first.
    double dLat = transformLat( lng - 105, lat - 35);
    double dLng = transformLng( lng - 105, lat - 35);
    double radLat = lat / 180.0 * Math.PI;
    double magic = Math.sin(radLat);
    magic = 1 - ee * magic * magic;
    double sqrtMagic = Math.sqrt(magic);
    dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
    dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
    // The result is {lat, lng}, the same order as the input.
    return new double[]{lat + dLat, lng + dLng};
  }
}
