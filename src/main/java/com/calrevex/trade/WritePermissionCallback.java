package com.calrevex.trade;

import android.content.Context;

import com.meituan.android.movie.tradebase.util.PermissionHelper;

import rx.Subscriber;

/**
 * Bridges a permission result into the Rx stream: one onNext per result, and it never completes or
 * errors.
 */
public class WritePermissionCallback extends PermissionHelper.SettingsGuideCallback {

    public final Subscriber subscriber;
    public final MovieFansMeetingShareActivity activity;

    public WritePermissionCallback(MovieFansMeetingShareActivity activity, Context context, Subscriber subscriber) {
        super(context);
        this.activity = activity;
        this.subscriber = subscriber;
    }

    @Override
    public void onResult(boolean isAllPermissionGranted) {
        subscriber.onNext(isAllPermissionGranted);
    }

    @Override
    public String buildMessage(String[] permissions) {
        return "需要读写权限才能进行下一步操作";
    }
}
