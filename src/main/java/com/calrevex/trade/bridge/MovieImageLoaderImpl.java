package com.calrevex.trade.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.calrevex.base.ImageUrls;
import com.calrevex.trade.R;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.common.view.TextSegment;
import com.meituan.android.movie.tradebase.util.UriPathResolver;

import java.io.ByteArrayInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * movie 图片加载
 */
public class MovieImageLoaderImpl implements MovieImageLoader {

    /**
     * Upper bound applied to each dimension of a local bitmap in loadBitmap.
     */
    public static final int DISPLAY_BITMAP_MAX_SIZE = 4096;

    public RequestManager mRequestManager;

    /**
     * Used as the placeholder only by the loadImage overload that takes a callback and an
     * ImageView. The overload at 403 uses its own argument instead.
     */
    public int placeHolder = R.drawable.default_img;

    public MovieImageLoaderImpl(int placeHolderImg) {
        placeHolder = placeHolderImg;
    }

    public MovieImageLoaderImpl() {
    }

    @Override
    public void init(Context context) {
    }

    /**
     * A path without a scheme is returned as its Uri path. One with a scheme goes through
     * UriPathResolver, so BitmapFactory gets a file path.
     */
    private String checkPath(Context context, String path) {
        Uri uri = Uri.parse(path);
        final String uriPath = uri.getPath();

        String newPath = uriPath;
        if (!TextUtils.isEmpty(uri.getScheme())) {
            newPath = UriPathResolver.resolvePath(context, uri);
        }
        return newPath;
    }

    /**
     * Binds the request to the view's context, so the load follows that screen's lifecycle.
     */
    public static RequestManager getRequestManagerByImageViewContext(View imageView) {
        return Glide.with(imageView.getContext());
    }

    /**
     * Created once from the first caller's application context and reused after that. It is not
     * tied to any screen.
     */
    public RequestManager getRequestManager(Context context) {
        if (mRequestManager == null) {
            mRequestManager = Glide.with(context.getApplicationContext());
        }
        return mRequestManager;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // An empty url skips the load and leaves the ImageView as it was.
        if (!TextUtils.isEmpty(url))
            getRequestManagerByImageViewContext(imageView)
                    .load(url)
                    .asBitmap()
                    .into(imageView);
    }

    @Override
    public void loadImage(Context context, String original, String size, ImageView imageView) {
        String url = ImageUrls.buildUrl(original, size);
        loadImage(context, url, imageView);
    }

