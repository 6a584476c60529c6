/*
 * Implements the NetworkRequester calls over Retrofit services. The constructor creates the
 * locate, geocoder, offline and jar download services from one API Retrofit and the config service
 * from a second, both over the same call factory. Each method builds a call, executes it
 * synchronously on the calling thread and turns the response into a string, a body stream or
 * nothing. A service whose Retrofit could not be built stays null, and the methods that check for
 * this return null. Failures mostly surface as IOException, though a few paths return null
 * instead.
 */
package com.meituan.mars.android.network_mt_retrofit;

import android.content.SharedPreferences;
import android.location.Location;

import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.o;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RetrofitNetworkRequester implements NetworkRequester {
    /**
     * Set once in the constructor and left null when the matching Retrofit could not be built.
     */
    public ILocateApi locateApi;
    public IGeocoderApi geocoderApi;
    public IOfflineApi offlineApi;
    public IJarDownloadApi jarDownloadApi;
    public ConfigApi configApi;

    public RetrofitNetworkRequester(com.sankuai.meituan.retrofit2.raw.a_2.a_3 callfactory) {
        Retrofit apiRetrofit = RetrofitFactory.createApiRetrofit(callfactory);
        Retrofit configRetrofit = RetrofitFactory.createConfigRetrofit(callfactory);
        // createRetrofit returns null for a null factory or a build error; the services then stay
        // null and construction still succeeds.
        if (apiRetrofit != null) {
            locateApi = apiRetrofit.create(ILocateApi.class);
            geocoderApi = apiRetrofit.create(IGeocoderApi.class);
            offlineApi = apiRetrofit.create(IOfflineApi.class);
            jarDownloadApi = apiRetrofit.create(IJarDownloadApi.class);
        }
        if (configRetrofit != null) {
            configApi = configRetrofit.create(ConfigApi.class);
        }
    }

    @Override
    public String doGeoAddressRequest(Location loc, int datatype) throws IOException {
        String result;
        if (geocoderApi == null) {
            return null;
        }
        // loc must be non-null, since its coordinates are read before any request is made.
        Call<ResponseBody> call = geocoderApi.send(loc.getLatitude(), loc.getLongitude(), datatype);
        Response<ResponseBody> response = null;
        try {
            response = call.execute();
        } catch (Throwable e) {
            // Any Throwable from execute, runtime errors included, becomes an IOException that
            // keeps only the message, so callers handle one exception type.
            throw new IOException(e.getMessage());
        }
        // isSuccessful accepts any 2xx; the extra check rejects everything but 200, so a 204 also
        // throws.
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        } else if (response.code() != 200) {
            throw new IOException("status is not 200");
        }
        ResponseBody responseBody = response.body();
        // string() reads the whole body into memory before returning.
        result = responseBody.string();
        return result;
    }


    @Override
    public InputStream getMegrezJarFile(String version, String sdkVersion, String token) throws IOException {
        if (jarDownloadApi == null)
            return null;
        // Unlike most calls here, execute is not wrapped, so its exceptions propagate unchanged,
        // and a non-successful response yields null instead of an exception.
        Response<ResponseBody> response = jarDownloadApi.downloadMegrezJar(version, sdkVersion, token).execute();
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        if (response.code() != 200) {
            throw new IOException("status is not 200");
        }
        ResponseBody responseBody = response.body();
        // The body is handed back as a stream without being read, so the caller consumes the
        // download from the open response.
        InputStream result = responseBody.source();
        return result;
    }

    @Override
    public InputStream getOfflineData(String token, int service, String bssids, String prevInfo, SharedPreferences
            preferences) throws IOException {
        if (offlineApi == null)
            return null;
        Call<ResponseBody> call = offlineApi.requestOfflineData(token, service, bssids, prevInfo);
        Response<ResponseBody> response = null;
        try {
            response = call.execute();
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        }
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        } else if (response.code() != 200) {
            throw new IOException("status is not 200");
        }

        // Download accounting sets lastDownTime to now and adds the body length to DownloadedData;
        // with 1000 stored and a 500-byte body, 1500 is written. Two separate edits are applied,
        // and this runs before the header check, so a body rejected below is still counted.
        if (preferences != null) {
            long bytes = response.body().contentLength();
            preferences.edit().putLong("lastDownTime", System.currentTimeMillis()).apply();
            long downloadData = preferences.getLong("DownloadedData", 0) + bytes;
            preferences.edit().putLong("DownloadedData", downloadData).apply();
        }

        // An entry whose a() equals X-StatusCode and whose b() is anything but "200" makes the
        // method return null, even though the HTTP status was 200.
        ArrayList<o> headers = (ArrayList<o>) response.headers();
        for (o header : headers) {
            if ("X-StatusCode".equals(header.a())) {
                String statusCode = header.b();
                if (!"200".equals(statusCode)) {
                    LogUtils.d("getOfflineData X-StatusCode: " + statusCode);
                    return null;
                }
            }
        }
        return response.body().source();
    }

    @Override
    public InputStream getOfflineUserData(String token, int uuid, String ac_ver, String appid,
                                          SharedPreferences preferences) throws IOException {
        if (offlineApi == null)
            return null;
        Call<ResponseBody> call = offlineApi.requestOfflineUserData(token, uuid, ac_ver, appid, true);
        Response<ResponseBody> response = null;

        try {
            response = call.execute();
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        }

        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        } else if (response.code() != 200) {
            throw new IOException("status is not 200");
        }

        // The same download accounting as getOfflineData, also recorded before the X-StatusCode
        // check.
        if (preferences != null) {
            long bytes = response.body().contentLength();
            preferences.edit().putLong("lastDownTime", System.currentTimeMillis()).apply();
            long downloadData = preferences.getLong("DownloadedData", 0) + bytes;
            preferences.edit().putLong("DownloadedData", downloadData).apply();
        }

        // As in getOfflineData, an X-StatusCode entry other than "200" returns null in place of
        // the body.
        ArrayList<o> headers = (ArrayList<o>) response.headers();
        for (o header : headers) {
            if ("X-StatusCode".equals(header.a())) {
                String statusCode = header.b();
                if (!"200".equals(statusCode)) {
                    LogUtils.d("getOfflineUserData X-StatusCode: " + statusCode);
                    return null;
                }
            }
        }

        return response.body().source();
    }

    @Override
    public String reportCollectorRecord(byte[] content) throws IOException {
        // f0.a is given the bytes and the string "text/plain", and its result is sent as the
        // request body; the uploads below follow the same pattern.
        RequestBody body = f0.a(content, "text/plain");
        Call<ResponseBody> call = locateApi.reportCollectorrecord(body);
        // execute is not wrapped here, so transport errors propagate with their own exception
        // type.
        Response<ResponseBody> response = call.execute();
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        } else if (response.code() != 200) {
            throw new IOException("status is not 200");
        }
        ResponseBody responseBody = response.body();
        String result = responseBody.string();
        return result;
    }

    @Override
    public String reportException(byte[] exceptionData) throws IOException {
        RequestBody body = f0.a(exceptionData, "text/plain");
        // Posts through send2ErrorLog, the same call sendAlogRecord uses; the body string is
        // returned only for status 200.
        Call<ResponseBody> call = locateApi.send2ErrorLog(body);
        Response<ResponseBody> response = call.execute();
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        } else if (response.code() != 200) {
            throw new IOException("status is not 200");
        }
        ResponseBody responseBody = response.body();
        String result = responseBody.string();
        return result;
    }

    @Override
    public String sendAlogRecord(byte[] content) throws IOException {
        RequestBody body = f0.a(content, "text/plain");
        Call<ResponseBody> call = locateApi.send2ErrorLog(body);
        // The same flow as reportException, returning the body text only for status 200.
        Response<ResponseBody> response = call.execute();
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        } else if (response.code() != 200) {
            throw new IOException("status is not 200");
        }

        ResponseBody responseBody = response.body();
        String result = responseBody.string();
        return result;
    }

    @Override
    public String sendGearsWithGzipped(byte[] encryptContent, String token, String serviceId) throws IOException {
        RequestBody body = f0.a(encryptContent, "text/plain");
        // A non-successful response gives null, not an exception, and there is no 200 check, so
        // any successful status returns its body text.
        Call<ResponseBody> call = locateApi.sendGearsRequestWithGzipped(body, token, serviceId);
        Response<ResponseBody> response = call.execute();
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        ResponseBody responseBody = response.body();
        String result = responseBody.string();
        return result;
    }

    @Override
    public String sendGearsWithPlain(byte[] encryptContent, String token, String serviceId) throws IOException {
        RequestBody body = f0.a(encryptContent, "text/plain");
        // Matches the gzipped variant except for the service call; the bytes are passed through
        // unchanged in both.
        Call<ResponseBody> call = locateApi.sendGearsRequestWithPlain(body, token, serviceId);
        Response<ResponseBody> response = call.execute();
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        ResponseBody responseBody = response.body();
        String result = responseBody.string();
        return result;
    }

    @Override
    public void uploadOfflineLog(byte[] content) throws IOException {
        if (offlineApi == null)
            return;
        RequestBody body = f0.a(content, "text/plain");

        Call<ResponseBody> call = offlineApi.uploadOfflineLog(body);

        Response<ResponseBody> response = null;
        try {
            response = call.execute();
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        }

        // The body is never read; success is signalled only by returning without an exception.
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        } else if (response.code() != 200) {
            throw new IOException("status is not 200");
        }
    }

    @Override
    public String uploadNaviInfo(byte[] content, SharedPreferences preferences) throws IOException {
        if (locateApi == null) {
            return null;
        }
        RequestBody body = f0.a(content, "text/plain");
        Response<ResponseBody> response;
        try {
            response = locateApi.uploadNaviInfo(body).execute();
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        }
        // Only isSuccessful is checked here, so any successful status, not just 200, returns the
        // body text.
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        }
        return response.body().string();
    }

    @Override
    public String getConfigKeyValues(String group, String platform, String version, String appName, String appVersion,
                                     String lastTime, String deviceId) throws IOException {
        // A null config service, from a config Retrofit that failed to build, gives null rather
        // than an exception.
        if (configApi == null) {
            return null;
        }
        Response<ResponseBody> response;
        try {
            response = configApi.getConfigKeyValues(group, platform, version, appName, appVersion, lastTime, deviceId).execute();
        } catch (Throwable e) {
            throw new IOException(e.getMessage());
        }
        // As in uploadNaviInfo, any successful status returns the raw body text for the caller to
        // parse.
        if (response == null || !response.isSuccessful()) {
            throw new IOException("response not success");
        }
        return response.body().string();
    }
}
