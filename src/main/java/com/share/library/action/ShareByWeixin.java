package com.share.library.action;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.share.library.OnShareListener;
import com.share.library.ShareConfigs;
import com.share.library.ShareContent;
import com.share.library.ShareData;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Shares to WeChat session (scene 3) or timeline (scene 4). A receiver registered at construction
 * waits for the "weixinshare" broadcast. It reports the result to the listener and unregisters
 * after the first one.
 */
public class ShareByWeixin implements IShareBase {
    public Context context;
    public IWXAPI api;
    public WeixinShareReceiver receiver;//微信

    public ShareData data;
    public int scene;//3 Session 4 Timeline
    public OnShareListener listener;
    /**
     * Used once as a thumbnail in buildMessage, then recycled and cleared.
     */
    public Bitmap cachedBitmap;

    public static final String TAG = ShareByWeixin.class.getSimpleName();

    /**
     * Web page path: a failed load still sends, with the config icon or no thumbnail.
     */
    public SimpleTarget<Bitmap> imageLoadTarget = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            sendMessage(resource);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            sendMessage(null);
        }
    };

    /**
     * Image path: a failed load passes null, so shareImage returns without sending.
     */
    public SimpleTarget<Bitmap> thumbLoadTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            shareImage(resource, listener);
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            shareImage((Bitmap) null, listener);
        }
    };

    public ShareByWeixin(Context context, int scene) {
        // Application context, so the receiver and the Glide loads do not hold an Activity.
        this.context = context.getApplicationContext();
        this.scene = scene;

        String appId = ShareConfigs.getConfig().getWeixinAppId();
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        // Registration errors are only logged; the listener then never gets a result.
        try {
            registerReceiver();
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    @Override
    public void share(final ShareData data, OnShareListener listener) {
        this.data = data;
        this.listener = listener;
        if (data == null) {
            return;
        }
        loadImageAndShare();
    }

    public final void loadImageAndShare() {
        // shareType 为 2 时以图片形式分享
        if (data.shareType == ShareContent.TYPE_IMAGE) {
            if (null != data.bitmap) {
                shareImage(data.bitmap, listener);
            } else if (!TextUtils.isEmpty(data.imagePath)) {//本地文件
                Uri localUri = Uri.fromFile(new File(data.imagePath));
                Glide.with(context).load(localUri).asBitmap().into(thumbLoadTarget);
            } else if (!TextUtils.isEmpty(data.imageUrl)) {//url
                Glide.with(context).load(data.imageUrl).asBitmap().into(thumbLoadTarget);
            } else {
                sendMessage(null);
            }
        } else {
            // Outside image mode only imageUrl is loaded; bitmap and imagePath are not used here.
            if (!TextUtils.isEmpty(data.imageUrl)) {
                Glide.with(context).load(data.imageUrl).asBitmap().into(imageLoadTarget);
            } else {
                sendMessage(null);
            }
        }
    }

    public final WXMediaMessage buildMessage(Bitmap bitmap) {
        // 创建WXWebpageObject对象，设置URL
        // 用WXWebpageObject对象初始化IWXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = data.title;
        msg.description = data.description;
        // Without a web page URL, the message is text built from the description and gets no
        // thumbnail.
        if (TextUtils.isEmpty(data.webpageUrl)) {
            msg.mediaObject = new WXTextObject(data.description);
        } else {
            // Thumbnail priority: loaded bitmap, then cachedBitmap, then the config icon.
            if (null != bitmap) {
                msg.setThumbImage(scaleThumb(bitmap));
            } else if (null != cachedBitmap) {
                msg.setThumbImage(scaleThumb(cachedBitmap));
                cachedBitmap.recycle();
                cachedBitmap = null;
            } else {
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), ShareConfigs.getConfig().getIconRes());
                if (decodeResource != null) {
                    msg.setThumbImage(scaleThumb(decodeResource));
                }
            }
            msg.mediaObject = new WXWebpageObject(data.webpageUrl);
        }
        return msg;
    }

    /**
     * Fits the longer side to 150 while keeping the ratio, e.g. 600x300 gives scale 0.25 and
     * 150x75. Smaller images are scaled up, e.g. 100x50 also gives 150x75.
     */
    public Bitmap scaleThumb(Bitmap origin) {
        float maxLength = 150;
        float scale = Math.min(maxLength / origin.getWidth(), maxLength / origin.getHeight());
        return Bitmap.createScaledBitmap(origin, (int) (origin.getWidth() * scale), (int) (origin.getHeight() * scale), false);
    }

    public final void sendMessage(Bitmap bitmap) {
        if ((null != bitmap) && TextUtils.isEmpty(data.title) && TextUtils.isEmpty(data.description) && TextUtils.isEmpty(data.webpageUrl)) {
            shareImage(bitmap, listener);
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = buildMessage(bitmap);
        // Scenes other than 3 or 4 leave req.scene at its default.
        if (3 == scene) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (4 == scene) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    public final void registerReceiver() {
        receiver = new WeixinShareReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixinshare");
        // From API 33 the not-exported flag limits the receiver to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public final void releaseReceiver() {
        // Errors, such as an already unregistered receiver, are only logged, so repeated calls do
        // not throw.
        try { if (context != null && receiver != null) context.unregisterReceiver(receiver); } catch (Exception e) { Log.i(TAG, e.toString(), e); }
    }

    public class WeixinShareReceiver extends BroadcastReceiver {

        /**
         * The scene, 3 or 4, is passed as the shareType argument.
         */
        public void callback(@OnShareListener.ShareStatus int status) {
            if (listener != null) {
                listener.onShareResult(scene, status);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters first, so each instance reports at most one result.
            releaseReceiver();
            // A broadcast without a "result" extra reports nothing, though the receiver is already
            // gone.
            if (intent.hasExtra("result")) {
                int result = intent.getIntExtra("result", Integer.MIN_VALUE);
                // 回调状态：1 成功，2 失败，3 取消
                if (result == BaseResp.ErrCode.ERR_OK) {
                    callback(1);
                    ShareToastUtil.show(context, "分享成功", Toast.LENGTH_SHORT);
                } else if (result == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    callback(3);
                    ShareToastUtil.show(context, "分享取消", Toast.LENGTH_SHORT);
                } else {
                    // Every other code, including auth denied, reports failure; only the toast
                    // text differs.
                    callback(2);
                    ShareToastUtil.show(context,
                            result == BaseResp.ErrCode.ERR_AUTH_DENIED ? "认证失败" : "未知异常", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Returns without sending on a null bitmap, when WeChat is missing (with a toast) or when its
     * API level is too low (silently). Encoding runs on the io thread; sendReq runs on the main
     * thread.
     */
    public void shareImage(final Bitmap bmp, OnShareListener listener) {
        this.listener = listener;

        if (null == bmp) {

            return;
        }
        if (!api.isWXAppInstalled()) {
            ShareToastUtil.show(context, "未安装微信", Toast.LENGTH_SHORT);
            return;
        }
        if (!isSupportedByApi()) {

            return;
        }
        //图片直接分享
        Observable.just(new WXMediaMessage())
                .map(new Func1<WXMediaMessage, SendMessageToWX.Req>() {
                    @Override
                    public SendMessageToWX.Req call(WXMediaMessage msg) {
                        // The full image goes through compressToBytes with a 10 KB target.
                        msg.mediaObject = new WXImageObject(compressToBytes(bmp, 10*1024));//限制10KB

                        // Halves both sides until the area fits 250x250, e.g. 1000x800 becomes
                        // 500x400, then 250x200 (50000 ≤ 62500).
                        int thumbBmpSize = 250;
                        int w = bmp.getWidth();
                        int h = bmp.getHeight();
                        while (w * h > thumbBmpSize * thumbBmpSize) {
                            w /= 2;
                            h /= 2;
                        }

                        // 设置缩略图
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, w, h, true);
                        ByteArrayOutputStream baos = null;
                        try {
                            baos = new ByteArrayOutputStream();
                            // The thumbnail is encoded as JPEG at quality 85.
                            int options = 85;
                            thumbBmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
                            msg.thumbData = baos.toByteArray();
                        } catch (Exception e) {
                            Observable.error(e);
                        } finally {
                            try {
                                if (null != baos) baos.close();
                            } catch (IOException e) {
                                Log.i(TAG, e.toString(), e);
                            }
                        }

                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;
                        if (3 == scene) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else if (4 == scene) {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }

                        return req;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SendMessageToWX.Req>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ShareToastUtil.show(context, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(SendMessageToWX.Req req) {

                //调用api接口，发送数据到微信
                api.sendReq(req);
            }
        });
    }

    /**
     * When this is false, shareImage returns without sending and without a toast.
     */
    public boolean isSupportedByApi() {
        boolean supportApi = (api.getWXAppSupportAPI() != 0)
                &&
                (api.getWXAppSupportAPI() >= 620756998);
        return supportApi;
    }

    /**
     * Quality starts at 100 and drops by 10 until the bytes fit maxLength or quality reaches 10.
     * That is at most 10 encodes, and the result may still exceed maxLength. Example: if quality
     * 70 is the first under 10240 bytes, it takes four encodes.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int maxLength) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length > maxLength
                && options != 10) {
            baos.reset();//重置baos即清空baos
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        return baos.toByteArray();
    }
}
