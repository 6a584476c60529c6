package com.meituan.mars.android.libmain.locator;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.mars.android.collector.CollectorContext;
import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.MtLocationService;
import com.meituan.mars.android.libmain.locator.gears.cache.GearsCache;
import com.meituan.mars.android.libmain.locator.gears.cache.GearsCacheStore;
import com.meituan.mars.android.libmain.locator.gears.trigger.TriggerManager;
import com.meituan.mars.android.libmain.log.Alog;
import com.meituan.mars.android.libmain.offline.OfflineDownloader;
import com.meituan.mars.android.libmain.offline.OfflineLocator;
import com.meituan.mars.android.libmain.provider.BeaconInfoProvider;
import com.meituan.mars.android.libmain.provider.CellCollector;
import com.meituan.mars.android.libmain.provider.CellInfo;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.provider.InitProvider;
import com.meituan.mars.android.libmain.provider.LastLocationRecord;
import com.meituan.mars.android.libmain.provider.LocationCache;
import com.meituan.mars.android.libmain.provider.LocationStorage;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.PackageInfoProvider;
import com.meituan.mars.android.libmain.provider.PerformanceReporter;
import com.meituan.mars.android.libmain.provider.TelephonyProvider;
import com.meituan.mars.android.libmain.provider.TrackProvider;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.updater.SourceAppInfo;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.DelayedTask;
import com.meituan.mars.android.libmain.utils.GzipUtils;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.StreamUtils;
import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过服务器解析，然后得到位置
 */
public class GearsLocator extends BaseLocator {

    public HolderComposer holderComposer;
    public long lastRequestTime = 0L;
    public TriggerManager trigger;
    public GearsCacheStore cache;
    public LocationParams requestParams;
    public LocateTimer locateTimer = new LocateTimer();

    public volatile boolean isPosting = false;

    public GearsLocator(Context context, MtLocationManager locationManager) {
        super(context, locationManager);
        MtLocationService service = MtLocationManager.getService();
        requestParams = new LocationParams(service);
        trigger = new TriggerManager(context, this);

        // The cache opens its database here. A failed init is logged and construction goes on, and
        // the elapsed time is reported either way.
        long dbStartTime = System.currentTimeMillis();
        cache = new GearsCacheStore(context);
        try {
            cache.init();
        } catch (Exception e) {
            LogUtils.log(e);
        }
        long dbStopTime = System.currentTimeMillis();
        PerformanceReporter.getInstance().report("type_db_init_time", dbStopTime - dbStartTime);
        holderComposer = new HolderComposer(context);
    }

    public void onAutoLocate() {
        LogUtils.d("GearsLocator onAutoLoc");
        locateOnce(true);
    }

    public void onSignalChange() {
        LogUtils.d("GearsLocator onSignalChange");
        locateOnce(false);
    }

    public void onTimeOut() {
        LogUtils.d("GearsLocator onTimeOut");
        locateOnce(false);
    }

