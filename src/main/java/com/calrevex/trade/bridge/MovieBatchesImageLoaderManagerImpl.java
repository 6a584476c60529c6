package com.calrevex.trade.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calrevex.base.init.ContextHolder;
import com.meituan.android.movie.tradebase.bridge.MovieBatchesImageManager;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.LabelItem;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.ReplaySubject;

/**
 * Publishes one LabelItem per cinema label. Glide targets are kept per cinema id so that clear()
 * can cancel the loads still pending.
 */
public class MovieBatchesImageLoaderManagerImpl implements MovieBatchesImageManager {
    public static final String TAG = MovieBatchesImageLoaderManagerImpl.class.getSimpleName();
    public static final int CACHED_SIZE = 15;
    public Context context;
    public LongSparseArray<List<SimpleTarget<Bitmap>>> cinemasTargetList = new LongSparseArray<>();
    /**
     * The default sizeOf counts entries, so each cache holds at most 15 items whatever their size.
     */
    public LruCache<String, Bitmap> labelsCache = new LruCache<>(CACHED_SIZE);
    public LruCache<String, GradientDrawable> shapeCache = new LruCache<>(CACHED_SIZE);
    public final int labelRadius;

    @Override
    public void init(Context context) {
    }

    public MovieBatchesImageLoaderManagerImpl() {
        this(ContextHolder.getContext());
    }

    public MovieBatchesImageLoaderManagerImpl(Context context) {
        // Keeps the application context so the instance can outlive the screen that built it.
        // labelRadius is fixed here as 1dp in pixels.
        this.context = context.getApplicationContext();
        labelRadius = ViewUtils.dpToPx(context, 1.0F);
    }

    @Override
    public void clear(long cinemaId) {
        // The empty default makes clear() a no-op for an unknown cinema id.
        List<SimpleTarget<Bitmap>> targets = cinemasTargetList.get(cinemaId, new ArrayList<>());
        for (SimpleTarget<Bitmap> target : targets) {
            Glide.clear(target);
        }
        cinemasTargetList.remove(cinemaId);
    }

    @Override
    public void clearAll() {
        // clear() removes the entry, so walk from the end to keep the remaining indices valid
        for (int i = cinemasTargetList.size() - 1; i >= 0; i--) {
            clear(cinemasTargetList.keyAt(i));
        }
    }

    public int getParsedColor(String colorPicker) {
        int color;
        try {
            // Any parse failure, including null or an unknown name, falls back to black.
            color = Color.parseColor(colorPicker);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            color = Color.BLACK;
        }
        return color;
    }

    public Drawable getShapeDrawable(final String content, String colorPicker) {
        // A null or empty color gives no shape drawable at all.
        if (TextUtils.isEmpty(colorPicker)) {
            return null;
        }
        // A cached drawable is one instance returned to every caller, so callers must not mutate
        // it.
        GradientDrawable drawable = shapeCache.get(content + colorPicker);
        if (drawable != null) {
            return drawable;
        }

        drawable = new GradientDrawable();
        drawable.setStroke(2, getParsedColor(colorPicker));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(labelRadius);

        drawable.setColor(ContextCompat.getColor(context, android.R.color.transparent));
        shapeCache.put(content + colorPicker, drawable);
        return drawable;
    }

    @Override
    public void loadImages(MovieCinema cinema, final ReplaySubject<LabelItem> labelSubject) {
        List<SimpleTarget<Bitmap>> targets = new ArrayList<>();
        // A label without a url gets only the bordered shape. A url already in labelsCache is
        // emitted at once. Any other url is emitted from the Glide callback, so emission order can
        // differ from label order.
        for (final MovieCinema.MovieLabel movieLabel : cinema.getLabels()) {
            if (TextUtils.isEmpty(movieLabel.url)) {
                LabelItem labelItem = LabelItem.fromLabel(movieLabel);
                Drawable drawable = getShapeDrawable(movieLabel.name, movieLabel.color);
                labelItem.setDrawable(drawable);
                labelSubject.onNext(labelItem);
            } else if (labelsCache.get(movieLabel.url) != null) {
                LabelItem labelItem = LabelItem.fromLabel(movieLabel);
                labelItem.setBitmap(labelsCache.get(movieLabel.url));
                labelSubject.onNext(labelItem);
            } else {
                SimpleTarget<Bitmap> targetItem = new SimpleTarget<Bitmap>() {
                    public LabelItem item = LabelItem.fromLabel(movieLabel);

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        item.setBitmap(resource);
                        Drawable drawable = getShapeDrawable(movieLabel.name, movieLabel.color);
                        item.setDrawable(drawable);
                        // A success emits the bitmap plus the shape. A failure (184) emits only
                        // the shape, so every label is emitted once either way.
                        labelsCache.put(movieLabel.url, resource);
                        if (labelSubject != null) {
                            labelSubject.onNext(item);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        item.setDrawable(getShapeDrawable(movieLabel.name, movieLabel.color));
                        if (labelSubject != null) {
                            labelSubject.onNext(item);
                        }
                    }
                };
                Glide.with(context).load(movieLabel.url).asBitmap().into(targetItem);
                targets.add(targetItem);
            }
        }
        // Only network loads are tracked. Cached and url-less labels have nothing to cancel.
        cinemasTargetList.put(cinema.cinemaId, targets);
    }
}
