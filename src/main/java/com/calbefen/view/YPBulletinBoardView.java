package com.calbefen.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbefen.R;

public class YPBulletinBoardView extends TextView {

    public YPBulletinBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    private void initStyle() {
        setBackgroundColor(getResources().getColor(R.color.yp_bulletin_bg));
        setTextColor(getResources().getColor(R.color.yp_bulletin_text_color));
        setGravity(Gravity.LEFT);
        setTextSize(13.0F);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setSingleLine(false);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(3);
        int padding = 14;
        int paddingTop = 8;
        int paddingBottom = 8;
        setPadding(padding, paddingTop, padding, paddingBottom);
    }

    // 强制获取焦点
    @Override
    public boolean isFocused() {
        return true;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
