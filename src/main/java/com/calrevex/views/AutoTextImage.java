package com.calrevex.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrevex.R;
import com.calrevex.model.UserMark;

/**
 * 横向布局：第一个child为单行文本，其后为图片；总宽度超出时压缩文本宽度
 */
public class AutoTextImage extends LinearLayout {

    public Context context;
    public int textHeight; //text 高度
    public TextView textView;
    public int imageWidth; //图片宽度

    public AutoTextImage(Context context) {
        this(context, null);
    }

    public AutoTextImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTextImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(context.getResources().getColor(R.color.wala_head_user_name));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured normally first; only the text is measured again below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int textWidth = getChildAt(0).getMeasuredWidth();
            int totalWidth = textWidth;
            for (int i = 1; i < getChildCount(); i++) {
                totalWidth += getChildAt(i).getMeasuredWidth();
            }
            // 总宽度超出时，文本只占用图片以外的剩余宽度
            if (totalWidth > widthSize) {
                // The text gets the width left after the images. With width 300, text 250 and
                // images 80, the total is 330, so the text is set to exactly 220.
                getChildAt(0).measure(View.MeasureSpec.makeMeasureSpec(widthSize - (totalWidth - textWidth), View.MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }

    /**
     * 设置文本，并记录文本高度
     *
     * @param pt
     *            文本
     */
    public void setText(CharSequence pt) {
        if (pt == null) {
            return;
        }
        textView.setText(pt);
        Rect bounds = new Rect();
        TextPaint textPaint = textView.getPaint();
        textPaint.getTextBounds(String.valueOf(pt), 0, pt.length(), bounds);
        // This is the glyph bounds height of the string, not the TextView's line height.
        textHeight = bounds.bottom - bounds.top;
    }

    /**
     * 设置文本颜色
     */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextOnCenter() {
        int index = getChildCount();
        if (index > 0) {
            // The left padding equals the images' total width so the text sits centered.
            // imageWidth starts at 0 and must be set first. Two images of 20 give a padding of 40.
            int textMarginRight = imageWidth * (index - 1);
            textView.setPadding(textMarginRight, 0, 0, 0);
        }
    }

    /**
     * 去除ImageView
     *
     */
    public void removeImageView() {
        int cn = getChildCount();
        if (cn > 1) {
            // Everything after index 0 is removed, so this is only correct while the text stays
            // the first child.
            removeViews(1, cn - 1);// TODO 需要确保textView始终是第一个
        }
        textView.setPadding(0, 0, 0, 0);
    }

    /**
     * Adds a member's mark (badge) picture after the text: as high as the text, as wide as the
     * mark's width:height ratio gives. The width is kept in imageWidth for setTextOnCenter.
     */
    public void addImage(UserMark mark) {
        if (mark == null || TextUtils.isEmpty(mark.url)) {
            return;
        }
        int height = textHeight > 0 ? textHeight : (int) textView.getTextSize();
        int width = height;
        if (mark.picwidth > 0 && mark.picweight > 0) {
            width = height * mark.picwidth / mark.picweight;
        }
        imageWidth = width;
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = android.view.Gravity.CENTER_VERTICAL;
        params.leftMargin = (int) (3 * getResources().getDisplayMetrics().density);
        addView(image, params);
        Glide.with(context).load(mark.url).into(image);
    }
}
