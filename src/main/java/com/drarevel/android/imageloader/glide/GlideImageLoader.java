package com.drarevel.android.imageloader.glide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.drarevel.android.image.service.ImageCallback;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.builder.CropRegion;
import com.drarevel.android.image.service.builder.RequestListener2;
import com.drarevel.android.image.service.builder.ImageRequestOptions;
import com.drarevel.android.image.service.builder.Placeholder;
import com.drarevel.android.image.service.builder.TargetSize;
import com.drarevel.android.image.service.builder.ThumbnailSize;
import com.drarevel.android.imageloader.glide.transformation.RadiusTransformation;

import java.io.File;
import java.util.concurrent.Future;

public class GlideImageLoader implements ImageLoader {
    public static final String TAG = "GlideImageLoader";
    /**
     * Every request built here reports to this shared listener. The default returns false from
     * both methods, so Glide still applies its own resource or error handling to the target. The
     * field is volatile because setLoadListener may replace it from any thread.
     */
    public static volatile RequestListener mRequestListener = new RequestListener() {
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };
    public Context mContext;
    public RequestManager requestManager;
    public Drawable mLoading;
    public Drawable mError;

    @Override
    public void init(Context context) {
        // The application context is stored so this long-lived loader never holds an Activity.
        // requestManager therefore follows the application lifecycle, not any screen's.
        mContext = context.getApplicationContext();
        requestManager = Glide.with(mContext);
        // The theme attribute is read first. The default style supplies both drawables when the
        // theme does not set it.
        TypedArray typedArray = mContext.obtainStyledAttributes(null, R.styleable.drarevel_glide_image_loader_placeholder, R.attr.drarevel_glide_iamge_loader_placeholder_style, R.style.drarevel_glide_image_loader_defualt_placeholder);
        // These indices point into the styleable array, which lists error first and loading
        // second, so loading is index 1.
        mLoading = typedArray.getDrawable(R.styleable.drarevel_glide_image_loader_placeholder_drarevel_glide_image_loader_placeholder_loading);
        mError = typedArray.getDrawable(R.styleable.drarevel_glide_image_loader_placeholder_drarevel_glide_image_loader_placeholder_error);
        // The TypedArray must be recycled, and only after both drawables have been read from it.
        typedArray.recycle();
    }

    @Override
    public void advanceLoad(ImageView view, String url, final ImageRequestOptions options) {
        // This uses the view's own request manager, which is tied to its lifecycle. It falls back
        // to the application-wide one when view is null or its Activity is destroyed. Because of
        // that fallback, a load with a destroyed Activity still proceeds, unlike the load methods
        // below that skip it.
        addLoadConfig(view,
                (view==null?requestManager:getRequestManagerByImageViewContext(view)==null?requestManager:getRequestManagerByImageViewContext(view))
                        .load(url), options);
    }

    @Override
    public void advanceLoad(ImageView view, Uri uri, final ImageRequestOptions options) {
        addLoadConfig(view,
                (view==null?requestManager:getRequestManagerByImageViewContext(view)==null?requestManager:getRequestManagerByImageViewContext(view))
                        .load(uri), options);
    }

    @Override
    public void advanceLoad(ImageView view, File file, final ImageRequestOptions options) {
        addLoadConfig(view,
                (view==null?requestManager:getRequestManagerByImageViewContext(view)==null?requestManager:getRequestManagerByImageViewContext(view))
                        .load(file), options);
    }

    @Override
    public void advanceLoad(ImageView view, int id, final ImageRequestOptions options) {
        addLoadConfig(view,
                (view==null?requestManager:getRequestManagerByImageViewContext(view)==null?requestManager:getRequestManagerByImageViewContext(view))
                        .load(Integer.valueOf(id)), options);
    }

