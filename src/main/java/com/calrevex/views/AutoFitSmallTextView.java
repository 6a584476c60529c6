package com.calrevex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * TextView that draws its own text with a private Paint, wrapping by measured width and ending the
 * last allowed line with "...". Size and colour are read once here, so later setTextSize or
 * setTextColor calls do not reach the drawing.
 */
public class AutoFitSmallTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 默认大小
    private float textSize;

    private int maxLines;

    private Paint paint;

    public AutoFitSmallTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "684128ad92726e221942e13e661898d4", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "684128ad92726e221942e13e661898d4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        paint = new Paint();
        // 获得外部设置的大小
        textSize = super.getTextSize();
        paint.setTextSize(textSize);
        // 获得外置设定的颜色
        paint.setColor(super.getTextColors().getColorForState(getDrawableState(), 0));
        // 设置抗锯齿，true为开启，false为关闭
        paint.setAntiAlias(true);

        setMaxLine();
    }

    // 获取最大行数
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setMaxLine() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59fba7b409a077ee970179cd5cfc09f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59fba7b409a077ee970179cd5cfc09f0", new Class[0], Void.TYPE);
            return;
        }
        // getMaxLines exists only from API 16, so older devices use a fixed 2. When no limit is
        // set, getMaxLines gives Integer.MAX_VALUE and the "..." line is never produced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            maxLines = getMaxLines();
        } else {
            // 限定为最多显示两行
            maxLines = 2;
        }
    }

    /**
     * 根据指定的宽度进行文本分行
     */
    private ArrayList<String> autoSplit(String content, Paint p,
                                        float width) {
        if (PatchProxy.isSupport(new Object[]{content, p, new Float(width)}, this, changeQuickRedirect, false, "147946bca18aac86400a974d311c7f1c", 4611686018427387904L, new Class[]{String.class, Paint.class, Float.TYPE}, ArrayList.class)) {
            return (ArrayList) PatchProxy.accessDispatch(new Object[]{content, p, new Float(width)}, this, changeQuickRedirect, false, "147946bca18aac86400a974d311c7f1c", new Class[]{String.class, Paint.class, Float.TYPE}, ArrayList.class);
        }
        ArrayList<String> lines = new ArrayList<>();
        int length = content.length();
        // 整个Text长度不大于指定宽度，完全不换行
        if (p.measureText(content) < width) {
            lines.add(content);
        } else {
            // 初始化指针，为零表示在索引零处开始分析
            int start = 0, end = 1;
            // start表示本行开始处的索引，end表示行尾的索引
            while (start < length) {
                // Clamped to length, e.g. end 9 with length 9 gives limit 9, not 10.
                int limit = end + 1 > length ? length : end + 1;
                float lineWidth = p.measureText(content, start, limit);
                // 如果超出行宽度，进行换行操作
                if (lineWidth >= width && p.measureText(content, start, end) <= width) {
                    // 如果在行定长的情况下，超出了行数，就在最后一行中按约定进行缩写
                    if (lines.size() == maxLines - 1) {
                        // On line index maxLines - 1 the last character is replaced by "...". For
                        // example, maxLines 2 ends the second line this way.
                        lines.add(content.substring(start, end - 1) + "...");
                        break;
                    } else {
                        lines.add((String) content.subSequence(start, end));
                    }
                    // 更新索引
                    start = end;
                }
                // 如果end到达文字长度，直接将剩余字符全部取出
                if (end == length) {
                    lines.add((String) content.subSequence(start, end));
                    break;
                }
                // 如果有回车符号，直接换行
                if (content.charAt(end) == '\n') {
                    lines.add((String) content.subSequence(start, end));
                    start = end + 1;
                }
                end++;
            }
        }
        return lines;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "20e6e13382ad7175dc32cca6dbc78a5c", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "20e6e13382ad7175dc32cca6dbc78a5c", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        String words = super.getText().toString();
        // 计算字体属性
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so ascent -30 with descent 8 gives a height of 38.
        float fontHeight = (fontMetrics.descent - fontMetrics.ascent);
        // 基线即为字体绘制的起始位置
        float baseLine = fontHeight;
        // 除去内边距后的可用行宽
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // 获得分解后的文本
        ArrayList<String> lines = autoSplit(words, paint, width);
        // 按顺序遍历ArrayList，将每句文本画出来
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line == null) {
                continue;
            }
            /*
			 * 居中对齐的方式
			 */
            if (super.getGravity() == (this.getFormatGravity(Gravity.CENTER))) {
                // 计算出单行的宽度
                float startX = paint.measureText(line, 0, line.length());
                canvas.drawText(line, (width - startX) / 2 + left, baseLine, paint);
            } else if (super.getGravity() == this.getFormatGravity(Gravity.RIGHT)) {
                // Gravity的right对齐
                float startX = paint.measureText(line, 0, line.length());
                canvas.drawText(line, left + width - startX, baseLine, paint);
            } else // 其它情况按照常规绘制
            {
                canvas.drawText(line, left, baseLine, paint);
            }
            // 不是最后一行则下移基线
            if (!(i == lines.size() - 1)) {
                // 另起一行
                baseLine += (fontMetrics.leading + fontHeight) * 1.3f;
            }
        }
    }

    /**
     * Adds TOP when no vertical bits are present, matching how TextView stores a gravity set
     * without them.
     */
    private int getFormatGravity(int gravity) {
        // 竖直方向为空则设置成顶部
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        // 直接返回
        return gravity;
    }
}
