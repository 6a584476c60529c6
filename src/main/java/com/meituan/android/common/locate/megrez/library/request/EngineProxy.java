package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.Engine;
import com.meituan.android.common.locate.megrez.library.flooddetect.FloorRecogEngine;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;

/**
 *
 * 将所有请求，进行归纳整合；主要用户管理引擎的启动与注销以及数据交互，
 * 所有engine实例相关的操作，均应该在此代理中进行
 */
public class EngineProxy {

    public static final String TAG = "EngineProxy ";

    /**
     * 标记是否启动
     */
    public boolean isStarted = false;


    /**
     * 内部错误监听器，出错时停止引擎并通知外部
     * 内部统一管理使用
     */
    public ErrorProvider.ErrorHappenListener errorHappenListener = new ErrorProvider.ErrorHappenListener() {
        @Override
        public void onNewErrorHappended(int errorType) {
            //发生错误，停止引擎
            tryStop();
            //再去通知外部
            if (mErrorListener != null) {
                mErrorListener.onNewErrorHappended(errorType);
            }
        }
    };

    /**
     * 外部错误监听器，出现异常后回调外部
     */
    public ErrorProvider.ErrorHappenListener mErrorListener;


    public EngineProxy() {
        //注册core上层错误，用于统一管理关闭
        registerInnerErrorListener();
    }

    private void registerInnerErrorListener() {
        ErrorProvider.addListener(errorHappenListener);
    }

    /**
     * 获取底层返回经纬度
     */
    public InertialLocation getLocation() {
        // Returns null while stopped; callers use null to mean "nothing to report".
        if (!isStarted) {
            return null;
        }
        InertialLocation location = Engine.getInstance().getLocation();

        //添加楼层信息
        FloorRecogEngine.getInstance().appendFloorInfo(location);
        return location;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setErrorListener(ErrorProvider.ErrorHappenListener errorListener) {
        this.mErrorListener = errorListener;
    }

    /**
     * 尝试开启
     */
    public boolean tryStart(double lat,double lon,double alt,double azimuth,double latLngAccuracy,double speed, Class request) {
        // A second start is refused rather than restarting with the new position.
        if (isStarted) {
            MegrezLogUtils.d(TAG + "tryStart:has Started!");
            return false;
        }
        MegrezLogUtils.d(TAG + "do start action");
        // isStarted follows the engine's result. Floor recognition starts for GPS-driven requests
        // whatever that result is.
        isStarted = Engine.getInstance().start(lat, lon, alt, azimuth, latLngAccuracy, speed);
        if (GpsDriveRequestWrapper.class.equals(request)) {
            FloorRecogEngine.getInstance().startAtEnterBuilding();
        }
        return isStarted;
    }

    public boolean tryStop() {
        if (!isStarted) {
            MegrezLogUtils.d(TAG + "tryStop:has stopped!");
            return false;
        }

        MegrezLogUtils.d(TAG + "do stop action");
        // Floor recognition is stopped together with the engine.
        Engine.getInstance().stop();
        FloorRecogEngine.getInstance().stop();
        isStarted = false;
        return true;
    }


}
