package com.calbefen.view.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calbefen.R;
import com.calbefen.util.DateUtils;
import com.calbefen.util.MessageUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sale countdown that ticks by decrementing the displayed digits once per second, rather than
 * recomputing them from the remaining time.
 */
public class SaleRemindCountDownView extends LinearLayout {


    public static final String TAG = SaleRemindCountDownView.class.getSimpleName();
    /**
     * 背景
     */
    public int viewBg;
    /**
     * 数字视图背景
     */
    public int cellBg;

    /**
     * 数字文字颜色
     */
    public int cellTextColor;

    /**
     * 文字颜色
     */
    public int textColor;
    /**
     * 文字大小
     */
    public int textSize = 14;
    /**
     * 数字文字大小
     */
    public int cellTextSize = 12;

    public static final int ONE_MILLI_SECOND = 1000;
    public static final int ONE_MINUTE = 60;
    public static final long ONE_MINUTE_S = 60;
    public static final long ONE_HOUR_S = ONE_MINUTE_S * 60;
    public static final int ONE_DAY_H = 24;
    /**
     * 24 * 3600 = 86400 seconds.
     */
    public static final long ONE_DAY_S = ONE_DAY_H * ONE_HOUR_S;

    public int saleLabel;
    /**
     * 剩余总时间（毫秒）
     */
    public long mCurrentTime = 0;


    public TextView tvDay;
    public TextView tvHour;
    public TextView tvMinute;
    public TextView tvSecond;
    public TextView tvTip;
    public TextView day;
    public TextView hour;
    public TextView minute;

