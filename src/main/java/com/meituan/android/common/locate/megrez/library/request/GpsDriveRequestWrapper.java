package com.meituan.android.common.locate.megrez.library.request;

import android.location.Location;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.gps.GpsDetectorProvider;
import com.meituan.android.common.locate.megrez.library.gps.GpsStatusListener;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.Utils;

/**
 * gps自动切换，引入自动检测gps and core
 */
public class GpsDriveRequestWrapper extends BaseRequestWrapper {

    public static String TAG = "GpsDriveRequestWrapper ";

    /**
     * True while this wrapper has an inertial request running. It is set on GPS loss and cleared
     * on GPS regain.
     */
    public boolean isMegrezStarted = false;

    /**
     * 上次获取到的可用gps
     */
    public Location mLastAvailLocation;

    public double mLastAvailSpeed;


    public GpsDriveRequestWrapper(MegrezRequestController controller,
                                  RequestListener listener,
                                  RequestConfig requestConfig) {
        super(controller, listener, requestConfig);
    }

    /**
     * GPS状态监听器
     */
    public GpsStatusListener mGpsListener = new GpsStatusListener() {
        @Override
        public void onNewGpsLocationGot(Location loc) {
            //gps进行跟新,
            updateLastAvailGpsLocation(loc);
        }

        @Override
        public void onGpsLost() {
            // Only the first loss while GPS was active starts the engine; repeated loss events are
            // ignored.
            if (isMegrezStarted) {
                MegrezLogUtils.d(TAG + "onGpsLost megrez has started.not continue");
                return;
            }
            if (mLastAvailLocation == null) {
                MegrezLogUtils.d(TAG + "mLastAvailLocation NULL,not continue");
                return;
            }
            //开启
            if (!Utils.isValidInertStartLocation(mLastAvailLocation)) {
                return;
            }
            //开启本地
            RequestConfig reqConfig = buildStartLocationConfig(mLastAvailLocation, mLastAvailSpeed);
            //配置出问题，停止上报出去
            if (reqConfig == null) {
                MegrezLogUtils.d(TAG + "not valid requestConfig");
                return;
            }
            //设置request config
            refreshCurrentRequestConfig(reqConfig);
            // The flag must be set after this call: tryStartMegrezRequest returns early once
            // isMegrezStarted is true.
            tryStartMegrezRequest();
            isMegrezStarted = true;
            //清空上次可用location
            mLastAvailLocation = null;
            mLastAvailSpeed = 0;
        }

        @Override
        public void onGpsGot() {
            MegrezLogUtils.d(TAG + "onGpsGot");
            if (!isMegrezStarted) {
                MegrezLogUtils.d(TAG + "onGpsLost megrez NOT started.not continue");
                return;
            }
            // The flag is cleared first, and the stop calls are made directly;
            // tryStopMegrezRequest would now return early.
            isMegrezStarted = false;
            stopRealMegrezRequest();
            stopReportOut();
        }
    };

    private void updateLastAvailGpsLocation(Location loc) {
        if (loc == null) {
            return;
        }
        // A missing or zero speed keeps the last nonzero speed.
        if (loc.hasSpeed() && loc.getSpeed() != 0) {
            mLastAvailSpeed = loc.getSpeed();
            MegrezLogUtils.d(TAG + "is valid speed" + mLastAvailSpeed);
        }
        // An invalid fix leaves the previously recorded location in place.
        if (Utils.isValidInertStartLocation(loc)) {
            MegrezLogUtils.d(TAG + "is valid tryStart loc,recordit");
            mLastAvailLocation = loc;
        }
    }

    /**
     * 根据loc和速度，构建定位开启位置
     *
     * @param gpsLocation
     * @return
     */
    private RequestConfig buildStartLocationConfig(Location gpsLocation, double speed) {
        if (gpsLocation == null) {
            return null;
        }
        if (!Utils.isValidInertStartLocation(gpsLocation)) {
            return null;
        }
        RequestConfig.StartLocation startLocation = new RequestConfig.StartLocation();
        //设置经纬度
        startLocation.setLatitude(gpsLocation.getLatitude());
        startLocation.setLongitude(gpsLocation.getLongitude());
        //设置速度
        startLocation.setSpeed(speed);

        //设置航向角
        float heading = gpsLocation.getBearing();

        // Maps a 0..360 bearing to -180..180. For example, 270 becomes -90, and 180 stays 180.
        startLocation.setHeading(heading > 180 ? (heading - 360) : heading);
        //cep
        startLocation.setCep(1);
        MegrezLogUtils.d(TAG + "build tryStart loc" + gpsLocation.getAltitude() + "," + gpsLocation.getLongitude());

        //位置信息
        RequestConfig newReqConfig = getRequestConfig();
        //给配置上位置
        newReqConfig.setStartLocation(startLocation);

        return newReqConfig;

    }

    @Override
    public void onStart() {
        //注册监听器
        GpsDetectorProvider.getInstance().addGpsStatusListener(mGpsListener);
    }

    @Override
    public void onStop() {
        //移除监听器
        GpsDetectorProvider.getInstance().removeGpsStatusListener(mGpsListener);
        //停止listener
        tryStopMegrezRequest();
    }


    @Override
    public void onError(int errorType) {
        //定位中心出错，停止listener
        tryStopMegrezRequest();
    }

    private void tryStartMegrezRequest() {
        MegrezLogUtils.d(TAG + "startRealMegrezRequest");
        //相应的Megrez request 未开启，则去开启
        if (isMegrezStarted) {
            return;
        }
        startRealMegrezRequest();
        startReportOut();
        MegrezLogUtils.d(TAG + "start request ok");
    }

    private void tryStopMegrezRequest() {
        if (!isMegrezStarted) {
            return;
        }
        stopRealMegrezRequest();
        stopReportOut();
    }
}
