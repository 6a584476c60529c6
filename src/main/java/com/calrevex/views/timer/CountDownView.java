package com.calrevex.views.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.core.util.Pools;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Every method first offers the call to PatchProxy. When it reports support, the dispatched result
 * is used and the body here is skipped.
 */
public class CountDownView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int TIME_UNIT_MS;
    public static int TIME_UNIT_SECOND;
    public static int TIME_UNIT_MINUTES;
    public static int TIME_UNIT_HOUR;
    public static int TIME_UNIT_DAY;
    private static int DEFAULT_TOTAL_TIME;
    /**
     * 占位符，格式为：显示单位/单位，如天/D，时/H，分/M，秒/S，毫秒/s
     * 各占位符之间用逗号隔开
     */
    private String scale;
    private TimeSlot[] timeSlots;
    //总时长，单位为timeUnit
    private long totalTime = 3421435;
    //当前时间单位，必须是TIME_UNIT_MS,TIME_UNIT_SECOND...
    private int timeUnit = TIME_UNIT_MS;
    //倒计时时长
    private long timeInMS = 1;
    private static final String DEFAULT_SCALE = "天/D,时/H,分/M,秒/S,毫秒/s";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;

    /**
     * A single LayoutInfo is shared by every slot, so a change here affects all of them.
     */
    private LayoutInfo mLayoutInfo = new LayoutInfo();

    private boolean running = false;
    private Handler mFrameHandler = new Handler();
    private Runnable frame = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e9881592b53277f00969df6b31b5405", 4611686018427387904L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e9881592b53277f00969df6b31b5405", new Class[0], Void.TYPE);
                return;
            }
            initTimeSlot(Math.max(0, timeInMS - getElapsedTime()));
            requestLayout();
            invalidate();

            // The loop reposts itself until expiry, then clears running and reports the finish
            // once.
            if (!isExpired()) {
                scheduleNextFrame();
            } else {
                running = false;
                reportFinish();
            }
        }
    };

    private static final int MSG = 1;
    private long mMillisInFuture;
    private long mStopTimeInFuture;
    private long mCountdownInterval;
    private boolean mCancelled = false;
    private OnCountDownFinishListener mOnCountDownFinishListener;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the view. handleMessage,
     * and so onTick, onFinish and the redraw, run on that thread.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "b8d4bbd19745c5ead77e3a18dc9a0a1d", 4611686018427387904L,
                    new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "b8d4bbd19745c5ead77e3a18dc9a0a1d", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            synchronized (this) {
                if (CountDownView.this.mCancelled)
                    return;
                // The deadline is fixed by startTimer, so ticks are measured against
                // elapsedRealtime. That clock keeps running through deep sleep and ignores
                // wall-clock changes.
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    if (mOnCountDownFinishListener != null) {
                        mOnCountDownFinishListener.onFinish();
                    }
                } else {
                    // The final stretch shorter than one interval is waited out with no redraw or
                    // onTick. With a 1000 ms interval and 2500 ms left: tick at 2500, tick at
                    // about 1500, a silent 500 ms wait, then onFinish.
                    if (millisLeft < mCountdownInterval) {
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();

                        initTimeSlot(millisLeft);
                        requestLayout();
                        invalidate();

                        if (mOnCountDownFinishListener != null) {
                            mOnCountDownFinishListener.onTick(millisLeft);
                        }

                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += mCountdownInterval;
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

    static
    {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f8708f1fc4d7208601314c3bfef48273", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f8708f1fc4d7208601314c3bfef48273", new Class[0], Void.TYPE);
        } else {
            // TIME_UNIT_DAY is 86400000, which still fits in an int. The later divisions of long
            // remaining time by these factors are done in long arithmetic.
            TIME_UNIT_MS = 1;
            TIME_UNIT_SECOND = 1000 * TIME_UNIT_MS;
            TIME_UNIT_MINUTES = TIME_UNIT_SECOND * 60;
            TIME_UNIT_HOUR = TIME_UNIT_MINUTES * 60;
            TIME_UNIT_DAY = TIME_UNIT_HOUR * 24;
            DEFAULT_TOTAL_TIME = TIME_UNIT_DAY;
        }
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        if (PatchProxy.isSupport(new Object[]{scale}, this, changeQuickRedirect, false, "7ca07566a5b44c0e747b5c92a579d8be", 4611686018427387904L,
                new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scale}, this, changeQuickRedirect, false, "7ca07566a5b44c0e747b5c92a579d8be", new Class[]{String.class}, Void
                    .TYPE);
            return;
        }
        this.scale = scale;

        // Each comma-separated entry must have the form "display/unit". An entry without "/" has
        // no s[1] and throws. A null scale throws at split. Slots are created fresh, with value
        // -1, so the first setValue always builds their arrays.
        String[] ss = scale.split(",");
        timeSlots = new TimeSlot[ss.length];
        for (int i = 0; i < ss.length; i++) {
            String[] s = ss[i].split("/");
            timeSlots[i] = new TimeSlot(mLayoutInfo);
            timeSlots[i].displayUnit = s[0];
            timeSlots[i].unit = s[1];
        }
        initTimeSlot(timeInMS);
        requestLayout();
        invalidate();
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(totalTime)}, this, changeQuickRedirect, false, "6166ebb041f325bd0077efcb02ece305", 4611686018427387904L,
                new Class[]{long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(totalTime)}, this, changeQuickRedirect, false, "6166ebb041f325bd0077efcb02ece305", new Class[]{long
                    .class}, Void.TYPE);
            return;
        }
        this.totalTime = totalTime;
        computeTime();
        requestLayout();
        invalidate();
    }

    private void computeTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "767852582fdff5ff4f85e1c47e62d862", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "767852582fdff5ff4f85e1c47e62d862", new Class[0], Void
                    .TYPE);
            return;
        }
        // timeUnit is a factor in milliseconds. With TIME_UNIT_SECOND and totalTime 90, timeInMS
        // becomes 90000. The int factor is widened to long, so the product itself is 64-bit.
        // setTotalTime and setTimeUnit both recompute, so the order they are called in makes no
        // difference.
        timeInMS = totalTime * timeUnit;
        mMillisInFuture = timeInMS;
        // The tick chain started by startTimer always redraws once per second, whatever timeUnit
        // is.
        mCountdownInterval = TIME_UNIT_SECOND;
        initTimeSlot(timeInMS);
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public long getElapsedTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8559d8767933f8775bc63d1d929ac021", 4611686018427387904L,
                new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8559d8767933f8775bc63d1d929ac021", new Class[0], Long.TYPE))
                    .longValue();
        }
        // Before start, and again after the frame loop clears running, this reports 0. isExpired
        // then depends on timeInMS alone.
        return !running ? 0 : (SystemClock.elapsedRealtime() - startTime);
    }

    /**
     * This starts the 100 ms redraw loop, which is separate from the tick chain of startTimer. It
     * is timed from startTime against timeInMS.
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8344356873aa3502d4e2d2336db6e58e", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8344356873aa3502d4e2d2336db6e58e", new Class[0], Void
                    .TYPE);
            return;
        }
        running = true;
        startTime = SystemClock.elapsedRealtime();
        mFrameHandler.removeCallbacks(frame);
        scheduleNextFrame();
    }

    private void scheduleNextFrame() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bc7e86b8517d1e5d664dccb352dfb0f", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bc7e86b8517d1e5d664dccb352dfb0f", new Class[0], Void
                    .TYPE);
            return;
        }
        mFrameHandler.postDelayed(frame, 100);
    }

    public boolean isExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "396b4826e3a6802a9dcfc2604666a18f", 4611686018427387904L,
                new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "396b4826e3a6802a9dcfc2604666a18f", new Class[0], Boolean.TYPE))
                    .booleanValue();
        }
        long elapsed = getElapsedTime();
        long left = timeInMS - elapsed;
        if (left <= 0)
            return true;
        return false;
    }

    private static Pools.SimplePool<TimeChar> timeCharPool = new Pools.SimplePool<TimeChar>(20) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public TimeChar acquire() {
            // Every call returns a new TimeChar unless a patch takes over.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "991c9378f099ff18c77a66cb2a7c9d72", 4611686018427387904L, new Class[0], TimeChar
                    .class) ? (TimeChar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "991c9378f099ff18c77a66cb2a7c9d72", new Class[0], TimeChar.class) : new TimeChar();
        }

        @Override
        public boolean release(TimeChar tc) {
            return false;
        }
    };

    private TimeSlot[] initTimeSlot(long timeLeft) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "cf7ba43a18fe84efdf5dbca471834d0e", 4611686018427387904L,
                new Class[]{Long.TYPE}, TimeSlot[].class)) {
            return (TimeSlot[]) PatchProxy.accessDispatch(new Object[]{new Long(timeLeft)}, this, changeQuickRedirect, false, "cf7ba43a18fe84efdf5dbca471834d0e", new Class[]{long.class}, TimeSlot[].class);
        }
        // Each slot shows only its share of the remaining time. 90061001 ms gives D=1, H=1, M=1,
        // S=1 and s=1: one day is 86400000, one hour 3600000, one minute 60000 and one second
        // 1000. "D" is not wrapped, so it can grow past two digits. A unit outside D/H/M/S/s never
        // gets a value, and its starts array stays null.
        for (TimeSlot slot : timeSlots) {
            if ("D".equals(slot.unit)) {
                slot.setValue(timeLeft / CountDownView.TIME_UNIT_DAY);
            } else if ("H".equals(slot.unit)) {
                slot.setValue(timeLeft % CountDownView.TIME_UNIT_DAY / CountDownView.TIME_UNIT_HOUR);
            } else if ("M".equals(slot.unit)) {
                slot.setValue(timeLeft % CountDownView.TIME_UNIT_HOUR / CountDownView.TIME_UNIT_MINUTES);
            } else if ("S".equals(slot.unit)) {
                slot.setValue(timeLeft % CountDownView.TIME_UNIT_MINUTES / CountDownView.TIME_UNIT_SECOND);
            } else if ("s".equals(slot.unit)) {
                slot.setValue(timeLeft % CountDownView.TIME_UNIT_SECOND);
            }
            // getIndex and getPreTimeSlot look a slot up in this array, so it must be set before
            // any slot is measured or drawn.
            slot.allSlots = this.timeSlots;
        }

        return timeSlots;
    }

    /**
     * 必须是CountdownView.TIME_UNIT_DAY,TIME_UNIT_HOUR,TIME_UNIT_MINUTES,TIME_UNIT_SECOND,TIME_UNIT_MS
     */
    public void setTimeUnit(int timeUnit) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeUnit)}, this, changeQuickRedirect, false, "0a55273d2241c7ab9854377018dee714", 4611686018427387904L,
                new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeUnit)}, this, changeQuickRedirect, false, "0a55273d2241c7ab9854377018dee714", new Class[]{Integer
                    .TYPE}, Void.TYPE);
            return;
        }
        this.timeUnit = timeUnit;
        computeTime();
    }

    public CountDownView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1e041226a5e302cf4cb3ea1ff89268a3", 6917529027641081856L,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1e041226a5e302cf4cb3ea1ff89268a3", new Class[]{Context
                    .class}, Void.TYPE);
        }
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8b3f833d9bcbe6b09614d92a1da93c79",
                6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8b3f833d9bcbe6b09614d92a1da93c79", new Class[]{Context
                    .class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "2529b3811e9a128f71a999290032ef2f",
                6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "2529b3811e9a128f71a999290032ef2f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // setScale must come before setTotalTime, because computeTime walks timeSlots through
        // initTimeSlot. setScale itself runs with the initial timeInMS of 1.
        setScale(DEFAULT_SCALE);
        // The default is TIME_UNIT_DAY in the default unit of milliseconds, which shows as one day
        // and zero for every other slot.
        setTotalTime(DEFAULT_TOTAL_TIME);

        //init xml layoutInfo
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // Only attributes actually set in XML appear in this loop, so any attribute left out keeps
        // its LayoutInfo default. The slots already hold mLayoutInfo by reference, so values read
        // here still reach them.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.CountDownView_timeTextColor:
                    mLayoutInfo.timeTextColor = a.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CountDownView_timeOffColor:
                    mLayoutInfo.timeOffColor = a.getColor(attr, 0);
                    break;
                case R.styleable.CountDownView_dynamicTimeColor:
                    mLayoutInfo.dynamicTimeColor = a.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CountDownView_unitTextColor:
                    mLayoutInfo.unitTextColor = a.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CountDownView_timeTextSize:
                    mLayoutInfo.timeTextSize = a.getDimension(attr, 0);
                    break;
                case R.styleable.CountDownView_unitTextSize:
                    mLayoutInfo.unitTextSize = a.getDimension(attr, 0);
                    break;
                case R.styleable.CountDownView_timeCharSpan:
                    mLayoutInfo.timeCharSpan = a.getDimension(attr, 0);
                    break;
                case R.styleable.CountDownView_unitCharSpan:
                    mLayoutInfo.unitCharSpan = a.getDimension(attr, 0);
                    break;
                case R.styleable.CountDownView_timeUnitMargin:
                    mLayoutInfo.timeUnitMargin = a.getDimension(attr, 0);
                    break;
                case R.styleable.CountDownView_timePadding:
                    mLayoutInfo.timePadding = a.getDimension(attr, 0);
                    break;
                case R.styleable.CountDownView_timeBackground:
                    mLayoutInfo.timeBackground = a.getDrawable(attr);
                    break;
                case R.styleable.CountDownView_slotMargin:
                    mLayoutInfo.slotMargin = a.getDimension(attr, 0);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "b67ee0f9a7ac95420b56a7c6804a184f",
                4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false,
                    "b67ee0f9a7ac95420b56a7c6804a184f", new Class[]{Integer.TYPE, Integer.TYPE}, Void
                    .TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float w = 0;
        float h = 0;
        // Slots sit side by side with slotMargin only between neighbours. Three slots 121 wide
        // with margin 15 give 3 * 121 + 2 * 15 = 393. The height is that of the tallest slot.
        for (int i = 0, k = timeSlots.length; i < k; i++) {
            TimeSlot slot = timeSlots[i];
            slot.onMeasure(paint);
            if (i > 0) {
                w += slot.width + mLayoutInfo.slotMargin;
            } else {
                w += slot.width;
            }
            h = Math.max(h, slot.height);
        }

        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) w, MeasureSpec.EXACTLY)
                + (getPaddingLeft() + getPaddingRight()),
                MeasureSpec.makeMeasureSpec((int) h, MeasureSpec.EXACTLY)
                        + (getPaddingTop() + getPaddingBottom()));
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "86a450357b28f7058e1fbb32ab674f48", 4611686018427387904L,
                new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "86a450357b28f7058e1fbb32ab674f48", new Class[]{Canvas
                    .class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        TimeSlot[] slots = this.timeSlots;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // Translations add up on the canvas, so each step moves past the previous slot plus
        // slotMargin. This matches the widths summed in onMeasure.
        for (int i = 0, k = slots.length; i < k; i++) {
            if (i > 0) {
                canvas.translate(slots[i - 1].width + mLayoutInfo.slotMargin, 0);
            } else {
                canvas.translate(0, 0);
            }
            slots[i].onDraw(canvas, paint);
        }
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53f67a80760ba7d7e741e68395e050a7", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53f67a80760ba7d7e741e68395e050a7", new Class[0], Void
                    .TYPE);
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * onTick receives the milliseconds left. onFinish can come from startTimer, from the tick
     * chain or from the frame loop.
     */
    public interface OnCountDownFinishListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.mOnCountDownFinishListener = listener;
    }

    private void reportFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad31a4b9792f6e798dda258ef3f465d7", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad31a4b9792f6e798dda258ef3f465d7", new Class[0], Void
                    .TYPE);
            return;
        }
        if (mOnCountDownFinishListener != null) {
            mOnCountDownFinishListener.onFinish();
        }
    }

    public final synchronized void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a3cb34a2ecf90c39ca9ea2b57ce5ea7", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a3cb34a2ecf90c39ca9ea2b57ce5ea7", new Class[0], Void
                    .TYPE);
            return;
        }
        mCancelled = true;
        // Removing the pending MSG ends the chain, because each message posts the next one.
        // mCancelled also stops a message that is already being handled.
        mHandler.removeMessages(MSG);
    }

    public final synchronized void startTimer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "028c7148dd54f175017771ed261f386e", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "028c7148dd54f175017771ed261f386e", new Class[0], Void
                    .TYPE);
            return;
        }
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            if (mOnCountDownFinishListener != null) {
                mOnCountDownFinishListener.onFinish();
            }
        } else {
            // The deadline is fixed once here; later ticks count down to it instead of subtracting
            // intervals, so drift does not build up. A zero or negative duration finishes at once
            // and posts nothing.
            mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
    }

    public static class LayoutInfo {
        public float timeTextSize = 42;
        public float timeCharSpan = 6;

        public float unitTextSize = 24;
        public float unitCharSpan = 6;

        public float timePadding = 15;
        public float timeUnitMargin = 15;
        public float slotMargin = 15;

        /**
         * Sizes here are used directly as pixels; XML dimensions arrive in pixels through
         * getDimension.
         */
        public int timeTextColor = Color.parseColor("#333333");
        public int timeOffColor = 0;
        public int unitTextColor = Color.parseColor("#333333");
        public int dynamicTimeColor = Color.parseColor("#ff770f");
        public Drawable timeBackground;

    }

    public static class TimeSlot {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * unit:D,H,M,S,s
         */
        public String unit;
        /**
         * unit对应的应显示单位：天、时、分、秒
         */
        public String displayUnit;

        public float[] charWidths;
        public float[] starts;
        public TimeChar[] unitChars;
        public TimeChar[] timeChars;
        public CharRender charRender = new MaterialCharRender();
        private long value = -1;
        private String formattedValue = "";
        public LayoutInfo layoutInfo;
        /**
         * 兄弟时间槽，被initTimeSlot赋值
         */
        public TimeSlot[] allSlots;

        private float height;
        private float width;

        public TimeSlot(LayoutInfo layoutInfo) {
            if (PatchProxy.isSupport(new Object[]{layoutInfo}, this, changeQuickRedirect, false, "985ed826f9ab90a6256766b4df95605f", 6917529027641081856L,
                    new Class[]{LayoutInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{layoutInfo}, this, changeQuickRedirect, false, "985ed826f9ab90a6256766b4df95605f", new Class[]{LayoutInfo
                        .class}, Void.TYPE);
                return;
            }
            this.layoutInfo = layoutInfo;
        }

        /**
         * "s" is padded to three digits and every other unit to two. Negative values show as
         * zeros. Larger values are not cut: "s" 7 gives "007", while "D" 123 gives "123" and makes
         * the slot wider.
         */
        public static String formatValue(String unit, long value) {
            if (PatchProxy.isSupport(new Object[]{unit, new Long(value)}, null, changeQuickRedirect, true, "432e842123cace27abea6543bd8855b0",
                    4611686018427387904L, new Class[]{String.class, Long.TYPE}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{unit, new Long(value)}, null, changeQuickRedirect, true, "432e842123cace27abea6543bd8855b0", new Class[]{String.class, Long.TYPE}, String.class);
            }
            if ("s".equals(unit)) {
                if (value < 0) {
                    return "000";
                }
                if (value < 10) {
                    return "00" + value;
                }
                if (value < 100) {
                    return "0" + value;
                }
                return "" + value;
            }

            if (value < 0) {
                return "00";
            }
            if (value < 10) {
                return "0" + value;
            }
            return "" + value;
        }

        public void setValue(long value) {
            if (PatchProxy.isSupport(new Object[]{new Long(value)}, this, changeQuickRedirect, false, "a0d3bdce717cc1c60c0c43da67bcfe31", 4611686018427387904L,
                    new Class[]{Long.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Long(value)}, this, changeQuickRedirect, false, "a0d3bdce717cc1c60c0c43da67bcfe31", new Class[]{Long
                        .TYPE}, Void.TYPE);
                return;
            }
            // A changed value reallocates starts and charWidths with all zeros. TimeSlot.onMeasure
            // must run before the next onDraw to fill them in, which is why every caller of
            // initTimeSlot follows it with requestLayout.
            if (this.value != value) {
                this.value = value;
                formattedValue = formatValue(unit, value);
                // One entry per drawn character. "05" with "分" gives 3; "001" with "毫秒" gives 5.
                int len = formattedValue.length() + displayUnit.length();
                starts = new float[len];
                charWidths = new float[len];
                // recycle accepts null, which covers the first setValue, when neither array exists
                // yet.
                TimeChar.recycle(timeChars);
                TimeChar.recycle(unitChars);
                timeChars = TimeChar.from(formattedValue);
                unitChars = TimeChar.from(displayUnit);
            }
        }

        public void onMeasure(Paint paint) {
            if (PatchProxy.isSupport(new Object[]{paint}, this, changeQuickRedirect, false, "6927dab9cf2e0d7081bf0200a2a353c6", 4611686018427387904L,
                    new Class[]{Paint.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{paint}, this, changeQuickRedirect, false, "6927dab9cf2e0d7081bf0200a2a353c6", new Class[]{Paint.class}, Void.TYPE);
                return;
            }
            // Unit characters are measured at timeTextSize too, even though they are drawn at
            // unitTextSize.
            paint.setTextSize(layoutInfo.timeTextSize);
            int start = 0;
            int timeLen = formattedValue.length();
            int unitLen = displayUnit.length();
            starts[start] = 0;
            for (int i = 0; i < timeLen; i++) {
                char ch = formattedValue.charAt(i);
                charWidths[i] = measureChar(ch, paint);
            }

            for (int i = 0; i < unitLen; i++) {
                char ch = displayUnit.charAt(i);
                charWidths[timeLen + i] = measureChar(ch, paint);
            }

            // Digits are separated by timeCharSpan, the last digit and the first unit character by
            // timeUnitMargin, and unit characters by unitCharSpan. With widths 20, 20, 30, both
            // spans 6, margin 15 and padding 15, starts are 0, 26 and 61. The width is 61 + 30 +
            // 30 = 121.
            for (int i = 0; i < starts.length; i++) {
                if (i == 0) {
                    starts[i] = 0;
                } else if (i < timeLen) {
                    starts[i] = starts[i - 1] + charWidths[i - 1] + layoutInfo.timeCharSpan;
                } else if (i == timeLen) {
                    starts[i] = starts[i - 1] + charWidths[i - 1] + layoutInfo.timeUnitMargin;
                } else if (i < starts.length) {
                    starts[i] = starts[i - 1] + charWidths[i - 1] + layoutInfo.unitCharSpan;
                }
            }
            width = starts[charWidths.length - 1] + charWidths[charWidths.length - 1] + layoutInfo.timePadding * 2;
            // The height is the larger text size plus padding on both sides; with the defaults,
            // max(42, 24) + 30 = 72.
            height = Math.max(layoutInfo.timeTextSize, layoutInfo.unitTextSize) + layoutInfo.timePadding * 2;
        }

        /**
         * The comparison is by identity; -1 means this slot is not in allSlots.
         */
        private int getIndex() {
            for (int i = 0; i < allSlots.length; i++) {
                if (allSlots[i] == this) {
                    return i;
                }
            }
            return -1;
        }

        private TimeSlot getPreTimeSlot() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d0e973ccd4161b3175592b0f92b20b5", 4611686018427387904L,
                    new Class[0], TimeSlot.class)) {
                return (TimeSlot) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d0e973ccd4161b3175592b0f92b20b5", new Class[0], TimeSlot.class);
            }
            // This is null for the first slot and for a slot not found in allSlots.
            int index = getIndex();
            if (index < 1)
                return null;
            return allSlots[index - 1];
        }

        private float getPercent() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e24d609549d27011e25a911e6695eef6", 4611686018427387904L,
                    new Class[0], Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e24d609549d27011e25a911e6695eef6", new Class[0], Float.TYPE))
                        .floatValue();
            }
            int index = getIndex();
            if (index < allSlots.length - 1) {
                TimeSlot slot = allSlots[index + 1];
                if ("H".equals(slot.unit))
                    return slot.value / 24.0f;
                else if ("M".equals(slot.unit))
                    return slot.value / 60.0f;
                else if ("S".equals(slot.unit))
                    return slot.value / 60.0f;
                else if ("s".equals(slot.unit))
                    return slot.value / 1000.0f;
            }
            return 0;
        }

        public char[] chars = new char[1];

        private void drawChar(Canvas canvas, Paint paint, char ch, float width, float height) {
            if (PatchProxy.isSupport(new Object[]{canvas, paint, new Character(ch), new Float(width), new Float(height)}, this, changeQuickRedirect, false, "9f69056571f20a6082713c70f213bb4a", 4611686018427387904L,
                    new Class[]{Canvas.class, Paint.class, Character.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas, paint, new Character(ch), new Float(width), new Float(height)}, this, changeQuickRedirect, false, "9f69056571f20a6082713c70f213bb4a", new Class[]{Canvas.class, Paint.class, Character.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
                return;
            }
            charRender.drawChar(canvas, paint, ch, width, height);
        }

        public void onDraw(Canvas canvas, Paint paint) {
            if (PatchProxy.isSupport(new Object[]{canvas, paint}, this, changeQuickRedirect, false, "707e094db822190e680ef97bdc99ff88", 4611686018427387904L,
                    new Class[]{Canvas.class, Paint.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas, paint}, this, changeQuickRedirect, false, "707e094db822190e680ef97bdc99ff88", new Class[]{Canvas.class, Paint.class}, Void.TYPE);
                return;
            }
            canvas.save();
            paint.setTextSize(layoutInfo.timeTextSize);

            long nextValue = geNextValue();
            String nextVauleStr = formatValue(unit, nextValue);
            float nextX = 0;
            for (int i = 0; i < starts.length; i++) {
                if (i < formattedValue.length()) {
                    nextX += charWidths[i];
                }
            }
            // The background covers only the digits and their padding, so unit characters are
            // drawn beside it. With digit widths 20 and 20, span 6 and padding 15: 40 + 30 + 6 =
            // 76.
            nextX += layoutInfo.timePadding * 2 + layoutInfo.timeCharSpan * (formattedValue.length() - 1);

            if (layoutInfo.timeBackground != null) {
                layoutInfo.timeBackground.setBounds(0, 0, (int) nextX, (int) height);
                layoutInfo.timeBackground.draw(canvas);
            } else {
                paint.setColor(Color.LTGRAY);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(0, 0, nextX, height, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            // Characters are positioned inside the padding; unit characters get one more
            // timePadding on top of their start.
            canvas.translate(layoutInfo.timePadding, layoutInfo.timePadding);

            int offColor = layoutInfo.timeOffColor;
            // Only the last slot, the fastest-changing one, uses dynamicTimeColor.
            int timeColor = getIndex() == allSlots.length - 1 ? layoutInfo.dynamicTimeColor : layoutInfo.timeTextColor;
            charRender.setColor(timeColor, offColor);
            for (int i = 0; i < formattedValue.length(); i++) {
                if (i >= formattedValue.length())
                    continue;
                paint.setTextSize(layoutInfo.timeTextSize);
                char ch = formattedValue.charAt(i);
                canvas.save();
                canvas.translate(starts[i], 0);
                // The height passed on is the text area without padding, which is the larger of
                // the two text sizes.
                drawChar(canvas, paint, ch, charWidths[i], height - layoutInfo.timePadding * 2);
                canvas.restore();
            }
            for (int i = formattedValue.length(); i < starts.length; i++) {
                paint.setTextSize(layoutInfo.unitTextSize);
                charRender.setColor(layoutInfo.unitTextColor, layoutInfo.timeOffColor);
                char ch = displayUnit.charAt(i - formattedValue.length());
                canvas.save();
                float y = (height - layoutInfo.timePadding * 2 - (paint.descent() - paint.ascent())) / 2;
                canvas.translate(starts[i] + layoutInfo.timePadding, 0);
                drawChar(canvas, paint, ch, charWidths[i], height - layoutInfo.timePadding * 2);
                canvas.restore();
            }
            canvas.restore();

        }

        private float measureChar(char ch, Paint paint) {
            if (PatchProxy.isSupport(new Object[]{new Character(ch), paint}, this, changeQuickRedirect, false, "23f395b4acc2ababb63166d7124597a1", 4611686018427387904L,
                    new Class[]{Character.TYPE, Paint.class}, Float.TYPE)) {
                return ((Float) PatchProxy.accessDispatch(new Object[]{new Character(ch), paint}, this, changeQuickRedirect, false, "23f395b4acc2ababb63166d7124597a1", new Class[]{Character.TYPE, Paint.class}, Float.TYPE))
                        .floatValue();
            }
            // One shared buffer avoids allocating for each character; measuring and drawing both
            // run on the view's thread.
            chars[0] = ch;
            float wid = paint.measureText(chars, 0, 1);
            return wid;
        }

        /**
         * This steps one below the current value and wraps a negative result. It borrows only when
         * the previous slot still holds more than zero, giving 999 for "s", 23 for "H" and 59 for
         * the rest. Otherwise it stays at 0. An "M" slot at 0 after an "H" slot at 2 yields 59.
         */
        public long geNextValue() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a9269a5f29b2cdc603d1275eba26014", 4611686018427387904L,
                    new Class[0], Long.TYPE)) {
                return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a9269a5f29b2cdc603d1275eba26014", new Class[0], Long.TYPE))
                        .longValue();
            }
            long nextValue = value - 1;
            if ("s".equals(unit)) {
                if (nextValue < 0) {
                    TimeSlot preSlot = getPreTimeSlot();
                    if (preSlot == null || preSlot.value <= 0)
                        nextValue = 0;
                    else
                        nextValue = 999;
                }
            } else if ("H".equals(unit)) {
                if (nextValue < 0) {
                    TimeSlot preSlot = getPreTimeSlot();
                    if (preSlot == null || preSlot.value <= 0)
                        nextValue = 0;
                    else
                        nextValue = 23;
                }
            }

            if (nextValue < 0) {
                TimeSlot preSlot = getPreTimeSlot();
                nextValue = preSlot == null || preSlot.value <= 0 ? 0 : 59;
            }

            return nextValue;
        }

        public String getFormattedValue() {
            return formattedValue;
        }
    }

    public static class TimeChar {
        public static ChangeQuickRedirect changeQuickRedirect;
        private char ch;
        private int x, y, width, height;

        public TimeChar() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c03556ee3610576dcf4dcb1af9de909", 6917529027641081856L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c03556ee3610576dcf4dcb1af9de909", new Class[0], Void.TYPE);
            }
        }

        public static TimeChar[] from(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true, "8dabbc06f5e935669598841a88256729", 4611686018427387904L,
                    new Class[]{String.class}, TimeChar[].class)) {
                return (TimeChar[]) PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true, "8dabbc06f5e935669598841a88256729", new Class[]{String.class}, TimeChar[].class);
            }
            TimeChar[] tcs = new TimeChar[text.length()];
            for (int i = 0; i < text.length(); i++) {
                tcs[i] = timeCharPool.acquire();
                tcs[i].ch = (text.charAt(i));
            }
            return tcs;
        }

        public static void recycle(TimeChar[] tcs) {
            if (PatchProxy.isSupport(new Object[]{tcs}, null, changeQuickRedirect, true, "3c7ab63adeea3bc072fc74623eb77674", 4611686018427387904L,
                    new Class[]{TimeChar[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{tcs}, null, changeQuickRedirect, true, "3c7ab63adeea3bc072fc74623eb77674", new Class[]{TimeChar[].class}, Void.TYPE);
                return;
            }
            if (tcs == null)
                return;
            for (TimeChar tc : tcs) {
                timeCharPool.release(tc);
            }
        }

    }

    /**
     * 时间字符绘制器
     */
    public static abstract class CharRender {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The defaults are opaque black for lit bars and transparent for unlit ones. TimeSlot
         * replaces both before every digit and unit character.
         */
        protected int on = Color.parseColor("#000000");
        protected int off = Color.parseColor("#00000000");

        public CharRender() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67e7b9a4e8ebfda3a0b62cd345a86941", 6917529027641081856L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67e7b9a4e8ebfda3a0b62cd345a86941", new Class[0], Void.TYPE);
            }
        }

        public void setColor(int on, int off) {
            this.on = on;
            this.off = off;
        }

        public abstract void drawChar(Canvas canvas, Paint paint, char ch, float width, float height);
    }

    public static class TextCharRender extends CharRender {
        public static ChangeQuickRedirect changeQuickRedirect;
        private char[] chars = new char[1];

        public TextCharRender() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23add03cce23056d0a82292443bb8f62", 6917529027641081856L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23add03cce23056d0a82292443bb8f62", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void drawChar(Canvas canvas, Paint paint, char ch, float width, float height) {
            if (PatchProxy.isSupport(new Object[]{canvas, paint, new Character(ch), new Float(width), new Float(height)}, this, changeQuickRedirect, false, "d46a7943874317f2f94102a9f5b0508a", 4611686018427387904L,
                    new Class[]{Canvas.class, Paint.class, Character.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas, paint, new Character(ch), new Float(width), new Float(height)}, this, changeQuickRedirect, false, "d46a7943874317f2f94102a9f5b0508a", new Class[]{Canvas.class, Paint.class, Character.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
                return;
            }
            if (ch >= '0' && ch <= '9') {
                return;
            }
            chars[0] = ch;

            paint.setColor(on);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStyle(Paint.Style.FILL);

            canvas.save();
            canvas.translate((int) ((width - paint.getTextSize()) / 2),
                    (int) ((height - (paint.descent() - paint.ascent())) / 2));
            canvas.translate(0, -paint.ascent());
            canvas.drawText(chars, 0, 1, 0, 0, paint);
            canvas.restore();
        }
    }

    public static class MaterialCharRender extends CharRender {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Each constant is a separate single bit, so a digit's code is their OR. ROW1, ROW2 and
         * ROW3 are drawn as the top, middle and bottom bars. COL11 and COL12 are the left upper
         * and lower bars, COL21 and COL22 the right upper and lower ones.
         */
        private static int ROW1, ROW2, ROW3;
        private static int COL11, COL12;
        private static int COL21, COL22;
        // 0-9 各数字的七段码
        private static int[] CODES;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c4acd692eab23487e185ed0c27dcd8cd", 4611686018427387904L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c4acd692eab23487e185ed0c27dcd8cd", new Class[0], Void.TYPE);
            } else {
                ROW1 = 0b00000001;
                ROW2 = 0b00001000;
                ROW3 = 0b01000000;
                COL11 = 0b001000000000;
                COL12 = 0b1000000000000;
                COL21 = 0b1000000000000000;
                COL22 = 0b1000000000000000000;

                CODES = new int[] {
                        ROW1 | ROW3 | COL11 | COL12 | COL21 | COL22,
                        COL21 | COL22,
                        ROW1 | ROW2 | ROW3 | COL12 | COL21,
                        ROW1 | ROW2 | ROW3 | COL21 | COL22,
                        ROW2 | COL11 | COL21 | COL22,
                        ROW1 | ROW2 | ROW3 | COL11 | COL22,
                        ROW1 | ROW2 | ROW3 | COL11 | COL12 | COL22,
                        ROW1 | COL21 | COL22,
                        ROW1 | ROW2 | ROW3 | COL11 | COL12 | COL21 | COL22,
                        ROW1 | ROW2 | ROW3 | COL11 | COL21 | COL22
                };
            }
        }

        private char[] chars = new char[1];

        public MaterialCharRender() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a872d8caa127f986086f829ac84d3d9", 6917529027641081856L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a872d8caa127f986086f829ac84d3d9", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void drawChar(Canvas canvas, Paint paint, char ch, float width, float height) {
            if (PatchProxy.isSupport(new Object[]{canvas, paint, new Character(ch), new Float(width), new Float(height)}, this, changeQuickRedirect, false, "8e7d158803a60167b563383e3b3c71a6", 4611686018427387904L,
                    new Class[]{Canvas.class, Paint.class, Character.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{canvas, paint, new Character(ch), new Float(width), new Float(height)}, this, changeQuickRedirect, false, "8e7d158803a60167b563383e3b3c71a6", new Class[]{Canvas.class, Paint.class, Character.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
                return;
            }
            if (ch < '0' || ch > '9') {
                chars[0] = ch;
                paint.setColor(on);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStyle(Paint.Style.FILL);

                canvas.save();
                // This uses the same centring as TextCharRender, for characters that are not
                // digits.
                canvas.translate((int) ((width - paint.getTextSize()) / 2),
                        (int) ((height - (paint.descent() - paint.ascent())) / 2));
                canvas.translate(0, -paint.ascent());
                canvas.drawText(chars, 0, 1, 0, 0, paint);
                canvas.restore();

            } else {
                int padding = 3;
                canvas.save();
                canvas.translate(padding, padding);
                // The insets are 3 per side in width and 3 extra in height. A 20 by 42 cell leaves
                // 14 by 33, and step is 16.5.
                width -= padding * 2;
                height -= padding * 3;
                float step = height / 2;

                paint.setStrokeWidth(padding);
                // The index is valid only because this branch admits '0' to '9' alone.
                int code = CODES[ch - '0'];
                int onColor = on;
                int offColor = off;

                // Bars that are not set are still drawn, in the off colour; with the default off
                // colour of 0, which is fully transparent, they do not show.
                paint.setColor((code & ROW1) != 0 ? onColor : offColor);
                canvas.drawLine(padding, padding, width - padding, padding, paint);
                paint.setColor((code & ROW2) != 0 ? onColor : offColor);
                canvas.drawLine(padding, step, width - padding, step, paint);
                paint.setColor((code & ROW3) != 0 ? onColor : offColor);
                canvas.drawLine(padding, step * 2, width - padding, step * 2, paint);

                paint.setColor((code & COL11) != 0 ? onColor : offColor);
                canvas.drawLine(0, padding, 0, step - padding, paint);
                paint.setColor((code & COL12) != 0 ? onColor : offColor);
                canvas.drawLine(0, step + padding, 0, step * 2 - padding, paint);
                paint.setColor((code & COL21) != 0 ? onColor : offColor);
                canvas.drawLine(width, 0 + padding, width, step - padding, paint);
                paint.setColor((code & COL22) != 0 ? onColor : offColor);
                canvas.drawLine(width, step + padding, width, step * 2 - padding, paint);

                canvas.restore();
            }
        }
    }
}
