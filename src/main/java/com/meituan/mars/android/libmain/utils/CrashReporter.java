package com.meituan.mars.android.libmain.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.provider.UrlParams;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static crash uploader with a daily cap. Each report is truncated, wrapped in a code/key/message
 * object, gzipped, and handed to the injected requester or posted over HTTP.
 */
@SuppressLint("MissingPermission")
public class CrashReporter {
    /**
     * Maximum report length in characters. Longer data is cut to this length, not split into
     * several reports.
     */
    private static final int maxLength = 5000;

    /**
     * Daily cap state. refreshReportState reloads it from preferences before every report, and
     * canReport compares reportCount with uploadLimit.
     */
    public static long lastReportTime = 0;
    public static int reportCount;
    public static long uploadLimit;
    public static Context appContext;
    public static NetworkRequester requester;

    /**
     * 上报的数据结构
     */
    public static class ReportPayload {
        /**
         * Sent as the code and key fields of every payload.
         */
        public String code = "YOUR_REPORT_CODE";
        public String key = "YOUR_REPORT_KEY";
        public String message;
    }

    /**
     * 初始化 CrashReporter
     */
    public static synchronized void init(Context context, NetworkRequester r) {
        try {
            if (context != null && context.getApplicationContext() != null) {
                appContext = context.getApplicationContext();
            }
            requester = r;
        } catch (Throwable throwable) {
            LogUtils.d("CrashReporter init failed");
        }
    }

    /**
     * 上报json数据
     *
     * @param data 上报的json数据
     */
    public static synchronized void reportCrash(String data) {
        if (TextUtils.isEmpty(data))
            return;

        try {
            // Must run before canReport because it loads the count and limit. With a null
            // appContext nothing is loaded and uploadLimit keeps its static value, which starts at
            // 0 and then blocks every report.
            refreshReportState(appContext);
            if (!canReport())
                return;

            String finalData = truncate(data);
            if (sendReport(finalData)) {
                // Only a report that sendReport marks as sent counts toward the daily cap.
                recordReport();
            }
        } catch (Throwable thr) {
            LogUtils.log(CrashReporter.class, thr);
        }
    }

    /**
     * 如果时间发生变化, 刷新上报状态
     */
    public static void refreshReportState(Context context) {
        if (context == null)
            return;

        SharedPreferences preferences = ConfigCenter.getConfigPreferences(context);
        if (preferences == null) {
            return;
        }

        // The limit is read again on every call, so a config change applies from the next report.
        uploadLimit = getUploadLimit(context);
        reportCount = preferences.getInt("has_report_time", 0);
        lastReportTime = preferences.getLong("last_report_stample", 0);

        if (!isSameDay(lastReportTime)) {
            // 清空上报次数并重置上报时间
            reportCount = 0;
            preferences.edit().putInt("has_report_time", reportCount).apply();

            lastReportTime = System.currentTimeMillis();
            preferences.edit().putLong("last_report_stample", lastReportTime).apply();
        }
    }

    /**
     * 给上报数据进行截断
     *
     * @param crash 产生的异常数据
     */
    public static String truncate(String crash) {
        if (crash == null) {
            return crash;
        }

        if (crash.length() <= maxLength) {
            return crash;
        }
        return crash.substring(0, maxLength);
    }

    /**
     * 上报 Throwable
     */
    public static void reportThrowable(Throwable tr) {
        if (tr == null)
            return;

        reportThrowableWithInfo(tr, null);
    }

