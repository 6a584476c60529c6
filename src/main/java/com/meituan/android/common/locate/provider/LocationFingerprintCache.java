package com.meituan.android.common.locate.provider;

import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.os.SystemClock;

import com.meituan.android.common.locate.model.MTCellInfo;
import com.meituan.android.common.locate.reporter.ReporterConfig;
import com.meituan.android.common.locate.util.BssidUtils;
import com.meituan.android.common.locate.util.JsonUtils;
import com.meituan.android.common.locate.util.PrefsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 做位置指纹缓存
 */
public class LocationFingerprintCache {


    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads see a
     * fully built cache.
     */
    public volatile static LocationFingerprintCache instance = null;

    public final SharedPreferences prefs = PrefsProvider.getPreferences("fingerprint_age");

    public WifiCache wifiCache;

    public CellCache cellCache;

    /**
     * Missing preference keys leave a cache null, which the update methods treat as no history.
     */
    public LocationFingerprintCache() {
        String wifiInfo = prefs.getString("wifi_cache", null);
        String cellInfo = prefs.getString("cell_cache",null);
        if (null != wifiInfo) {
            wifiCache = JsonUtils.getGson().fromJson(wifiInfo, WifiCache.class);
        }
        if (null != cellInfo) {
            cellCache = JsonUtils.getGson().fromJson(cellInfo, CellCache.class);
        }
    }

    public static LocationFingerprintCache getInstance() {
        if (null == instance) {
            synchronized (LocationFingerprintCache.class) {
                if (null == instance) {
                    instance = new LocationFingerprintCache();
                }
            }
        }
        return instance;
    }

    /**
     * 返回该wifi点的age
     *
     * @param wifi
     * @return 该wifi点的age（秒）
     */
    public int getWifiAge(ScanResult wifi) {
        // ScanResult.timestamp is in microseconds since boot, so /1000 gives elapsedRealtime
        // milliseconds. Example: clock 120000, timestamp 100000000 gives age 20000 ms, which is 20
        // s.
        long age;
        //wifi 信号判断下本次的wifi 扫描结果
        synchronized (WifiCache.class) {
            // Uses the same lock as updateWifiCache, so wifiCache is not swapped mid-read.
            if (wifiCache == null) {
                //无缓存时，按扫描时间戳计算
                age = SystemClock.elapsedRealtime() - (wifi.timestamp / 1000L);
            } else {
                WifiEntry entry = wifiCache.findEntry(wifi.BSSID);

                if (entry == null) {
                    //新的wifi热点，按扫描时间戳计算
                    age = SystemClock.elapsedRealtime() - (wifi.timestamp / 1000L);
                } else {
                    age = SystemClock.elapsedRealtime() - entry.lastSeen;
                }
            }
            int ageSec = (int) (age / 1000L);
            if (ageSec < 0) {
                //如果缓存中的时间晚于当前系统时间，改用扫描时间戳计算
                ageSec = (int) ((SystemClock.elapsedRealtime() - wifi.timestamp / 1000L) / 1000L);
            }
            return ageSec;
        }
    }

    /**
     * Rebuilds the cache from this scan alone, so BSSIDs missing from the scan are dropped. Null
     * or empty scans keep the old cache.
     */
    public void updateWifiCache(List<ScanResult> fetchResults) {
        if ((null == fetchResults) || fetchResults.isEmpty()) {
            return;
        }
        WifiCache newCache = new WifiCache();
        newCache.entries = new ArrayList<WifiEntry>(fetchResults.size());
        // update wifi
        synchronized (WifiCache.class) {
            // 判断下wifi 信号是否变化、更新wifi缓存
            // 当前时间
            long nowTime = SystemClock.elapsedRealtime();
            for (int i = 0; i < fetchResults.size(); ++i) {
                ScanResult result = fetchResults.get(i);

                WifiEntry entry;
                if (wifiCache == null) {
                    // 无缓存，全新建立WifiEntry
                    entry = new WifiEntry(result);
                } else {
                    entry = wifiCache.findEntry(result.BSSID);
                    // 缓存时间与当前时间差
                    long tInterval = SystemClock.elapsedRealtime() - wifiCache.timestamp;

                    if (entry == null) {
                        // 新的wifi bssid
                        entry = new WifiEntry(result);
                        // 缓存未过期时，赋值当前时间
                        if (tInterval <= ReporterConfig.getInstance().getWifiCacheExpireTime()) {
                            entry.lastSeen = nowTime;
                        }
                    } else if (entry.level != result.level) {
                        entry.level = result.level;
                        // 缓存已过期时，使用扫描时间戳
                        if (tInterval > ReporterConfig.getInstance().getWifiCacheExpireTime()) {
                            entry.lastSeen = result.timestamp / 1000L;
                        } else {
                            entry.lastSeen = nowTime;
                        }
                    }
                }

                //lastSeen晚于当前系统时间时，改用扫描时间戳
                if (SystemClock.elapsedRealtime() < entry.lastSeen) {
                    entry.lastSeen = result.timestamp / 1000L;
                }
                newCache.entries.add(entry);
                // The cache timestamp becomes the newest lastSeen, starting from 0.
                newCache.timestamp = Math.max(newCache.timestamp, entry.lastSeen);
            }
            if (prefs != null) {
                prefs.edit().putString("wifi_cache", JsonUtils.getGson().toJson(newCache)).apply();
            }

            wifiCache = newCache;
        }
    }

