package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MovieEllipsisTextView extends TextView {

    // 1：全文显示，2：折叠显示
    public int status = 1;
    /**
     * The number of lines kept when collapsed. It must be at least 1, because getLineEnd(maxLines
     * - 1) is read.
     */
    public int maxLines = 1;
    public String ellipsis = "...";

    public MovieEllipsisTextView(Context context) {
        super(context);
    }

    public MovieEllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieEllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置文字内容，若已隐藏内容用省略号表示，并点击可以切换状态，同时设置箭头的状态和背景
     *
     * @param text            需要折叠的文字
     * @param v               小箭头
     * @param arrowDownResId  折叠时小箭头的背景资源ID
     * @param arrowUpResId    展开时小箭头的背景资源ID
     */
    public void setEllipsizedText(final String text, final View v, final int arrowDownResId, final int arrowUpResId) {
        setText(text);
        // The line count is only known after layout, so the check runs in the next pre-draw pass.
        // The listener removes itself, so it fires once per call.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                MovieEllipsisTextView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                try {
                    final Layout layout = getLayout();
                    //判断该TextView的行数是否大于预设的最大行数，进行相应的显示逻辑，
                    if (layout.getLineCount() > maxLines) {
                        // The end offset of the last visible line. For example, with maxLines 1
                        // and the first line ending at offset 20, the collapsed text is the first
                        // 17 characters plus "...". The value must be at least 3.
                        int lineEndIndex = layout.getLineEnd(maxLines - 1);
                        status = 2;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MovieEllipsisTextView.this.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.LEFT_OF, v.getId());
                        setMaxLines(maxLines);//设置TextView的行数
                        setText(text);
                        //lineEndIndex-3是为了给"..."留位置,使其不会遮挡文字
                        setText(text.subSequence(0, lineEndIndex - 3) + ellipsis);//设置文字内容为折叠的
                        v.setVisibility(VISIBLE);
                        v.setBackgroundResource(arrowDownResId);
                        // lineEndIndex is captured from this first layout. Each click reads the
                        // current line count: collapsed text never exceeds maxLines, so a click
                        // expands it. Expanded text does exceed maxLines, so a click collapses it.
                        MovieEllipsisTextView.this.setOnClickListener(view -> applyLayout(getLayout().getLineCount(), lineEndIndex, text, v, arrowDownResId, arrowUpResId));
                    } else {
                        MovieEllipsisTextView.this.setOnClickListener(null);
                        v.setVisibility(GONE);
                    }
                } catch (Exception ignoreException) {
                    // 布局尚未就绪时忽略
                }
                // Returning false cancels this frame's draw, so the text set above is drawn on the
                // next pass.
                return false;
            }
        });
    }

    /**
     * Switches state from lineCount. lineEndIndex must come from the collapsed layout.
     */
    public final void applyLayout(int lineCount, int lineEndIndex, String text, View v, int arrowDownResId, int arrowUpResId) {
        if (lineCount > maxLines) {
            // Collapsed: the arrow is centered vertically and released from the parent bottom.
            // Expanded: it aligns to this view's bottom.
            status = 2;
            setMaxLines(maxLines);
            setText(text.subSequence(0, lineEndIndex - 3) + ellipsis);//设置文字内容为折叠的
            v.setBackgroundResource(arrowDownResId);
            ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, -1);
            ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        } else {
            status = 1;
            setMaxLines(100);//设置TextView显示为100行
            setText(text);//设置文字内容为展开显示
            v.setBackgroundResource(arrowUpResId);
            ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            ((RelativeLayout.LayoutParams) v.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM, getId());
        }
    }

    public int getStatus() {
        return status;
    }
}