    /**
     * 上报 Throwable 和额外的信息
     */
    public static void reportThrowableWithInfo(Throwable tr, String extraInfo) {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("stackTrace", Log.getStackTraceString(tr));
            json.putOpt("extraInfo", extraInfo);

            fillDeviceInfo(json);

            reportCrash(json.toString());
        } catch (Throwable throwable) {
            LogUtils.log(CrashReporter.class, throwable);
        }
    }

    /**
     * 上报数据
     *
     * @param report json格式数据
     */
    public static boolean sendReport(String report) {
        byte[] zippedPayload = null;
        try {
            String json = buildReportJson(report);
            if (json == null) {
                return false;
            }
            // The wrapped JSON is encoded as UTF-8 and then gzipped. A null result from gzip is
            // handled by the null check below.
            zippedPayload = GzipUtils.gzip(json.getBytes("UTF8"));
        } catch (Throwable thr) {
            LogUtils.d("CrashReporter json or gzip generate exception");
            zippedPayload = null;
        }

        if (zippedPayload == null) {
            return false;
        }

        if (requester != null) {
            try {
                requester.reportException(zippedPayload);
                return true;
            } catch (IOException e) {
                LogUtils.log(e);
            }
            return false;
        }

        try {
            return postToServer(zippedPayload);
        } catch (IOException e) {
            LogUtils.log(e);
        }
        return false;
    }

    /**
     * 获取上报限制
     */
    public static int getUploadLimit(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return 0;
        }

        SharedPreferences preferences = ConfigCenter.getConfigPreferences(context.getApplicationContext());
        if (preferences == null) {
            return 0;
        }
        int ret = preferences.getInt("crash_upload_limit", 0);
        if (ret < 0) {
            ret = 0;
        }
        if (ret > 50) {
            ret = 50;
        }
        return ret;
    }

    /**
     * 判断时间戳与当前时间是否是同一天
     *
     * @return <code>true</code> 表示是同一天
     */
    public static boolean isSameDay(long lastTime) {
        if (lastTime == 0) {
            return false;
        }
        try {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(lastTime);
            int lastUploadDay = cal.get(Calendar.DAY_OF_MONTH);
            return day == lastUploadDay;
        } catch (Throwable tr) {
            LogUtils.log(CrashReporter.class, tr);
        }
        return false;
    }

    /**
     * 判断是否可以上报
     */
    public static boolean canReport() {
        return (reportCount < uploadLimit);
    }

    /**
     * 获取设备信息
     *
     * @param json 要添加到的 json 对象
     */
    public static void fillDeviceInfo(JSONObject json) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Throwable t) {
        }

        // A new SimpleDateFormat is made on each call because instances are not thread-safe. The
        // time is formatted in the device's default time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String crashTime = timeFormat.format(new Date());

        try {
            json.putOpt("CrashVer", 1);
            json.putOpt("isMainProc", DeviceInfoProvider.getInstance(appContext).isMainProcess());
            json.putOpt("time:", crashTime);
            json.putOpt("deviceModel:", Build.MODEL);
            json.putOpt("deviceOSVersion:", Build.VERSION.RELEASE);
            json.putOpt("AppInfo:", getAppVersion(appContext));
            json.putOpt("IMEI:", deviceId);
        } catch (JSONException e) {
            LogUtils.log(CrashReporter.class.getClass(), e);
        }
    }

    /**
     * 记录已上报数据
     */
    public static void recordReport() {
        reportCount = reportCount + 1;
        if (appContext == null) {
            return;
        }

        SharedPreferences preferences = ConfigCenter.getConfigPreferences(appContext);
        if (preferences == null) {
            return;
        }

        preferences.edit().putInt("has_report_time", reportCount).apply();
        preferences.edit().putLong("last_report_stample", System.currentTimeMillis()).apply();
    }

    /**
     * 生成上报的 json 数据
     *
     * @param json 原始数据
     * @return json 字符串
     */
    public static String buildReportJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            ReportPayload payload = new ReportPayload();
            payload.message = json.replace("\\n", "|");
            payload.message = payload.message.replaceAll("(=|#|&|\\\\t)", "");

            JSONObject obj = new JSONObject();
            obj.put("code", payload.code);
            obj.put("key", payload.key);
            obj.put("message", payload.message);
            return obj.toString();
        } catch (Throwable thr) {
            LogUtils.d("CrashReporter json Exception");
        }
        return null;
    }

    /**
     * 获取应用包名和版本
     *
     * @return 应用包名和版本
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "no context";
        }

        try {
            return context.getApplicationContext().getPackageName() + ":" + context
                    .getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable thr) {
            LogUtils.log(CrashReporter.class, thr);
            return "";
        }
    }

    /**
     * 上报 post 请求
     *
     * @param content 上报的 post 数据
     * @return 是否上报成功
     * @throws IOException
     */
    public static boolean postToServer(byte[] content) throws IOException {
        String kUrl = "https://api.locate.example/locate/v2/sdk/error";

        URL url = new URL(UrlParams.appendParams(kUrl));
        HttpURLConnection connection = (HttpURLConnection) TrafficConnectionFactory
                .wrapConnection(url.openConnection());

        if (connection == null) {
            return false;
        }

        int timeout = 5000;
        connection.setConnectTimeout(timeout);

        int readTimeout = 30000;
        connection.setReadTimeout(readTimeout);

        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
        connection.connect();
        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
        dos.write(content, 0, content.length);
        dos.flush();

        int responseCode = connection.getResponseCode();
        // Codes of 300 and above are only logged; they are not thrown.
        if (responseCode >= 300) {
            LogUtils.d("请求失败：" + connection.getRequestMethod());
        }

        return (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
    }
}
