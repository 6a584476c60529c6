package com.meituan.android.cipstorage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 清理缓存的参数
 */
public interface StrategyConfig {

    double getThresholdRatio();

    double getMaxRatio();

    long getCleanMaxAge();

    long getMinFileSize();

    long getMaxCount();

    Map<String, Integer> getPathWeights();

    List<String> getExtraPaths();

    List<String> getIgnoreDirs();

    List<String> getKeepPaths();

    String getVariant(Object key);

    @Deprecated
    boolean isAutoClean();

    boolean isDebugEnabled();

    boolean isDetailReportEnabled();

    @Deprecated
    boolean isDefaultEnabled();

    boolean isReportEnabled();

    boolean isLoggable();

    double getSamplingRate();

    @Deprecated
    boolean isLegacyEnabled();

    @Deprecated
    long getLegacyThreshold();

    @Deprecated
    long getLegacyLimit();

    boolean isStrictEnabled();

    @Deprecated
    Map<String, Integer> getLegacyCounts();

    @Deprecated
    Set<LruConfig> getLruConfigs();

    @Deprecated
    Map<Integer, Long> getSizeMap();

    Map<String, ChannelConfig> getChannelConfigs();

    long getMaxDiskSize();

    long getRetryCount();

    double getEvictRatio();

    boolean isEncryptEnabled();

    boolean isCompressEnabled();

    boolean isSyncEnabled();

    @Deprecated
    boolean isWarmupEnabled();

    @Deprecated
    boolean isCleanParentDir();

    @Deprecated
    boolean isLegacyMode();

    long getCheckIntervalSec();

    boolean isPreloadEnabled();

    Map<String, CleanRules> getCleanRules();

    Map<String, Integer> getRawWeights();

    /**
     * Mutable holder with public fields; unset ones stay null, false or zero.
     */
    class CleanRules {
        public long maxAge;
        public String dirs[];
        public String paths[];
        public String excludes[];
        public boolean recursive;
        public boolean force;

        public Map<String, Set<String>> cleanGroups;
        public Map<String, Set<String>> cleanChannels;
        public Map<String, Set<String>> cleanKeys;
    }

    @Deprecated
    class LruConfig {
        public CacheChannel channel;
        public boolean enabled;
        public long threshold;

        @Override
        public String toString() {
            return "LRU: " + channel + " enable:" + enabled + " threshold: " + threshold;
        }
    }

    /**
     * Read and write paths carry separate clean strategies.
     */
    class ChannelConfig {
        public boolean enabled;
        public CIPSStrategy.CleanStrategy readConfig;
        public CIPSStrategy.CleanStrategy writeConfig;
    }

    /**
     * Fallback config; many switches read CIPSGlobal.debug on every call, so they follow it if it
     * changes.
     */
    class DefaultStrategyConfig implements StrategyConfig {
        /**
         * Shared empty collections; Collections.emptySet and emptyList throw if a caller tries to
         * add.
         */
        public static Set<LruConfig> EMPTY_LRU = Collections.emptySet();
        public static List<String> EMPTY_KEEP_PATHS = Collections.emptyList();

        @Override
        public boolean isReportEnabled() {
            return CIPSGlobal.debug;
        }

        @Override
        public boolean isDebugEnabled() {
            return CIPSGlobal.debug;
        }

        @Override
        public boolean isDetailReportEnabled() {
            return CIPSGlobal.debug;
        }

        @Override
        public double getSamplingRate() {
            // Debug samples every event (1.0), otherwise none (0.0).
            return CIPSGlobal.debug ? 1.0 : 0.0;
        }

        @Override
        public Set<LruConfig> getLruConfigs() {
            return EMPTY_LRU;
        }


        @Override
        public boolean isLegacyEnabled() {
            return CIPSGlobal.debug;
        }

        @Override
        public Map<String, ChannelConfig> getChannelConfigs() {
            return Collections.emptyMap();
        }

        @Override
        public long getLegacyThreshold() {
            // Outside debug, Long.MAX_VALUE makes the threshold unreachable.
            return CIPSGlobal.debug ? 800L : Long.MAX_VALUE;
        }

        @Override
        public Map<String, CleanRules> getCleanRules() {
            return Collections.emptyMap();
        }

        @Override
        public Map<String, Integer> getRawWeights() {
            // Null rather than an empty map, as getSizeMap and getLegacyCounts also return;
            // callers must check.
            return null;
        }

