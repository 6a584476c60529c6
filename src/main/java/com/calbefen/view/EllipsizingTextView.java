package com.calbefen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;

public class EllipsizingTextView extends TextView {
    public static final String TAG = EllipsizingTextView.class.getSimpleName();
    public Context mContext;

    public String ELLIPSIS = "... ";
    public String ELLIPSISADD = "...";

    // No initialisers: they would run after super() and overwrite what the overrides stored.
    public int maxLines;
    public float lineSpacingMultiplier;
    public float lineAdditionalVerticalPadding;
    private boolean maxLinesSet, lineSpacingSet;
    public boolean isWala = true;//默认有瓦哪

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!maxLinesSet) maxLines = -1;
        if (!lineSpacingSet) {
            lineSpacingMultiplier = 1.0f;
            lineAdditionalVerticalPadding = 0.0f;
        }
        mContext = context;

    }

    private Layout createWorkingLayout(String workingText) {
        int width = (getWidth()) - getPaddingLeft() - getPaddingRight();
        if (width == 0 && mContext != null) {
            width = ScreenUtils.getScreenWidth(mContext) - MessageUtils.percentToPx(mContext, 70);
        }
        return new StaticLayout(workingText, getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineAdditionalVerticalPadding, false);
    }

    private void resetTextWithDefaultLine(int maxlineDefault) {
        String fullText = getText().toString();
        if (TextUtils.isEmpty(fullText) || getLineCount() > maxlineDefault) {

        }else {
            return ;
        }
        String src = fullText;
        if (maxlineDefault != -1) {
            Layout layout = createWorkingLayout(fullText);
            if (layout.getLineCount() > maxlineDefault) {
                src = fullText.substring(0, layout.getLineEnd(maxlineDefault - 1)).trim();
                while (createWorkingLayout(src + ELLIPSIS).getLineCount() > maxlineDefault) {
                    int lastSpace = src.length() - 1;
                    if (lastSpace == -1) {
                        break;
                    }
                    src = src.substring(0, lastSpace);
                }
                int index = src.lastIndexOf('[');
                //这个判断其实是为了判断，要不要去掉可能存在表情的地方导致显示不全出现的省略号
                if (index >= src.length() - 5) {
                    try {
                        src = src.substring(0, index);
                    } catch (Exception e) {
                        Log.i(TAG, e.toString(), e);
                    }
                }
                src = src + ELLIPSISADD;
            }

        }
        //判断是否相等，不相等才能往里加。。
        if (!src.equals(getText().toString())) {
            try {
                if (isWala) {

                } else {
                    if (StringUtils.isNotEmpty(src)) {
                        setText(src.substring(0, src.length() - 1));
                    }
                }
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
            }
        }
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制前按最大行数截断文本
        resetTextWithDefaultLine(maxLines);
        super.onDraw(canvas);
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineAdditionalVerticalPadding = add;
        this.lineSpacingMultiplier = mult;
        lineSpacingSet = true;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        this.maxLines = maxlines;
        maxLinesSet = true;
    }

    public void setReadUp(boolean flag) {
        ELLIPSIS = "...    . ";
        ELLIPSISADD = "...    .";
        isWala = flag;
    }

}