    @Override
    public void loadImage(Context context, String original, String size, int placeHolder, ImageView imageView) {
        String url = ImageUrls.buildUrl(original, size);
        DrawableRequestBuilder<String> builder = getRequestManagerByImageViewContext(imageView).load(url);
        builder.placeholder(placeHolder);
        builder.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, String size, final ImageView imageView, final ImageLoadCallback callback) {
        url = ImageUrls.buildUrl(url, size);
        BitmapTypeRequest<String> builder = getRequestManagerByImageViewContext(imageView).load(url).asBitmap();
        builder.placeholder(placeHolder);
        builder.into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (imageView != null) {
                    imageView.setImageBitmap(resource);
                }
                if (callback != null) {
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * 本方法会根据图片地址自动识别返回图片的加载，可适用于本地图片，网络图片 , 直接返回图片的bitmap
     * <p>
     * 本地图片会根据尺寸参数识别是否进行缩放：
     * 如果是/1242.2208.jpg/， 则按照原图尺寸返回图片
     * 如果是/1242.2208/， 则按照尺寸缩放
     */
    @Override
    public void loadBitmap(final Context context, String path, String url, final ImageLoadCallback callback) {
        final Context appContext = context.getApplicationContext();
        // For a network path, the url argument serves as the size part passed to
        // ImageUrls.buildUrl.
        if (URLUtil.isNetworkUrl(path)) {
            loadImage(context, path, url, callback);
        } else {
            // The size comes from the url string. For example, "/1242.2208/" gives {1242, 2208}.
            final int[] sizes = parseSize(url);

            Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .into(new BaseTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // On this branch the callback must be non-null; it is not checked as
                            // it is in the network branch.
                            callback.onSuccess(resource);
                        }

                        @Override
                        public void getSize(final SizeReadyCallback cb) {
                            int widthSize = sizes[0];
                            int heightSize = sizes[1];

                            // A missing dimension is derived from the file's aspect ratio. For
                            // example, width 600 on a 1200x800 file gives height 400.
                            if (widthSize > 0 && heightSize == 0) {
                                String newPath = checkPath(appContext, path);
                                heightSize = getScaleHeight(widthSize, newPath);
                            } else if (widthSize == 0 && heightSize > 0) {
                                String newPath = checkPath(appContext, path);
                                widthSize = getScaleWidth(heightSize, newPath);
                            } else if (widthSize == 0 && heightSize == 0) {
                                // With neither dimension given, Glide is asked for the original
                                // size. The clamps below do not change SIZE_ORIGINAL.
                                widthSize = Target.SIZE_ORIGINAL;
                                heightSize = Target.SIZE_ORIGINAL;
                            }
                            // Each side is clamped on its own, so the aspect ratio can change. For
                            // example, 5000x2000 becomes 4096x2000.
                            if (widthSize > DISPLAY_BITMAP_MAX_SIZE) {
                                widthSize = DISPLAY_BITMAP_MAX_SIZE;
                            }
                            if (heightSize > DISPLAY_BITMAP_MAX_SIZE) {
                                heightSize = DISPLAY_BITMAP_MAX_SIZE;
                            }
                            cb.onSizeReady(widthSize, heightSize);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            callback.onError(e);
                        }
                    });
        }
    }

