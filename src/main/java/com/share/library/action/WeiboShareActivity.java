package com.share.library.action;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.share.library.ShareConfigs;
import com.share.library.ShareData;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;

/**
 * 新浪微博分享页面，通过微博SDK分享文本和图片，并把分享状态返回给调用方。
 */
public class WeiboShareActivity extends FragmentActivity implements WbShareCallback {
    public static final String TAG = WeiboShareActivity.class.getSimpleName();

    //微博分享API
    public IWBAPI wbApi;
    /**
     * Set to true when instance state is saved. A recreated instance then skips the null-data
     * check in onCreate and the automatic share in onResume, so the message is not sent again.
     */
    public boolean destroyed = false;

    public ShareData shareModule;

    //分享icon
    public int iconResId = ShareConfigs.getConfig().getIconRes();

    /**
     * 加载图片Target
     */
    public SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
        // If the icon cannot be decoded, null is passed on and the message goes out with text
        // only.
        public void loadFallbackIcon() {
            Bitmap fallbackBitmap = null;
            try {
                fallbackBitmap = BitmapFactory.decodeResource(getResources(),
                        iconResId);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
            shareToWeibo(fallbackBitmap);
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // The load finishes asynchronously, so nothing is shared once the activity is
            // finishing.
            if (isFinishing()) {
                return;
            }
            if (resource != null) {
                shareToWeibo(resource);
            } else {
                loadFallbackIcon();
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            if (isFinishing()) {
                return;
            }
            loadFallbackIcon();
        }
    };

    /**
     * 组装文本数据
     */
    public final TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        // The link, when there is one, is appended directly after the description with no
        // separator, and is also set as the action URL (the artist page's text holds its link and
        // has none: "null" was appended).
        textObject.text = shareModule.description + (TextUtils.isEmpty(shareModule.webpageUrl) ? "" : shareModule.webpageUrl);
        textObject.title = shareModule.title;
        textObject.actionUrl = shareModule.webpageUrl;
        return textObject;
    }

    /**
     * 获取http uri 图片uri,bitmap等,进行图片加载，加载完毕后进行分享
     */
    public void loadImageAndShare() {
        // A local file path wins over a remote URL. With neither, the configured icon is shared
        // without going through Glide.
        if (!TextUtils.isEmpty(shareModule.imagePath)) {
            Uri localUri = Uri.fromFile(new File(shareModule.imagePath));
            Glide.with(this).load(localUri).asBitmap().into(imageTarget);
        } else if (!TextUtils.isEmpty(shareModule.imageUrl)) {
            Glide.with(this).load(shareModule.imageUrl).asBitmap().into(imageTarget);
        } else {
            shareToWeibo(BitmapFactory.decodeResource(getResources(), iconResId));
        }
    }

    // 微博图片大小限制
    public int maxImageBytes = 2 * 1024 * 1024;

    /**
     * 组装图片数据
     */
    public final ImageObject buildImageObject(Bitmap source) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = compressBitmap(source, maxImageBytes);
        imageObject.setImageData(bitmap);
        return imageObject;
    }

    public void shareToWeibo(Bitmap previewImage) {
        String appKey = ShareConfigs.getConfig().getPrimaryAppId();
        String redirectUrl = ShareConfigs.getConfig().getSiteUrl();
        String scope = ShareConfigs.getConfig().getScopes();
        WeiboMultiMessage shareMessage = new WeiboMultiMessage();
        //组装文本数据
        TextObject textObject = buildTextObject();
        shareMessage.textObject = textObject;
        //组装图片数据
        if (previewImage != null) {
            shareMessage.imageObject = buildImageObject(previewImage);
        }
        boolean sso = ShareConfigs.getConfig().isSsoEnabled();
        // With no API instance nothing is sent, and the activity stays open until a callback or a
        // back press.
        if (wbApi != null) {
            //分享文本对象到微博
            wbApi.shareMessage(this, shareMessage, sso);
        }
    }

    /**
     * 调用finish前携带分享状态（1 成功，2 失败，3 取消）
     */
    public void finishWithStatus(int status) {
        // The result code is always RESULT_OK, so callers must read the status extra to tell
        // success, failure and cancel apart.
        Intent intent = new Intent();
        intent.putExtra("sina_weibo_share_status", status);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 将返回结果交给微博SDK处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (wbApi != null) {
            // Hands the Weibo result to the SDK, which then calls onComplete, onError or onCancel
            // on this activity.
            wbApi.doResultIntent(data, this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is reported as cancel (3) rather than finishing with no status.
        finishWithStatus(3);
    }

    @Override
    public void onCancel() {
        finishWithStatus(3);
    }

    @Override
    public void onComplete() {
        Toast.makeText(this, "微博分享成功", Toast.LENGTH_LONG).show();
        finishWithStatus(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareModule = (ShareData) getIntent().getSerializableExtra("share_module");
        if (savedInstanceState != null) {
            destroyed = savedInstanceState.getBoolean("destroy_flag");
        }
        // On a fresh start without share data, close at once. Returning here skips API setup, so
        // wbApi stays null.
        if (!destroyed && null == shareModule) {
            finish();
            ShareToastUtil.show(getApplicationContext(), "分享数据不能为空！", Toast.LENGTH_SHORT);
            return;
        }
        // 初始化微博API并注册应用
        wbApi = WBAPIFactory.createWBAPI(getApplicationContext());
        String appKey = ShareConfigs.getConfig().getPrimaryAppId();
        String redirectUrl = ShareConfigs.getConfig().getSiteUrl();
        String scope = ShareConfigs.getConfig().getScopes();
        AuthInfo authInfo = new AuthInfo(this, appKey, redirectUrl, scope);
        wbApi.registerApp(this, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailure(Exception e) {

            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        finishWithStatus(2);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 在当前的 activity 中接收到了新的 intent
        if (wbApi != null) {
            wbApi.doResultIntent(intent, this);
        }
    }

    /**
     * 左上角返回按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在 activity 显示到前端时候调用
        if (!destroyed && !isFinishing()) {
            // Runs on every resume while the flag is false, not only the first one.
            loadImageAndShare();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so the flag is part of the saved state.
        outState.putBoolean("destroy_flag", true);
        super.onSaveInstanceState(outState);
    }

    public Bitmap compressBitmap(Bitmap image, int maxsize) {
        // 超过限制时按比例缩小图片
        if (image.getByteCount() > maxsize) {
            // Byte count grows with pixel area, so each side is divided by the square root of the
            // size ratio. For example, a 2000x1000 ARGB_8888 bitmap is 8,000,000 bytes. Its ratio
            // to 2,097,152 is about 3.81, the root is about 1.95, and the result is about
            // 1024x512, just at the limit.
            double rate = image.getByteCount() * 1d / maxsize;
            rate = Math.sqrt(rate);
            return Bitmap.createScaledBitmap(image, (int) (image.getWidth() / rate), (int) (image.getHeight() / rate), true);
        } else {
            return image;
        }
    }


}
