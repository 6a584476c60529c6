package com.share.library.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.share.library.OnShareListener;
import com.share.library.ShareConfigs;
import com.share.library.ShareData;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

/**
 * 分享到qq
 */
public class QqShare implements IShareBase {
    public static final String TAG = "a";

    /**
     * Holds the context and listener weakly so a pending QQ callback does not keep them alive. If
     * either is collected, the toast or result is skipped silently.
     */
    public static class QqShareListener implements IUiListener {
        public WeakReference<Context> contextRef;
        public WeakReference<OnShareListener> listenerRef;

        public QqShareListener(Context context, OnShareListener shareListener) {
            contextRef = new WeakReference<>(context);
            listenerRef = new WeakReference<>(shareListener);
        }

        /**
         * 分享失败
         *
         * @param uiError 错误消息体
         */
        @Override
        public void onError(UiError uiError) {
            // 分享失败的结果,在失败中返回
            notifyListener(2);
            if (contextRef.get() != null) {
                ShareToastUtil.show(contextRef.get(), uiError.errorMessage, Toast.LENGTH_SHORT);
            }
        }

        /**
         * 分享成功
         *
         * @param response 成功后 返回的数据
         */
        @Override
        public void onComplete(Object response) {
            // 分享成功的结果,在成功中返回
            notifyListener(1);

        }

        /**
         * 分享取消
         */
        @Override
        public void onCancel() {
            // 分享取消的结果,在取消中返回
            notifyListener(3);
        }

        // 渠道 2 为 QQ；状态 1 成功，2 失败，3 取消
        public void notifyListener(int status) {
            if (null != listenerRef.get()) {
                listenerRef.get().onShareResult(2, status);
            }
        }

        @Override
        public void onWarning(int i) {
            // 分享失败的结果,在失败中返回
            notifyListener(2);
        }
    }

    public WeakReference<Context> contextRef;
    //QQ 开放平台接口
    public Tencent tencentApi;

    /**
     * @param context context 因接口需用到，必须设置
     */
    public QqShare(Context context) {
        // The SDK instance gets the application context, while contextRef keeps the unwrapped
        // Activity for launching shares.
        tencentApi = Tencent.createInstance(ShareConfigs.getConfig().getQqAppId(), context.getApplicationContext());
        contextRef = new WeakReference<>(getActivityContext(context));
    }

    /**
     * 获取 Activity context，找不到时返回最底层的 base context
     *
     * @param context context
     * @return context
     */
    public final Context getActivityContext(@NonNull Context context) {
        Context root = context;
        if (root instanceof Activity) {
            return root;
        }
        // Unwraps ContextWrapper layers until an Activity is found. If none is found, it returns
        // the innermost context, which is not an Activity, so the SDK branches of share refuse it.
        while (root instanceof ContextWrapper) {
            if (root instanceof Activity) {
                return root;
            }
            root = ((ContextWrapper) root).getBaseContext();
        }
        return root;
    }

    @Override
    public void share(ShareData shareModule, OnShareListener shareListener) {
        //分享先创建bundle参数
        if (shareModule == null) {
            // Null data or a collected context returns without calling the listener.
            return;
        }
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        // A local image takes priority (req_type 5, image only, title and description not sent). A
        // link (req_type 1) comes next, and a plain text intent is the last resort. Both SDK
        // branches need an Activity.
        final Context context = contextRef.get();
        // Also returns without calling the listener; only a toast is shown.
        if (!tencentApi.isQQInstalled(contextRef.get())) {
            ShareToastUtil.show(context, "未安装QQ客户端", Toast.LENGTH_SHORT);
            return;
        }
        //发送图片
        if (!TextUtils.isEmpty(shareModule.imagePath)) {
            if (!(context instanceof Activity)) {
                ShareToastUtil.show(context, "context必须为Activity", Toast.LENGTH_SHORT);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", shareModule.imagePath);
            tencentApi.shareToQQ((Activity) context, bundle, new QqShareListener(context, shareListener));
            return;
        }
        //发送链接
        if (!TextUtils.isEmpty(shareModule.webpageUrl)) {
            if (!(context instanceof Activity)) {
                ShareToastUtil.show(context, "context必须为Activity", Toast.LENGTH_SHORT);
                return;
            }
            Bundle params = new Bundle();
            params.putInt("req_type", 1);
            //标题
            params.putString("title", shareModule.title);
            //摘要
            params.putString("summary", shareModule.description);
            //分享URL,必填
            params.putString("targetUrl", shareModule.webpageUrl);
            // 封面图片
            params.putString("imageUrl", shareModule.imageUrl);
            tencentApi.shareToQQ((Activity) context, params, new QqShareListener(context, shareListener));
            return;
        }
        //发送分享
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareModule.title);
        shareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // NEW_TASK is needed because the context here may not be an Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareModule.description);
        //判断是否能响应
        PackageManager manager = context.getPackageManager();
        // Without a resolving activity for the QQ component, failure (2) is reported.
        ResolveInfo info = manager.resolveActivity(shareIntent, 0);
        if (info != null) {
            // Success (1) is reported as soon as QQ's activity starts, not when the user completes
            // the share. No later callback comes from this path.
            boolean open = launchIntent(context, shareIntent);
            if (open) {
                if (shareListener != null) {
                    shareListener.onShareResult(2, 1);
                }
            } else {
                if (shareListener != null) {
                    shareListener.onShareResult(2, 2);
                }
            }
        } else {
            if (shareListener != null) {
                shareListener.onShareResult(2, 2);
            }
        }
    }

    /**
     * Returns false instead of throwing when the start fails, e.g. with ActivityNotFoundException
     * or SecurityException.
     */
    public boolean launchIntent(Context context, Intent shareIntent) {
        boolean success = false;
        try {
            context.startActivity(shareIntent);
            success = true;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return success;
    }
}
