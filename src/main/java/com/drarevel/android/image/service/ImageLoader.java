/*
 * Declares the whole image API as an IProvider, so callers obtain an implementation at runtime and
 * all behaviour lives there. The methods fall into loads into an ImageView (plain, with
 * placeholder and error images, with a corner radius, or with request options), loads that report
 * to an ImageCallback, loads that return a File or Bitmap, cache clearing, and pausing or resuming
 * by tag.
 */
package com.drarevel.android.image.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.drarevel.android.image.service.builder.CropRegion;
import com.drarevel.android.image.service.builder.ImageRequestOptions;
import com.drarevel.android.serviceloader.IProvider;

import java.io.File;

/**
 * The image service the presentation modules load through ProviderLoader; the Glide module
 * (com.drarevel.android.imageloader.glide.GlideImageLoader) implements it.
 */
public interface ImageLoader extends IProvider {
    /**
     * The advanceLoad overloads differ only in the image source (URL string, Uri, File or resource
     * id); the options carry everything else.
     */
    void advanceLoad(ImageView view, String url, ImageRequestOptions options);

    void advanceLoad(ImageView view, Uri uri, ImageRequestOptions options);

    void advanceLoad(ImageView view, File file, ImageRequestOptions options);

    void advanceLoad(ImageView view, int id, ImageRequestOptions options);

    void clearMemoryCache(Context context);

    void clearDiskCache(Context context);

    File loadSync(View view, String url);

    File loadSync(Context context, String url);

    void loadTarget(String url, ImageCallback callback);

    void loadTarget(Uri uri, ImageCallback callback);

    /**
     * RoundImageView.load calls this with its loadingResId and errorResId, either of which may be
     * 0.
     */
    void loadWithPlaceHoderAndError(ImageView imageView, String url, int placeHolderResId, int errorId);

    void loadWithPlaceHoderAndError(ImageView imageView, Uri uri, int placeHolderResId, int errorId);

    void loadWithPlaceHolder(ImageView imageView, String url, int placeHolderResId);

    void loadWithPlaceHolder(ImageView imageView, Uri uri, int placeHolderResId);

    void loadWithPlaceHolder(ImageView imageView, int resId, int placeHolderResId);

    /**
     * CropRegion is the same type RadiusTransformation uses to choose which corners are rounded.
     */
    void loadWithRadius(ImageView imageView, String url, int radius, CropRegion type);

    void loadWithRadius(ImageView imageView, Uri uri, int radius, CropRegion type);

    void pauseTag(Context context, Object tag);

    void resumeTag(Context context, Object tag);

    Drawable getLoadingPlaceHolder();

    Drawable getEmptyPlaceHolder();

    void load(ImageView imageView, int resId);

    void load(ImageView imageView, String url);

    void load(ImageView imageView, String url, ImageCallback callback);

    void load(ImageView imageView, Uri uri);

    void load(ImageView imageView, File file);

    /**
     * Declared to throw Exception, so callers must handle any failure of the load themselves.
     */
    Bitmap loadBitmap(String url) throws Exception;

    Bitmap loadBitmap(String url, int width, int height) throws Exception;

    Bitmap loadBitmap(Uri uri) throws Exception;

    Bitmap loadBitmap(Uri uri, int width, int height) throws Exception;
}
