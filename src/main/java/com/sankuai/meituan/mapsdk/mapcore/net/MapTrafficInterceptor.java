package com.sankuai.meituan.mapsdk.mapcore.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sankuai.meituan.mapfoundation.starship.Interceptor;
import com.sankuai.meituan.mapfoundation.starship.Request;
import com.sankuai.meituan.mapfoundation.starship.Response;
import com.sankuai.meituan.mapsdk.mapcore.report.NetworkStatsRecorder;
import com.sankuai.meituan.mapsdk.mapcore.report.PerfMetricsReporter;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.mapcore.utils.ParamUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

/**
 * 1、统计各种类型流量对应的数据
 */
public final class MapTrafficInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        // Reporting runs after proceed so response sizes are known. If proceed throws, nothing is
        // reported.
        final Response response = chain.proceed(request);
        reportTraffic(request, response);
        return response;
    }


    /**
     * This is an estimate: header text plus the declared body length, without the status line or
     * header separators.
     */
    public long getResponseSize(Response response) {
        //头部大小
        int headerSize = getHeadersSize(response.headers());

        long bodySize = 0;
        Response.ResponseBody body = response.body();
        if (body != null) {
            bodySize = body.contentLength();

            // -1 means the length is unknown. It is counted as zero so it does not subtract from
            // the header size.
            if (bodySize == -1) {
                bodySize = 0;
            }
        }
        return headerSize + bodySize;
    }

    public long getRequestSize(Request request) {
        //头部大小
        int headerSize = getHeadersSize(request.headers());

        //Url地址大小
        int urlSize = request.url().getBytes(StandardCharsets.UTF_8).length;

        //请求体大小
        long bodySize = 0;
        final Request.RequestBody body = request.body();
        if (body != null) {
            bodySize = body.contentLength();

            if (bodySize == -1) {
                bodySize = 0;
            }
        }
        return headerSize + urlSize + bodySize;
    }

    /**
     * Counts the UTF-8 bytes of each key joined directly to its value, with no separators or line
     * breaks. For example, "Host" plus "a.com" gives 9.
     */
    public int getHeadersSize(final Map<String, String> headers) {
        if (null == headers || headers.size() == 0) {
            return 0;
        }
        final StringBuilder builder = new StringBuilder();
        Set<String> headerKeys = headers.keySet();
        for (String key : headerKeys) {
            builder.append(key).append(headers.get(key));
        }
        return builder.toString().getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * Each request is reported twice: to PerfMetricsReporter tagged with the full key, and to
     * NetworkStatsRecorder under a shortened dimension key.
     */
    public void reportTraffic(final Request request, Response response) {
        if (null == request || null == response) {
            return;
        }

        //1.get url
        final Uri uri = Uri.parse(request.url());
        MapLogger.log("uri: " + uri);
        final long requestSize = getRequestSize(request);
        final long responseSize = getResponseSize(response);

        //2.get key
        String key = uri.getQueryParameter("key");
        Map<String, String> tagMap = new ArrayMap<>();
        if (ParamUtils.isValid(key)) {
            tagMap.put("mapKey", key);
        }
        Map<String, Float> reportMap = new ArrayMap<>();
        reportMap.put("MTMapUploadFlow", (float) requestSize);
        reportMap.put("MTMapDownloadFlow", (float) responseSize);
        PerfMetricsReporter.report(tagMap, reportMap);

        // keep only the first 8 characters of the key
        if (!TextUtils.isEmpty(key) && key.length() > 8) {
            key = key.substring(0, 8);
        }
        String path = uri.getPath();
        // split drops trailing empty parts, so "/v1/tile/" yields "tile", while "/" yields an
        // empty array, hence the length check.
        String[] pathArr = path.split("/");
        String urlStatKey = "";
        if (pathArr.length > 0) {
            // just get the last element of the path:
            urlStatKey = pathArr[pathArr.length - 1];
        }

        // get cid
        String cid = uri.getQueryParameter("cid");

        // The format is pathTail-keyPrefix-cid, with NA for missing parts. For example, path
        // /v1/tile with key abcdefghij and no cid gives tile-abcdefgh-NA.
        final String dimensionKey = String.format("%s-%s-%s", TextUtils.isEmpty(urlStatKey) ? "NA" : urlStatKey,
                TextUtils.isEmpty(key) ? "NA" : key,
                TextUtils.isEmpty(cid) ? "NA" : cid);

        //3.收集数据
        NetworkStatsRecorder.getInstance().record(dimensionKey, requestSize, responseSize);
    }
}
