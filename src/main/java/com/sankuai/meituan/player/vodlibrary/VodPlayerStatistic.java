package com.sankuai.meituan.player.vodlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.meituan.uuid.GetUUID;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.mtliveqos.QosReporter;
import com.sankuai.meituan.mtliveqos.common.BannerView;
import com.sankuai.meituan.mtliveqos.common.ReportCategory;
import com.sankuai.meituan.mtliveqos.statistic.StatisticData;
import com.sankuai.meituan.mtliveqos.utils.CpuUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

public class VodPlayerStatistic {

    /**
     * This executor runs one task at a time, in the order they are queued. So a traceId, codec or
     * CDN update queued before a report is already applied when that report reads it.
     */
    public static final Executor executor = Jarvis.newSingleThreadExecutor("mtvod_stat");
    public static String uuid;
    // ==================== 上下文与配置 ====================
    public final Context appContext;
    public VodPlayer player;
    public boolean isPlaying;
    public boolean isLoading;
    public long bufferStart;
    public long bufferTotal;
    public long lastTimestamp;
    public long loadStartTime;
    public long loadTotal;
    public boolean isFrozen;
    public long frozenTotal;
    public long frozenStart;
    public boolean isFirstStart = true;
    /**
     * Starts true so the very first startPlay does not call stopPlay.
     */
    public boolean isReported = true;
    public int playCount = 0;
    public long startTime;
    public String businessPage;
    public int videoWidth;
    public int videoHeight;
    public Map<String, String> extraInfo;
    /**
     * -1 means not known yet. reset() restores -1 for the other metrics but not for this one.
     */
    public float outOfDiffTime = -1;

    public float fps = -1;
    public float videoBitrate = -1;
    public float audioBitrate = -1;
    public float avSpeed = -1;
    public volatile String playerType;
    public volatile String videoForm;
    public volatile String traceId;
    public String pageName;
    public String abTestKey;
    public String abTestValue;
    public volatile String encodeType = "UNKNOWN";
    public volatile String playUrl;
    public String cdnType = "UNKNOWN";

    public VodPlayerStatistic(Context context, VodPlayer player, String businessPage) {
        // Keeps only the application context. The passed context is used once, to find the page
        // name.
        appContext = context.getApplicationContext();
        this.player = player;
        System.currentTimeMillis();
        this.businessPage = businessPage;
        String uuid = GetUUID.getInstance().getUUID(context);
        // Writes the static field, so every instance shares the last uuid read.
        this.uuid = uuid;
        pageName = getPageName(findActivity(context));
        Pair<String, String> abTestArgs = MtLiveProviderConfig.getAbTestArgs();
        abTestKey = abTestArgs.first;
        abTestValue = abTestArgs.second;
        refreshTraceId();
    }

    public synchronized void markBufferStart() {
        bufferStart = System.currentTimeMillis();
    }

    public synchronized void markBufferEnd() {


        // 缓冲结束
        if (bufferStart > 0) {
            bufferTotal += System.currentTimeMillis() - bufferStart;
            bufferStart = 0;
        }
        // Ending the first buffer starts the play with the current playUrl when startPlay has not
        // run yet.
        if (startTime <= 0) {
            startPlay(playUrl);
        }
    }

    /**
     * A second call before the freeze is ended overwrites frozenStart instead of adding to it.
     */
    public void markFrozenStart() {
        isFrozen = true;
        this.frozenStart = System.currentTimeMillis();
    }


    /**
     * Clears the per-play counters and metrics so the next play is measured from zero.
     */
    public void reset() {
        isPlaying = false;
        isLoading = false;
        bufferStart = 0;
        bufferTotal = 0;
        lastTimestamp = 0;
        loadStartTime = 0;
        loadTotal = 0;
        isFrozen = false;
        frozenTotal = 0;
        frozenStart = 0;
        playCount = 0;

        // 视频信息
        executor.execute(new Runnable() {
            @Override
            public void run() {
                videoHeight = 0;
                videoWidth = 0;
                fps = -1;
                videoBitrate = -1;
                audioBitrate = -1;
                avSpeed = -1;
                cdnType = "UNKNOWN";
            }
        });

    }

