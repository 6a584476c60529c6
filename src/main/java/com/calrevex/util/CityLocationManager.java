/*
 * Keeps the app's selected city and the device's last GPS fix in static fields, and copies
 * selected-city values into AlipayConfig and SharedPreferences so later reads survive a restart.
 * getInstance creates one manager, sets up the location service and loads the saved city code and
 * name. requestLocation or startLocationUpdates then registers a listener whose background thread
 * reverse-geocodes each fix, stores the GPS city, saves the coordinates and broadcasts
 * "notice_change", and sometimes "notice_change_place_alert". A fix that runs to the end removes
 * the listener again, so each start yields one processed result. The selected-city getters read
 * AlipayConfig first, then the static field, then preferences.
 */
package com.calrevex.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVGlobal;
import com.calrevex.CalrevexApp;
import com.calrevex.base.DeviceUuid;
import com.calrevex.base.CalrevexLocation;
import com.calrevex.base.city.MYCityResponse;
import com.calrevex.base.util.AlipayConfig;
import com.calrevex.util.StringUtils;
import com.calrevex.model.City;
import com.calrevex.net.UrlKeys;
import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.MtLocationService;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.mars.android.libmain.geocode.AddressResult;
import com.meituan.mars.android.libmain.geocode.GeoCoderImpl;

