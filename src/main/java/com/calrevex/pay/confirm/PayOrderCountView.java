package com.calrevex.pay.confirm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.pay.activity.YPPayOrderActivity;

/**
 * A stepper that keeps count within minValue and maxValue and reports accepted changes to one
 * listener.
 */
@NBSInstrumented
public class PayOrderCountView extends LinearLayout implements View.OnClickListener {
    private int count;
    private int minValue = 0;
    private int maxValue = Integer.MAX_VALUE;

    private ImageView minusButton;
    private ImageView plusButton;
    private TextView numText;
    private OnNumChangedListener numChangedListener;
    // 是否已选择了格瓦拉兑换
    private boolean hasSelectGWRRedu = false;

    public PayOrderCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }


    public void setHasSelectGWRRedu(boolean hasSelectGWRRedu) {
        this.hasSelectGWRRedu = hasSelectGWRRedu;
    }

    public boolean setCount(int value) {
        return setCountAndNotify(value, true);
    }

    /**
     * Needs onFinishInflate to have run first, because the buttons are touched directly. Alpha is
     * updated even when the value is rejected. The minus button dims at 0 or below, whatever
     * minValue is. A value is accepted only if it differs from count and lies within the bounds.
     * For example, with max 5 and count 5, setCount(6) returns false.
     */
    public boolean setCountAndNotify(int value, boolean notifyChanged) {
        if (value <= 0) {
            minusButton.setAlpha(0.5f);
        } else {
            minusButton.setAlpha(1f);
        }
        if (value >= maxValue) {
            plusButton.setAlpha(0.5f);
        } else {
            plusButton.setAlpha(1f);
        }
        if (count != value && value >= minValue && value <= maxValue) {
            int oldCount = count;
            count = value;
            if (numText != null) {
                numText.setText(String.valueOf(count));
            }
            if (notifyChanged && numChangedListener != null) {
                numChangedListener.onNumChanged(this, count, oldCount);
            }
            return true;
        }
        return false;
    }

    /**
     * Does not clamp the current count or refresh the button alpha.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setOnNumChangedListener(OnNumChangedListener listener) {
        this.numChangedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View view = inflate(getContext(), R.layout.pay_count_view, this);
        view.setBackgroundResource(R.drawable.icon_confirm_count_bg);
        minusButton = (ImageView) findViewById(R.id.sub);
        minusButton.setOnClickListener(this);

        plusButton = (ImageView) findViewById(R.id.plus);
        plusButton.setOnClickListener(this);

        numText = (TextView) findViewById(R.id.num);
        // With count still at its initial value nothing changes here, so this only sets the
        // initial button alpha.
        setCount(count);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Dimmed buttons stay clickable. Out-of-range steps are simply rejected by setCount.
        if (hasSelectGWRRedu) {
            YPPayOrderActivity.showRedemptionWarning(getContext());
        } else {
            if (v.getId() == R.id.sub) {
                setCount(count - 1);
            } else if (v.getId() == R.id.plus) {
                setCount(count + 1);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnNumChangedListener {
        void onNumChanged(PayOrderCountView view, int newCount, int oldCount);
    }
}
