package com.meituan.android.movie.tradebase.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.drarevel.android.serviceloader.IProvider;
import com.meituan.android.movie.tradebase.common.view.TextSegment;

import rx.functions.Action1;

@Keep
public interface MovieImageLoader extends IProvider {

    int[] IMAGE_SIZE_SHARE_THUMBNAIL = {150, 150};

    int[] IMAGE_SIZE_SHARE_MINIPROGRAM = {700, 700};

    int[] IMAGE_SIZE_SHARE_MAX = {1080, 1920};

    /**
     * 获取指定尺寸的分享图片url
     */
    String mapShareUrl(String url, @Size(2) @Nullable int[] sizes);
    /**
     * 加载图片
     */
    void loadImage(Context context, String url, ImageLoadCallback callback);

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, String url, String contextId, ImageLoadCallback callback);

    void loadBitmap(Context context, String url, String contextId, ImageLoadCallback callback);

    void loadImage(Context context, String url, String contextId, ImageView imageView);

    void loadImage(Context context, String url, String contextId, ImageView imageView, ImageLoadCallback callback);

    void loadImage(Context context, String url, String contextId, @DrawableRes final int defaultImageResId, ImageView imageView);

    void loadGifImage(Context context, String url, Action1<Movie> callback);

    void loadTextViewDrawable(Context context, TextView textView, TextSegment item);

    /**
     * Only onSuccess is required. onError does nothing unless overridden, so failures pass
     * silently by default.
     */
    abstract class ImageLoadCallback {
        public abstract void onSuccess(Bitmap bitmap);

        public void onError(Throwable t) {
            return;
        }
    }
}
