package com.calbefen.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.a_2;
import com.bumptech.glide.b_2;
import com.bumptech.glide.p;
import com.calbefen.R;
import com.calbefen.util.ImageUrlBuilder;

public class ImageLoader2 {
    public static ImageLoader2 instance;
    public int placeholderRes;
    public int errorRes;
    public p requestManager;

    /**
     * Looked up from the view's context on every call and not cached. container must be non-null,
     * or getContext throws NullPointerException.
     */
    public static p getRequestManager(View container) {
        return com.bumptech.glide.i_2.c(container.getContext());
    }

    /**
     * The first call caches a manager built from the application context. Later calls return it
     * and ignore their argument.
     */
    public final p getRequestManager(Context context) {
        if (requestManager == null) {
            requestManager = com.bumptech.glide.i_2.c(context.getApplicationContext());
        }
        return requestManager;
    }


    /**
     * The error image defaults to the placeholder drawable. Both fields are public, so changing
     * them alters the defaults for later loads.
     */
    public ImageLoader2() {
        placeholderRes = R.drawable.default_img;
        errorRes = placeholderRes;
    }


    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public void loadImage(String imageUrl, ImageView imageView) {
        loadImage(imageUrl, imageView, placeholderRes, errorRes);
    }

    public void loadImage(String imageUrl, ImageView imageView, int placeHolder) {
        loadImage(imageUrl, imageView, placeHolder, errorRes);
    }

    /**
     * A null or empty url loads nothing. The view keeps whatever it showed before, and neither the
     * placeholder nor the error image is applied.
     */
    public void loadImage(String url, ImageView imageView, int placeHolder, int error) {
        if (!TextUtils.isEmpty(url)) {
            a_2 image = getRequestManager(imageView).a(url).i();
            image.b_7(placeHolder);
            image.a_12(error);
            image.b(imageView);
        }
    }

    public void loadImageByPath(String baseUrl, String suffix, ImageView imageView) {
        loadImageByPath(baseUrl, suffix, imageView, placeholderRes);
    }

    public void loadImageByPath(String baseUrl, String suffix, ImageView targetView, int placeHolder) {
        loadImageByPath(baseUrl, suffix, targetView, placeHolder, errorRes);
    }

    /**
     * Unlike loadImage, there is no empty check here. Whatever ImageUrlBuilder returns is
     * requested.
     */
    public void loadImageByPath(String baseUrl, String suffix, ImageView targetView,
                                int placeHolder, int error) {
        String fullUrl = ImageUrlBuilder.build(baseUrl, suffix);
        a_2 image = getRequestManager(targetView).a(fullUrl).i();
        image.b_7(placeHolder);
        image.a_12(error);
        image.b(targetView);
    }

    /**
     * The Throwable passed to onFailed is the Exception from the load's failure handler.
     */
    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed(Throwable throwable);
    }

    public interface ByteArrayCallback {
        void onSuccess(byte[] bytes);

        void onFailed(Throwable throwable);
    }

    /**
     * imageView must be non-null because it supplies the request manager. The bitmap is set on it
     * by hand inside the target, and callback may be null.
     */
    public void loadBitmapByPath(String baseUrl, String suffix, final ImageView imageView, final BitmapCallback callback) {
        String fullUrl = ImageUrlBuilder.build(baseUrl, suffix);
        b_2<String> request = getRequestManager(imageView).a(fullUrl).i();
        request.b_7(placeholderRes);
        request.b(new com.bumptech.glide.request.target.h_2<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, com.bumptech.glide.request.animation.e_2<? super Bitmap> animation) {
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                // The base failure handling runs before the caller is told.
                super.a(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * Uses the cached application-context manager, so context matters only on the very first use.
     */
    public void loadBitmap(Context context, String url, final BitmapCallback callback) {
        b_2<String> request = getRequestManager(context).a(url).i();
        request.b(new com.bumptech.glide.request.target.h_2<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, com.bumptech.glide.request.animation.e_2<? super Bitmap> animation) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                super.a(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    public void loadBitmapByPath(Context context, String baseUrl, String suffix, final BitmapCallback callback) {
        String fullUrl = ImageUrlBuilder.build(baseUrl, suffix);
        b_2<String> request = getRequestManager(context).a(fullUrl).i();
        request.b(new com.bumptech.glide.request.target.h_2<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, com.bumptech.glide.request.animation.e_2<? super Bitmap> animation) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                super.a(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }

    /**
     * The callback receives a byte array taken from the loaded GIF resource, not the drawable
     * itself.
     */
    public void loadGif(Context context, String url, final ByteArrayCallback callback) {
        com.bumptech.glide.h_2<String> request = getRequestManager(context).a(url).j();
        request.a_16(com.bumptech.glide.load.engine.b_2.SOURCE);
        request.b(new com.bumptech.glide.request.target.h_2<com.bumptech.glide.load.resource.gif.b_2>() {
            @Override
            public void a(com.bumptech.glide.load.resource.gif.b_2 gifDrawable,
                          com.bumptech.glide.request.animation.e_2<? super com.bumptech.glide.load.resource.gif.b_2> animation) {
                if (callback != null) {
                    callback.onSuccess(gifDrawable.d().d());
                }
            }

            @Override
            public void a(Exception e, Drawable errorDrawable) {
                super.a(e, errorDrawable);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
        });
    }
}
