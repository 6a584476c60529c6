package com.meituan.android.movie.tradebase.show.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.BlurHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Keeps hostView's background in step with the item centered in a carousel RecyclerView. Once
 * scrolling stops, a blurred, darkened copy of the center item's image is cross-faded in, and the
 * listener is told if the center position changed.
 */
public class CarouselBackgroundListener extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

    /**
     * Cleared whenever scrolling starts or settles, and set once an idle state has been handled.
     * The first idle after movement therefore takes the snap branch, and later idles only refresh.
     */
    public boolean snapped = false;
    /**
     * Holds up to 10 blurred backgrounds keyed by adapter position. LruCache counts entries here,
     * since sizeOf is not overridden.
     */
    public final BitmapCache cache = new BitmapCache(10);
    public final View hostView;

    public OnPositionChangeListener listener;
    /**
     * Starts at 0, so a first center at position 0 is not reported unless setLastPosition sets
     * something else.
     */
    public int lastPosition = 0;

    public CarouselBackgroundListener(View hostView) {
        this.hostView = hostView;
    }

    /**
     * v is cast to RecyclerView without a check, so this must only be registered on the carousel
     * itself. A layout change while idle, such as new data, refreshes the background without
     * waiting for a scroll.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RecyclerView recyclerView = (RecyclerView) v;
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            loadCenterBackground(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without the carousel layout manager there is no center to snap to, so the state is
        // marked snapped and nothing is loaded.
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            snapped = true;
            return;
        }
        CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) layoutManager;
        if (!snapped) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int centerOffset = carouselLayoutManager.getCenterOffset();
                // The center item is already aligned, so no extra scroll is needed and the
                // background can load at once.
                if (centerOffset == 0) {
                    loadCenterBackground(recyclerView);
                    snapped = true;
                    if (null != listener) {
                        int centerPosition = carouselLayoutManager.getCenterPosition();
                        // Reports only a real change, so repeated idles on the same item notify
                        // once.
                        if (lastPosition != centerPosition) {
                            listener.onPositionSelected(centerPosition);
                            lastPosition = centerPosition;
                        }
                    }
                    return;
                }
                // scroll the remaining offset so the center item snaps into place
                if (carouselLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    recyclerView.smoothScrollBy(centerOffset, 0);
                } else {
                    recyclerView.smoothScrollBy(0, centerOffset);
                }
                snapped = true;
            }
        } else {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadCenterBackground(recyclerView);
                if (null != listener) {
                    int centerPosition = carouselLayoutManager.getCenterPosition();
                    if (lastPosition != centerPosition) {
                        listener.onPositionSelected(centerPosition);
                        lastPosition = centerPosition;
                    }
                }
            }

        }
        // Any new movement rearms the snap step for the next idle.
        if (RecyclerView.SCROLL_STATE_DRAGGING == newState ||
            RecyclerView.SCROLL_STATE_SETTLING == newState) {
            snapped = false;
        }
    }

    public void setLastPosition(int position) {
        lastPosition = position;
    }

    public void setListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Crops the bitmap, blurs it with radius 30, then paints a tint over the result. scale is the
     * target's height divided by its width: a 1080x600 view gives 0.556, so a 400 px wide bitmap
     * gets cropWidth ceil(222.2) = 223.
     */
    public BitmapDrawable createBlurredDrawable(Bitmap bitmap, View viewInTransform) {
        float scale = viewInTransform.getHeight() * 1.f / viewInTransform.getWidth();
        int width = bitmap.getWidth();
        Context context = viewInTransform.getContext();

        // crop a region matching the target view's aspect ratio
        int cropWidth = Math.min((int) Math.ceil(width * scale), width);
        cropWidth = Math.min(cropWidth, bitmap.getHeight());
        int offsetX = (width - cropWidth) / 2;
        int sampling = 1;

        Bitmap cropped;
        BitmapDrawable drawable;
        BlurHelper blurHelper = BlurHelper.create(context);
        // If a band that starts at offsetX would run past the bottom edge, the whole bitmap is
        // copied instead.
        if (offsetX + cropWidth > bitmap.getHeight()) {
            cropped = bitmap.copy(bitmap.getConfig(), true);
        } else {
            cropped = Bitmap.createBitmap(bitmap, 0, offsetX, width, cropWidth);
            // The copy is mutable, which the Canvas below needs in order to draw into it.
            cropped = cropped.copy(cropped.getConfig(), true);

        }

        // Bitmap.copy can return null, and then an empty drawable is returned.
        if (cropped != null) {
            Bitmap blurred = blurHelper.blur(cropped, 30 * sampling);
            Canvas canvas = new Canvas(cropped);
            canvas.drawBitmap(blurred, 0, 0, null);
            Paint paint = new Paint();
            // The color is drawn over every pixel after the blur, so the whole image is tinted
            // evenly.
            paint.setColor(ContextCompat.getColor(context, R.color.movie_color_8c000000));
            canvas.drawRect(0, 0, cropped.getWidth(), cropped.getHeight(), paint);
            canvas.save();
            canvas.restore();
            drawable = new BitmapDrawable(context.getResources(), cropped);
        } else {
            drawable = new BitmapDrawable(context.getResources(), (Bitmap) null);
        }
        return drawable;
    }

    /**
     * A nonzero specifiedColor wins over the drawable, and 0 means "use the drawable". With color
     * 0 and a null drawable, the background is left untouched.
     */
    public final void applyBackground(BitmapDrawable drawable, int specifiedColor) {
        if (specifiedColor != 0) {
            hostView.setBackgroundColor(specifiedColor);
        } else if (drawable != null) {
            Drawable original = hostView.getBackground();
            if (original != null) {
                // The end layer of an existing cross-fade is the image now shown. Fading from that
                // layer, not from the whole transition, keeps transitions from nesting. If the
                // bitmap is the same one, returning early avoids restarting the fade.
                if (original instanceof CrossFadeDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) ((TransitionDrawable) original).getDrawable(1);
                    if (bitmapDrawable.getBitmap() == drawable.getBitmap()) return;
                    original = bitmapDrawable;
                }
                CrossFadeDrawable td = new CrossFadeDrawable(new Drawable[] { original, drawable });
                td.setCrossFadeEnabled(true);
                td.startTransition(400);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setBackgroundApi21(hostView, td);
                } else {
                    setBackgroundKeepPadding(hostView, td);
                }
            } else {
                // With no earlier background there is nothing to fade from, so the image is set
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setBackgroundApi21(hostView, drawable);
                } else {
                    setBackgroundKeepPadding(hostView, drawable);
                }
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setBackgroundApi21(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * Setting a background can replace the view's padding with the drawable's own, so the saved
     * padding is put back afterwards.
     */
    public static void setBackgroundKeepPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Assumes a CarouselLayoutManager. A cached drawable is applied at once. Otherwise only an
     * ImageView with id image that holds a bitmap or animatable drawable is used. drawToBitmap
     * runs eagerly on the calling thread, and only the blur runs on the computation scheduler.
     */
    public final void loadCenterBackground(RecyclerView recyclerView) {
        final CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        final int centerPosition = layoutManager.getCenterPosition();
        BitmapDrawable drawable = cache.get(centerPosition);
        if (drawable != null) {
            final Drawable original = hostView.getBackground();
            applyBackground(drawable, 0);
            return;
        }
        View centerChild = layoutManager.findViewByPosition(centerPosition);
        if (centerChild != null) {
            if (centerChild.findViewById(R.id.image) != null) {
                final ImageView imageView = (ImageView) centerChild.findViewById(R.id.image);
                Drawable imageDrawable = imageView.getDrawable();
                if (imageDrawable instanceof Animatable || imageDrawable instanceof BitmapDrawable) {
                    Observable.just(drawToBitmap(imageDrawable, imageView.getWidth(), imageView.getHeight()))
                            .map(new Func1<Bitmap, BitmapDrawable>() {
                        @Override
                        public BitmapDrawable call(Bitmap input) {
                            return createBlurredDrawable(input, hostView);
                        }
                    }).subscribeOn(Schedulers.computation())
                            .doOnNext(new Action1<BitmapDrawable>() {
                                @Override
                                public void call(BitmapDrawable drawable) {
                                    // The result is cached even if the filter below drops it, so
                                    // coming back to that position reuses it.
                                    BitmapDrawable cached = cache.put(centerPosition, drawable);
                                }
                            })
                            // skip the result if the center item changed meanwhile
                            .filter(new Func1<BitmapDrawable, Boolean>() {
                                @Override
                                public Boolean call(BitmapDrawable cropDrawable) {
                                    return layoutManager.getCenterPosition() == centerPosition;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BitmapDrawable>() {
                                @Override
                                public void onCompleted() {
                                }

                                // Errors are dropped, and the previous background stays.
                                @Override
                                public void onError(Throwable e) {
                                }

                                @Override
                                public void onNext(BitmapDrawable cropDrawable) {
                                    applyBackground(cropDrawable, 0);
                                }
                            });
                }
            }
        }
    }

    public static class BitmapCache extends LruCache<Integer, BitmapDrawable> {
        public BitmapCache(int maxSize) {
            super(maxSize);
        }
    }

    /**
     * Called from onScrollStateChanged, and only when the center position differs from the last
     * one reported.
     */
    public interface OnPositionChangeListener {
        void onPositionSelected(int position);
    }

    /**
     * RGB_565 has no alpha channel. The drawable paints with its current bounds, not with width
     * and height. A zero width or height makes createBitmap throw IllegalArgumentException.
     */
    public static Bitmap drawToBitmap(Drawable image, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        image.draw(canvas);
        return bitmap;
    }
}
