package com.drarevel.android.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义View，显示长文字，当显示的行数大于传入的最大行数时，
 * 自动收起，文字点击时可以收起或者展开
 */
public class EllipsisTextView extends LinearLayout implements View.OnClickListener {

    public ImageView arrowView;

    public TextView contentView;

    public int maxLineNum;

    public int expandState;

    private static final int NONE_UPDATED = 0;

    private static final int COLLAPSE = 1;

    private static final int EXPAND = 2;

    public OnEllipsisClickListener clickListener;

    public boolean laidOut;

    public ExpandRunnable expandRunnable;

    public OnExpandStateChangedListener stateListener;

    /**
     * Switches between EXPAND and COLLAPSE. In NONE_UPDATED no view changes, but the listener is
     * still told false.
     */
    public class ExpandRunnable implements Runnable {
        @Override
        public void run() {
            boolean handleListener = false;
            if (expandState == EXPAND) {
                //当前为展开状态，收起到最大行数
                contentView.setMaxLines(maxLineNum);
                expandState = COLLAPSE;
                // Level 0 shows the collapsed arrow and level 1 the expanded one. The arrow
                // drawable must exist and react to levels.
                arrowView.getDrawable().setLevel(0);
                arrowView.setVisibility(VISIBLE);
                handleListener = false;
            } else if (expandState == COLLAPSE) {
                //当前为收起状态，展开显示全部内容
                contentView.setMaxLines(Integer.MAX_VALUE);
                expandState = EXPAND;
                arrowView.getDrawable().setLevel(1);
                arrowView.setVisibility(VISIBLE);
                handleListener = true;
            }
            if (stateListener != null) {
                stateListener.onExpandStateChanged(handleListener);
            }
        }
    }

    public EllipsisTextView(Context context) {
        this(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        expandRunnable = new ExpandRunnable();
        View contentView = inflate(context, R.layout.common_view_ellipsistextview, this);
        this.contentView = contentView.findViewById(R.id.content);
        arrowView = contentView.findViewById(R.id.arrow);
        expandState = NONE_UPDATED;
        laidOut = false;

        //读取attr参数的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsisTextView);
        maxLineNum = typedArray.getInt(R.styleable.EllipsisTextView_drarevel_common_view_max_line, 3);
        this.contentView.setTextColor(typedArray.getColor(R.styleable.EllipsisTextView_android_textColor, Color.BLACK));
        // The default of 13 is in raw pixels, not sp, because it is read as a pixel offset and
        // applied as COMPLEX_UNIT_PX.
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelOffset(R.styleable.EllipsisTextView_android_textSize, 13));
        this.contentView.setLineSpacing(typedArray.getDimensionPixelOffset(R.styleable.EllipsisTextView_android_lineSpacingExtra, 0), 1);
        // 0 is left, 1 (the default) is right and 2 is center. Any other value keeps the current
        // gravity.
        int align = typedArray.getInt(R.styleable.EllipsisTextView_drarevel_common_view_arrow_align, 1);
        typedArray.recycle();
        switch (align) {
            case 0:
                setGravity(Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.RIGHT);
                break;
            case 2:
                setGravity(Gravity.CENTER);
                break;
        }

        setOnClickListener(this);
    }

    public int getDefaultMaxLineNum() {
        return maxLineNum;
    }

    public void setDefaultMaxLineNum(int maxLineNum) {
        // Does not request layout. The new limit applies at the next line check.
        this.maxLineNum = maxLineNum;
    }

    @Override
    public void onClick(View v) {
        // Clearing the flag makes the next onLayout run the line check again, which posts the
        // toggle.
        laidOut = false;
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The check runs once and then waits until onClick or reset clears the flag, so ordinary
        // relayouts do not toggle again.
        if (!laidOut) {
            laidOut = true;
            if (contentView.getLineCount() <= maxLineNum) {
                //没有超过最大行数，所以不用进行伸缩的处理
                expandState = NONE_UPDATED;
                arrowView.setVisibility(GONE);
                //加此行防止内容被挤到两行之外
                contentView.setMaxLines(maxLineNum + 1);
            } else {
                // Posted rather than run here, so the maxLines change and the relayout it causes
                // happen after this layout pass.
                post(expandRunnable);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }

    public final void setDesc(CharSequence content) {
        contentView.setText(content);
        // The first text moves NONE_UPDATED to EXPAND, so the first posted toggle collapses to
        // maxLineNum. Later calls keep the current state.
        expandState = expandState == NONE_UPDATED ? EXPAND : expandState;
        requestLayout();
    }

    public void reset() {
        laidOut = false;
        // 0 is NONE_UPDATED, so the next setDesc starts again from EXPAND.
        expandState = 0;
    }

    public void setOnClick(final OnEllipsisClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnStateChanged(OnExpandStateChangedListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface OnExpandStateChangedListener {
        /**
         * 文本展开，收缩状态改变监听
         *
         * @param state 状态，如果状态值为 true 则文字展开到全部，否则收缩
         */
        void onExpandStateChanged(boolean state);
    }

    public interface OnEllipsisClickListener {
        void onClick(View view);
    }
}
