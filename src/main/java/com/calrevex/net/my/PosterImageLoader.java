package com.calrevex.net.my;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calrevex.R;
import com.calrevex.base.ImageUrls;

public class PosterImageLoader {
    public static PosterImageLoader instance;
    /**
     * Defaults for the shorter load overloads. Changing them affects every later call on the
     * shared instance.
     */
    public int placeholderResId = R.drawable.default_img;
    public int errorResId = R.drawable.default_img;
    public RequestManager requestManager;

    /**
     * Creates one shared loader on first use. The second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static PosterImageLoader getInstance() {
        if (instance == null) {
            synchronized (PosterImageLoader.class) {
                if (instance == null) {
                    instance = new PosterImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(String url, ImageView imageView) {
        load(url, imageView, placeholderResId, errorResId);
    }

    public void load(String url, ImageView imageView, @DrawableRes int placeholderResId) {
        load(url, imageView, placeholderResId, errorResId);
    }

    public void load(String url, ImageView imageView, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {
        // A null or empty url leaves the ImageView untouched: no placeholder is shown and any
        // earlier image stays.
        if (!TextUtils.isEmpty(url)) {
            BitmapTypeRequest request = requestManagerFor(imageView)
                    .load(url)
                    .asBitmap();
            request.placeholder(placeholderResId);
            request.error(errorResId);
            request.into(imageView);
        }
    }

    /** The picture of url (a key of the image host) at size; see loadWithKey. */
    public void load(String url, String size, ImageView imageView, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {
        loadWithKey(url, size, imageView, placeholderResId, errorResId);
    }

    public void loadWithKey(String urlKey, String size, ImageView imageView) {
        loadWithKey(urlKey, size, imageView, placeholderResId);

    }


    public void loadWithKey(String urlKey, String size, ImageView imageView, @DrawableRes int placeholderResId) {
        loadWithKey(urlKey, size, imageView, placeholderResId, errorResId);

    }

    /**
     * Unlike load, there is no empty check here; whatever ImageUrls.buildUrl returns is requested.
     */
    public void loadWithKey(String urlKey, String size, ImageView imageView, @DrawableRes int placeholderResId, @DrawableRes int errorResId) {


        String imageUrl = ImageUrls.buildUrl(urlKey,size);

        BitmapTypeRequest request = requestManagerFor(imageView)
                .load(imageUrl)
                .asBitmap();
        request.placeholder(placeholderResId);
        request.error(errorResId);
        request.into(imageView);
    }

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed(Throwable e);
    }

    public void loadBitmap(Context context, String url, final BitmapCallback callback) {

        // Uses the application-context manager, so the load is not tied to any screen's lifecycle.
        getRequestManager(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // A null callback still starts the load; the result is simply dropped.
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    public void loadBitmapWithKey(Context context, String urlKey,String size, final BitmapCallback callback) {

        String imageUrl = ImageUrls.buildUrl(urlKey,size);
        getRequestManager(context).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * The view's context selects the Glide manager, so the load follows that context's lifecycle.
     */
    public static RequestManager requestManagerFor(View view) {
        Context context = view.getContext();
        return Glide.with(context);
    }




    /**
     * Built once from the first caller's application context; contexts passed later are ignored.
     */
    public final RequestManager getRequestManager(Context context) {
        if (requestManager == null) {
            requestManager = Glide.with(context.getApplicationContext());
        }
        return requestManager;
    }
}
