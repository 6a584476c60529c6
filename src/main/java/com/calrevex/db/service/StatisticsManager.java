package com.calrevex.db.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calrevex.CalrevexApp;
import com.calrevex.db.ModelConvertUtils;
import com.calrevex.db.dao.StatisticsDao;
import com.calrevex.model.Statistics;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.AppConfig2;
import com.calrevex.util.DateUtils;
import com.calrevex.util.NetConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the outcome of each network call as a row in the STATISTICS table and sums those rows
 * per ip, per url and overall.
 */
public class StatisticsManager {
    private static String TAG = StatisticsManager.class.getSimpleName();
    private static StatisticsManager instance = null;
    private StatisticsDao mStatisticsDao;
    private static int mTryTIme = 0;
    public SQLiteDatabase db = null;
    public List<String> allMethod = NetConfig.getAllMethods();

    private AtomicInteger mOpenCounter = new AtomicInteger();

    public static class Result {
        private static final String SUCCESS = "success";
        private static final String SOCKETTIMEOUT = "socketTmeout";
        private static final String HTTP400 = "http400";
        private static final String HTTPGT400 = "httpGt400";
        private static final String HTTPGT500 = "http500";
        private static final String HTTPGT502 = "http502";
        private static final String HTTPGT503 = "http503";

        private String ip = null;
        private String url = null;
        private int success;
        private long successTime;
        private int socketTimeout;
        private int http400;
        private int httpGt400;
        private int http500;
        private int http502;
        private int http503;

        private void setIp(String ip) {
            this.ip = ip;
        }

        private void setUrl(String url) {
            this.url = url;
        }

        /**
         * Status 0 is the marker insertTimeOutUrl writes, so it counts as a socket timeout. Codes
         * outside these branches, such as 301 or 501, are dropped. Only 200 keeps a time.
         */
        private void setStatus(int status, int count, long time) {
            if (status == 200) {
                success = count;
                successTime = time;
            } else if (status == 0) {
                socketTimeout = count;
            } else if (status == 400) {
                http400 = count;
            } else if (status > 400 && status < 500) {
                httpGt400 = httpGt400 + count;
            } else if (status == 500) {
                http500 = count;
            } else if (status == 502) {
                http502 = count;
            } else if (status == 503) {
                http503 = count;
            }
        }

        /**
         * When both are set, ip is written and url is left out. If a put fails, the finally block
         * still returns the object, possibly half filled.
         */
        public JSONObject getJSONObject() {
            JSONObject obj = new JSONObject();
            try {
                if (ip != null) {
                    obj.put("ip", ip);
                } else if (url != null) {
                    obj.put("url", url);
                }
                obj.put("successCount", success);
                obj.put("successTotalTime", successTime);
                obj.put("timeout", socketTimeout);
                obj.put("http400", http400);
                obj.put("httpGt400", httpGt400);
                obj.put("http500", http500);
                obj.put("http502", http502);
                obj.put("http503", http503);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                return obj;
            }

        }


        @Override
        public String toString() {
            String json = "";
            if (ip != null) {
                json = "{\"ip\":" + ip + "\",\"successCount\":" + success + "\",\"successTotalTime\":"
                        + successTime + "\",\"timeout\":" + socketTimeout + "\",\"http400\":"
                        + http400 + "\",\"httpGt400\":" + httpGt400 + "\",\"http500\":" + http500
                        + "\",\"http502\":" + http502 + "\",\"http503\":" + http503 + "} ";
            } else if (url != null) {
                json = "{\"url\":" + url + "\",\"successCount\":" + success + "\",\"successTotalTime\":"
                        + successTime + "\",\"timeout\":" + socketTimeout + "\",\"http400\":"
                        + http400 + "\",\"httpGt400\":" + httpGt400 + "\",\"http500\":" + http500
                        + "\",\"http502\":" + http502 + "\",\"http503\":" + http503 + "} ";
            }

            return json;
        }
    }
    /**
     * This must run before anything else. insert and delete do nothing while the dao is null, but
     * rawQuery has no such guard.
     */
    public void init(Context context) {
        if (mStatisticsDao == null) {
            mStatisticsDao = CalrevexApp.getDaoSession(context).getStatisticsDao();
        }
    }
    /**
     * Lazy singleton. It is synchronized so that two first callers cannot create two instances.
     */
    public static synchronized StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Status 0 is what setStatus reads as a timeout. It also advances the retry counter in insert.
     */
    public void insertTimeOutUrl(String url) {
        Statistics data = new Statistics();
        data.url = url;
        data.time = 0;
        data.status = 0;
        data.ip = "";
        data.error = "";
        insert(data);
    }