    /**
     * Skips both guards in locateOnce and sends the body as plain bytes rather than encoded and
     * gzipped. parseResponse calls this when the server reports error code 400.
     */
    public final void forceLocate() {
        doLocate(false, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locateTimer.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        trigger.start();
        locateOnce(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        trigger.stop();
    }

    public final void locateOnce(boolean autoLoc) {
        if (SystemClock.elapsedRealtime() - lastRequestTime < 1000) {
            LogUtils.d("GearsLocator interval too short,no request.");
            return;
        }
        if (isPosting) {
            LogUtils.d("GearsLocator is posting,no request");
            // Two guards run before any request: calls less than 1000 ms after the last accepted
            // one are dropped, and so are calls made while a request is still in flight.
            return;
        }
        // The flag is set here and cleared only at the end of the doLocate task, so every request
        // started through this method must reach that point.
        isPosting = true;
        lastRequestTime = SystemClock.elapsedRealtime();
        // A missing network is only logged and does not stop the request, so the attempt still
        // runs and reports its own failure status.
        if (!LocationUtils.isNetworkConnected(context)) {
            LogUtils.d("GearsLocator network unconnected!");
        }
        requestParams.refresh();
        doLocate(autoLoc, true);
    }

    public final String sendGearsRequest(boolean gzipped, byte[] body) throws IOException {
        if (requestParams.networkRequester == null) {
            return null;
        }
        return gzipped ? requestParams.networkRequester.sendGearsWithGzipped(body, requestParams.userid, requestParams.uuid)
                : requestParams.networkRequester.sendGearsWithPlain(body, requestParams.userid, requestParams.uuid);
    }

    /**
     * Cache writes, geohash recording and the offline-data download run on the background
     * executor, so the request path does not wait for them.
     */
    public void cacheLocation(Location location, final ScanSnapshot scanSnapshot) {
        if (!LocationUtils.isValidLocation(location)) return;
        final Location fLocation = location;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                GearsCache gearsCache = new GearsCache(scanSnapshot, fLocation);
                addToCache(fLocation, gearsCache, scanSnapshot);
                LocationUtils.addGeoHashFromGears(context, fLocation);
                downloadOfflineData(fLocation);
            }
        });
    }

    /**
     * The whole lookup runs on the background executor. When it finishes it clears isPosting and
     * passes the result to updateLocation, even if the result is an error status.
     */
    public void doLocate(final boolean autoLoc, final boolean gzipped) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MtLocation finalLocation;
                try {
                final ScanSnapshot scanSnapshot = holderComposer.buildRequestInfo();

                LogUtils.d("GearsLocator ------before doRealRequest: " + System.currentTimeMillis());
                MtLocation locationByGears = queryLocation(autoLoc, gzipped, scanSnapshot);
                LogUtils.d("GearsLocator ------before request Offline: " + System.currentTimeMillis());
                // Offline selection depends on the "useOffline" preference, which
                // parseControlString writes from the server's ctrl string.
                boolean hasOffline = ConfigCenter.getConfigPreferences(context).getBoolean("useOffline", false);
                if (hasOffline) {
                    finalLocation = selectOfflineLocation(locationByGears, scanSnapshot);
                } else {
                    finalLocation = locationByGears;
                }
                LogUtils.d("GearsLocator ------after request Offline: " + System.currentTimeMillis());
                } finally {
                    isPosting = false;
                }

                updateLocation(finalLocation);
            }
        }, true);
    }

    /**
     * The offline result is considered only when there are no wifi scans, no connected wifi and at
     * least one cell. If the server returned an error status, the offline result wins outright.
     * Otherwise it wins only when it lies less than 2000 m from the server fix, and the server fix
     * is kept in all other cases.
     */
    public final MtLocation selectOfflineLocation(MtLocation gearsLocation, ScanSnapshot scanSnapshot) {
        boolean conditionOfUsingOffline = (scanSnapshot.wifiScans == null || scanSnapshot.wifiScans.size() == 0) && scanSnapshot.connectedWifi == null
                && scanSnapshot.cellList != null && scanSnapshot.cellList.size() > 0;
        if (conditionOfUsingOffline) {
            MtLocation offlineLocation = OfflineLocator.getInstance(context).getOfflineUserResult(scanSnapshot.cellList, scanSnapshot.wifiScans);
            if (offlineLocation != null) {
                if (gearsLocation.getStatusCode() != 0) {
                    return offlineLocation;
                }
                boolean diffGt2500 = LocationUtils.meterDistanceBetweenPoints(gearsLocation.getLatitude(), gearsLocation.getLongitude(),
                        offlineLocation.getLatitude(), offlineLocation.getLongitude()) < 2000;
                if (diffGt2500) {
                    LogUtils.d("GearsLocator offlineUserLocation is used");
                    LocationUtils.addRegeo2Location(offlineLocation);
                    return offlineLocation;
                } else {
                    return gearsLocation;
                }
            }
        }
        return gearsLocation;
    }

    /**
     * Status codes returned here: 0 for a cache hit or a parsed fix, 2 when no signal is present,
     * 14 for a socket error, 4 for any other I/O or request failure, and whatever parseResponse
     * yields.
     */
    public MtLocation queryLocation(boolean autoLoc, boolean gzipped, ScanSnapshot scanSnapshot) {
        Location cachedLocation = cache.lookup(scanSnapshot);
        if (cachedLocation != null) {
            LogUtils.d("GearsLocator hit valid Cached!!,return location");
            // A cache hit keeps the stored coordinates but is stamped with the current wall-clock
            // time, so it looks fresh to callers.
            MtLocation finalLocation = new MtLocation(cachedLocation, 0);
            finalLocation.setTime(System.currentTimeMillis());
            return finalLocation;
        }
        LogUtils.d("GearsLocator no cache hitted");
        JSONObject jsonHolder = new JSONObject();
        boolean hasSignal = holderComposer.composeHolder(jsonHolder, autoLoc, scanSnapshot);
        if (!hasSignal) {
            LocationStorage.record("no request no enough signal");
            return new MtLocation(2);
        }
        LogUtils.d("holder string: " + jsonHolder.toString());
        byte[] payload;
        // The gzipped flag must match what the sender declares. postToServer sends "encryptv" 1
        // only for the encoded and gzipped body.
        if (gzipped) {
            payload = encodeRequest(jsonHolder.toString());
        } else {
            payload = jsonHolder.toString().getBytes();
        }
        String strResult;
        long requestTime = System.currentTimeMillis();
        try {
            // The injected requester is used when the service provides one. Otherwise the request
            // goes straight over HttpURLConnection.
            if (requestParams.networkRequester != null) {
                strResult = sendGearsRequest(gzipped, payload);
            } else {
                strResult = postGears(gzipped, payload);
            }
        } catch (SocketException e) {
            LocationStorage.record("retrofit socketException " + e.getMessage());
            LogUtils.d("retrofit socketException " + e.getMessage());
            return new MtLocation(14, e.getMessage());
        } catch (IOException e) {
            LocationStorage.record("retrofit ioexception " + e.getMessage());
            LogUtils.d("retrofit ioexception " + e.getMessage());
            return new MtLocation(4, e.getMessage());
        } catch (Throwable e) {
            LocationStorage.record("retrofit request error " + e.getMessage());
            LogUtils.d("retrofit request error " + e.getMessage());
            return new MtLocation(4, e.getMessage());
        }
        PerformanceReporter.getInstance().report("type_network_time", System.currentTimeMillis() - requestTime);
        MtLocation finalLocation = parseResponse(strResult, scanSnapshot);
        // Error results are passed in as well. cacheLocation drops any that fail isValidLocation.
        cacheLocation((Location) finalLocation, scanSnapshot);

        return finalLocation;
    }

    public final String postGears(boolean useGzip, byte[] payload) throws IOException {
        return postToServer(payload, useGzip);
    }

    /**
     * Refreshes the request parameters so that the query string and headers carry the current uuid
     * and userid. Any reply other than HTTP 200 is thrown as an IOException, which queryLocation
     * maps to status 4.
     */
    public final String postToServer(byte[] payload, boolean useGzip) throws IOException, SocketException {
        StringBuilder postURIBuilder = new StringBuilder();
        postURIBuilder.append("https://api.mobile.example/locate/v2/sdk/loc?");
        String userId = "";
        String uuid = "";
        if (requestParams != null) {
            requestParams.refresh();
            userId = requestParams.userid;
            uuid = requestParams.uuid;
            postURIBuilder.append("uuid=").append(uuid).append("&").append("userid=").append(userId);
        }

        LogUtils.d("GearsLocator post URI: " + postURIBuilder);

        URL url = new URL(postURIBuilder.toString());
        HttpURLConnection conn = (HttpURLConnection) TrafficConnectionFactory.openStream(url.openConnection());
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        conn.setRequestProperty("Content-Type", "application/octet-stream");
        if (useGzip) {
            conn.setRequestProperty("gzipped", "1");
            conn.setRequestProperty("encryptv", "1");
            conn.setRequestProperty("uuid", uuid);
            conn.setRequestProperty("userid", userId);
        } else {
            conn.setRequestProperty("encryptv", "0");
            conn.setRequestProperty("uuid", uuid);
            conn.setRequestProperty("userid", userId);
        }
        conn.connect();
        ByteArrayInputStream bais = new ByteArrayInputStream(payload);
        OutputStream os = conn.getOutputStream();
        StreamUtils.copy(bais, os);
        os.close();
        int responseCode = conn.getResponseCode();
        String strResult = "";
        if (responseCode == 200) {
            strResult = StreamUtils.readString(conn.getInputStream());
        } else {
            throw new IOException("response code not 200");
        }
        return strResult;
    }

    /**
     * Every fix is stored under the scan snapshot. A second entry keyed by the cache value's key
     * is added only when the location carries a "cgiCoord" bundle. The early returns mean the save
     * time is reported only on that path.
     */
    public final void addToCache(Location location, GearsCache cacheValue, ScanSnapshot scanSnapshot) {
        long dbStartTime = System.currentTimeMillis();
        Bundle extras;
        LogUtils.d("GearsLocator addToCache");
        cache.put(scanSnapshot, cacheValue);
        if ((extras = location.getExtras()) == null) return;
        if ((extras.getBundle("cgiCoord")) == null) {
            return;
        }
        cache.put(scanSnapshot, cacheValue.getKey());

        long dbStopTime = System.currentTimeMillis();
        PerformanceReporter.getInstance().report("type_save_db_time", dbStopTime - dbStartTime);
    }

    /**
     * Does nothing unless "useOffline" is set, and skips the download while the offline locator is
     * running. The adcode comes from the first cell, or is null when there are no cells.
     */
    public final void downloadOfflineData(Location location) {
        final MtLocation mtLocation = new MtLocation(location, 0);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean hasOffline = ConfigCenter.getConfigPreferences(context).getBoolean("useOffline", false);
                if (hasOffline) {
                    if (OfflineLocator.getInstance(context).isOfflineRunning()) {
                        LogUtils.d("GearsLocator offline seeking,stop downloading");
                        return;
                    }
                    try {
                        List<CellInfo> cellInfos = CellInfoProvider.getInstance(context).getCellList();
                        String adcode = cellInfos == null || cellInfos.size() == 0 ? null : cellInfos.get(0).adcode;
                        OfflineDownloader.getInstance(context).download(requestParams.networkRequester, mtLocation, adcode);
                    } catch (Exception e) {
                        LogUtils.d("OfflineDataDownloader onLocationGot exception: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * @param strResult  服务器返回结果
     * @param scanSnapshot 扫描到的信号信息
     * @return 解析服务器返回的数据
     */
    public final MtLocation parseResponse(String strResult, ScanSnapshot scanSnapshot) {
        // The checks run in this order: an empty body or bad JSON gives 5. A top-level "error"
        // object gives 6, and its code 400 also triggers a plain-body retry. A "code" of 6 or 7
        // gives 6 and is recorded. Any other non-zero code gives 6. Missing "coords" gives 5, and
        // any other failure while reading "data" gives 8.
        long decodeStartTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(strResult)) {
            return new MtLocation(5);
        }
        LogUtils.d("response str is: " + strResult);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(strResult);
        } catch (JSONException e) {
            LogUtils.log(e);
            LocationStorage.record("handle response JsonException" + e.getMessage() + strResult);
            return new MtLocation(5);
        }

        if (jsonObject.has("error")) {
            try {
                JSONObject error = jsonObject.getJSONObject("error");
                final int errorCode = error.getInt("code");
                if (errorCode == 400) {
                    Alog.e("GearsLocator", "server decode error");
                    forceLocate();
                }
            } catch (JSONException e) {
                LocationStorage.record("handle response JsonException" + e.getMessage() + strResult);
                LogUtils.log(e);
            }
            return new MtLocation(6);
        }

        try {
            final int statusCode = jsonObject.getInt("code");
            //服务端鉴权失败错误码
            if (statusCode == 6 || statusCode == 7) {
                Alog.e("GearsLocator", "server error");
                LocationStorage.record("server error or auth failedstatusCode: " + statusCode);
                return new MtLocation(6, "server code" + statusCode);
            } else if (statusCode != 0) { // code不为0时
                return new MtLocation(6, "server code" + statusCode);
            }
        } catch (Throwable e) {
            LocationStorage.record("handle response error" + e.getMessage() + strResult);
            LogUtils.log(e);
        }

        try {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject coordJsonObject = data.optJSONObject("coords");
            if (coordJsonObject == null) {
                return new MtLocation(5);
            }
            Location location = new Location("gears");
            location.setLatitude(coordJsonObject.getDouble("lat"));
            location.setLongitude(coordJsonObject.getDouble("lng"));
            if (coordJsonObject.has("altitude")) {
                location.setAltitude(coordJsonObject.optDouble("altitude"));
            }
            // Accuracy is truncated to a whole number. For example, 35.7 becomes 35.
            location.setAccuracy(Double.valueOf(coordJsonObject.getDouble("accuracy")).intValue());
            location.setTime(System.currentTimeMillis());

            Bundle bundle = new Bundle();
            bundle.putString("locationID", data.optString("locationID", ""));
            bundle.putString("locationType", "mars");
            // An absent gpslat or gpslng is stored as 0, and lastLocation below copies these
            // values.
            bundle.putDouble("gpslat", coordJsonObject.has("gpslat") ? coordJsonObject.getDouble("gpslat") : 0);
            bundle.putDouble("gpslng", coordJsonObject.has("gpslng") ? coordJsonObject.getDouble("gpslng") : 0);
            bundle.putString("fromWhere", coordJsonObject.has("fromWhere") ? coordJsonObject.getString("fromWhere") : "");
            bundle.putInt("loctype", coordJsonObject.has("loctype") ? coordJsonObject.getInt("loctype") : 0);
            bundle.putBoolean("ismock", coordJsonObject.has("ismock") && coordJsonObject.getBoolean("ismock"));

            LogUtils.d("Gears gps coordinates: " + bundle.getDouble("gpslat") + " " + bundle.getDouble("gpslng"));

            JSONObject cgiCoordJsonObject = data.optJSONObject("cgiCoords");
            if (cgiCoordJsonObject != null) {
                Bundle cgiBundle = new Bundle();
                cgiBundle.putDouble("lng", cgiCoordJsonObject.getDouble("lng"));
                cgiBundle.putDouble("lat", cgiCoordJsonObject.getDouble("lat"));
                // Here gpslng, gpslat and radius are all read with getDouble, so if any is missing
                // the whole response falls to status 8.
                cgiBundle.putDouble("gpslng", cgiCoordJsonObject.getDouble("gpslng"));
                cgiBundle.putDouble("gpslat", cgiCoordJsonObject.getDouble("gpslat"));
                cgiBundle.putFloat("accuracy", (float) cgiCoordJsonObject.getDouble("radius"));
                bundle.putBundle("cgiCoord", cgiBundle);
            }

            JSONObject addressJsonObject = data.optJSONObject("address");
            if (addressJsonObject != null) {
                bundle.putString("address", "country: " + addressJsonObject.optString("country", "")
                        + "province: " + addressJsonObject.optString("province", "")
                        + " district: " + addressJsonObject.optString("district", "")
                        + " city: " + addressJsonObject.optString("city", "")
                        + " detail: " + addressJsonObject.optString("detail", ""));
                bundle.putString("country", addressJsonObject.optString("country", ""));
                bundle.putString("province", addressJsonObject.optString("province", ""));
                bundle.putString("district", addressJsonObject.optString("district", ""));
                bundle.putString("city", addressJsonObject.optString("city", ""));
                bundle.putString("detail", addressJsonObject.optString("detail", ""));
                bundle.putString("adcode", addressJsonObject.optString("adcode", ""));
            }
            bundle.putLong("cityid_mt", data.optLong("cityid_mt", -1L));
            bundle.putLong("cityid_dp", data.optLong("cityid_dp", -1L));
            bundle.putString("fp", data.optString("fp", ""));
            // "indoor" is optional. When it is absent, the lookup fails, is logged, and the key is
            // left out.
            try {
                String indoors = data.getString("indoor");
                bundle.putString("indoor", indoors);
            } catch (Exception e) {
                LogUtils.d("Gears Locator get indoors failed " + e.getMessage());
            }

            JSONObject mallJsonObject = data.optJSONObject("mall");
            if (mallJsonObject != null) {
                bundle.putString("id", mallJsonObject.optString("id", ""));
                bundle.putString("idtype", mallJsonObject.optString("idtype", ""));
                bundle.putString("name", mallJsonObject.optString("name", ""));
                bundle.putString("weight", mallJsonObject.optString("weight", ""));
                bundle.putString("malltype", String.valueOf(mallJsonObject.optInt("type")));
                bundle.putString("floor", mallJsonObject.optString("floor", ""));
            }

            JSONObject extras = data.optJSONObject("extras");
            // Server control settings come in with the response. A missing or malformed "ctrl" is
            // logged and does not affect the returned fix.
            if (extras != null) {
                try {
                    parseControlString(extras.getString("ctrl"));
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }

            // Nothing above puts "from" into this new bundle, so this always stores "post".
            if (TextUtils.isEmpty(bundle.getString("from"))) {
                bundle.putString("from", "post");
            }
            bundle.putParcelableArrayList("wifiInfo", scanSnapshot.wifiScans);
            bundle.putParcelable("connectWifi", scanSnapshot.connectedWifi);

            // This record is sent back as "lastloc" on the next request. It stores the gps
            // coordinates, which are 0 when the server omits them, and a wall-clock time, which
            // matches the age computed in composeHolder.
            LastLocationRecord lastLocation = holderComposer.getLastLocation();
            lastLocation.accuracy = location.getAccuracy();
            lastLocation.latitude = bundle.getDouble("gpslat");
            lastLocation.longitude = bundle.getDouble("gpslng");
            lastLocation.time = location.getTime();
            lastLocation.valid = true;

            location.setExtras(bundle);
            long decodeEndTime = System.currentTimeMillis();
            PerformanceReporter.getInstance().report("type_json_parse_time", decodeEndTime - decodeStartTime);
            return new MtLocation(location, 0);
        } catch (Throwable e) {
            LogUtils.log(e);
            LocationStorage.record("handle response error" + e.getMessage() + strResult);
            return new MtLocation(8);
        }
    }

    /**
     * Returns null for an empty string. Each byte is complemented and then XORed with 0x7f, which
     * together flips only the top bit; for example 0x41 becomes 0xC1. The result is then gzipped.
     */
    public final byte[] encodeRequest(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] requestData = null;
        try {
            requestData = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.log(e);
            return null;
        }

        for (int i = 0; i < requestData.length; i++) {
            requestData[i] = (byte) (~requestData[i]);
            requestData[i] ^= 0x7f;
        }

        return GzipUtils.gzip(requestData);
    }

    /**
     * Fields are read at fixed offsets from the end of the string, so a longer prefix does not
     * move them. Strings under 16 characters are ignored. Each field has its own try, so one bad
     * field does not stop the rest from being read.
     */
    public final void parseControlString(String ctrlString) {
        // 服务端ctrl更新策略
        if (TextUtils.isEmpty(ctrlString)) {
            return;
        }
        final int length = ctrlString.length();
        if (length < 16) {
            return;
        }
        long interval;
        try {
            // The last 4 characters give the auto-locate interval in minutes. For example, "0030"
            // gives 30 * 60 * 1000 = 1,800,000 ms.
            String subTTL = ctrlString.substring(length - 4, length);
            interval = Integer.parseInt(subTTL) * 60 * 1000L;
            locateTimer.schedule(interval);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        try {
            // Characters length-8 to length-4 give the cache expiry in minutes, converted in the
            // same way.
            String subCacheTime = ctrlString.substring(length - 8, length - 4);
            interval = Integer.parseInt(subCacheTime) * 60 * 1000L;
            cache.setCacheOverdue(interval);
            LogUtils.d("GearsLocator cacheOverdue : " + interval);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        try {
            // The character at length-9 enables or disables the cache provider. Only "1" enables
            // it.
            String subUploadFlag = ctrlString.substring(length - 9, length - 8);
            final boolean use = subUploadFlag.equals("1");
            holderComposer.getCacheProvider().setEnabled(use);
        } catch (Exception e) {
            LogUtils.d("GearsLocator parse uploadAppList exception :" + e.getMessage());
        }

        try {
            // The character at length-12 controls the collector. Anything other than "1" stores
            // false and shuts the collector down on the locate worker thread.
            String subIsUseCollector = ctrlString.substring(length - 12, length - 11);
            final boolean useCollector = subIsUseCollector.equals("1");
            ConfigCenter.getConfigPreferences(context).edit()
                    .putBoolean("ctrl_enable_collector_jar", useCollector)
                    .apply();

            if (!useCollector) {
                LocateWorker.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        CollectorContext.shutdown();
                    }
                });
            }
        } catch (Throwable t) {
            LogUtils.log(GearsLocator.class, t);
            Alog.e("GearsLocator", "parse firstAutoLocInterval exception: " + t.getMessage());
        }

        try {
            // The character at length-15 sets "useOffline", which doLocate and downloadOfflineData
            // read later.
            String subUseOffline = ctrlString.substring(length - 15, length - 14);
            final boolean useOffline = subUseOffline.equals("1");
            ConfigCenter.getConfigPreferences(context).edit()
                    .putBoolean("useOffline", useOffline)
                    .apply();
            LogUtils.d("GearsLocator useOffline: " + useOffline);
        } catch (Throwable t) {
            LogUtils.d("GearsLocator parse offline exception: " + t.getMessage());
            Alog.e("GearsLocator", "parse offline exception: " + t.getMessage());
        }

        try {
            // The character at length-16 sets "is_use_gps". A string of length 16 or more always
            // has this position.
            String subUseGPS = ctrlString.substring(length - 16, length - 15);
            final boolean systemLocate = subUseGPS.equals("1");
            ConfigCenter.getConfigPreferences(context).edit()
                    .putBoolean("is_use_gps", systemLocate)
                    .apply();
        } catch (Throwable t) {
            LogUtils.d("GearsLocator parse systemLocate exception: " + t.getMessage());
            Alog.e("GearsLocator", "parse systemLocate exception: " + t.getMessage());
        }

        // DB缓存时限
        try {
            // Characters length-21 to length-19 give the database cache limit in hours, and "00"
            // means 12. For example, 12 * 3,600,000 = 43,200,000 ms. The largest value, 99, still
            // fits in int arithmetic. When the string is shorter than 21, substring throws, and
            // the stored limit is left unchanged.
            String cacheDurationLimit = ctrlString.substring(length - 21, length - 19);
            cacheDurationLimit = cacheDurationLimit.equals("00") ? "12" : cacheDurationLimit;

            long durationLimit = Integer.parseInt(cacheDurationLimit) * 60 * 60 * 1000;
            ConfigCenter.getConfigPreferences(context).edit().putLong("db_cache_duration_limit", durationLimit).apply();
            LogUtils.d("GearsLocator db cache duration limit: " + durationLimit);
            Alog.e("GearsLocator", "db cache duration limit: " + durationLimit);
        } catch (Throwable t) {
            LogUtils.d("GearsLocator parse db cache duration limit exception: " + t.getMessage());
            Alog.e("GearsLocator", "parse db cache duration limit exception: " + t.getMessage());
        }

        // The Bluetooth scan flag at length-22 is read only when the string is long enough to hold
        // it.
        if (length >= 22) {
            // 蓝牙开关
            try {
                String enableBleScan = ctrlString.substring(length - 22, length - 21);
                final boolean openBleScan = enableBleScan.equals("1");
                ConfigCenter.getConfigPreferences(context).edit()
                        .putBoolean("is_enable_ble_scan", openBleScan)
                        .apply();
                LogUtils.d("GearsLocator open ble scan: " + openBleScan);
                Alog.e("GearsLocator", "open ble scan: " + openBleScan);
            } catch (Throwable t) {
                LogUtils.d("GearsLocator parse contrl ble scan exception :" + t.getMessage());
                Alog.e("GearsLocator", "parse contrl ble scan exception :" + t.getMessage());
            }
        }
    }

    public class HolderComposer {

        public Context context;
        public InitProvider cacheProvider;
        public PackageInfoProvider appInfoProvider;
        public WifiInfoProvider wifiProvider;
        public BeaconInfoProvider sensorProvider;
        public DeviceInfoProvider processProvider;
        public TelephonyProvider telephony;
        public CellInfoProvider cellProvider;

        public SourceAppInfo updater;
        public LastLocationRecord lastLocation;
        public CellCollector cellCollector;

        public int requestCount = 0;

        public HolderComposer(Context context) {
            this.context = context;
            appInfoProvider = PackageInfoProvider.getInstance(context);
            wifiProvider = WifiInfoProvider.getInstance(context);
            lastLocation = new LastLocationRecord();
            cellProvider = CellInfoProvider.getInstance(context);
            sensorProvider = new BeaconInfoProvider(context);
            processProvider = DeviceInfoProvider.getInstance(context);
            telephony = new TelephonyProvider(context);
            cellCollector = new CellCollector(context, telephony);
            cacheProvider = new InitProvider(context);
            new TrackProvider();
            updater = new SourceAppInfo(context);
            ConfigCenter.getConfigPreferences(context);
        }

        public InitProvider getCacheProvider() {
            return cacheProvider;
        }

        public LastLocationRecord getLastLocation() {
            return lastLocation;
        }

        /**
         * Takes one snapshot of the cell and wifi state. The same snapshot is used as the cache
         * key, the request body and the offline input, so all three describe the same signals.
         */
        public ScanSnapshot buildRequestInfo() {
            ScanSnapshot scanSnapshot = new ScanSnapshot();
            scanSnapshot.cellList = cellProvider.getCellList();
            scanSnapshot.wifiScans = (ArrayList<ScanResult>) wifiProvider.getSortedScanResultsSafe();
            scanSnapshot.cellIds = cellProvider.getCellIds();
            scanSnapshot.connectedWifi = wifiProvider.getConnectedWifiInfo();
            // useCache is set only when wifi is connected, and fillWifiInfo receives it along with
            // the scans.
            scanSnapshot.useCache = wifiProvider.isWifiConnected();

            return scanSnapshot;
        }

        /**
         * Returns true when at least one cell, wifi or beacon signal was added. A JSONException
         * partway through leaves a partial holder but keeps the flags gathered up to that point.
         */
        public boolean composeHolder(JSONObject holder, boolean autoLoc, ScanSnapshot scanSnapshot) {
            long decodeStartTime = System.currentTimeMillis();
            boolean hasSignal = false;
            if (holder == null) return hasSignal;
            // The counter goes up once per composed request and is sent as "reqid".
            requestCount++;
            LogUtils.d("GearsLocator post isAutoLocate" + autoLoc);
            long timeStamp = SystemClock.elapsedRealtime();
            boolean hasCellInfo = false;
            boolean hasWifi = false;
            boolean hasBeacon = false;
            LogUtils.d("Gears notify post");
            try {
                holder.put("version", "2.1.6");
                holder.put("request_address", true);
                holder.put("request_indoor", true);
                String processName = processProvider.getProcessName();
                holder.put("process_name", processName);
                holder.put("appname", appInfoProvider.packageName);
                holder.put("appver", appInfoProvider.versionName);
                holder.put("auth_key", requestParams.authKey);
                holder.put("model", Build.MODEL);
                holder.put("osver", Build.VERSION.RELEASE);
                String netType = wifiProvider.getConnectedWifiInfo() != null ? "wifi" : "mobile";
                holder.put("nettype", netType);
                holder.put("lackperm", LocationUtils.checkLocateLackPermission(context));
                holder.put("app_bg", LocationUtils.isAppRunningInBackground(context) ? "1" : "0");
                holder.put("roaming", wifiProvider.isRoaming() ? "1" : "0");
                holder.put("wifi_enabled", wifiProvider.isWifiEnabled() ? "1" : "0");
                holder.put("request_cityid", requestParams.requestCityIdType);
                if (telephony != null) {
                    String imei = telephony.getDeviceId(0);
                    holder.put("deviceid", imei);
                    holder.put("imsi1", telephony.getImsi(0));
                    LogUtils.d("IMEI1: " + imei);
                    LogUtils.d("IMSI1: " + telephony.getImsi(0));
                    boolean dualSim = telephony.isDualSim();
                    LogUtils.d("support dual sim？" + dualSim);
                    if (dualSim) {
                        holder.put("deviceid2", telephony.getDeviceId(1));
                        holder.put("imsi2", telephony.getImsi(1));
                        LogUtils.d("IMEI2: " + telephony.getDeviceId(1));
                        LogUtils.d("IMSI2: " + telephony.getImsi(1));
                    }

                    int simCount = telephony.getSimCount();
                    if (simCount > 2) {
                        String imei3 = telephony.getDeviceId(2);
                        holder.putOpt("deviceid3", imei3);
                        LogUtils.d("IMEI3: " + imei3);
                    }
                }
                try {
                    boolean isScreenOn = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
                    holder.put("isScreenOn", isScreenOn ? 1 : 0);
                } catch (Exception e) {
                    LogUtils.d("isScreenOn exception : " + e.getMessage());
                }
                holder.put("buildserial", Build.SERIAL);
                holder.put("sdkver", updater.getSdkVersion());
                holder.put("reqid", requestCount);
                holder.put("vpn", LocationUtils.checkVPNConnected(context) ? 1 : 0);
                holder.put("request_from", autoLoc ? "autoloc" : "");

                hasCellInfo = cellProvider.addCellInfo(holder, scanSnapshot.cellList);

                if (telephony.isDualSim()) {
                    if (cellCollector != null) {
                        cellCollector.addCollectorInfo(holder, 1);
                    }
                }

                hasWifi = wifiProvider.fillWifiInfo(holder, scanSnapshot.wifiScans, scanSnapshot.connectedWifi, scanSnapshot.useCache);
                if (sensorProvider != null) {
                    hasBeacon = sensorProvider.addBeaconInfoForLocate(holder);
                }

                LocationCache.LocationSnapshot gpsLocationCache = LocationCache.getLocationSnapshot();
                Location bestLocation = gpsLocationCache != null ? gpsLocationCache.location : null;

                holder.put("ismock", LocationUtils.isMockGps(context, bestLocation) ? 1 : 0);

                if (gpsLocationCache != null && gpsLocationCache.location != null) {
                    JSONObject gps = new JSONObject();
                    double bestLatitude = gpsLocationCache.location.getLatitude();
                    double bestLongitude = gpsLocationCache.location.getLongitude();
                    gps.put("glat", bestLatitude);
                    gps.put("glon", bestLongitude);
                    gps.put("gaccu", gpsLocationCache.location.getAccuracy());
                    gps.put("gspeed", gpsLocationCache.location.getSpeed());
                    holder.put("gps", gps);
                }

                if (lastLocation.valid) {
                    JSONObject last = new JSONObject();
                    last.put("lat", lastLocation.latitude);
                    last.put("lon", lastLocation.longitude);
                    last.put("accu", lastLocation.accuracy);
                    last.put("age", System.currentTimeMillis() - lastLocation.time);
                    holder.put("lastloc", last);
                }

                if (gpsLocationCache != null) {
                    // The snapshot time is subtracted from elapsedRealtime, so it has to be
                    // recorded on that clock.
                    holder.put("gpsage", String.valueOf(SystemClock.elapsedRealtime() - gpsLocationCache.time));
                }

                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                String bhtFlag = "0";
                if (ba != null) {
                    if (ba.isEnabled()) {
                        bhtFlag = "1";
                    }
                }
                holder.put("bht", bhtFlag);

                if (hasCellInfo || hasWifi) {
                    timeStamp = SystemClock.elapsedRealtime();
                    LogUtils.d("Gears elapstime: " + timeStamp);
                    // The ages are in seconds since the last cell or wifi update and are capped at
                    // 127. For example, 200 s is sent as 127. Both update times have to be on the
                    // elapsedRealtime clock.
                    long cgiDiff = (timeStamp - cellProvider.getCellUpdateTime()) / 1000;
                    if (cgiDiff > 127) {
                        cgiDiff = 127;
                    }
                    holder.put("cgiage", (int) cgiDiff);
                    long wifiDiff = (timeStamp - wifiProvider.getWifiAge()) / 1000;
                    if (wifiDiff > 127) {
                        wifiDiff = 127;
                    }
                    holder.put("wifiage", (int) wifiDiff);
                    LogUtils.d("Gears cgiage: " + cgiDiff);
                    LogUtils.d("Gears wifiage: " + wifiDiff);
                }
            } catch (JSONException e) {
                LogUtils.log(e);
            }
            long decodeEndTime = System.currentTimeMillis();
            PerformanceReporter.getInstance().report("type_compose_json_holder_time", decodeEndTime - decodeStartTime);
            hasSignal = hasBeacon || hasWifi || hasCellInfo;
            return hasSignal;
        }
    }

    public static class LocationParams {
        public String authKey;
        public int requestCityIdType;
        public NetworkRequester networkRequester;
        public String userid;
        public String uuid;
        public MtLocationService service;

        /**
         * The values are taken from the service at construction and again on each refresh, so
         * changes made on the service reach the next request.
         */
        public LocationParams(MtLocationService service) {
            this.service = service;
            refresh();
        }

        public void refresh() {
            authKey = service.getAuthKey();
            requestCityIdType = service.getRequestCityIdType();
            networkRequester = service.getNetworkRequester();
            userid = service.getUserid();
            uuid = service.getUuid();
        }
    }

    public class LocateTimer {
        public DelayedTask timer;

        public void cancel() {
            if (timer != null) {
                timer.stop();
            }
        }

        /**
         * The timer is created once and then reused. Later calls only change its delay, and it is
         * started only when it is not already running. Each firing goes through onAutoLocate, so
         * the locateOnce throttle still applies.
         */
        public void schedule(long interval) {
            if (timer == null) {
                timer = new DelayedTask(LocateWorker.getInstance().getLooper());
                timer.setTask(new Runnable() {
                    @Override
                    public void run() {
                        onAutoLocate();
                    }
                });
            }
            timer.setDelay(interval);
            if (!timer.isRunning()) {
                timer.startNow();
            }
        }
    }

    public static class ScanSnapshot {
        public ArrayList<ScanResult> wifiScans;
        public ArrayList<CellInfo> cellList;
        public String[] cellIds;
        public WifiInfo connectedWifi;
        public boolean useCache;
    }
}
