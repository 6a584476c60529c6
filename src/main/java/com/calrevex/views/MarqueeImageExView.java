package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.calrevex.R;
import com.calbefen.util.BitmapBlur;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Full-width header that pans a bitmap slowly back and forth under a translucent tint rectangle.
 */
public class MarqueeImageExView extends View {
    public static final String TAG = MarqueeImageExView.class.getSimpleName();
    public int width = 0, height = 0;
    public float mArchor1;
    public Bitmap mBitmaps;
    public boolean init = false;
    public AtomicBoolean isDestroyed = new AtomicBoolean(false);
    public Rect mSrcRect;
    public Rect mOrgRect;
    public Paint mPaint = new Paint();
    public Paint bitmapPaint = new Paint();
    public static final float MOVE_STEP = 0.4f;
    public Context context;
    public int itemWidth = 0;
    public boolean isFromLeftToRight = true;
    public int dx = 0;
    /**
     * The worker thread only posts messages. The source rect is rebuilt and invalidated on the
     * thread that created this Handler.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (mBitmaps != null && !mBitmaps.isRecycled() && itemWidth >= 1) {
                mSrcRect = new Rect((int) mArchor1, 0, (int) (mArchor1 + width * mBitmaps.getWidth() / (float) itemWidth), mBitmaps.getHeight());
                invalidate();
            }
        }
    };
    public boolean isStop;
    private volatile Thread scrollThread;


    public MarqueeImageExView(Context context) {
        this(context, null);
    }

    public MarqueeImageExView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeImageExView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        width = getResources().getDisplayMetrics().widthPixels;
        // The height is fixed by the screen width. For example, 1080 px wide gives a height of
        // 710.
        height = (int) (width * 5 / 7.6F);
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.user_info_top));
        mPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setStyle(Paint.Style.STROKE);

        // This does nothing here, since isScroll stays false until a bitmap is sized.
        start();

    }

    private void initBitmap(final Bitmap bitmap) {
        Bitmap newBitmap = resizeBitmap(bitmap);
        if (newBitmap != null) {
            mBitmaps = newBitmap;
        }
        init = true;
        invalidate();
    }

    public void setBitmap(int id) {
        try {
            resetBitmap();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            // The original bitmap is recycled only when the blur returned a different object.
            // Scrolling is then stopped for resource bitmaps.
            Bitmap newBitmap = BitmapBlur.blurBitmap(context, bitmap, 20);
            if (bitmap != newBitmap) {
                bitmap.recycle();
            }
            if (newBitmap != null) {
                initBitmap(newBitmap);
                handler.sendEmptyMessage(0);
            }
            stop();
        } catch (Exception e) {
        }
    }

    public void resetBitmap() {
    }


    /**
     * 根据宽高计算滚动区域
     */
    public Bitmap resizeBitmap(Bitmap oldBitmap) {
        if (width < 1 || height < 1 || oldBitmap == null || oldBitmap.getHeight() < 1) {
            return null;
        }
        int w = oldBitmap.getWidth();
        int h = oldBitmap.getHeight();
        // The ratio is always at least 1, whichever side is taller, and is then clamped to the
        // range 1 to 2.
        float scaleRatio = h < height ? height / (float) h : h / (float) height;
        float clampedRatio = scaleRatio;
        if (clampedRatio > 2) {
            clampedRatio = 2;
        }
        if (clampedRatio < 1) {
            clampedRatio = 1.f;
        }
        if (scaleRatio * w > width) {
            itemWidth = (int) (clampedRatio * width);
        } else {
            itemWidth = width;
        }
        // Example: a screen of 1080 × 710 and a bitmap of 1000 × 500 give scaleRatio 1.42 and
        // itemWidth 1533. Then dx = 453 × 1000 / 3066 = 147, and the source window is 704 px wide,
        // starting at 147.
        dx = Math.abs((itemWidth - width) * w / (2 * itemWidth));
        mArchor1 = dx;
        // isScroll is set only here and is never reset, so each later start() call replaces the
        // running thread.
        if (dx > 0) {
            isScroll = true;
        }
        mOrgRect = new Rect(0, 0, width, height);
        mSrcRect = new Rect((int) mArchor1, 0, (int) (mArchor1 + width * w / (float) itemWidth), h);
        return oldBitmap;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDestroyed.get() || !init) {
            return;
        }
        if (mBitmaps != null && !mBitmaps.isRecycled()) {
            canvas.drawBitmap(mBitmaps, mSrcRect, new Rect(0, 0, width, height), bitmapPaint);
            canvas.drawRect(0, 0, width, height, mPaint);
        }
    }


    public Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            try {
                // The anchor moves 0.4 px every 80 ms, bouncing between 0 and 2 × dx. With dx 147
                // one sweep takes about 59 s.
                while (!isStop && Thread.currentThread() == scrollThread) {
                    if (mBitmaps != null && !mBitmaps.isRecycled() && dx > 0) {
                        if (isFromLeftToRight) {
                            mArchor1 -= MOVE_STEP;
                            if (mArchor1 < 0) {
                                mArchor1 = 0;
                                isFromLeftToRight = false;
                            }
                        } else {
                            mArchor1 += MOVE_STEP;
                            if (mArchor1 > dx * 2) {
                                mArchor1 = dx * 2;
                                isFromLeftToRight = true;
                            }
                        }
                        handler.sendEmptyMessage(0);
                        Thread.sleep(80);
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
    };
    public boolean isScroll = false;


    public void setBitmap(final Bitmap bitmap, boolean di) {
        try {
            resetBitmap();
            if (bitmap != null) {
                Bitmap newBitmap = di ? BitmapBlur.blurBitmap(context, bitmap, 25) : bitmap;
                initBitmap(newBitmap);
                handler.sendEmptyMessage(0);
            }
            start();
        } catch (Exception e) {

        }
    }

    public void start() {
        if (isScroll) {
            isStop = false;
            scrollThread = new Thread(timeTask);
            scrollThread.start();
        }
    }


    public void stop() {
        // This only sets the flag. The thread exits at its next loop check.
        isStop = true;
    }

    public void onDestroy() {
        try {
            isDestroyed.set(true);
            stop();
            resetBitmap();
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    public int getViewHeight() {
        return height;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is forced to the computed value whatever the parent allows.
        int actualHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, actualHeight);
    }
}