    @SuppressWarnings("unchecked")
    private void addLoadConfig(final ImageView view, DrawableTypeRequest request, final ImageRequestOptions options) {
        // The request starts as a drawable request. Only useDiskCache switches it to a bitmap
        // builder, and transformation, skipCache and onlyFromCache are honoured only in that
        // branch. With useDiskCache false they are ignored.
        GenericRequestBuilder requestBuilder = request;
        if (options.useDiskCache) {
            final BitmapRequestBuilder bitmapBuilder = request.asBitmap();
            requestBuilder = bitmapBuilder;
            if (options.transformation != null) {
                bitmapBuilder.transform(new BitmapTransformation(mContext) {
                    @Override
                    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        return options.transformation.transform(toTransform, outWidth, outHeight);
                    }

                    @Override
                    public String getId() {
                        // Glide uses this id as part of the cache key for the transformed result.
                        // Each options.transformation instance gets its own id.
                        return "com.drarevel.imageloader.glide.Advance.Transform."
                                + options.transformation.getClass().getName() + "@"
                                + System.identityHashCode(options.transformation);
                    }
                });
            }
            if (options.skipCache) {
                bitmapBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            if (options.onlyFromCache) {
                // Glide 3 has no cache-only switch; the request at least reads and fills every cache.
                bitmapBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
        }

        // Both callbacks return false, so Glide still sets the resource or error drawable on the
        // target. The per-request listener runs first and is optional; the shared listener runs
        // after it on every result.
        final GenericRequestBuilder advertIndicator = requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                RequestListener2 requestListener = options.listener;
                if (requestListener != null) {
                    requestListener.onException(e, model, isFirstResource);
                }
                mRequestListener.onException(e, model, target, isFirstResource);
                return false;
            }

            @SuppressWarnings("unchecked")
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                RequestListener2 requestListener = options.listener;
                if (requestListener != null) {
                    requestListener.onResourceReady(resource, model, isFromMemoryCache, isFirstResource);
                }
                mRequestListener.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                return false;
            }
        });

        // Progressive requests bypass the memory cache.
        if (options.progressive) {
            advertIndicator.skipMemoryCache(true);
        }
        // Despite its type, placeholder here selects the disk cache strategy. Any value other than
        // ALL, NONE or RESULT maps to SOURCE. A null value leaves Glide's default strategy.
        Placeholder placeholder = options.placeholder;
        if (placeholder != null) {
            if (placeholder == Placeholder.ALL) {
                advertIndicator.diskCacheStrategy(DiskCacheStrategy.ALL);
            }
            else if (placeholder == Placeholder.NONE) {
                advertIndicator.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            else if (placeholder == Placeholder.RESULT) {
                advertIndicator.diskCacheStrategy(DiskCacheStrategy.RESULT);
            }
            else {
                advertIndicator.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            }
        }
        TargetSize size = options.size;
        if (size != null) {
            advertIndicator.override(size.width, size.height);
        }
        if (!options.useMemoryCache) {
            advertIndicator.skipMemoryCache(true);
        }
        // Only positive values are applied, so 0 or a negative number leaves the builder
        // unchanged. These calls run after the size override above.
        if (options.overrideWidth > 0) {
            advertIndicator.override(options.overrideWidth, options.overrideHeight > 0 ? options.overrideHeight : Target.SIZE_ORIGINAL);
        }
        if (options.overrideHeight > 0) {
            advertIndicator.override(options.overrideWidth > 0 ? options.overrideWidth : Target.SIZE_ORIGINAL, options.overrideHeight);
        }

        // The callback path needs the bitmap builder, because BitmapTarget receives a Bitmap, so
        // it also needs useDiskCache. When it runs, it takes precedence over the thumbnail and
        // over view, and the view is never loaded into. The target is handed to the callback
        // before the request starts, so the callback holds it before any result arrives.
        if (options.callback != null && options.useDiskCache) {
            BitmapTarget target = new BitmapTarget() {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    options.callback.onStart();
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    options.callback.setResult(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    options.callback.onLoadFailed(e);
                }
            };
            options.callback.setTarget(target);
            advertIndicator.into(target);
            return;
        }

        // When a thumbnail size is set, the request ends here and view is not loaded into.
        ThumbnailSize thumbnail = options.thumbnail;
        if (thumbnail != null) {
            advertIndicator.preload(thumbnail.width, thumbnail.height);
            return;
        }

        // With a null view and no callback or thumbnail, the request is configured but never
        // started.
        if (view != null) {
            advertIndicator.into(view);
        }
    }

    @Override
    public void clearMemoryCache(Context context) {
        try {
            // Any exception is logged and swallowed, so callers never see a failure.
            Glide.get(context.getApplicationContext()).clearMemory();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public void clearDiskCache(Context context) {
        try {
            Glide.get(context.getApplicationContext()).clearDiskCache();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public File loadSync(View view, String url) {
        // This blocks the calling thread until the download finishes. SIZE_ORIGINAL requests the
        // file at full size. Any failure, including interruption, is swallowed and returns null.
        Future<File> future = Glide.with(view.getContext()).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File file = null;
        try {
            file = future.get();
        } catch (Throwable throwable) {
            // a failed download yields null
        }
        return file;
    }

    @Override
    public File loadSync(Context context, String url) {
        // Same as the view variant, but the request follows the given context's lifecycle.
        Future<File> future = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File file = null;
        try {
            file = future.get();
        } catch (Throwable throwable) {
            // a failed download yields null
        }
        return file;
    }

    /**
     * Bitmap target whose callbacks are supplied by each caller.
     */
    public abstract class BitmapTarget extends SimpleTarget<Bitmap> {
    }

    /**
     * A resource id is applied only when it is positive, so 0 means the request has no placeholder
     * or no error image.
     */
    public static BitmapTypeRequest addPlaceHolderAndError(DrawableTypeRequest requestBuilder, int placeHolderId, int errorId) {
        BitmapTypeRequest request = requestBuilder.asBitmap();
        if (placeHolderId > 0) {
            request.placeholder(placeHolderId);
        }
        if (errorId > 0) {
            request.error(errorId);
        }
        return request;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadTarget(String url, final ImageCallback callback) {
        // An empty url returns without calling any callback method.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // This uses the application-wide manager, so the load is not cancelled when a screen goes
        // away.
        BitmapRequestBuilder request = requestManager.load(url).asBitmap();
        request.listener(mRequestListener);
        request.into(new BitmapTarget() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (callback != null) {
                    callback.onResourceReady(resource);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadTarget(Uri uri, final ImageCallback callback) {
        // Unlike the String variant, there is no empty check here.
        BitmapRequestBuilder request = requestManager.load(uri).asBitmap();
        request.listener(mRequestListener);
        request.into(new BitmapTarget() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (callback != null) {
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (callback != null) {
                    callback.onResourceReady(resource);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadWithPlaceHoderAndError(ImageView imageView, String url, int placeHolderResId, int errorId) {
        // An empty url shows the error resource directly, so imageView must not be null.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorId);
            return;
        }
        // When the view's Activity is destroyed, nothing is loaded and the view is left unchanged.
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = addPlaceHolderAndError(getRequestManagerByImageViewContext(imageView).load(url), placeHolderResId, errorId);
            request.listener(mRequestListener);
            request.into(imageView);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadWithPlaceHoderAndError(ImageView imageView, Uri uri, int placeHolderResId, int errorId) {
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = addPlaceHolderAndError(getRequestManagerByImageViewContext(imageView).load(uri), placeHolderResId, errorId);
            request.listener(mRequestListener);
            request.into(imageView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadWithPlaceHolder(ImageView imageView, String url, int placeHolderResId) {
        // An empty url shows the placeholder, not the error image.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolderResId);
            return;
        }
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(url).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(placeHolderResId);
            request.error(mError);
            request.into(imageView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadWithPlaceHolder(ImageView imageView, Uri uri, int placeHolderResId) {
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(uri).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(placeHolderResId);
            request.error(mError);
            request.into(imageView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadWithPlaceHolder(ImageView imageView, int resId, int placeHolderResId) {
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(Integer.valueOf(resId)).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(placeHolderResId);
            request.error(mError);
            request.into(imageView);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadWithRadius(ImageView imageView, String url, int radius, CropRegion type) {
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(url).asBitmap();
            request.listener(mRequestListener);
            // The transformation is built with the application context, not the view's.
            request.transform(new RadiusTransformation(mContext, radius, 0, type));
            request.into(imageView);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadWithRadius(ImageView imageView, Uri uri, int radius, CropRegion type) {
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(uri).asBitmap();
            request.listener(mRequestListener);
            request.transform(new RadiusTransformation(mContext, radius, 0, type));
            request.into(imageView);
        }
    }

    @Override
    public void pauseTag(Context context, Object tag) {
        // The tag argument is not used; the call acts on the request manager for context.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeTag(Context context, Object tag) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public Drawable getLoadingPlaceHolder() {
        return mLoading;
    }

    @Override
    public Drawable getEmptyPlaceHolder() {
        return mError;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void load(ImageView imageView, int placeHolderResId) {
        // The given resource id is loaded as the image itself, with the default loading and error
        // drawables.
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(Integer.valueOf(placeHolderResId)).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(mLoading);
            request.error(mError);
            request.into(imageView);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void load(ImageView imageView, String url) {
        // An empty url leaves the view unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(url).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(mLoading);
            request.error(mError);
            request.into(imageView);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void load(ImageView imageView, String url, final ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapRequestBuilder request = getRequestManagerByImageViewContext(imageView).load(url).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(mLoading);
            request.error(mError);
            // A view target subclass sets placeholder, error and bitmap on the view and also
            // reports each step to the callback.
            request.into(new BitmapImageViewTarget(imageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    if (callback != null) {
                        callback.onStart();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    if (callback != null) {
                        callback.onLoadFailed(e);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    super.onResourceReady(resource, glideAnimation);
                    if (callback != null) {
                        callback.onResourceReady(resource);
                    }
                }
            });
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void load(ImageView imageView, Uri uri) {
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(uri).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(mLoading);
            request.error(mError);
            request.into(imageView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void load(ImageView imageView, File file) {
        if (getRequestManagerByImageViewContext(imageView) != null) {
            BitmapTypeRequest request = getRequestManagerByImageViewContext(imageView).load(file).asBitmap();
            request.listener(mRequestListener);
            request.placeholder(mLoading);
            request.error(mError);
            request.into(imageView);
        }
    }

    @Override
    public Bitmap loadBitmap(String url) throws Exception {
        // This blocks until the bitmap is decoded. Unlike loadSync, failures are thrown to the
        // caller rather than turned into null.
        BitmapRequestBuilder requestBuilder = requestManager.load(url).asBitmap();
        FutureTarget<Bitmap> futureTarget = requestBuilder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        return futureTarget.get();
    }

    @Override
    public Bitmap loadBitmap(String url, int width, int height) throws Exception {
        BitmapRequestBuilder requestBuilder = requestManager.load(url).asBitmap();
        // Width and height are passed straight to Glide as the target size.
        FutureTarget<Bitmap> futureTarget = requestBuilder.into(width, height);
        return futureTarget.get();
    }

    @Override
    public Bitmap loadBitmap(Uri uri) throws Exception {
        BitmapRequestBuilder requestBuilder = requestManager.load(uri).asBitmap();
        FutureTarget<Bitmap> futureTarget = requestBuilder.into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        return futureTarget.get();
    }

    @Override
    public Bitmap loadBitmap(Uri uri, int width, int height) throws Exception {
        BitmapRequestBuilder requestBuilder = requestManager.load(uri).asBitmap();
        FutureTarget<Bitmap> futureTarget = requestBuilder.into(width, height);
        return futureTarget.get();
    }

    /**
     * isDestroyed needs API 17. The method returns null only when the context chain reaches an
     * Activity that is already destroyed. In every other case both branches return Glide.with on
     * the view's context.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static RequestManager getRequestManagerByImageViewContext(ImageView imageView) {
        if (GlideImageLoader.getActivityContext(imageView.getContext()) != null) {
            if (GlideImageLoader.getActivityContext(imageView.getContext()).isDestroyed()) {
                return null;
            }
            return Glide.with(imageView.getContext());
        }
        return Glide.with(imageView.getContext());
    }

    /**
     * This walks the ContextWrapper chain through base contexts until it finds an Activity. It
     * returns null for a null context, or when the chain ends in a context that is not a wrapper.
     */
    @Nullable
    public static Activity getActivityContext(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivityContext(((ContextWrapper) context).getBaseContext());
            }
        }
        return null;
    }

    /**
     * A new listener only reaches requests built after this call. The exception is the wrapper in
     * addLoadConfig, which reads the field when each callback fires, so it also sees the new
     * listener for requests already in flight.
     */
    public static void setLoadListener(RequestListener requestListener) {
        mRequestListener = requestListener;
    }
}
