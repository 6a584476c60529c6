package com.zalnovan.show.chooseseat.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Auto linear layout.
 */
public class YPAutoLinearLayout extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instantiates a new Auto linear layout.
     *
     * @param context the context
     */
    public YPAutoLinearLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bde60936eb08fb9cbbe357a9f4c10642", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bde60936eb08fb9cbbe357a9f4c10642", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Instantiates a new Auto linear layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public YPAutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0fab3b98a202007d36a424abdad9d75e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0fab3b98a202007d36a424abdad9d75e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Instantiates a new Auto linear layout.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public YPAutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "406aaca295743f453533200170f3f02d", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "406aaca295743f453533200170f3f02d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ece5f5979d9f4d97ccf2b609b927e7f5", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "ece5f5979d9f4d97ccf2b609b927e7f5", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        final int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int width = 0;
        int height = 0;
        int tmpHeight = 0;
        int row = 0;
        int child_count = getChildCount();
        for (int i = 0; i < child_count; i++) {
            View view = getChildAt(i);
            if (View.GONE != view.getVisibility()) {
                // Measuring with 0, 0 means UNSPECIFIED, so each child takes its own preferred
                // size whatever this layout's width is.
                view.measure(0, 0);
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                width += childWidth;
                // Row height comes from the current child only, so the total is the row count
                // times the last visible child's height. Example: maxWidth 300 and three 120×40
                // children give running widths 120, 240, then 360 > 300, which wraps to row 1 for
                // a height of 80.
                tmpHeight = (row * childHeight) + childHeight;
                if (width > maxWidth) {
                    width = childWidth;
                    row++;
                    tmpHeight = (row * childHeight) + childHeight;
                }
            }
        }
        height = tmpHeight;
        // Once any wrap has happened the layout claims the full available width. A single row
        // keeps the sum of its children's widths, e.g. 240 for two 120-wide children.
        if (row != 0) {
            width = maxWidth;
        }
        setMeasuredDimension(width, height);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "a07a289ebcecb522d750a8ebdf6a33b2", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "a07a289ebcecb522d750a8ebdf6a33b2", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int cCount = getChildCount();
        final int max_width = r - l;
        int start_y = 0;
        int peer_view_count = 0;
        int row;
        int tmp_width = 0;
        int row_start = 0;
        row = 0;
        for (int i = 0; i < cCount; i++) {
            View childView = getChildAt(i);
            if (View.GONE == childView.getVisibility()) {
                continue;
            }
            int cw = childView.getMeasuredWidth();
            int ch = childView.getMeasuredHeight();
            tmp_width += cw;
            // Rows are stacked from y 0, each as tall as the current child, so start_y is the
            // bottom edge of row `row`.
            start_y = row * ch + ch;
            if (tmp_width > max_width) {
                // the previous row is full: lay it out horizontally centred
                int rtx = (max_width - (tmp_width - cw)) / 2;
                int buffer_x = 0;
                for (int x = row_start; x < i; x++) {
                    View rlv = getChildAt(x);
                    if (View.GONE == rlv.getVisibility()) {
                        continue;
                    }
                    int rlw = rlv.getMeasuredWidth();
                    buffer_x += rlw;
                    // Offset example: max width 300 and a row of 120 + 120 = 240 give rtx 30, so
                    // the children span 30..150 and 150..270. Integer division drops an odd half
                    // pixel.
                    rlv.layout(rtx + buffer_x - rlw, start_y - ch, rtx + buffer_x, start_y);
                }
                // The overflowing child opens the new row, so the running width and count restart
                // from it alone.
                tmp_width = cw;
                peer_view_count = 1;
                row_start = i;
                row++;
                start_y = row * ch + ch;
            } else {
                peer_view_count++;
            }
        }
        // The last row never overflows, so it is placed here. Each of its children uses its own
        // height for its top edge. With no visible children the count is 0 and nothing is laid
        // out.
        if (peer_view_count > 0) {
            int rtx = (max_width - tmp_width) / 2;
            int buffer_x = 0;
            for (int j = row_start; j < cCount; j++) {
                View rlv = getChildAt(j);
                if (View.GONE == rlv.getVisibility()) {
                    continue;
                }
                int rlw = rlv.getMeasuredWidth(), rlh = rlv.getMeasuredHeight();
                buffer_x += rlw;
                rlv.layout(rtx + buffer_x - rlw, start_y - rlh, rtx + buffer_x, start_y);
            }
        }
    }
}