    public SaleRemindCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleRemindCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be read before initView, because initProperty applies the colors they
        // set.
        initAttrs(attrs, defStyleAttr);
        initView(context);
    }


    public interface OnCountDownFinishListener {
        void onTick(long miliseonds);

        void onFinish();
    }

    public OnCountDownFinishListener mOnCountDownFinishListener;


    public TimerTask timerTask = null;
    public Timer timer = null;
    public Handler handler = null;


    private void initParam() {
        if (handler == null) {
            // The no-argument Handler binds to the looper of the thread calling start(), so the
            // TextViews are updated there and not on the Timer thread.
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    countDown();

                    //更新总的剩余时间
                    mCurrentTime -= 1000;
                    if (mCurrentTime <= 0) {
                        stop();
                    }

                    if (mOnCountDownFinishListener != null) {
                        if (mCurrentTime > 0) {
                            mOnCountDownFinishListener.onTick(mCurrentTime);
                        } else {
                            //结束
                            mOnCountDownFinishListener.onFinish();
                        }
                    }
                }
            };
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread and only hands the tick over to the handler.
                    Handler h = handler;
                    if (h != null) {
                        h.sendEmptyMessage(0);
                    }
                }
            };
        }


        if (timer == null) {
            timer = new Timer();
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.layout_sale_remind_countdown, this);


        tvDay = view.findViewById(R.id.tv_day);
        tvHour = view.findViewById(R.id.tv_hour);
        tvMinute = view.findViewById(R.id.tv_minute);
        tvSecond = view.findViewById(R.id.tv_second);
        tvTip = view.findViewById(R.id.tv_tip);
        day = view.findViewById(R.id.day);
        hour = view.findViewById(R.id.hour);
        minute = view.findViewById(R.id.minute);
        initProperty();
    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {

        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, R.styleable.SaleRemindCountDownView, defStyleAttr, 0);

        viewBg = ta.getColor(R.styleable.SaleRemindCountDownView_viewBg, Color.parseColor("#ff5200"));
        cellBg = ta.getColor(R.styleable.SaleRemindCountDownView_cellBg, Color.parseColor("#ff9b7a"));
        cellTextColor = ta.getColor(R.styleable.SaleRemindCountDownView_cellTextColor, Color.parseColor("#ffffff"));
        textColor = ta.getColor(R.styleable.SaleRemindCountDownView_TextColor, Color.parseColor("#ffffff"));
        // Both size fallbacks are the field defaults (14 and 12) passed through
        // MessageUtils.dpToPxFloat.
        textSize = (int) ta.getDimension(R.styleable.SaleRemindCountDownView_TextSize, MessageUtils.dpToPxFloat(getResources(), textSize));
        cellTextSize = (int) ta.getDimension(R.styleable.SaleRemindCountDownView_cellTextSize, MessageUtils.dpToPxFloat(getResources(), cellTextSize));


        // A TypedArray must be recycled after use.
        ta.recycle();
    }

    private void initProperty() {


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


    /**
     * 设置 剩余时间（毫秒）
     */
    public void setLeftTime(long leftTime) {
        // Zero or negative input is ignored, which leaves the previous time and digits in place.
        if (leftTime <= 0) {
            return;
        }
        this.mCurrentTime = leftTime;
        //ms-秒
        leftTime = leftTime / 1000;

        //ms-天
        long day = leftTime / ONE_DAY_S;

        long rest = leftTime - day * ONE_DAY_H * ONE_HOUR_S;

        //ms-时
        long hour = rest / ONE_HOUR_S;

        //分
        long minute = (rest - hour * ONE_HOUR_S) / ONE_MINUTE_S;

        setTextTime(leftTime);
    }


    public void setOnCountDownFinishListener(OnCountDownFinishListener onCountDownFinishListener) {
        this.mOnCountDownFinishListener = onCountDownFinishListener;
    }

    public void setSaleLabel(int saleLabel) {
        this.saleLabel = saleLabel;

        // Label 11 gets the first tip text; every other value gets the second.
        if (saleLabel == 11) {
            tvTip.setText("后 即将开抢");
        } else {
            tvTip.setText("后 即将开售");
        }

    }


    public void start() {

        // The first tick fires after 1000 ms, then every 1000 ms. initParam reuses an existing
        // task, and a TimerTask can be scheduled only once, so call stop() before starting again
        // or schedule throws IllegalStateException.
        initParam();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 取消倒计时 关闭页面一定要调用 否则会一直运行
     */
    public void stop() {
        // Everything is nulled so the next start() builds a fresh Timer, TimerTask and Handler,
        // since cancelled ones cannot be scheduled again.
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



    private boolean isCarry4Unit(TextView tv) {
        return isCarry4Unit(tv , false);
    }

    /**
     * The text must parse as an integer. Values below 10 are zero-padded. Going below zero wraps
     * to 23 for hours and 59 otherwise, and returns true so the caller borrows from the next unit,
     * e.g. 01:00:00 becomes 00:59:59.
     */
    private boolean isCarry4Unit(TextView tv, boolean isHaveH) {
        int value = Integer.valueOf(tv.getText().toString());
        value -= 1;
        if (value < 0) {
            tv.setText(Integer.toString(isHaveH ? 23 : 59));
            return true;
        } else {
            if (value < 10) {
                String str = "0" + Integer.toString(value);
                tv.setText(str);
            } else {
                tv.setText(Integer.toString(value));
            }


        }
        return false;
    }

    //1s 倒计时
    private void countDown() {
        //秒
        if (isCarry4Unit(tvSecond)) {
            //分
            if (isCarry4Unit(tvMinute)) {
                //时
                if (isCarry4Unit(tvHour,true)) {
                    //天
                    if (isCarry4Unit(tvDay)) {
                        //全部为0 停止倒计时
                        setTextTime(0);
                        stop();
                    }
                }
            }
        }
    }

    private void setTextTime(long time) {
        String[] timeArr = DateUtils.splitDuration(time);


        tvDay.setText(timeArr[0]);
        tvHour.setText(timeArr[1]);
        tvMinute.setText(timeArr[2]);
        tvSecond.setText(timeArr[3]);

        // time is in seconds here; the day cell and its label are hidden below 86400 s.
        if (time < ONE_DAY_S) {
            tvDay.setVisibility(View.GONE);
            day.setVisibility(View.GONE);
        } else {
            tvDay.setVisibility(View.VISIBLE);
            day.setVisibility(View.VISIBLE);
        }


    }
}
