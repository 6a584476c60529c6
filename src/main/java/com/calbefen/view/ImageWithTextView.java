package com.calbefen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbefen.R;
import com.calbefen.util.StringUtils;

public class ImageWithTextView extends LinearLayout {

    public ImageView img;
    public TextView txt;

    public ImageWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // This inflates into this layout. The layout must contain both ids looked up below, or img
        // and txt stay null.
        LayoutInflater.from(context).inflate(R.layout.view_imagewithtext, this);
        img = (ImageView) findViewById(R.id.image_text_image);
        txt = (TextView) findViewById(R.id.image_text_text);
        // 处理属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageWithTextView);
        if (a.hasValue(R.styleable.ImageWithTextView_image)) {
            Drawable drawable = a.getDrawable(R.styleable.ImageWithTextView_image);
            if (drawable != null) {
                img.setImageDrawable(drawable);
            }
        }
        if (a.hasValue(R.styleable.ImageWithTextView_minTextWidth)) {
            int minWidth = a.getDimensionPixelOffset(R.styleable.ImageWithTextView_minTextWidth, 0);
            txt.setMinWidth(minWidth);
        }
        if (a.hasValue(R.styleable.ImageWithTextView_text)) {
            String text = a.getString(R.styleable.ImageWithTextView_text);
            txt.setText(text);
        }
        // The TypedArray must be recycled only after all reads are done.
        a.recycle();
    }

    /**
     * 设置图标尺寸
     * 
     * @param width
     * @param height
     */
    public void setImageParams(int width, int height) {
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // This changes the existing params object. setLayoutParams below is what makes the view
        // lay out again with the new size.
        params.width = width;
        params.height = height;
        img.setLayoutParams(params);
    }

    public void setImgResource(int resId) {
        img.setImageResource(resId);
    }

    public void setLayoutGravity(int gravity) {
        setGravity(gravity);
    }

    public void setText(String text) {
        txt.setText(text);
    }

    public void setTextColor(int color) {
        txt.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        txt.setTextSize(textSize);
    }

    /**
     * Counts of zero or below show empty text rather than a number.
     */
    public void setTextWithInt(int textNum) {
        if (textNum <= 0) {
            txt.setText("");
        } else {
            txt.setText(StringUtils.formatCount(textNum));
        }
    }

    /**
     * rid is a string resource id, not a number to display. Use setTextWithInt for counts.
     */
    public void setText(int rid) {
        txt.setText(rid);
    }
}
