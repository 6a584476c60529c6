package com.drarevel.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * 显示更多
 */
public class MoreView extends LinearLayout {

    public View divider;

    public TextView textView;

    public MoreView(Context context) {
        // This calls super directly instead of chaining, so initView runs exactly once on each
        // constructor path.
        super(context);
        initView();
    }

    public MoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // In the layout editor nothing is inflated, so divider and textView stay null there.
        if (!isInEditMode()) {
            inflate(getContext(), R.layout.common_view_more_layout, this);
            divider = findViewById(R.id.divider);
            textView = findViewById(R.id.tv_text);
        }
    }

    /**
     * 设置分割线是否可见
     * @param visibility 可见性
     */
    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    /**
     * 设置显示文字
     * @param text 文字内容
     */
    public final void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * 设置显示文字
     * @param stringId 文字内容
     */
    public final void setText(@StringRes int stringId) {
        // getText keeps any styling spans defined in the string resource.
        setText(getContext().getResources().getText(stringId));
    }

}