import java.io.IOException;
import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class CityLocationManager {
  public static final String TAG = "g";
  /**
   * Static, so every instance shares it. stopLocationUpdates sets it and startLocationUpdates
   * clears it. The geocoding thread checks it to drop results that arrive after a stop.
   */
  public static boolean locationStopped;
  public Context context;
  /**
   * Last fix whose reverse geocoding produced a city. The getLast* helpers read it and return 0
   * while it is still null.
   */
  public static Location lastLocation;
  /**
   * Created lazily by getInstance, which keeps the context of its first call.
   */
  public static CityLocationManager instance;
  public String authKey = "YOUR_LOCATION_AUTH_KEY";
  /**
   * 定位后逆地理编码得到的城市和地址
   */
  public static String gpsCity;
  /**
   * City, district and detail from the geocoder, concatenated without separators.
   */
  public static String gpsAddress;
  public static String cityName = "";//当前城市名
  public static String cityNewCode = "";//当前城市代号
  public static String gpsCityName = "";//gps定位的城市名
  public static String gpsCityCode = "";//gps定位的城市代号

  /**
   * Does not start the location service; getInstance calls initLocationService after constructing.
   */
  public CityLocationManager(Context context) {
    super();
    this.context = context;
  }

  public static String getGpsCity() {
    return gpsCity;
  }

  /**
   * Like the other static setters here, returns the value it stored so the call can be used inside
   * an expression.
   */
  public static String setGpsCity(String gpsCity) {
    CityLocationManager.gpsCity = gpsCity;
    return gpsCity;
  }

  public static String getGpsAddress() {
    return gpsAddress;
  }

  public static String getGpsCityCode() {
    return gpsCityCode;
  }

  public static String setGpsCityCode(String gpsCityCode) {
    CityLocationManager.gpsCityCode = gpsCityCode;
    return gpsCityCode;
  }

  public static String setGpsCityName(String gpsCityName) {
    CityLocationManager.gpsCityName = gpsCityName;
    return gpsCityName;
  }

  public static String getGpsCityName() {
    return gpsCityName;
  }

  public static String setGpsAddress(String gpsAddress) {
    CityLocationManager.gpsAddress = gpsAddress;
    return gpsAddress;
  }

  /**
   * In-memory copies of the selected ids; the getters below fill them from preferences when they
   * are empty.
   */
  public static String cityId = "";
  public static String dramaCityId = "";

  /**
   * Lookup order is AlipayConfig's seller id, then this field, then the "drama_city_id" preference
   * with "73" when nothing is stored. The value found is written back into AlipayConfig, so the
   * next call stops at the first step. With a null context and an empty field, the empty field is
   * what gets written back.
   */
  public static String getDramaCityId(Context context){
      if (StringUtils.isEmpty(AlipayConfig.getSellerId())) {
          if (StringUtils.isEmpty(dramaCityId) && context != null) {
              dramaCityId = PrefsUtils.getString(context, "drama_city_id", "73");
          }
          AlipayConfig.setSellerId(dramaCityId);
      }
      return AlipayConfig.getSellerId();
  }

  /**
   * Updates all three stores together so the getter's lookup order finds the same id at every
   * step.
   */
  public static void setDramaCityId(Context context, String cityId) {
      CityLocationManager.dramaCityId = cityId;
      AlipayConfig.setSellerId(cityId);
      PrefsUtils.putString(context, "drama_city_id", cityId);
  }


  /**
   * Same three-step lookup as getDramaCityId, but over AlipayConfig's auth code and the "city_id"
   * preference, defaulting to "10".
   */
  public static String getCityId(Context context) {
      if (StringUtils.isEmpty(AlipayConfig.getAuthCode())) {
          if (StringUtils.isEmpty(cityId) && context != null) {
              cityId = PrefsUtils.getString(context, "city_id", "10");
          }
          AlipayConfig.setAuthCode(cityId);
      }
      return AlipayConfig.getAuthCode();
  }

  /**
   * Searches the city list cached on disk under the YP_CITY_LIST key. Names compare
   * case-insensitively and the last matching entry wins. Returns "10" when the cache is missing or
   * empty, or when no name matches.
   */
  public static String getCityIdByName(String cityName, Context context) {
    DiskCacheReader reader = DiskCacheReader.getInstance(context);
    MYCityResponse response = (MYCityResponse) reader.read(UrlKeys.buildKey("YP_CITY_LIST", ""));
    String result = "10";
    if (response != null && response.getCityList() != null
            && !ToastLocationUtils.isCollectionEmpty(response.getCityList())) {
      for (City city : response.getCityList()) {
        if (city.cityname.equalsIgnoreCase(cityName)) {
          result = city.cityid;
        }
      }
    }
    return result;
  }


  public static void setCityId(Context context, String cityId) {
    CityLocationManager.cityId = cityId;
    AlipayConfig.setAuthCode(cityId);
    PrefsUtils.putString(context, "city_id", cityId);
  }

  public static void setCityName(Context context, String cityName) {
    CityLocationManager.cityName = cityName;
    AlipayConfig.setCityName(cityName);
    PrefsUtils.putString(context, "city_name", cityName);
  }

  /**
   * Unlike getCityId, this fills only from the static field and preferences. It overwrites
   * AlipayConfig's city name with the result on every call, so a name the location thread put
   * there is replaced.
   */
  public static String getCityName(Context context) {
    if (StringUtils.isEmpty(cityName) && context != null) {
      cityName = PrefsUtils.getString(context, "city_name", "上海");//默认城市上海
    }
    AlipayConfig.setCityName(cityName);
    return cityName;
  }

  /**
   * Reads the field without touching preferences or AlipayConfig; the location thread uses it to
   * tell whether a city was ever loaded.
   */
  public static String getCityNameRaw() {
    return cityName;
  }

  public static void setCityNewCode(Context context, String cityNewCode) {
    CityLocationManager.cityNewCode = cityNewCode;
    AlipayConfig.setSessionId(cityNewCode);
    PrefsUtils.putString(context, "city_new_code", cityNewCode);
  }

  /**
   * Same lookup order as getCityId, over AlipayConfig's session id and the "city_new_code"
   * preference.
   */
  public static String getCityNewCode(Context context) {
    if (StringUtils.isEmpty(AlipayConfig.getSessionId())) {
      if (StringUtils.isEmpty(cityNewCode) && context != null) {
        cityNewCode = PrefsUtils.getString(context, "city_new_code", "310000");//默认城市上海的code
      }
      AlipayConfig.setSessionId(cityNewCode);
    }
    return AlipayConfig.getSessionId();
  }

  /**
   * Field only; the location thread compares the GPS city code with this value, not with
   * AlipayConfig's session id.
   */
  public static String getCityNewCodeRaw() {
    return cityNewCode;
  }

  /**
   * Returns the selected city's code through getCityNewCode with the application context, not the
   * code found by GPS.
   */
  public static String resolveGpsCity() {
    String cityCode = getCityNewCode(CalrevexApp.getAppContext());
    return cityCode;
  }

  /**
   * Not synchronized; initLocationService runs only on the call that creates the instance.
   */
  public static CityLocationManager getInstance(Context context) {
    if (instance == null) {
      instance = new CityLocationManager(context);
      instance.initLocationService();
    }
    return instance;
  }

  /**
   * Null until initLocationListener runs; stopLocationUpdates nulls it again, so each start builds
   * a fresh listener.
   */
  public ILocationChangeListener locationListener = null;

  public final void initLocationListener() {
    locationListener = new ILocationChangeListener() {
      @Override
      public void onLocationChanged(final MtLocation mtLocation) {
        // Geocoding does network I/O, so each fix is handled on a new thread. The callback and
        // broadcasts below therefore also run off the main thread.
        new Thread(new Runnable() {
          @Override
          public void run() {
            GeoCoderImpl geoCoder = new GeoCoderImpl();
            AddressResult result = null;
            try {
              result = geoCoder.getAddress(mtLocation);
              // Error code 0 is taken as success. On any other code or an IOException, the GPS
              // fields keep what the previous fix stored, and processing continues with that older
              // city.
              if (result != null && result.getErrorCode() == 0) {
                setGpsCity(result.getCity());
                setGpsAddress(result.getCity() + result.getDistrict() + result.getDetail());
              }
            } catch (IOException e) {
              Log.i(getTag(), e.toString(), e);
            }

            //对定位的地址结果进行处理
            if (mtLocation != null && StringUtils.isNotEmpty(getGpsCity())) {
              // A stop that happened while geocoding ran drops this result. This return also skips
              // the stopLocationUpdates call at the end.
              if (isLocationStopped()) //表示已经注销,没有必要再做任何处理
                return;

              if (StringUtils.isNotEmpty(getGpsCity())) {
                setLastLocation(mtLocation);
              }
              // 去掉城市名中“市”及其后的部分
              String gpsCityName = getGpsCity();
              // Example: in "上海市", "市" sits at index 2, so the name becomes "上海". A name without
              // "市" is kept whole.
              if (getGpsCity().indexOf("市") >= 0) {
                gpsCityName = getGpsCity().substring(0, getGpsCity().indexOf("市"));
              }
              // Both name and code are stored before the checks below, even when
              // CalrevexApp.getCityCode returns an empty code.
              String gpsCityCode = CalrevexApp.getCityCode(gpsCityName);

              setGpsCityName(gpsCityName);
              setGpsCityCode(gpsCityCode);

              // These returns skip the saved coordinates, the broadcasts, the callback and the
              // final stop. Updates therefore keep running, and the next fix is processed again.
              if (StringUtils.isEmpty(getCityNameRaw()))
                return;
              if (StringUtils.isEmpty(gpsCityName))
                return;
              if (StringUtils.isEmpty(gpsCityCode))
                return;

              // Saves longitude as GPS_POINTX and latitude as GPS_POINTY, as strings, in the
              // "Calrevex" preferences. getLastLocation is non-null here because it was set above
              // under the same city check.
              SharedPreferences preferences = getContext(CityLocationManager.this).getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
              preferences.edit()
                      .putString("GPS_POINTX", getLastLocation().getLongitude() + "")
                      .putString("GPS_POINTY", getLastLocation().getLatitude() + "").apply();
              Intent intent = new Intent("notice_change");
              intent.putExtra("gps_cityname", gpsCityName);
              intent.putExtra("gps_citycode", gpsCityCode);
              intent.putExtra("gps_address", getGpsAddress());
              getContext(CityLocationManager.this).sendBroadcast(intent);

              // Puts the GPS city name into AlipayConfig, replacing the selected name there until
              // getCityName runs again. The next two setters take the fix's longitude and
              // latitude.
              AlipayConfig.setCityName(gpsCityName);
              AlipayConfig.setLocatedCity(mtLocation.getLongitude() + "");
              AlipayConfig.setClientVersion(mtLocation.getLatitude() + "");
              //提示当前定位城市可选
              if (!gpsCityCode.equals(getCityNewCodeRaw()) && StringUtils.isNotBlank(gpsCityCode) && !AlipayConfig.isLoggedIn()) {
                intent = new Intent("notice_change_place_alert");
                getContext(CityLocationManager.this).sendBroadcast(intent);
              }

              // callbackRef is set only by requestLocation, and a callback that has already been
              // collected is skipped without error. Latitude, longitude, speed, altitude and
              // accuracy are copied straight from the fix.
              if (callbackRef != null) {
                Action1<CalrevexLocation> callback = callbackRef.get();
                if (callback != null) {
                  CalrevexLocation location = new CalrevexLocation();
                  MapNavigator.bd09ToGcj02(mtLocation.getLongitude(), mtLocation.getLatitude());
                  location.setLat(mtLocation.getLatitude());
                  location.setLng(mtLocation.getLongitude());
                  location.setSpeed(mtLocation.getSpeed());
                  location.setAltitude(mtLocation.getAltitude());
                  location.setAccuracy(mtLocation.getAccuracy());
                  callback.call(location);
                }
              }
            }

            // Reached on every path that does not return early, including a failed geocode with no
            // city. It removes the listener, so one processed fix ends the request.
            CityLocationManager.getInstance(getContext(CityLocationManager.this)).stopLocationUpdates();
          }
        }).start();
      }

      @Override
      public void onError(MtLocation error) {

      }
    };
  }

  /**
   * Weak, so the caller must hold its own reference to the callback until the result arrives. A
   * new request replaces the previous callback.
   */
  public WeakReference<Action1<CalrevexLocation>> callbackRef;//弱引用持有定位结果回调

  /**
   * Builds the location service with this manager's context, the device UUID and a network
   * requester from createNetworkFactory. MtLocationManager is touched here only when fine location
   * permission is granted. The last two calls load the saved city code and name into memory and
   * AlipayConfig.
   */
  public void initLocationService() {
    new MtLocationService.Builder()
            .setAuthKey(authKey)
            .setContext(context)
            .setRequestCityId(0)
            .setNetworkRequester(new com.meituan.mars.android.network_mt_retrofit.RetrofitNetworkRequester(createNetworkFactory()))
            .setUuid(DeviceUuid.getUuid())
            .build();

    if (ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
      MtLocationManager.getInstance();
    }

    getCityNewCode(context);
    getCityName(context);

  }

  /**
   * Initializes NVGlobal with this context and a union-id provider that returns null. It then
   * builds a default NV network service and converts it into the call factory that the location
   * service's requester takes.
   */
  public final com.sankuai.meituan.retrofit2.raw.a_2.a_3 createNetworkFactory() {
    NVGlobal.init(context, 10, 200001, "ynb", new NVGlobal.i_2() {
      @Override
      public String unionid() {
        return null;
      }
    });
    NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
    com.meituan.metrics.traffic.reflection.e_2.a(builder);
    return com.sankuai.meituan.retrofit2.callfactory.nvnetwork.a_2.a(builder.build());
  }

  /**
   * Reuses an existing listener, so a second call passes the same listener again rather than a new
   * one. The stop flag is cleared after registration.
   */
  public void startLocationUpdates() {
    if (locationListener == null)
      this.initLocationListener();

    MtLocationManager.getInstance().requestLocationUpdates("all", 1000L, 1, locationListener);
    locationStopped = false;
  }

  /** Same as startLocationUpdates. */
  public void startLocation() {
    startLocationUpdates();
  }

  /**
   * The flag is set first so a geocoding thread still in flight drops its result at the
   * isLocationStopped check.
   */
  public void stopLocationUpdates() {
    locationStopped = true;
    if (locationListener != null) {
      MtLocationManager.getInstance().removeUpdates(locationListener);
      locationListener = null;
    }
  }

  /**
   * Replaces any earlier callback before starting; the result reaches the callback on a background
   * thread.
   */
  public void requestLocation(Action1<CalrevexLocation> callback) {
    callbackRef = new WeakReference<>(callback);
    startLocationUpdates();

  }

  public static String getTag() {
    return TAG;
  }

  public static boolean isLocationStopped() {
    return locationStopped;
  }

  public static Location getLastLocation() {
    return lastLocation;
  }

  /**
   * Longitude first, then latitude; returns {0, 0} when no fix has been stored.
   */
  public static double[] getLastLngLat() {
    if (lastLocation != null) {
      return new double[]{lastLocation.getLongitude(), lastLocation.getLatitude()};
    }
    return new double[]{0, 0};
  }

  public static double getLastLatitude() {
    if (lastLocation != null) {
      return lastLocation.getLatitude();
    }
    return 0;
  }

  public static double getLastLongitude() {
    if (lastLocation != null) {
      return lastLocation.getLongitude();
    }
    return 0;
  }

  public static Location setLastLocation(Location location) {
    CityLocationManager.lastLocation = location;
    return location;
  }

  public static Location getLocation() {
    return lastLocation;
  }

  /**
   * Static accessor the listener's thread uses to reach the manager's context.
   */
  public static Context getContext(CityLocationManager cityLocationManager) {
    return cityLocationManager.context;
  }
}
