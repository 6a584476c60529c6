package com.calrevex.base.network;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.a_2;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.uuid.GetUUID;

/**
 * 获取 appmonitor 依赖库中的 unionId
 */
public class UnionIdMonitor extends a_2 {
    public static UnionIdMonitor instance;
    public String uuid;
    public final Context context;

    public UnionIdMonitor(Context context, int appId) {
        super(context, appId);
        this.context = context;
    }

    /**
     * The instance is created on the first call, and later calls ignore the context argument.
     */
    public static UnionIdMonitor getInstance(Context mContext) {
        if (instance == null) {
            instance = new UnionIdMonitor(mContext, 106);
        }
        return instance;
    }

    /**
     * A non-empty AppEnvironment.uuid is checked first on every call. Otherwise the value is
     * fetched once and cached. Returns "" instead of null when nothing is found.
     */
    @Override
    public String getUnionid() {
        //首先使用AppEnvironment中的uuid
        if (!TextUtils.isEmpty(AppEnvironment.uuid)) {
            return AppEnvironment.uuid;
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = GetUUID.getInstance().getUUID(context);
        }
        if (TextUtils.isEmpty(uuid)) {
            return "";
        }
        return uuid;
    }
}