    /**
     * The id is assigned on the executor, so it is set before any report queued after this call
     * runs.
     */
    public void refreshTraceId() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                traceId = createTraceId();
            }
        });
    }

    // 结束一次播放：累计缓冲、卡顿时长，上报播放时长与播放次数后重置状态
    public void stopPlay() {
        long currentTimeMillis = System.currentTimeMillis();
        // When lastTimestamp is set, it is used as the end time instead of now.
        if (lastTimestamp > 0) {
            currentTimeMillis = lastTimestamp;
        }
        // Set before reporting, so a later startPlay does not close this play a second time.
        isReported = true;
        int playDuration = 0;
        // Open loading is counted as a freeze only while playing and not already frozen.
        if (isLoading && isPlaying && !isFrozen) {
            reportFrozenDuration(System.currentTimeMillis() - loadStartTime, playUrl);
            isLoading = false;
            loadTotal += System.currentTimeMillis() - loadStartTime;
            Log.i("MTVodPlayerStatistic", "lp_load: " + loadStartTime + ":" + System.currentTimeMillis() + "==" + loadTotal);
        }
        // Position plus whole loops. For example, position 3000 ms after 2 loops of a 10000 ms
        // video gives 23000.
        int oldPlayDuration = player.getCurrentPosition() + playCount * player.getDuration();
        if (bufferStart > 0) {
            bufferTotal += currentTimeMillis - bufferStart;
            bufferStart = 0;
        }
        if (frozenStart > 0) {
            frozenTotal += currentTimeMillis - frozenStart;
            frozenStart = 0;
        }
        if (startTime > 0) {
            // Wall time minus buffering and freezes. For example, start 1000 and end 11000, with
            // 1500 buffered and 500 frozen, gives 8000 ms.
            playDuration = (int) (currentTimeMillis - startTime - bufferTotal - frozenTotal);
        }
        if (oldPlayDuration > 0 || playDuration > 0) {
            reportPlayDuration(playDuration, oldPlayDuration, playUrl);
        }
        // Reports the loop count plus one, so a single pass counts as 1.
        reportPlayCountValue(playCount + 1, playUrl);
        // reset() leaves startTime, playUrl, traceId, encodeType and outOfDiffTime as they are.
        reset();
    }

    // 开始一次新的播放，上一次未结束时先结束并上报
    public void startPlay(String url) {
        // A play that was started but never stopped is closed and reported before the new one
        // begins.
        if (!isReported) {
            stopPlay();
        }
        // The first play keeps the trace id made in the constructor; every later play gets a new
        // one.
        if (!isFirstStart) {
            refreshTraceId();
        }
        isFirstStart = false;
        setPlayUrl(url);
        startTime = System.currentTimeMillis();
        isReported = false;
        reportPlayCount(playUrl);
        Map<String, Object> reportDataMap = new HashMap<>();

        reportDataMap.put("MTLIVE_NEED_REPORT", true);
        reportDataMap.put("MTLIVE_LOCAL_VOD_TIMESTAMP", System.currentTimeMillis());

        // Builds the event code as six, two, two and one digits. With player type 2 the text is
        // "02000201024", and parseInt drops the leading zero to give 2000201024. The player type
        // must fit in two digits, and the result must stay below Integer.MAX_VALUE, or parseInt
        // throws NumberFormatException.
        int vodEventValue = Integer.parseInt(String.format(Locale.US, "%06d%02d%02d%01d", 20002, 1, player.getPlayerType(), 4));

        reportDataMap.put("MTLIVE_VOD_EVENT", vodEventValue);
        setExtensionInfo(reportDataMap);
    }

    public void reportPlayCount(String videoUrl) {
        Log.i("MTVodPlayerStatistic", "reportPlayCount: ");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> floatDataParams = getFloatParams();
                floatDataParams.put("MTLIVE_VIDEO_PLAY_TOTAL_COUNT", 1f);
                Map<String, String> stringDataParams = getStringParams();
                StatisticData data = createStatistic(videoUrl);
                QosReporter.report(appContext, data, floatDataParams, stringDataParams);
            }
        });

    }

    public void reportPlayStart() {
        Map<String, Object> reportDataMap = new HashMap<>();

        reportDataMap.put("MTLIVE_NEED_REPORT", true);
        reportDataMap.put("MTLIVE_LOCAL_VOD_TIMESTAMP", System.currentTimeMillis());

        int vodType = 1;
        int vodEvent = 20001;
        int playerTypeCode = player.getPlayerType();
        int vodSelect = 4;
        // The same layout for the start event. With player type 1 the text is "02000101014", which
        // parses to 2000101014.
        int vodEventValue = Integer.parseInt(String.format(Locale.US, "%06d%02d%02d%01d", vodEvent, vodType, playerTypeCode, vodSelect));

        reportDataMap.put("MTLIVE_VOD_EVENT", vodEventValue);
        setExtensionInfo(reportDataMap);
    }

    public void setCodec(String codec) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Assigned on the executor, so reports already queued still use the previous
                // codec.
                encodeType = codec;

            }
        });

    }

    public void reportFrozenDuration(final float duration, String videoUrl) {
        Log.i("MTVodPlayerStatistic", "reportVideoFrozenDuration: " + duration);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> floatDataParams = getFloatParams();
                floatDataParams.put("MTLIVE_VIDEO_PLAY_FROZEN_DURATION", duration);

                Map<String, String> stringDataParams = getStringParams();
                StatisticData data = createStatistic(videoUrl);
                QosReporter.report(appContext, data, floatDataParams, stringDataParams);

            }
        });

    }

    public final Map<String, Float> getFloatParams() {
        Map<String, Float> floatDataParams = new HashMap<>();
        floatDataParams.put("MTLIVE_CPU_APP", CpuUtils.getAppCpuUsage());
        floatDataParams.put("MTLIVE_CPU_SYS", CpuUtils.getSysCpuUsage());
        floatDataParams.put("MTLIVE_FPS", fps);
        floatDataParams.put("MTLIVE_VIDEO_BITRATE", videoBitrate);
        floatDataParams.put("MTLIVE_AUDIO_BITRATE", audioBitrate);
        floatDataParams.put("MTLIVE_AV_SPEED", avSpeed);
        floatDataParams.put("MTLIVE_VIDEO_OUT_OF_DIFF_TIME", outOfDiffTime);
        floatDataParams.put("MTLIVE_LOCAL_VOD_TIMESTAMP", (float) System.currentTimeMillis());
        floatDataParams.put("MTLIVE_VIDEO_WIDTH", (float) videoWidth);
        floatDataParams.put("MTLIVE_VIDEO_HEIGHT", (float) videoHeight);
        return floatDataParams;
    }


    public void reportPlayDuration(final int duration, final int old_duration, String videoUrl) {
        Log.i("MTVodPlayerStatistic", "reportPlayDuration: " + duration);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> floatDataParams = getFloatParams();
                floatDataParams.put("MTLIVE_VIDEO_PLAY_DURATION", (float) duration);
                floatDataParams.put("MTLIVE_VIDEO_PLAY_DURATION_OLD", (float) old_duration);

                Map<String, String> stringDataParams = getStringParams();
                StatisticData statisticData = createStatistic(videoUrl);
                QosReporter.report(appContext, statisticData, floatDataParams, stringDataParams);

            }
        });
    }

    public void reportPlayCountValue(int count, String videoUrl) {
        Log.i("MTVodPlayerStatistic", "reportPlayCount: " + count);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Float> floatDataParams = getFloatParams();
                floatDataParams.put("MTLIVE_VIDEO_PLAY_COUNT", (float) count);

                Map<String, String> stringDataParams = getStringParams();
                StatisticData data = createStatistic(videoUrl);
                QosReporter.report(appContext, data, floatDataParams, stringDataParams);

            }

        });

    }


    /**
     * 设置额外的键值对信息,包含额外的上报字段
     *
     * @param info 额外的键值对，key不存在时新增，已存在时覆盖
     */
    public void setExtensionInfo(Map<String, Object> info) {
        Log.i("MTVodPlayerStatistic", "setExtensionInfo: " + (info == null ? "null" : info.toString()));

        if (info == null) return;

        Object isColdPlayObj = info.get("isColdPlay");
        boolean isColdPlay = isColdPlayObj instanceof Boolean && (boolean) isColdPlayObj;


        Object needReportObj = info.get("MTLIVE_NEED_REPORT");
        boolean needReport = needReportObj instanceof Boolean && (boolean) needReportObj;
        // A map without MTLIVE_NEED_REPORT set to Boolean true is logged only and never reported.
        if (needReport) {

            executor.execute(new Runnable() {

                @Override
                public void run() {

                    Map<String, Float> floatDataParams = getFloatParams();

                    Map<String, String> stringDataParams = getStringParams();

                    // The caller's map is read later on the executor thread and is not copied
                    // first.
                    for (Map.Entry<String, Object> entry : info.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        if (key == null || value == null) continue;

                        // Numbers go into both tables. Booleans and other types are dropped, so
                        // MTLIVE_NEED_REPORT itself is not sent.
                        if (isNumeric(value)) {

                            // The -1 default is never used here, because isNumeric accepts exactly
                            // the types that toFloat converts.
                            floatDataParams.put(key, toFloat(value, -1));

                            // 数字也写入字符串表
                            stringDataParams.put(key, String.valueOf(value));
                        } else if (value instanceof String) {
                            try {
                                String stringValue = (String) value;
                                stringDataParams.put(entry.getKey(), stringValue);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    StatisticData data = createStatistic(playUrl);
                    QosReporter.report(appContext, data, floatDataParams, stringDataParams);

                }
            });
        }
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        // Any URL containing "_h265" is tagged H265; every other URL is tagged H264.
        if (playUrl.contains("_h265")) {
            setCodec("H265");
        } else {
            setCodec("H264");
        }
        setCdnFromUrl(playUrl);
    }

    public final boolean isNumeric(Object value) {
        return value instanceof Long ||
                value instanceof Integer ||
                value instanceof Float ||
                value instanceof Double;
    }

    public final float toFloat(Object value, float defaultValue) {
        if (value instanceof Long) {
            return (float) ((Long) value).longValue();
        } else if (value instanceof Integer) {
            return (float) ((Integer) value).intValue();
        } else if (value instanceof Float) {
            return (Float) value;
        } else if (value instanceof Double) {
            return (float) ((Double) value).doubleValue();
        }
        return defaultValue;
    }

    public void setCdnFromUrl(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(url)) return;
                // The first matching host wins. A URL that matches none leaves cdnType unchanged,
                // which is "UNKNOWN" after reset. A null or empty URL also changes nothing.
                if (url.contains("vod-tx.example") || url.contains("vod.example")) {
                    cdnType = "TX-CLOUD";
                } else if (url.contains("vod-ks.example")) {
                    cdnType = "KS-CLOUD";
                } else if (url.contains("vod-kuai.example")) {
                    cdnType = "KUAI-CLOUD";
                } else if (url.contains("vod-hw.example")) {
                    cdnType = "HW-CLOUD";
                }
            }
        });

    }

    public final Map<String, String> getStringParams() {
        Map<String, String> stringParams = new HashMap<>();
        stringParams.put("MTLIVE_BUSINESS_PAGE", businessPage);
        stringParams.put("MTLIVE_VIDEO_PLAYER_TYPE", playerType);
        stringParams.put("MTLIVE_VIDEO_FORM", videoForm);
        stringParams.put("MTLIVE_VIDEO_ENCODE_TYPE", encodeType);
        stringParams.put("MTLIVE_TRACE_ID", traceId);
        stringParams.put("MTLIVE_PAGE_NAME", pageName);
        stringParams.put("MTLIVE_ABTEST_KEY", abTestKey);
        stringParams.put("MTLIVE_ABTEST_VALUE", abTestValue);
        stringParams.put("MTLIVE_RESOLUTION", videoWidth + "x" + videoHeight);
        stringParams.put("MTPLAYER_CDN_TYPE", cdnType);
        stringParams.put("MTLIVE_LOCAL_VOD_TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        // extraInfo is applied last, so its entries override the standard keys with the same name.
        if (extraInfo != null) {
            stringParams.putAll(extraInfo);
        }
        return stringParams;

    }


    public final Activity findActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) return (Activity) context;
        // Unwraps only one level, so an Activity wrapped twice is not found and the page name
        // falls back to "UNKNOWN".
        if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) return (Activity) baseContext;
        }
        return null;
    }

    public final String getPageName(Activity activity) {

        if (activity != null) {
            Uri data = activity.getIntent().getData();
            if (data != null) {
                // Builds "rn|biz|entry|component" from the query. A missing entry or component
                // appears as "null", as in "rn|food|null|home".
                String mrnBiz = data.getQueryParameter("mrn_biz");
                if (TextUtils.isEmpty(mrnBiz)) {
                    return activity.getClass().getName();
                }
                String mrnEntry = data.getQueryParameter("mrn_entry");
                String mrnComponent = data.getQueryParameter("mrn_component");
                return "rn|" + mrnBiz + "|" + mrnEntry + "|" + mrnComponent;

            }
            return activity.getClass().getName();

        }
        return "UNKNOWN";
    }

    public final StatisticData createStatistic(String videoUrl) {
        StatisticData data = new StatisticData();
        data.category = ReportCategory.VOD;
        data.playerType = getPlayerType(player.getPlayerType());
        data.timestamp = System.currentTimeMillis();
        // An empty URL falls back to playUrl as it is when the queued task runs.
        data.playUrl = TextUtils.isEmpty(videoUrl) ? this.playUrl : videoUrl;
        data.resolution = videoWidth + "x" + videoHeight;
        return data;
    }

    /**
     * Codes 1 to 4 map to known players; any other value maps to UNKNOW.
     */
    public final BannerView getPlayerType(int playerType) {
        switch (playerType) {
            case 1:
                return BannerView.MT_VOD_PLAYER;
            case 2:
                return BannerView.TX_VOD_PLAYER;
            case 3:
                return BannerView.ANDROID_VOD_PLAYER;
            case 4:
                return BannerView.KS_VOD_PLAYER;
            default:
                return BannerView.UNKNOW;

        }
    }

    public final String createTraceId() {
        // Format is vod_<uuid>_<businessPage>_<millis>_<0..9999>.
        return "vod_" + uuid + "_" + businessPage + "_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000);
    }

    public void reportPlayerCount(Context context, int count, String extraInfo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> customData = new HashMap<>();
                Log.i("MTVodPlayerStatistic", "logVideoPlayerCount: " + count);
                customData.put("MTVodPlayer-PlayerCount", String.valueOf(count));
                // A null extraInfo is sent as the text "null".
                customData.put("BUSINESS_ID", String.valueOf(extraInfo));
                QosReporter.report(context, customData, "MTVodPlayer-PlayerCount");
            }
        });
    }

}
