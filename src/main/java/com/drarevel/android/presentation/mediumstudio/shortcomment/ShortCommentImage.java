package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.CommentCountUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.CommentStringUseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.image.service.ImageCallback;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.utils.BitmapTransformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class ShortCommentImage {
    public ImageCallback imageListener;
    public PublishSubject<Bitmap> bitmapSubject;
    public PublishSubject<String> pathSubject;
    public PublishSubject<Integer> countSubject;

    public ShortCommentImage() {
        bitmapSubject = PublishSubject.create();
        pathSubject = PublishSubject.create();
        countSubject = PublishSubject.create();
    }

    public Drawable createColoredDrawable(Bitmap rawBitmap, int color) {
        // Canvas can only draw into a mutable bitmap, so a mutable ARGB_8888 copy is drawn on and
        // rawBitmap is left unchanged.
        Bitmap bitmap = Bitmap.createBitmap(rawBitmap.copy(Bitmap.Config.ARGB_8888, true));
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        // The rectangle covers the whole copy in the paint color: an opaque color hides the image,
        // a translucent one tints it.
        canvas.drawRect(0, 0,
                rawBitmap.getWidth(),
                rawBitmap.getHeight(),
                paint);
        canvas.save();
        canvas.restore();
        return new BitmapDrawable(bitmap);
    }

    public final Bitmap processBitmap(Bitmap bitmap, int size) {
        return new BitmapTransformer(bitmap).transform(size);
    }

    public ImageCallback createImageListener() {
        imageListener = new ImageCallback() {

            @Override
            public void onResourceReady(Bitmap bitmap) {
                bitmapSubject.onNext(bitmap);
            }

            @Override
            public void onLoadFailed(Exception error) {
                // A failed load emits null instead of an error, so the subjects stay open and
                // observers apply their own fallback.
                bitmapSubject.onNext(null);
            }
        };
        return imageListener;
    }

    public Observable<Bitmap> observeScaledBitmap(final int size) {
        // Scaling runs on the io scheduler and results arrive on the main scheduler; a null bitmap
        // passes through unchanged.
        Observable<Bitmap> bitmapObservable = bitmapSubject
                .share()
                .observeOn(AppSchedulerProvider.INSTANCE.getIoScheduler())
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        // Scale to the requested width, keeping the aspect ratio
                        if (bitmap != null && size > 0) {
                            Matrix matrix = new Matrix();
                            float width = bitmap.getWidth();
                            float height = bitmap.getHeight();
                            // The scale comes from the width only, so the aspect ratio holds: size
                            // 300 on a 600x400 bitmap gives 0.5 and a 300x200 result.
                            float scale = size * 1.0f / width;
                            matrix.postScale(scale, scale);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
                        }
                        return bitmap;
                    }
                })
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler());
        return bitmapObservable;
    }

    public Observable<Drawable> observeDrawable(final int size, final int color, final int defaultBackgroundColor) {
        return bitmapSubject
                .share()
                .observeOn(AppSchedulerProvider.INSTANCE.getIoScheduler())
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        if (bitmap != null) {
                            bitmap = processBitmap(bitmap, size);
                        }
                        return bitmap;
                    }
                })
                .map(new Func1<Bitmap, Drawable>() {
                    @Override
                    public Drawable call(Bitmap bitmap) {
                        if (bitmap != null) {
                            return createColoredDrawable(bitmap, color);
                        } else {
                            // A null bitmap, which comes from a failed load, becomes a plain
                            // drawable in the default background color.
                            return new ColorDrawable(defaultBackgroundColor);
                        }
                    }
                })
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler());
    }

    public Observable<Integer> loadCount(ShortCommentRepository repository, long id) {
        CommentCountUseCase useCase = new CommentCountUseCase(AppSchedulerProvider.INSTANCE, repository);
        useCase.execute2(new RequestParams<>(id))
                .subscribe(RxObservers.toObserver(new Action1<Integer>() {
                    @Override
                    public void call(Integer number) {
                        countSubject.onNext(number);
                    }
                }));
        // PublishSubject does not replay, so a count emitted before the caller subscribes to this
        // observable is not delivered to it.
        return countSubject.share();
    }

    public Observable<String> loadComment(ShortCommentRepository repository, long id) {
        CommentStringUseCase useCase = new CommentStringUseCase(AppSchedulerProvider.INSTANCE, repository);
        useCase.execute2(new RequestParams<>(id))
                .subscribe(RxObservers.toObserver(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        pathSubject.onNext(path);
                    }
                }));
        // The same no-replay rule applies to the path emitted here.
        return pathSubject.share();
    }

    public Bitmap captureView(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // With no background, white is painted first so areas the view leaves transparent are
            // not saved as empty pixels.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the cache "temp" folder and returns its path, or null on failure.
     */
    public String saveBitmapToCache(Context context, Bitmap bitmap) {
        // The external cache is preferred, the internal cache is the fallback, and null is
        // returned if neither exists or bitmap is null.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null || bitmap == null) {
            return null;
        }
        File dir = new File(cacheDir, "temp");
        if (dir.exists() && dir.isDirectory()) {
            dir.delete();
        }
        dir.mkdirs();
        long time = System.currentTimeMillis();
        File file = new File(dir, time + ".jpg");
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            Observable.error(e);
            return null;
        } finally {
            try {
                if (output != null) {
                    // The stream is flushed and closed on both the success and the failure path
                    // before the method returns.
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
