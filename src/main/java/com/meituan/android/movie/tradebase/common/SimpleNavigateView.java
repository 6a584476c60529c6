package com.meituan.android.movie.tradebase.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public abstract class SimpleNavigateView<T> extends BaseLinearLayout<T> {
    public View breakLine;
    public TextView titleView;

    public SimpleNavigateView(Context context) {
        super(context);
    }

    public SimpleNavigateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleNavigateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getBreakLine() {
        return this.breakLine;
    }

    @Override
    public abstract void setData(T data);

    @Override
    public void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(this.getContext(), R.layout.movie_view_simple_navigate, this);
        this.titleView = (TextView) super.findViewById(R.id.navigate_title);
        this.breakLine = super.findViewById(R.id.breakLine);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        View view = super.findViewById(R.id.navigate_content_layout);
        view.setPadding(left, top, right, bottom);
    }

    public void setContentView(View view) {
        View empty = super.findViewById(R.id.navigate_content_layout);
        ViewStubUtils.replaceViewStub(empty, view);
    }

    public void setPageContent(String title, View contentView) {
        this.setTitle(title);
        this.setContentView(contentView);
    }

    public void setTitle(String title) {
        ViewUtils.setTextOrGone(this.titleView, title);
    }
}
