package com.drarevel.android.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.drarevel.utils.DisplayUtils;

public class ExpandClickAreaTextView extends TextView {

    public ExpandClickAreaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandClickAreaTextView(Context context) {
        super(context);
    }

    /**
     * 扩大 View 的点击区域，
     * 通过给父 View 设置 TouchDelegate 实现，
     * <strong>而不是让 View 尺寸变大</strong>
     *
     * @param view 被扩大点击范围的 view
     * @param left 向左边扩大多少
     * @param top 向上扩大多少
     * @param right 向右扩大多少
     * @param bottom 向下扩大多少
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right, final int bottom) {
        // A detached view has no parent to hold the delegate, so nothing is done.
        if (view == null || view.getParent() == null) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read after the parent has laid out the view.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.left -= left;
                rect.top -= top;
                rect.right += right;
                rect.bottom += bottom;
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                // A parent holds only one TouchDelegate. Calling this for another child of the
                // same parent replaces this one.
                parent.setTouchDelegate(touchDelegate);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on attach because the parent is null before it. This grows the area only
        // vertically, by 5 dp on each side.
        ExpandClickAreaTextView.expandTouchArea(this, 0, DisplayUtils.dpToPx(5.0F), 0, DisplayUtils.dpToPx(5.0F));
    }
}