        @Override
        public boolean isSyncEnabled() {
            return CIPSGlobal.debug;
        }

        @Override
        public boolean isWarmupEnabled() {
            return CIPSGlobal.debug;
        }

        @Override
        public boolean isLoggable() {
            return CIPSGlobal.debug;
        }

        @Override
        public List<String> getKeepPaths() {
            return EMPTY_KEEP_PATHS;
        }

        @Override
        public List<String> getIgnoreDirs() {
            return Collections.emptyList();
        }

        /**
         * Debug-only weights keyed by path; most entries get 1, the two mach template dirs get 2.
         */
        @Override
        public Map<String, Integer> getPathWeights() {
            if (CIPSGlobal.debug) {
                Map<String, Integer> paths = new HashMap<>();
                paths.put("/internal/files/cips/common/mrn_default/assets/mrn_dio", 1);
                paths.put("/internal/files/cips/common/mrn_default/assets/mrn_attachment", 1);
                paths.put("/internal/files/cips/common/mrn_cache/code_cache", 1);
                paths.put("/internal/files/cips/common/mtplatform_mmp/assets/hera/app", 1);
                paths.put("/internal/files/cips/common/mtplatform_mmp/assets/hera/framework/pkgsource", 1);
                paths.put("/internal/files/cips/common/mtplatform_msc/assets/PackageAttachment", 1);
                paths.put("/internal/files/cips/common/ddload/assets/msc", 1);
                paths.put("/internal/files/cips/common/ddload/assets/mscsdk", 1);
                paths.put("/internal/files/cips/common/ddload/assets/titansx", 1);
                paths.put("/internal/files/cips/common/ddload/assets/game", 1);
                paths.put("/internal/files/cips/common/mtplatform_mgc/assets/MtGame/gameCache", 1);
                paths.put("/internal/files/cips/common/mtplatform_mgc/assets/MtGame/images/capture", 1);

                paths.put("/internal/files/cips/common/wm_mach/assets/mach/template/prod", 2);
                paths.put("/internal/files/cips/common/wm_mach/assets/machpro/template/prod", 2);

                return paths;
            }
            return Collections.emptyMap();
        }

        @Override
        public List<String> getExtraPaths() {
            return Collections.emptyList();
        }

        @Override
        public boolean isAutoClean() {
            return true;
        }

        @Override
        public long getMinFileSize() {
            // 50 * 1024 = 51200 bytes.
            return 50 * (1L << 10); //50kb
        }

        @Override
        public double getThresholdRatio() {
            // One fifteenth, about 0.0667.
            return 1.0 / 15.0;
        }

        @Override
        public double getMaxRatio() {
            // -1 rather than a real ratio; getMaxCount returns the same value.
            return -1;
        }

        @Override
        public long getRetryCount() {
            return 5;
        }

        @Override
        public long getMaxCount() {
            return -1;
        }

        @Override
        public long getCleanMaxAge() {
            // In seconds: 7 * 24 * 3600 = 604800, matching ExpiredCacheCleaner's second-based
            // ages.
            return 7 * 24 * 3600; //7天
        }

        @Override
        public Map<Integer, Long> getSizeMap() {
            return null;
        }

        @Override
        public String getVariant(Object key) {
            // Always "test0", so OneTouchCleanStrategy.isTestVariant is false under this config.
            return "test0";
        }

        @Override
        public boolean isDefaultEnabled() {
            return true;
        }

        @Override
        public boolean isLegacyMode() {
            return false;
        }

        @Override
        public boolean isEncryptEnabled() {
            return true;
        }

        @Override
        public boolean isCompressEnabled() {
            return true;
        }

        @Override
        public boolean isStrictEnabled() {
            return true;
        }

        @Override
        public boolean isCleanParentDir() {
            // True here, so ExpiredCacheCleaner walks the parents of the cips dirs by default.
            return true;
        }

        @Override
        public long getLegacyLimit() {
            return 800;
        }

        @Override
        public Map<String, Integer> getLegacyCounts() {
            return null;
        }

        @Override
        public long getMaxDiskSize() {
            return 24 * 3600;
        }

        @Override
        public boolean isPreloadEnabled() {
            return true;
        }

        @Override
        public long getCheckIntervalSec() {
            // With Long.MAX_VALUE seconds the interval never elapses.
            return Long.MAX_VALUE;
        }

        @Override
        public double getEvictRatio() {
            // 0.12, i.e. 12 percent.
            return 0.12D;
        }
    }
}