    public long getWifiCacheTimestamp() {
        synchronized (WifiCache.class) {
            return wifiCache == null ? 0 : wifiCache.timestamp;
        }
    }
    
    public void updateCellCache(List<MTCellInfo> cells) {
        if (cells == null || cells.size() == 0) {
            return;
        }
        if(cellCache == null) {
            cellCache = new CellCache();
            cellCache.cells = cells;
            cellCache.timestamp = SystemClock.elapsedRealtime();
            if (prefs != null) {
                prefs.edit().putString("cell_cache", JsonUtils.getGson().toJson(cellCache)).apply();
            }
            return;
        }
        long nowTime = SystemClock.elapsedRealtime();
        List<MTCellInfo> pc = cellCache.cells;
        for(MTCellInfo mti: cells) {
            MTCellInfo s = null;
            boolean isSame = false;
            if(pc != null && pc.size() > 0) {
                for(MTCellInfo c: pc) {
                    if(MTCellInfo.compareCellEqual(mti, c)) {
                        isSame = true;
                        s = c;
                        break;
                    }
                }
            }
            // Despite the name, this holds elapsed milliseconds since the last update.
            int updateSec = isSame? (int)(nowTime - cellCache.timestamp): 0;
            if(isSame) {
                // cgiage accumulates only while rss is unchanged. Example: 3000 plus 2000 gives
                // 5000. firstAge accumulates regardless of rss, and a negative interval resets
                // both to 0.
                mti.cgiage = (updateSec >= 0 && mti.rss == s.rss)?(s.cgiage+updateSec):0;
                mti.firstAge = updateSec >=0?(s.firstAge+updateSec):0;
            } else {
                // A new cell keeps the firstAge supplied by the caller.
                mti.cgiage = 0;
            }
        }
        // The caller's list, mutated above, replaces the stored one.
        cellCache.cells = cells;
        cellCache.timestamp = nowTime;

        if (prefs != null) {
            prefs.edit().putString("cell_cache", JsonUtils.getGson().toJson(cellCache)).apply();
        }
    }

    /**
     * Wifi扫描缓存，写入SharedPreferences;
     *
     * 注意：存放之前，wifi原时间戳会转换为SystemClock
     */
    public static class WifiCache {
        public long timestamp;
        public List<WifiEntry> entries;

        private WifiCache() {
        }

        /**
         * Matches by bssidToLong of both sides, and the first match wins.
         */
        public WifiEntry findEntry(String bssid) {
            if (entries == null || entries.isEmpty()) {
                return null;
            }

            long reqbssid = BssidUtils.bssidToLong(bssid);
            for (int i = 0; i < entries.size(); ++i) {
                WifiEntry entry = entries.get(i);
                if (entry.bssidHash == reqbssid) {
                    return entry;
                }
            }

            return null;
        }
    }

    /**
     * wifi热点的信号强度和时间信息
     */
    public static class WifiEntry {
        public long bssidHash;
        public int level;
        public long firstSeen;
        public long lastSeen;

        /**
         * Both times are scan microseconds converted to milliseconds.
         */
        public WifiEntry(ScanResult result) {
            bssidHash = BssidUtils.bssidToLong(result.BSSID);
            level = result.level;
            // 最初firstSeen和lastSeen相同
            lastSeen = firstSeen = result.timestamp / 1000L;
        }
    }
    /**
     *基站信息缓存：基站列表及其更新时间SystemClock
     */
    public static class CellCache {
        public List<MTCellInfo> cells;
        public long timestamp;

        private CellCache() {
        }
    }
}