    public int getScaleHeight(int scaleWidth, String pathName) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Reads only the dimensions, without decoding pixels. A zero width returns 0 instead of
        // dividing by zero.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opt);
        int outWidth = opt.outWidth;
        if (outWidth == 0) {
            return 0;
        }
        return Math.round(scaleWidth * opt.outHeight / outWidth);
    }

    public int getScaleWidth(int scaleHeight, String pathName) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opt);
        int outHeight = opt.outHeight;
        if (outHeight == 0) {
            return 0;
        }
        return Math.round(scaleHeight * opt.outWidth / outHeight);
    }

    public int[] parseSize(String url) {
        int[] sizes = new int[2];
        if (TextUtils.isEmpty(url)) {
            sizes[0] = 0;
            sizes[1] = 0;
            return sizes;
        }
        // Finds the first "/digits.digits/" segment. "/1242.2208.jpg/" does not match because
        // ".jpg" sits before the slash, so it yields {0,0}, the original size. Empty groups, as in
        // "/./", also give 0.
        String doublePattern = "/([0-9]*)\\.([0-9]*)/";
        Pattern pattern = Pattern.compile(doublePattern);
        Matcher matcher = pattern.matcher(url);
        String width = "";
        String height = "";
        boolean isFind = matcher.find();
        if (isFind) {
            width = matcher.group(1);
            height = matcher.group(2);
        }
        int widthSize;
        try {
            widthSize = width.isEmpty() ? 0 : Integer.parseInt(width);
        } catch (NumberFormatException e) {
            widthSize = 0;
        }
        int heightSize;
        try {
            heightSize = height.isEmpty() ? 0 : Integer.parseInt(height);
        } catch (NumberFormatException e) {
            heightSize = 0;
        }
        sizes[0] = widthSize;
        sizes[1] = heightSize;
        return sizes;
    }

    @Override
    public String mapShareUrl(String url, @Nullable int[] sizes) {
        if (sizes == null) {
            // Share images default to 1080x1920 when no size is given.
            sizes = new int[]{1080, 1920};
        }
        return ImageUrlUtils.resizeUrlDefault(url, sizes);
    }

    @Override
    public void loadImage(Context context, String original, String size, ImageLoadCallback callback) {
        String url = ImageUrls.buildUrl(original, size);
        loadImage(context, url, callback);
    }

    @Override
    public void loadImage(Context context, String url, final ImageLoadCallback callback) {
        getRequestManager(context).load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        if (callback != null) {
                            callback.onSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    @Override
    public void loadGifImage(Context context, String path, final Action1<Movie> callback) {
        final GifTypeRequest<String> loadBuilder = Glide.with(context).load(path).asGif();
        // SOURCE caches the original GIF bytes on disk.
        loadBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        loadBuilder.into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                Movie movie = Movie.decodeStream(new ByteArrayInputStream(resource.getData()));
                // The callback must be non-null. It runs only on success; a failed load calls
                // nothing.
                callback.call(movie);
            }
        });
    }

    @Override
    public void loadTextViewDrawable(final Context context, TextView textView, final TextSegment drawableOptions) {
        TextViewDrawableTarget target = new TextViewDrawableTarget(textView, drawableOptions);
        // With empty text nothing is loaded. The target falls back to the start resource, or
        // changes nothing.
        if (!TextUtils.isEmpty(drawableOptions.text)) {
            final DrawableTypeRequest<String> drawableLoadBuilder = Glide.with(context).load(drawableOptions.text);
            // Only when both are positive are textColor and textSize passed to override as width
            // and height.
            if (drawableOptions.textColor > 0 && drawableOptions.textSize > 0) {
                BitmapTypeRequest<String> bitmapTypeRequest = drawableLoadBuilder.asBitmap();
                bitmapTypeRequest.override(drawableOptions.textColor, drawableOptions.textSize);
                bitmapTypeRequest.into(target);
            } else {
                drawableLoadBuilder.asBitmap().into(target);
            }
        } else {
            TextViewDrawableTarget.applyDrawable(target, null);
        }
    }

    /**
     * Target that sets the loaded bitmap as a compound drawable on one side of a TextView, chosen
     * by drawableOptions.end.
     */
    public static class TextViewDrawableTarget extends ViewTarget<TextView, Bitmap> {
        public TextView textView;
        public @NonNull
        TextSegment drawableOptions;

        public TextViewDrawableTarget(final TextView view, @NonNull TextSegment drawableOptions) {
            super(view);
            textView = view;
            this.drawableOptions = drawableOptions;
        }

        public static void applyDrawable(TextViewDrawableTarget target, Drawable drawable) {
            target.setCompoundDrawables(drawable);
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            BitmapDrawable glideDrawable = new BitmapDrawable(textView.getResources(), resource);
            if (resource != null && resource.getWidth() > 0 && resource.getHeight() > 0) {
                // Scales to exactly textColor x textSize pixels. For example, 100x50 scaled to
                // 40x20 uses 0.4 on both axes. Without both values the bitmap is used as loaded.
                if (drawableOptions.textSize > 0 && drawableOptions.textColor > 0) {
                    Matrix matrix = new Matrix();
                    final float heightScale = drawableOptions.textSize * 1.0f / resource.getHeight();
                    matrix.postScale(drawableOptions.textColor * 1.0f / resource.getWidth(), heightScale);
                    Bitmap scaledBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                    glideDrawable = new BitmapDrawable(textView.getResources(), scaledBitmap);
                    glideDrawable.setBounds(0, 0, glideDrawable.getMinimumWidth(), glideDrawable.getMinimumHeight());

                }
            }
            setCompoundDrawables(glideDrawable);
        }

        public final void setCompoundDrawables(Drawable drawable) {
            // A null drawable falls back to the start resource id when it is positive. Otherwise
            // the TextView is left untouched.
            if (drawable == null) {
                if (drawableOptions.start > 0) {
                    drawable = ContextCompat.getDrawable(textView.getContext(), drawableOptions.start);
                } else {
                    return;
                }
            }

            // 1: left, 2: top, 3: right, 4: bottom
            switch (drawableOptions.end) {
                // This call replaces all four sides, so the other three are cleared. Any end value
                // outside 1 to 4 sets nothing.
                case 3:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    break;
                case 2:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case 1:
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                case 4:
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                default:
                    break;
            }
        }
    }
}
