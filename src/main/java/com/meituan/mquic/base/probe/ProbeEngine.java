package com.meituan.mquic.base.probe;

import com.meituan.mquic.base.util.MquicLog;

import rx.Observable;
import rx.Subscriber;

public class ProbeEngine {
    public static final String TAG = "ProbeEngine";

    public static void onLog(String message) {
        MquicLog.writeLog(TAG, message);
    }

    /**
     * Nothing runs until subscription, and each subscribe starts a new native probe. The
     * subscriber gets exactly one result, then completion, when the native callback fires.
     */
    public static Observable<ProbeResult> startProbeTask(ProbeStats probeStats) {
        final ProbeStats stats = probeStats;
        return Observable.create(new Observable.OnSubscribe<ProbeResult>() {
            @Override
            public void call(final Subscriber<? super ProbeResult> subscriber) {
                // Fields are passed by position: errorCode as maxCount, rttMillis as timeout,
                // successCount as delay, failureCount as interval, host as hostIp, retryCount as
                // loss.
                nativeStartProbeTask(stats.errorCode,
                        stats.rttMillis, stats.successCount,
                        stats.failureCount, stats.host, stats.retryCount, new ProbeCallback() {
                            @Override
                            public void onResult(ProbeResult probeResult) {
                                subscriber.onNext(probeResult);
                                subscriber.onCompleted();
                            }
                        });
            }
        });
    }


    public static native long nativeStartProbeTask(int maxCount, int timeout, int delay, int interval,
                                                   String hostIp, int loss, ProbeCallback callback);


}
