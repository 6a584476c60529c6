package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.utils.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.utils.TimerJob;

/**
 * start() and stop() run onStart/onStop at most once per transition. Subclasses decide when to
 * attach to the controller and the report timer.
 */
public abstract class BaseRequestWrapper {
    /**
     * 监听器
     */
    public RequestListener listener;

    /**
     * 配置类
     */
    public RequestConfig mRequestConfig;

    /**
     * 标记是否在监听中
     */
    public boolean isStarted = false;

    /**
     * 请求控制器 管理request ，用于调用表层连接底层
     */
    public MegrezRequestController controller;

    /**
     * 计时器，用于定时上报定位
     */
    public TimerJob mTimerJob;

    public static final String TAG = "BaseRequestWrapper ";

    public int logTime = 0;

    public BaseRequestWrapper(MegrezRequestController controller, RequestListener requestListener, RequestConfig requestConfig) {
        this.listener = requestListener;
        this.mRequestConfig = requestConfig;
        this.controller = controller;
        //初始化定时任务，用于定时上报定位信息
        mTimerJob = new TimerJob().setInterval(requestConfig.getCallbackInterval()).setRunnable(new Runnable() {
            @Override
            public void run() {
                // A null result means no engine is running, and the tick is skipped. The tick
                // still advances the log counter.
                InertialLocation loc = buildResultLocation();
                //traceLog
                logSample(loc);
                if (loc == null) { //目前定位中心暂未启动
                    return;
                }
                listener.onDataReceive(loc);

            }
        });
    }

    /**
     * Logs on ticks 0, 3, 6 and so on: logTime cycles 0, 1, 2, and only 0 logs.
     */
    private void logSample(InertialLocation loc) {
        // 每3次上报打印一次日志
        if (logTime == 0) {
            if (loc == null) {
                MegrezLogUtils.d(TAG + "report out loc lat:null");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(TAG)
                        .append("report out loc lat:").append(loc.getLatitude())
                        .append(" lng:").append(loc.getLongtitude())
                        .append(" motiontype:").append(loc.getMotionType())
                        .append("exception:").append(loc.isExceptionHappend());
                MegrezLogUtils.d(builder.toString());
            }
        }
        logTime++;
        logTime = logTime % 3;
    }


    /**
     * 启动事件
     */
    public void startRealMegrezRequest() {
        //listener兼容
        try {
            // A throwing listener must not prevent registration with the controller, so the engine
            // use count stays consistent.
            listener.onPdrStart();
        } catch (Throwable e) {
            MegrezLogUtils.log(e);
        }
        controller.startRealListener(this);
    }

    /**
     * 停止
     */
    public void stopRealMegrezRequest() {
        //listener兼容
        try {
            listener.onPdrStop();
        } catch (Throwable e) {
            MegrezLogUtils.log(e);
        }
        controller.stopRealListener(this);
    }


    /**
     * 开启定时上报
     */
    public void startReportOut() {
        mTimerJob.start();
    }

    /**
     * 停止定时上报
     */
    public void stopReportOut() {
        mTimerJob.stop();
    }


    /**
     * 返回listenr
     *
     * @return
     */
    public RequestListener getListener() {
        return listener;
    }

    public RequestConfig getRequestConfig() {
        return mRequestConfig;
    }

    /**
     * 启动请求，已启动则忽略
     */
    public final void start() {
        // The flag is set only after onStart returns, so an exception in onStart leaves the
        // wrapper unstarted and a later start() tries again.
        if (isStarted) {
            return;
        }
        onStart();
        isStarted = true;
    }

    public final void stop() {
        if (!isStarted) {
            return;
        }
        onStop();
        isStarted = false;
    }


    /**
     * 内部错误发生
     *
     * @param errorType
     */
    public final void onInnerErrorHappend(int errorType) {
        MegrezLogUtils.d(TAG + "onInnerErrorHappend");
        // The subclass reacts first, for example by stopping itself, and only then is the listener
        // told.
        onError(errorType);
        listener.onInnerErrorHappend(errorType);
    }

    /**
     * 开启任务
     */
    public abstract void onStart();

    /**
     * 停止任务
     */
    public abstract void onStop();


    /**
     * 发生异常 子类是否继续操作
     */
    public abstract void onError(int errorType);

    /**
     * 返回定位最新定位结果
     *
     * @return
     */
    public InertialLocation buildResultLocation() {
        return controller.getCurrentLocation();
    }


    /**
     * 刷新当前请求配置
     *
     * @param newConfig
     */
    public void refreshCurrentRequestConfig(RequestConfig newConfig) {
        // Replaces the whole config. The timer interval read in the constructor is not updated.
        this.mRequestConfig = newConfig;
    }

}
