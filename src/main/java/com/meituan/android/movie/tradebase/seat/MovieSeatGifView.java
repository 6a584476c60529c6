package com.meituan.android.movie.tradebase.seat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Plays a GIF Movie inside a fixed 65dp square view. It plays the movie twice, then stops and
 * calls the complete listener.
 */
public class MovieSeatGifView extends View {
    public Movie movie;
    public long startTime = 0;
    public int time = 0;
    public float scale = 1.0f;
    public int scaledWidth;
    public int scaledHeight;
    public int gifResId;
    public boolean playing = false;
    public boolean visible = true;
    public float offsetX;
    public float offsetY;
    public OnCompleteListener completeListener;
    public int width;
    public int height;

    public MovieSeatGifView(Context context) {
        this(context, null);
    }

    public MovieSeatGifView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieSeatGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The movie frames are drawn on a software canvas.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The measured size is always this 65dp square, whatever the parent's measure spec allows.
        this.width = ViewUtils.dpToPx(context, 65.0f);
        this.height = ViewUtils.dpToPx(context, 65.0f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieSeatGifView);
        // -1 means no gif attribute was given. The movie then stays null until setGifMovie.
        this.gifResId = typedArray.getResourceId(R.styleable.MovieSeatGifView_gif, -1);
        typedArray.recycle();
        if (this.gifResId != -1) {
            this.movie = Movie.decodeStream(this.getResources().openRawResource(this.gifResId));
        }

    }

    /**
     * Only shrinks the movie and never enlarges it. UNSPECIFIED sets no limit.
     * Example: a 200x100 movie under 100x100 limits gives scales 2 and 1, so scale 0.5 and a
     * 100x50 result.
     */
    public final void computeScale(int movieWidth, int movieHeight, int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        float widthScale = 1.0F;
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            if (movieWidth > widthSize) {
                widthScale = (float)movieWidth / (float)widthSize;
            }
        }

        float heightScale = 1.0F;
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            if (movieHeight > heightSize) {
                heightScale = (float)movieHeight / (float)heightSize;
            }
        }

        float scale = 1.0F / Math.max(widthScale, heightScale);
        this.scale = scale;
        this.scaledWidth = (int)((float) movieWidth * scale);
        this.scaledHeight = (int)((float) movieHeight * scale);
    }

    public void start() {
        this.playing = true;
        this.visible = true;
        // A startTime of 0 means "not started yet". updateTime stamps the real start on the next
        // draw.
        this.startTime = 0L;
        this.time = 0;
        this.invalidate();
    }

    public void stop() {
        // Acts only while playing, so the repeated calls from onDraw after playback do nothing.
        if(this.playing) {
            this.startTime = 0L;
            this.time = 0;
            this.playing = false;
            this.visible = false;
            this.invalidate();
        }
    }

    /**
     * Needs a non-null movie. The complete listener, if set, is called once playback passes two durations.
     */
    public final void updateTime() {
        long now = SystemClock.uptimeMillis();
        if(this.startTime == 0L) {
            this.startTime = now;
        }

        int duration = this.movie.duration();
        if(duration == 0) {
            // A zero duration is treated as 1000 ms, so the modulo below never divides by zero.
            duration = 1000;
        }

        // the animation plays twice, then reports completion
        if(now - this.startTime > (long)(2 * duration)) {
            boolean wasPlaying = this.playing;
            this.stop();
            if (wasPlaying && this.completeListener != null) {
                this.completeListener.onComplete();
            }
        } else {
            // Example: with duration 500, 700 ms elapsed gives frame time 200. At 1001 ms playback
            // completes.
            this.time = (int)((now - this.startTime) % (long)duration);
        }
    }

    public Movie getGifMovie() {
        return this.movie;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.updateTime();
        if(this.playing) {
            this.drawMovie(canvas);
            // New frames are requested only while visible, so a hidden view stops animating.
            this.invalidateIfVisible();
        } else {
            this.stop();
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Centres the movie horizontally and aligns it to the bottom of the box. These offsets are
        // in screen pixels.
        this.offsetX = (float)(this.width - this.scaledWidth) / 2.0F;
        this.offsetY = (float)(this.height - this.scaledHeight);
        this.visible = this.getVisibility() == VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.movie != null) {
            this.computeScale(this.movie.width(), this.movie.height(), widthMeasureSpec, heightMeasureSpec);
        }

        this.setMeasuredDimension(this.width, this.height);
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        this.visible = screenState == View.SCREEN_STATE_ON;
        this.invalidateIfVisible();
    }

    @Override
    @SuppressLint("NewApi")
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        this.visible = visibility == VISIBLE;
        this.invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.visible = visibility == VISIBLE;
        this.invalidateIfVisible();
    }

    @SuppressLint("NewApi")
    public final void invalidateIfVisible() {
        if(this.visible) {
            // postInvalidateOnAnimation exists from API 16 and waits for the next display frame.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.postInvalidateOnAnimation();
            } else {
                this.invalidate();
            }
        }

    }

    public final void drawMovie(Canvas canvas) {
        this.movie.setTime(this.time);
        canvas.save();
        canvas.scale(this.scale, this.scale);
        // The canvas is scaled, so the offsets are divided back. For example, offset 20 at scale
        // 0.5 becomes 40 in movie units, which is still 20 on screen.
        this.movie.draw(canvas, this.offsetX / this.scale, this.offsetY / this.scale);
        canvas.restore();
    }

    /**
     * Does not start playback; call start() for that. requestLayout makes onMeasure recompute the
     * scale for the new movie.
     */
    public void setGifMovie(Movie movie) {
        this.movie = movie;
        this.requestLayout();
        this.startTime = 0L;
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
