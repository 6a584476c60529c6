package com.meituan.android.movie.tradebase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows baseText followed by one, two or three dots, then none, in a loop.
 */
public class MoviePointsLoopView extends TextView {
    public int dotCount = 0; // 点的数量，初始为0
    public String baseText = ""; // 基本文本，不包括点
    public Runnable loopRunnable;
    public Handler handler;

    public MoviePointsLoopView(Context context) {
        super(context);
        init();
    }

    public MoviePointsLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoviePointsLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        // The base text is taken once here; later text set by updateDots is not read back.
        baseText = getText().toString();
        // getWidth() is still 0 at construction, so this sets a width of 150 px.
        setWidth(getWidth() + 150);

        // Handler() binds to the Looper of the thread that builds the view.
        handler = new Handler();
        loopRunnable = () -> {
            // The count runs 0 to 3, giving one, two, three, then no dots. At 600 ms per step a
            // full cycle takes 2400 ms.
            dotCount = dotCount % 4; // 重置点的数量至0、1、2、3
            updateDots();
            dotCount++;
            // The runnable reposts itself; stopLoop ends the chain by removing it.
            if (handler != null) {
                handler.postDelayed(loopRunnable, 600); // 每600ms重复执行一次
            }
        };
    }

    @SuppressLint("SetTextI18n")
    public final void updateDots() {
        switch (dotCount) {
            case 0:
                setText(baseText + ".");
                break;
            case 1:
                setText(baseText + "..");
                break;
            case 2:
                setText(baseText + "...");
                break;
            default:
                setText(baseText);
                break;
        }
    }

    // 停止循环
    public void stopLoop() {
        if (handler != null) {
            handler.removeCallbacks(loopRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopped before detaching so the reposting runnable stops holding the view.
        stopLoop(); // 在视图从窗口分离时停止循环
        super.onDetachedFromWindow();
    }
}
