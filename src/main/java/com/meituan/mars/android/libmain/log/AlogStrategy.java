/*
 * Holds the limits and counters that decide when logs may be written and uploaded, backed by the
 * config SharedPreferences. The constructor loads the mobile data limit, the last reset and report
 * times, the file count and the consumed data. It then clears the daily counters if the stored
 * reset time is not today. onReportOneFileSuccess changes the counters only in memory; they reach
 * storage only when saveReportState or resetDailyCounters writes them.
 */
package com.meituan.mars.android.libmain.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.Calendar;

public class AlogStrategy {
    public Context context;
    public SharedPreferences prefs;


    public boolean enableWrite = false; // 开启日志记录
    public long mobileDataLimit = 0; // 可报送的手机数据流量限额
    public long lastReportTime = 0;
    public long mobileDataConsumed = 0; // 已消费移动数据流量
    public long reportFileCount = 0; // 已上报的文件次数
    public long lastResetTime = 0; // 上次重置计数器时间




    public AlogStrategy(Context context) {
        this.context = context;
        this.prefs = ConfigCenter.getConfigPreferences(context);
        // The stored value is multiplied by 1024, so 500 becomes 512000. It is read once here, and
        // a missing key gives 0, which leaves no mobile quota.
        this.mobileDataLimit = this.prefs.getLong("alog_mobile_data_volumn", 0) * 1024;
        this.lastResetTime = prefs.getLong("PREF_KEY_LAST_RESET_COUNTER_TIME", 0);
        this.lastReportTime = prefs.getLong("locate_alog_last_report_stample", 0);
        this.reportFileCount = prefs.getLong("PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT", 0);
        this.mobileDataConsumed = prefs.getLong("PREF_KEY_HAS_REPORT_DATA", 0);
        resetDailyCounters();
        LogUtils.d("ALogStrategy init result:" + this.toString());
    }

    public void resetDailyCounters() {
        if (context == null || prefs == null) {
            return;
        }

        try {
            // A lastResetTime of 0 never counts as the same day, so the first construction always
            // resets the counters and stamps the current time.
            if (isSameDay(this.lastResetTime)) {
                return;
            }

        } catch (Throwable e) {
            // If the calendar check throws, this fallback keeps the counters when fewer than 24
            // hours have passed since the last reset.
            if (System.currentTimeMillis() - this.lastResetTime < 24 * 60 * 60 * 1000) {
                return;
            }
        }

        LogUtils.d("ALogStrategy is new day,reset counter");
        this.mobileDataConsumed = 0;
        this.reportFileCount = 0;
        this.lastResetTime = System.currentTimeMillis();

        // apply writes asynchronously; the in-memory fields have already been updated before this
        // call.
        this.prefs.edit()
                .putLong("PREF_KEY_HAS_REPORT_DATA", this.mobileDataConsumed)
                .putLong("PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT", this.reportFileCount)
                .putLong("PREF_KEY_LAST_RESET_COUNTER_TIME", this.lastResetTime)
                .apply();
    }


    public boolean isWriteEnabled() {
        if (prefs == null) {
            return false;
        }
        // Read from preferences on every call, so a config change takes effect without rebuilding
        // the strategy, unlike mobileDataLimit.
        enableWrite = prefs.getBoolean("enable_alog_write", false);

        return enableWrite;
    }

    /**
     *
     * @return 移动网络是否还有额度
     */
    public boolean hasMobileDataQuota() {
        LogUtils.d("ALogStrategy configed data:" + mobileDataLimit + " has consume:" + mobileDataConsumed);
        // The comparison is strict, so mobile uploads stop once consumed equals the limit; with
        // the default limit of 0 this always returns false.
        return mobileDataConsumed < mobileDataLimit;
    }


    /**
     *
     * 是否能够立即上传
     */
    public boolean canUploadNow() {
        return isUploadTimeGapLongEnough();
    }

    public boolean isReportCountUnderLimit() {
        // The default is 100. The check uses <=, so a count of 100 still passes and the next
        // upload can take the count past it.
        int limit = this.prefs.getInt("alog_upload_limit", 100);
        LogUtils.d("ALogStrategy report file count:" + reportFileCount + " limit:"+limit);

        return reportFileCount <= limit;
    }

    public final boolean isUploadTimeGapLongEnough() {

        // 距离上次上报时间是否大于2小时
        long timegap = System.currentTimeMillis() - lastReportTime;
        // 2 hours is 7,200,000 ms; a lastReportTime of 0 always passes.
        boolean result = timegap > (60 * 60 * 2 * 1000);
        LogUtils.d("ALogStrategy isUploadTimeGapLongEnough " + result);
        return result;
    }

    public void saveReportState() {
        LogUtils.d("ALogStrategy onReportBatchFilesOK" + this.toString());
        // lastResetTime is not written here; only resetDailyCounters saves it.
        this.prefs.edit()
                .putLong("PREF_KEY_HAS_REPORT_DATA", this.mobileDataConsumed)
                .putLong("PREF_KEY_HAS_REPORT_FILE_NUMBER_COUNT", this.reportFileCount)
                .putLong("locate_alog_last_report_stample", this.lastReportTime)
                .apply();

    }

    public String toString() {
        return "ALogStrategy{" +
                "mLastReportTimeStample=" + lastReportTime +
                ", mHasConsumeMobileDataSize=" + mobileDataConsumed +
                ", mHasReportFileNumber=" + reportFileCount +
                ", mLastTimeResetCounter="+lastResetTime+
                '}';
    }

    public void onReportOneFileSuccess(long fileSize, boolean isOnMobileNetwork) {
        LogUtils.d("ALogStrategy onReportOneFileSuccess");
        // 上报单个文件成功的后处理
        this.lastReportTime = System.currentTimeMillis(); // 上报时间

        this.reportFileCount += 1; // 上报次数

        if (isOnMobileNetwork) { // 流量消耗
            // Only mobile uploads count toward the quota; Wi-Fi uploads add to the file count
            // alone.
            this.mobileDataConsumed += fileSize;
            LogUtils.d("ALogStrategy mHasConsumeMobileDataSize "+mobileDataConsumed);
        }
    }

    public static boolean isSameDay(long time) {
        if (time == 0){
            return false;
        }
        Calendar nowTime = Calendar.getInstance();
        // Only the day-of-month field of each time is compared.
        int nowDay = nowTime.get(Calendar.DATE);

        Calendar customTime = Calendar.getInstance();
        customTime.setTimeInMillis(time);
        int customDay = customTime.get(Calendar.DATE);

        return nowDay == customDay;
    }
}