    /**
     * Each status 0 row advances the static counter, and other statuses leave it unchanged.
     * Reaching maxTryTimes resets it and calls ShareUrls.reset(). With maxTryTimes 3, the third
     * timeout triggers the reset.
     */
    public void insert(Statistics stat) {
        if (stat.status == 0) {
            mTryTIme++;
            if (mTryTIme >= NetConfig.maxTryTimes) {
                mTryTIme = 0;
                ShareUrls.reset();
            }
        }
        log(" data.status " + stat.status + " mTryTIme = " + mTryTIme);
        stat.id = "1";
        stat.calldate = DateUtils.now();
        stat.deviceid = AppConfig2.deviceId;
        // Only urls found exactly in NetConfig.getAllMethods() get forUrl true. The byUrl query
        // reads only these rows.
        if (allMethod.contains(stat.url)) {
            stat.forUrl = true;
        } else {
            stat.forUrl = false;
        }
        if (mStatisticsDao != null) {
            mStatisticsDao.insert(ModelConvertUtils.toStat(stat));
        }
    }

    public void delete() {
        if (mStatisticsDao != null) {
            mStatisticsDao.deleteAll();
        }
    }

    public Cursor rawQuery(String sql) {
        return mStatisticsDao.getDatabase().rawQuery(sql, null);
    }


    /**
     * The dao check matters because statistics() queries through it without its own guard. The
     * built summary goes only to log.
     */
    public void report(Context context) {
        if (mStatisticsDao != null) {
            log("statistics upload data" + this.statistics());
        }
    }

    private String statistics() {
        HashMap<String, Result> resultByIpMap = new HashMap<String, Result>();
        HashMap<String, Result> resultByUrlMap = new HashMap<String, Result>();
        HashMap<String, Result> resultMap = new HashMap<String, Result>();
        // One row comes back per (ip, status) pair, and rows with the same ip are merged into one
        // Result. Rows with a null ip are skipped.
        Cursor c1 = rawQuery("select ip,  count(ip) as count_ip, sum (time) as sum_time, status from STATISTICS group by ip , status");
        while (c1.moveToNext()) {
            String ip = c1.getString(0);
            if (ip != null) {
                Result r;
                if (resultByIpMap.containsKey(ip)) {
                    r = resultByIpMap.get(ip);
                } else {
                    r = new Result();
                    r.setIp(ip);
                    resultByIpMap.put(ip, r);
                }
                int status = c1.getInt(3);
                int countIp = c1.getInt(1);
                // Column indexes follow the select list: 0 key, 1 count, 2 sum of time, 3 status.
                long sumTime = c1.getInt(2);

                r.setStatus(status, countIp, sumTime);
            }
        }
        c1.close();
        // Aggregates only the forUrl rows, keyed by url and status.
        Cursor c2 = rawQuery("select url,  count(url) as count_url, sum (time) as sum_time, status from STATISTICS where forurl == 1 group by url , status");
        while (c2.moveToNext()) {
            String url = c2.getString(0);
            log("urlKey = " + url);
            if (url != null) {
                Result r;
                if (resultByUrlMap.containsKey(url)) {
                    r = resultByUrlMap.get(url);
                } else {
                    r = new Result();
                    r.setUrl(url);
                    resultByUrlMap.put(url, r);
                }
                int status = c2.getInt(3);
                int countUrl = c2.getInt(1);
                long sumTime = c2.getInt(2);

                r.setStatus(status, countUrl, sumTime);
            }
        }
        c2.close();
        // Totals across all rows. They are stored under key "0", so byAll always holds exactly one
        // entry, with zero counts on an empty table.
        Cursor c3 = rawQuery("select count(status) as count_status, sum (time) as sum_time, status from STATISTICS group by status");
        Result r = new Result();
        while (c3.moveToNext()) {
            int status = c3.getInt(2);
            int countStatus = c3.getInt(0);
            long sumTime = c3.getInt(1);
            r.setStatus(status, countStatus, sumTime);
        }
        resultMap.put("0", r);
        c3.close();
        // The output is an array of three objects, in the order byIp, byUrl, byAll. Each "data"
        // value is a JSON array encoded as a string, for example
        // {"datatype":"byIp","data":"[{\"ip\":...}]"}.
        JSONArray dataJsonArray = new JSONArray();
        try {
            JSONArray datas;
            JSONObject formatData;

            datas = new JSONArray();
            for (Map.Entry<String, Result> entry : resultByIpMap.entrySet()) {
                datas.put(entry.getValue().getJSONObject());
            }

            formatData = new JSONObject();
            formatData.put("datatype", "byIp");
            formatData.put("data", datas.toString());

            dataJsonArray.put(formatData);


            datas = new JSONArray();
            for (Map.Entry<String, Result> entry : resultByUrlMap.entrySet()) {
                datas.put(entry.getValue().getJSONObject());
            }

            formatData = new JSONObject();
            formatData.put("datatype", "byUrl");
            formatData.put("data", datas.toString());

            dataJsonArray.put(formatData);

            datas = new JSONArray();
            for (Map.Entry<String, Result> entry : resultMap.entrySet()) {
                datas.put(entry.getValue().getJSONObject());
            }


            formatData = new JSONObject();
            formatData.put("datatype", "byAll");
            formatData.put("data", datas.toString());

            dataJsonArray.put(formatData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        log("dataJsonArray.toString() = " + dataJsonArray.toString());
        return dataJsonArray.toString();
    }

    // Logging is disabled.
    private void log(String msg) {
    }
}
