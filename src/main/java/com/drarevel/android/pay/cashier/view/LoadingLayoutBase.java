package com.drarevel.android.pay.cashier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarevel.android.pay.cashier.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingLayoutBase extends FrameLayout {

    /**
     *  状态定义注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface State {
    }

    public interface OnErrorClickListener {
        void onClick(final LoadingLayoutBase layout);
    }

    public interface OnEmptyClickListener {
        void onClick(final LoadingLayoutBase layout);
    }

    /**
     * 当前显示的状态
     */
    public int state = -1;

    /**
     * Content View
     */
    public View customView;
    /**
     * Error 状态试图
     */
    public View errorView;

    /**
     * Error 状态点击监听器
     */
    public OnErrorClickListener errorClickListener;

    /**
     * Empty 状态试图
     */
    public View emptyView;

    /**
     * Empty 状态点击监听器
     */
    public OnEmptyClickListener emptyClickListener;

    /**
     * Loading 状态试图
     */
    public View loadingView;

    public LoadingLayoutBase(Context context) {
        this(context, null);
    }

    public LoadingLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        errorView = getErrorView();
        emptyView = getEmptyView();
        loadingView = getLoadingView();
        addView(errorView);
        addView(emptyView);
        addView(loadingView);

        errorView.setOnClickListener(LoadingLayoutFirstClickListener.create(this));
        emptyView.setOnClickListener(LoadingLayoutSecondClickListener.create(this));

    }

    public static void onErrorViewClick(LoadingLayoutBase layout, View view) {
        layout.notifyErrorClick();
    }

    public static void onEmptyViewClick(LoadingLayoutBase layout, View view) {
        layout.notifyEmptyClick();
    }
 
    public final void setOnErrorLayoutClickListener(OnErrorClickListener onErrorLayoutClickListener) {
        errorClickListener = onErrorLayoutClickListener;
    }


    public final void setOnEmptyLayoutClickListener(OnEmptyClickListener onEmptyLayoutClickListener) {
        emptyClickListener = onEmptyLayoutClickListener;
    }

    public final View createStateView(int state, int defaultContentResId) {
        View view;
        final TypedArray a = getContext().obtainStyledAttributes(new int[]{state});
        final int resource = a.getResourceId(0, 0);
        if (resource != 0) {
            view = inflate(getContext(), resource, null);
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(defaultContentResId);
            view = textView;
        }
        a.recycle();
        view.setVisibility(GONE);

        return view;
    }

    public View getErrorView() {
        return createStateView(R.attr.cashier_page_error, R.string.cashier_net_error_tips);
    }

    public View getEmptyView() {
        return createStateView(R.attr.cashier_page_empty, R.string.cashier_net_empty_tips);
    }


    public View getLoadingView() {
        return createStateView(R.attr.cashier_page_loading, R.string.cashier_data_loading);
    }

    /**
     * 设置 Error 状态的提示文字
     *
     * @param errorContent Error 状态的提示文字
     */
    public void setErrorStateText(CharSequence errorContent) {
    }

    /**
     * 设置 Empty 状态的提示文字
     *
     * @param emptyContent Empty 状态的提示文字
     */
    public void setEmptyStateText(CharSequence emptyContent) {
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == errorView || child == emptyView || child == loadingView) {
            super.addView(child, index, params);
        } else {
            if (getChildCount() >= 4) {
                throw new IllegalStateException("MovieLoadingLayout can only contain one custom child.");
            }
            customView = child;
            super.addView(child, index, params);
        }
    }

    public int getState() {
        return state;
    }

    @SuppressLint("WrongConstant")
    public final void setState(@State int state) {
        if (this.state != state) {
            int oldState = this.state;
            this.state = state;
            updateStateVisibility(oldState, state);
        }
    }

    public void updateStateVisibility(final @State int oldState, final @State int state) {
        // 状态: 0 Loading, 1 内容, 2 空数据, 3 Error
        errorView.setVisibility(state == 3 ? VISIBLE : GONE);
        emptyView.setVisibility(state == 2 ? VISIBLE : GONE);
        loadingView.setVisibility(state == 0 ? VISIBLE : GONE);
        if (customView != null) {
            customView.setVisibility(state == 1 ? VISIBLE : INVISIBLE);
        }
    }

    public void notifyErrorClick() {
        if (errorClickListener != null) {
            errorClickListener.onClick(this);
        }
    }

    public void notifyEmptyClick() {
        if (emptyClickListener != null) {
            emptyClickListener.onClick(this);
        }
    }
}
