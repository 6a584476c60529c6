package com.meituan.mars.android.libmain.geofence;

import android.app.PendingIntent;
import android.content.Context;

import com.meituan.mars.android.libmain.geofence.model.GeoShape;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 地理围栏客户端构建器
 *
 */
public class GeoFenceBuilder {
    /**
     * 围栏外到围栏内
     */
    public final static int FENCE_EVENT_IN = 1;
    /**
     * 围栏内到围栏外
     */
    public final static int FENCE_EVENT_OUT = 2;
    /**
     * 围栏总数最大值
     */
    public static final int GEOFENCE_COUNT_MAX_LIMIT = 10;

    /**
     * This same object is handed to the built client, so later add or remove calls here also
     * change that client's fences.
     */
    public GeoFenceBuilder.FenceOption mFenceOption;

    /**
     * 构造函数
     *
     * @param context 应用的上下文
     */
    public GeoFenceBuilder(Context context) throws IllegalArgumentException {
        mFenceOption = new FenceOption();
    }

    /**
     * 构建一个地理围栏管理客户端的GeoFenceClient
     * 注意：
     * 1、该方法在
     * {@link #GeoFenceBuilder(Context)}
     * 方法执行之后再调用
     *
     * @throws IllegalArgumentException 当没有添加任何围栏时
     */
    public GeoFenceClient build() throws IllegalArgumentException {
        // Building needs at least one fence that addFence accepted. Invalid or duplicate shapes
        // never count.
        if (FenceOption.isFenceOptionValid(mFenceOption)) {
            GeoFenceClient client;
            if (mFenceOption != null) {
                client = new GeoFenceClient(mFenceOption);
                return client;
            }
        }
        throw new IllegalArgumentException("illegal argument build");
    }

    /**
     * 为围栏客户端增加一个围栏
     *
     * @param geoShape 围栏的实体
     */
    public GeoFenceBuilder addGeoFence(GeoShape geoShape) throws IllegalArgumentException {
        mFenceOption.addFence(geoShape);
        return this;
    }

    /**
     * 清空所有的被添加的围栏
     */
    public GeoFenceBuilder clearAllGeoFence() {
        mFenceOption.clearFences();
        return this;
    }

    /**
     * 移除指定的围栏
     *
     * @param geoShape GeoShape实体
     */
    public GeoFenceBuilder removeGeoFence(GeoShape geoShape) {
        mFenceOption.removeFence(geoShape);
        return this;
    }

    /**
     * 设置监听的位置更新的时间间隔，单位毫秒。
     *
     * @param time long 单位：ms
     * @throws java.lang.IllegalArgumentException 当时间值不大于0时
     */
    public GeoFenceBuilder setGpsIntervalTime(long time) throws IllegalArgumentException {
        // Only positive values are accepted; zero throws rather than meaning "as often as
        // possible".
        if (time <= 0) {
            throw new IllegalArgumentException("illegal gps argument");
        }
        mFenceOption.intervalTime = time;
        return this;
    }

    /**
     * 设置监听的位置更新的距离，单位米。
     *
     * @param Distance long 距离，单位米
     * @throws IllegalArgumentException 当距离值不大于0时
     */
    public GeoFenceBuilder setGpsMinDistantce(long Distance) throws IllegalArgumentException {
        if (Distance <= 0) {
            throw new IllegalArgumentException("illegal gps argument");
        }
        mFenceOption.minDistance = Distance;
        return this;
    }

    /**
     * 设置定位围栏关注事件发生时触发的意图。
     * @param pendingIntent  当围栏事件发生时触发的pendingintent
     * @param fenceEvents    围栏行为的类型
     *  Possible values for fenceEvents are FENCE_EVENT_IN, FENCE_EVENT_OUT and FENCE_EVENT_IN|FENCE_EVENT_OUT
     * @throws IllegalArgumentException 如果pendingIntent和fenceEvents不合法的话
     */
    public GeoFenceBuilder setInterestPendingIntent(PendingIntent pendingIntent, int fenceEvents) throws IllegalArgumentException {
        // The accepted range is 1 to 3: FENCE_EVENT_IN, FENCE_EVENT_OUT, or both OR-ed together.
        if (pendingIntent == null || fenceEvents < 1 || fenceEvents > (FENCE_EVENT_IN | FENCE_EVENT_OUT)) {
            throw new IllegalArgumentException("illegal argument");
        }
        mFenceOption.fenceEvents = fenceEvents;
        mFenceOption.pendingIntent = pendingIntent;
        return this;
    }

    public static class FenceOption {
        /**
         * 地理围栏所属的所有围栏
         */
        public ArrayList<GeoShape> fences;
        /**
         * 围栏行为，可选进入和离开，默认为0
         */
        public int fenceEvents;
        /**
         * 监听位置更新的时间间隔，单位为ms。
         */
        public long intervalTime;
        /**
         * 监听位置更新的距离，单位为米。
         */
        public long minDistance;

        /**
         * 当围栏事件发生时触发的pendingintent
         */
        public PendingIntent pendingIntent;

        /**
         * fenceEvents starts at 0, so no pending intent fires until setInterestPendingIntent is
         * called.
         */
        public FenceOption() {
            fences = new ArrayList<>();
            fenceEvents = 0;
        }

        public synchronized void clearFences() {
            fences.clear();
        }

        public static boolean isFenceOptionValid(FenceOption fenceOption) {
            return fenceOption.hasFences();
        }

        public final boolean hasFences() {
            return fences.size() > 0;
        }

        /**
         * Null throws, a shape equal to one already held is ignored, and a shape whose isValid()
         * is false is dropped without any error.
         */
        public synchronized void addFence(GeoShape geoShape) throws IllegalArgumentException {
            if (geoShape == null) {
                throw new IllegalArgumentException("null argument");
            }

            if (fences.size() > GEOFENCE_COUNT_MAX_LIMIT) {
                throw new IllegalArgumentException("too much fence in the list");
            }
            for (GeoShape fence : fences) {
                if (fence.equals(geoShape)) {
                    return;
                }
            }

            if (geoShape.isValid()) {
                fences.add(geoShape);
            }
        }

        /**
         * Removes at most one entry, the first that is the same object or equal to it. Null is
         * ignored.
         */
        public synchronized void removeFence(GeoShape geoShape) {
            if (geoShape == null) {
                return;
            }
            Iterator<GeoShape> it = fences.iterator();
            if (it == null) {
                return;
            }

            while (it.hasNext()) {
                GeoShape fence = it.next();
                if (fence == geoShape || fence.equals(geoShape)) {
                    it.remove();
                    break;
                }
            }
        }
    }

}
