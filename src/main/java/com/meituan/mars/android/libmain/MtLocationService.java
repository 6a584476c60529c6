package com.meituan.mars.android.libmain;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.offline.OfflineLocator;
import com.meituan.mars.android.libmain.offline.OfflineUserDataDownloader;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.CellInfo;
import com.meituan.mars.android.libmain.provider.CellInfoProvider;
import com.meituan.mars.android.libmain.provider.UrlParams;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.List;

/**
 * Configuration for the library. build() registers it as the service that MtLocationManager reads.
 */
public class MtLocationService {
    public static final String TAG = "MtLocationService ";
    public static final String DPID = "dpid";
    public static final String UUID = "uuid";
    /**
     * BOTH has the same value, so it takes the same path as ALL everywhere.
     */
    public static final String ALL = "all";
    public static final String GEARS = "gears";
    public static final String GPS = "mars";
    public static final String NETWORK = "network";
    /**
     * 兼容性字符串，与ALL相同
     */
    @Deprecated
    public static final String BOTH = "all";

    // 定位中是否需要Heading信息
    public boolean isNeedHeadingWhenLocate;
    // 业务APP的applicationcontext
    public Context context;
    public static final String MT = "meituan";
    public static final String DP = "dianping";
    // 认证key
    public String authKey = "";
    // 上传cityid 逻辑
    public int requestCityId = 0;
    public static final int REQUEST_CITYID_TYPE_NO_CITYID = 0;
    public static final int REQUEST_CITYID_TYPE_MEITUAN_CITYID = 1;
    public static final int REQUEST_CITYID_TYPE_DIANPING_CITYID = 2;
    public static final int REQUEST_CITYID_TYPE_ALL_CITYID = 3;
    public NetworkRequester networkRequester;
    public String uuid = "";
    public String userid = "";

    public enum IdentityType {
        MT, DP
    }

    /**
     * setContext must be called; without a context, the manager constructor returns early and does
     * nothing.
     */
    public static class Builder {
        public MtLocationService locationService;

        public Builder() {
            locationService = new MtLocationService();
        }

        public Builder setAuthKey(String authKey) {
            locationService.setAuthKey(authKey);
            return this;
        }

        @Deprecated
        public Builder setUuid(String uuid) {
            // Passing a null type stores the id exactly as given.
            locationService.cfIdentifyUUID(null, uuid);
            return this;
        }

        public Builder setNetworkRequester(NetworkRequester networkRequester) {
            locationService.setNetworkRequester(networkRequester);
            return this;
        }

        public Builder setRequestCityId(int typeCityId) {
            locationService.setRequestCityIdType(typeCityId);
            return this;
        }

        public Builder setHeadingInfoEnable(boolean needHeading) {
            locationService.setNeedHeadingWhenLocate(needHeading);
            return this;
        }


        // 必须调用该方法
        public Builder setContext(Context contextArg) {
            locationService.setContext(contextArg);
            return this;
        }

        public MtLocationService build() {
            // This replaces the static service. A manager that already exists keeps the context it
            // read when it was constructed.
            MtLocationManager.setLocationService(locationService);
            return locationService;
        }
    }

    /**
     * An empty key is ignored, and the key stays "".
     */
    private void setAuthKey(String authKey) {
        if (!TextUtils.isEmpty(authKey)) {
            this.authKey = authKey;
        }
    }

    private void setUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
            UrlParams.setUuid(uuid);
        }
    }

    private void setContext(Context contextArg) {
        if (contextArg != null) {
            // Only the application context is kept, so no Activity is held.
            this.context = contextArg.getApplicationContext();
        } else {
            LogUtils.d(TAG + "context is null");
        }
    }

    private void setNetworkRequester(NetworkRequester networkRequester) {
        this.networkRequester = networkRequester;
    }

    private void setRequestCityIdType(int typeCityId) {
        this.requestCityId = typeCityId;
    }

    /**
     * An empty id is ignored. MT gives "uuid:abc" and DP gives "dpid:abc", while UrlParams always
     * receives the raw id.
     */
    public void cfIdentifyUUID(IdentityType type, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (type == null) {
            this.uuid = id;
        } else {
            switch (type) {
                case MT:
                    // Skipped for a null type, because a switch on a null enum throws.
                    uuid = UUID + ":" + id;
                    break;
                case DP:
                    uuid = DPID + ":" + id;
                    break;
                default:
                    break;
            }
        }
        UrlParams.setUuid(id);
    }

    /**
     * MT gives "meituan:42" and DP gives "dianping:42". Unlike the uuid case, UrlParams receives
     * the prefixed value.
     */
    public void cfIdentifyUserID(IdentityType type, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (type == null) {
            this.userid = id;
        } else {
            switch (type) {
                case DP:
                    userid = DP + ":" + id;
                    break;
                case MT:
                    userid = MT + ":" + id;
                    break;
                default:
                    break;
            }
        }
        UrlParams.setUserId(userid);
    }

    public void setNeedHeadingWhenLocate(boolean needHeadingWhenLocate) {
        isNeedHeadingWhenLocate = needHeadingWhenLocate;
    }

    public Context getContext() {
        return context;
    }

    public MtLocationManager getLocationManager() {
        return MtLocationManager.getInstance();
    }

    public String getAuthKey() {
        return authKey;
    }

    public boolean isNeedHeadingWhenLocate() {
        return isNeedHeadingWhenLocate;
    }

    public int getRequestCityIdType() {
        return requestCityId;
    }

    public NetworkRequester getNetworkRequester() {
        return networkRequester;
    }

    public String getUserid() {
        return userid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * An empty userid is not stored, and no offline download starts. Reads config through the
     * context, so setContext must have run.
     */
    public void setUserid(String userid) {
        if (!TextUtils.isEmpty(userid)) {
            this.userid = userid;
            UrlParams.setUserId(userid);
        }

        if (ConfigCenter.getConfigPreferences(context).getBoolean("useOffline", false)) {
            if (OfflineLocator.getInstance(context).isOfflineUserRunning()) {
                LogUtils.d(TAG + "offline seeking,stop downloading");
            } else {
                List<CellInfo> mCellList = CellInfoProvider.getInstance(context).getCellInfoList();
                String cityId = null;
                if (mCellList != null && mCellList.size() != 0) {
                    cityId = mCellList.get(0).cityId;
                }

                if (!TextUtils.isEmpty(userid)) {
                    LogUtils.d(TAG + " userid is: " + userid);
                    OfflineUserDataDownloader.getInstance(context)
                            .downloadOfflineData(getNetworkRequester(), userid, cityId);
                }
            }
        }
    }
}
