package com.calrevex.views.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.TimeSplitUtils;
import com.calrevex.views.circleprogress.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Countdown strip of day, hour, minute and second cells that ticks down once a second. The
 * displayed cells are the state being decremented, and mCurrentTime only mirrors it in
 * milliseconds for the listener.
 */
public class SaleRemindCountDownView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SaleRemindCountDownView.class.getSimpleName();

    private int viewBg;
    private int cellBg;
    private int cellTextColor;
    private int textColor;
    private int textSize;
    private int cellTextSize;

    /**
     * Second-based units: ONE_HOUR_S is 3600 and ONE_DAY_S is 86400.
     */
    private static final long ONE_MINUTE_S = 60;
    private static final long ONE_HOUR_S = 60 * ONE_MINUTE_S;
    private static final int ONE_DAY_H = 24;
    private static final long ONE_DAY_S = ONE_DAY_H * ONE_HOUR_S;

    public TextView tvDay;
    public TextView tvHour;
    public TextView tvMinute;
    public TextView tvSecond;
    public TextView day;
    public TextView hour;
    public TextView minute;

    private TimerTask timerTask;
    private Timer timer;
    private static final int ONE_MILLI_SECOND = 1000;
    private static final int ONE_MINUTE = 60;
    private Handler handler;

    public SaleRemindCountDownView(Context context, AttributeSet attrs) {
        // The inflation constructor passes defStyleAttr 0, so only the attribute set and theme
        // supply values.
        this(context, attrs, 0);
        // When PatchProxy reports a redirect, the body is replaced by the dispatched call; the
        // same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aaf8b65e14d634e854c96832606cd36d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "aaf8b65e14d634e854c96832606cd36d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public SaleRemindCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7be4f9adb5711e950a80a1c816d7ead6", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7be4f9adb5711e950a80a1c816d7ead6", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            // These defaults are overwritten by initAttrs. initAttrs must run before initView,
            // because initProperty reads the colors it sets.
            textSize = 14;
            cellTextSize = 12;
            mCurrentTime = 0;
            timerTask = null;
            timer = null;
            handler = null;
            initAttrs(attrs, defStyleAttr);
            initView(context);
        }
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a84232efd6bdb7a4d95da0884972c376", 4611686018427387904L, new Class[]{AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a84232efd6bdb7a4d95da0884972c376", new Class[]{AttributeSet.class, Integer.TYPE}, Void.TYPE);

        } else {
            // Indexes 0 to 5 follow the attribute order of the SaleRemindCountDownView styleable,
            // so reordering that declaration changes which value lands where.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SaleRemindCountDownView, defStyleAttr, 0);
            viewBg = ta.getColor(0, Color.parseColor("#ff5200"));
            cellBg = ta.getColor(1, Color.parseColor("#ff9b7a"));
            cellTextColor = ta.getColor(2, Color.parseColor("#ffffff"));
            textColor = ta.getColor(3, Color.parseColor("#ffffff"));

            // Sizes are read as pixels. The fallbacks are converted from dp so both paths use the
            // same unit.
            textSize = (int) ta.getDimension(4, Utils.dp2px(getResources(), 14));
            cellTextSize = (int) ta.getDimension(5, Utils.dp2px(getResources(), 12));

            // The TypedArray must be recycled once all values are read; nothing may read from it
            // after this line.
            ta.recycle();
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "42dba135ba8a1a3652d476742d6cdd03", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "42dba135ba8a1a3652d476742d6cdd03", new Class[]{Context.class}, Void.TYPE);

        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with this view as root attaches the layout's children here, so the lookups
            // below search this view's own children.
            View view = inflater.inflate(R.layout.layout_sale_remind_countdown, this);
            tvDay = (TextView) view.findViewById(R.id.tv_day);
            tvHour = (TextView) view.findViewById(R.id.tv_hour);
            tvMinute = (TextView) view.findViewById(R.id.tv_minute);
            tvSecond = (TextView) view.findViewById(R.id.tv_second);

            day = (TextView) view.findViewById(R.id.day);
            hour = (TextView) view.findViewById(R.id.hour);
            minute = (TextView) view.findViewById(R.id.minute);

            initProperty();
        }
    }

    private void initProperty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b8170f34b376484de3858cb6452d627", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b8170f34b376484de3858cb6452d627", new Class[0], Void.TYPE);
            return;
        }
        tvDay.setBackgroundColor(cellBg);
        tvHour.setBackgroundColor(cellBg);
        tvMinute.setBackgroundColor(cellBg);
        tvSecond.setBackgroundColor(cellBg);

        tvDay.setTextColor(cellTextColor);
        tvHour.setTextColor(cellTextColor);
        tvMinute.setTextColor(cellTextColor);
        tvSecond.setTextColor(cellTextColor);

        day.setTextColor(textColor);
        hour.setTextColor(textColor);
        minute.setTextColor(textColor);
    }

    public void setLeftTime(long leftTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(leftTime)}, this, changeQuickRedirect, false, "9ea23416af2bece844611db28a4475a9", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(leftTime)}, this, changeQuickRedirect, false, "9ea23416af2bece844611db28a4475a9", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // A zero or negative time is ignored, which leaves both the previous display and
        // mCurrentTime unchanged.
        if (leftTime <= 0) {
            return;
        }
        this.mCurrentTime = leftTime;
        // leftTime is in milliseconds. For example, 90061000 ms is 90061 s, which is 1 day (86400)
        // + 1 hour (3600) + 1 minute (60) + 1 second.
        long leftSeconds = leftTime / 1000;

        long leftDays = leftSeconds / ONE_DAY_S;
        long leftHours = (leftSeconds - (leftDays * ONE_DAY_S)) / ONE_HOUR_S;
        long leftMinutes = (leftSeconds - (leftDays * ONE_DAY_S) - (leftHours * ONE_HOUR_S)) / ONE_MINUTE_S;
        long leftSecs = (leftSeconds - (leftDays * ONE_DAY_S) - (leftHours * ONE_HOUR_S)) - (leftMinutes * ONE_MINUTE_S);
        setTextTime(leftSeconds);
    }

    /**
     * Each piece is built only while null, so after stop() clears them the next start() gets a
     * fresh handler, task and timer.
     */
    private void initParam() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "923f0c2950cb17508f1a3a3175e73764", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "923f0c2950cb17508f1a3a3175e73764", new Class[0], Void.TYPE);
        } else {
            if (handler == null) {
                // A Handler built without a Looper binds to the calling thread's Looper, so
                // start() has to run on a Looper thread such as the main thread. The views are
                // only touched there.
                handler = new Handler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "03231fe1df076aee44175ac0aa4b6647", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "03231fe1df076aee44175ac0aa4b6647", new Class[]{Message.class}, Void.TYPE);

                        } else {
                            // The cells are decremented first, then the millisecond mirror. The
                            // listener gets onTick while time remains and onFinish on any tick
                            // that leaves it at or below zero.
                            countDown();
                            mCurrentTime -= ONE_MILLI_SECOND;
                            if (mCurrentTime <= 0) {
                                stop();
                            }
                            if (mOnCountDownFinishListener != null) {
                                if (mCurrentTime > 0) {
                                    mOnCountDownFinishListener.onTick(mCurrentTime);
                                } else {
                                    mOnCountDownFinishListener.onFinish();
                                }
                            }
                        }
                    }
                };
            }

            if (timerTask == null) {
                timerTask = new TimerTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1355b46e1b2c171f1123d2c35ce624a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1355b46e1b2c171f1123d2c35ce624a2", new Class[0], Void.TYPE);

                        } else {
                            // TimerTask.run executes on the Timer's background thread, so it only
                            // posts a message instead of touching views. stop() may have cleared
                            // the handler meanwhile.
                            Handler h = handler;
                            if (h != null) {
                                h.sendEmptyMessage(0);
                            }
                        }
                    }
                };
            }

            if (timer == null) {
                timer = new Timer();
            }
        }
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "260f70a85b9fff0f66d6f3bd269a437c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "260f70a85b9fff0f66d6f3bd269a437c", new Class[0], Void.TYPE);

        } else {
            initParam();
            // The first tick comes 1000 ms after start and then every 1000 ms. A TimerTask can be
            // scheduled only once, so call stop() before calling start() again, or schedule throws
            // IllegalStateException.
            timer.schedule(timerTask, ONE_MILLI_SECOND, ONE_MILLI_SECOND);
        }
    }

    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74ef41194bff60dc0ac11b73cb48e2b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74ef41194bff60dc0ac11b73cb48e2b4", new Class[0], Void.TYPE);

        } else {
            // Cancelled TimerTask and Timer objects cannot be scheduled again, so they are dropped
            // here and rebuilt by initParam.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            if (handler != null) {
                handler = null;
            }
        }
    }

    private void setTextTime(long leftSeconds) {
        if (PatchProxy.isSupport(new Object[]{new Long(leftSeconds)}, this, changeQuickRedirect, false, "3596d4043c0e52608817530844d80c8d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(leftSeconds)}, this, changeQuickRedirect, false, "3596d4043c0e52608817530844d80c8d", new Class[]{Long.TYPE}, Void.TYPE);

        } else {
            // From this usage, split returns the day, hour, minute and second strings at indexes 0
            // to 3.
            String[] strings = TimeSplitUtils.split(leftSeconds);
            tvDay.setText(strings[0]);
            tvHour.setText(strings[1]);
            tvMinute.setText(strings[2]);
            tvSecond.setText(strings[3]);
            // Below one day (86400 s), the day cell and its label are hidden instead of showing a
            // zero.
            if (leftSeconds < ONE_DAY_S) {
                tvDay.setVisibility(GONE);
                day.setVisibility(GONE);
            } else {
                tvDay.setVisibility(VISIBLE);
                day.setVisibility(VISIBLE);
            }
        }
    }


    private void countDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7df57abfdb2ae017d3b52fb1dab5e612", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7df57abfdb2ae017d3b52fb1dab5e612", new Class[0], Void.TYPE);
            return;
        }
        // && short-circuits, so a unit is decremented only when the unit to its right borrowed by
        // wrapping below zero. For example, 01:00:00 becomes 00:59:59. If every cell wraps, the
        // display was all zeros, so the cells are set back to zero and the countdown stops.
        if (isCarry4Unit(tvSecond) && isCarry4Unit(tvMinute) && isCarry4Unit(tvHour, true) && isCarry4Unit(tvDay)) {
            setTextTime(0);
            stop();
        }
    }

    private boolean isCarry4Unit(TextView tv) {
        return PatchProxy.isSupport(new Object[]{tv}, this, changeQuickRedirect, false, "a02d60f82ef49ca64c93d00e28f18ecb", 4611686018427387904L, new Class[]{TextView.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{tv}, this, changeQuickRedirect, false, "a02d60f82ef49ca64c93d00e28f18ecb", new Class[]{TextView.class}, Boolean.TYPE)).booleanValue() : isCarry4Unit(tv, false);
    }

    /**
     * Decrements the number shown in tv and returns true when it wrapped, meaning the next larger
     * unit must borrow. The hour cell wraps to 23 and the others wrap to 59. The text must parse
     * as an integer, or Integer.valueOf throws NumberFormatException.
     */
    private boolean isCarry4Unit(TextView tv, boolean isHour) {
        if (PatchProxy.isSupport(new Object[]{tv, new Byte(isHour ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "838a4c8bb20ab056d7d35a9f89f9de7b", 4611686018427387904L, new Class[]{TextView.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{tv, new Byte(isHour ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "838a4c8bb20ab056d7d35a9f89f9de7b", new Class[]{TextView.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        int time = Integer.valueOf(tv.getText().toString()) - 1;
        if (time < 0) {
            tv.setText("" + (isHour ? 23 : 59));
            return true;
        }
        // Results below 10 are zero-padded to two digits, for example 9 becomes "09".
        if (time < 10) {
            tv.setText("0" + time);
        } else {
            tv.setText("" + time);
        }
        return false;
    }

    private OnCountDownFinishListener mOnCountDownFinishListener;

    /**
     * Remaining time in milliseconds. It is set by setLeftTime and reduced by 1000 on each tick.
     */
    private long mCurrentTime;

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        mOnCountDownFinishListener = listener;
    }

    public interface OnCountDownFinishListener {
        void onFinish();

        /**
         * millisUntilFinished is mCurrentTime after that tick's 1000 ms decrement, so it is always
         * positive.
         */
        void onTick(long millisUntilFinished);
    }
}
