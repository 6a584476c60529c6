package com.calrevex.pay.confirm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 支付确认界面中的 确认支付 对话框.
 * 从最后一个子 View 开始测量, 前面的子 View 只能使用剩余的高度.
 */
public class ConfirmPayDialogLinearLayout extends LinearLayout {
    /**
     * Stays 0 until it is set, so until then every child is measured with AT_MOST 0.
     */
    private int contentMaxHeight;

    public ConfirmPayDialogLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentMaxHeight(int contentMaxHeight) {
        this.contentMaxHeight = contentMaxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int remainSpace = contentMaxHeight;
        // Goes from the last child backwards. Each child gets at most what is left. With 1000
        // available and a last child of 300, the next child may use up to 700.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) { continue; }
            child.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(remainSpace, MeasureSpec.AT_MOST));
            remainSpace -= child.getMeasuredHeight();
            height += child.getMeasuredHeight();
        }
        // The width comes from the parent's spec. The height is the sum of the children's heights
        // and ignores heightMeasureSpec and padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
