package com.dianping.titans.offline.service;

import com.dianping.titans.offline.bean.OfflineConfig;
import com.dianping.titans.offline.utils.OfflineConfigSerializer;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.sankuai.meituan.android.knb.KNBConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Static access to per-scope offline configs kept in the offline CIPStorageCenter and keyed by
 * scope.
 */
public class OfflineConfigManager {
    public static OfflineConfigSerializer offlineConfigSerializer = new OfflineConfigSerializer();

    /**
     * True when no config is stored, when it was never updated (lastUpdate 0), or when more than
     * interval ms have passed. For example, lastUpdate 1000 and interval 500 allow updates from
     * time 1501.
     */
    public static boolean canUpdateOfflineBundle(String scope) {
        long currentTime = System.currentTimeMillis();
        OfflineConfig config = KNBConfig.getOfflineCIPStorageCenter().get(scope, offlineConfigSerializer);
        if (config == null) {
            return true;
        }
        if (config.getLastUpdate() == 0) {
            return true;
        } else {
            return currentTime - config.getLastUpdate() > config.getInterval();
        }
    }

    /**
     * Returns every stored config keyed by scope. Values that are not OfflineConfig instances are
     * read as JSON strings.
     */
    public static Map<String, OfflineConfig> getAllOfflineConfig() {
        Map<String, ?> mapF = KNBConfig.getOfflineCIPStorageCenter().getAll();
        Map<String, OfflineConfig> mapT = new HashMap<>();
        OfflineConfigSerializer serializer = new OfflineConfigSerializer();
        for (Map.Entry<String, ?> entry : mapF.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            OfflineConfig config = value instanceof OfflineConfig ? (OfflineConfig) value : serializer.deserializeFromString((String) value);
            mapT.put(key, config);
        }
        return mapT;
    }

    public static OfflineConfig getOfflineConfigByScope(String scope) {
        return KNBConfig.getOfflineCIPStorageCenter().get(scope, offlineConfigSerializer);
    }

    /**
     * Stamps the current time as the scope's last update. It does nothing when the scope has no
     * stored config, so it never creates one.
     */
    public static void setLastUpdateByScope(String scope) {
        CIPStorageCenter cip = KNBConfig.getOfflineCIPStorageCenter();
        OfflineConfig offlineConfig = cip.get(scope, offlineConfigSerializer);
        if (offlineConfig == null) {
            return;
        }
        offlineConfig.setLastUpdate(System.currentTimeMillis());
        cip.put(scope, offlineConfig, offlineConfigSerializer);
    }
}
