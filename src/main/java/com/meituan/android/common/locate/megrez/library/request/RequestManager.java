package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.UsedCounterUtils;

import java.util.ArrayList;

/**
 * 操作引擎方，进行管理引擎读取、以及request上点的清除以及启动动作
 */
public class RequestManager implements MegrezRequestController {

    /**
     * 维护中心引擎使用次数
     */
    public UsedCounterUtils mMegrezCoreEngineUseCounter = new UsedCounterUtils() {

        @Override
        public void onStart() {
            tryStartEngine();
        }

        @Override
        public void onStop() {
            //引擎停止
            mEngineProxy.tryStop();
        }

        @Override
        public String getName() {
            return TAG;
        }
    };


    /**
     * 所有请求
     */
    public ArrayList<BaseRequestWrapper> mAllRequestWrapper = new ArrayList<>();

    /**
     * The subset of requests attached to the engine. Each one is counted once in
     * mMegrezCoreEngineUseCounter.
     */
    public ArrayList<BaseRequestWrapper> mStartedRequestWrapper = new ArrayList<>();

    /**
     * 代理引擎收发事件，所有Engine的操作，需通过此Proxy
     */
    public EngineProxy mEngineProxy;

    public static final String TAG = "RequestManager ";

    private void tryStartEngine() {
        //查找开启信息
        ValidStartResult startResult = findValidRequestConfig();
        if (startResult != null && startResult.startLocation != null) {
            RequestConfig.StartLocation startLocation = startResult.startLocation;
            //引擎开启
            mEngineProxy.tryStart(startLocation.getLatitude(), startLocation.getLongitude(), startLocation.getAltitude(),
                    startLocation.getHeading(), startLocation.getCep(), startLocation.getSpeed(), startResult.fromRequestWrapperType);
            return;
        }

        // With no valid start location the engine is not started here; a later start retries.
        MegrezLogUtils.d(TAG + "Exception!!! can not find valid tryStart location");
    }

    public RequestManager() {
        mEngineProxy = new EngineProxy();
        //设置异常监听器
        mEngineProxy.setErrorListener(new ErrorProvider.ErrorHappenListener() {
            @Override
            public void onNewErrorHappended(int errorType) {
                dispatchErrorMsg(errorType);
            }
        });
    }

    /**
     * 往request请求管理器中，添加事件
     *
     * @param mRequestConfig
     * @param listener
     */
    public void add(RequestConfig mRequestConfig, RequestListener listener) {
        BaseRequestWrapper requestWrapper;
        // Auto mode waits for GPS loss before using the engine; otherwise the engine is used
        // immediately.
        if (mRequestConfig.isAutoMode()) {
            requestWrapper = new GpsDriveRequestWrapper(this, listener, mRequestConfig);
        } else {
            requestWrapper = new OridinaryRequestWrapper(this, listener, mRequestConfig);
        }
        // start() may call back into startRealListener, which locks the same monitor; the lock is
        // re-entrant.
        synchronized (this) {
            mAllRequestWrapper.add(requestWrapper);
            requestWrapper.start();
        }
    }


    /**
     * 分发出现异常的libCore
     *
     * @param errorType
     */
    public synchronized void dispatchErrorMsg(int errorType) {
        // 遍历副本：处理错误时会从已启动集合中移除
        for (BaseRequestWrapper wrapper : new ArrayList<>(mStartedRequestWrapper)) {
            wrapper.onInnerErrorHappend(errorType);
        }
    }

    /**
     * 获取当前的位置信息
     *
     * @return
     */
    @Override
    public InertialLocation getCurrentLocation() {
        return mEngineProxy.getLocation();
    }


    /**
     * 删除request 监听
     *
     * @param listener
     * @return
     */
    public synchronized int remove(RequestListener listener) {
        // Listeners are matched by identity, and one listener can own several wrappers. Returns
        // how many were removed, or 0 if none.
        ArrayList<BaseRequestWrapper> requestWrappers = findWrappersByRequestListener(listener);
        if (requestWrappers == null || requestWrappers.size() == 0) {
            return 0;
        }
        for (BaseRequestWrapper mRequestWrapper : requestWrappers) {
            // Stopped before removal, so the engine use count is released.
            mRequestWrapper.stop();
            mAllRequestWrapper.remove(mRequestWrapper);
        }

        return requestWrappers.size();
    }

    private ArrayList<BaseRequestWrapper> findWrappersByRequestListener(RequestListener listener) {
        ArrayList<BaseRequestWrapper> wrappers = new ArrayList<>();
        for (BaseRequestWrapper wrapper : mAllRequestWrapper) {
            //只要相等，就加入到队列中
            if (listener == wrapper.getListener()) {
                wrappers.add(wrapper);
            }
        }
        return wrappers;
    }


    /**
     * Searched in add order, and the first valid start location wins.
     */
    private ValidStartResult findValidRequestConfig() {
        for (BaseRequestWrapper wrapper : mAllRequestWrapper) {
            RequestConfig.StartLocation startLoc = wrapper.getRequestConfig().getStartLocation();
            if (startLoc != null && isValidStartLocation(startLoc)) {
                return new ValidStartResult(startLoc, wrapper.getClass());
            }
        }
        return null;
    }

    /**
     * 位置是否有效
     *
     * @param startLocation
     * @return
     */
    public static boolean isValidStartLocation(RequestConfig.StartLocation startLocation) {
        if (startLocation == null) {
            return false;
        }
        //经纬度无效
        if (startLocation.getLongitude() == 0 || startLocation.getLatitude() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("allRequest:").append(mAllRequestWrapper.size()).append(" ")
                .append("startedRequest:").append(mStartedRequestWrapper.size()).append(" ")
                .append("engine started:").append(mEngineProxy.isStarted());
        return builder.toString();
    }

    //开始定位
    @Override
    public synchronized void startRealListener(BaseRequestWrapper wrapper) {
        MegrezLogUtils.d(TAG + "startRealListener");
        // Duplicate starts are ignored, so the counter rises once per wrapper and stopRealListener
        // lowers it once.
        if (mStartedRequestWrapper.contains(wrapper)) {
            return;        //存在，则返回
        }
        mStartedRequestWrapper.add(wrapper);     //放入到已启动集合中
        mMegrezCoreEngineUseCounter.increase(); //引擎启动次数
        if (mStartedRequestWrapper.size() > 1 && !mEngineProxy.isStarted()) {
            tryStartEngine();
        }
    }

    @Override
    public synchronized void stopRealListener(BaseRequestWrapper wrapper) {
        //不在，则返回
        if (!mStartedRequestWrapper.contains(wrapper)) {
            return;
        }
        mStartedRequestWrapper.remove(wrapper);
        // Removed before the count drops, so the wrapper is already gone from the started set if
        // the engine stops now.
        mMegrezCoreEngineUseCounter.decrease();
    }


    /**
     * fromRequestWrapperType goes to EngineProxy.tryStart, which compares it with
     * GpsDriveRequestWrapper.class.
     */
    public static class ValidStartResult {
        //开始位置
        public RequestConfig.StartLocation startLocation;
        //开启位置的包装类
        public Class fromRequestWrapperType;

        public ValidStartResult(RequestConfig.StartLocation startLocation,
                                Class fromRequestWrapperType) {
            this.startLocation = startLocation;
            this.fromRequestWrapperType = fromRequestWrapperType;
        }
    }

}
