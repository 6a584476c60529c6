package com.meituan.android.movie.tradebase.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.subjects.PublishSubject;

/**
 * 状态变化基础布局类
 */
public class MovieLoadingLayoutBase extends FrameLayout {

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public static final int STATE_LOADING = 0;
    public static final int STATE_CONTENT = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    public interface OnErrorLayoutClickListener {
        void onClick(MovieLoadingLayoutBase loadingLayout);
    }

    public interface OnEmptyLayoutClickListener {
        void onClick(MovieLoadingLayoutBase loadingLayout);
    }

    public View errorView;
    public View emptyView;
    public View loadingView;
    public View customView;
    /**
     * -1 matches no state, so the first setState call always reaches onStateChanged; until then
     * every state view stays GONE.
     */
    public int state = -1;

    public OnErrorLayoutClickListener errorClickListener;
    public OnEmptyLayoutClickListener emptyClickListener;

    public PublishSubject<Void> errorClickSubject = PublishSubject.create();
    public PublishSubject<Void> emptyClickSubject = PublishSubject.create();

    public int getState() {
        return state;
    }


    /**
     * ==================== 构  造  =============================================
     */

    public MovieLoadingLayoutBase(Context context) {
        this(context, null);
    }

    public MovieLoadingLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        //创建显示视图
        errorView = getErrorView();
        // These getters can be overridden and run inside the constructor, before any subclass
        // fields are set.
        emptyView = getEmptyView();
        loadingView = getLoadingView();

        //加载视图显示视图
        addView(errorView);
        // The fields are assigned before addView, so the addView override knows these views by
        // reference and does not take them as the custom child.
        addView(emptyView);
        addView(loadingView);

        //初始化显示视图点击事件
        errorView.setOnClickListener(v -> {
            notifyErrorClick();
            // The listener is told first, then subscribers get a null item, since the subject
            // carries Void.
            errorClickSubject.onNext(null);
        });

        emptyView.setOnClickListener(v -> {
            notifyEmptyClick();
            emptyClickSubject.onNext(null);
        });
    }

    /**
     * Inflates the layout named by the theme attribute; if the theme leaves it unset (id 0), a
     * plain TextView with the default text is used instead. The view is always returned GONE.
     */
    public final View createStateView(int styleAttr, int defaultTextId) {
        TypedArray ta = getContext().obtainStyledAttributes(new int[]{styleAttr});
        int id = ta.getResourceId(0, 0);
        View view;
        if (id != 0) {
            view = inflate(getContext(), id, null);
        } else {
            TextView tv = new TextView(getContext());
            tv.setText(defaultTextId);
            view = tv;
        }
        ta.recycle();
        view.setVisibility(GONE);
        return view;
    }

    public View getLoadingView() {
        return createStateView(R.attr.movie_layout_loading, R.string.movie_data_loading);
    }

    public View getEmptyView() {
        return createStateView(R.attr.movie_layout_empty, R.string.movie_net_empty_tips);
    }

    public View getErrorView() {
        return createStateView(R.attr.movie_layout_error, R.string.movie_net_error_tips);
    }

    public void setErrorStateText(CharSequence errorText) {
    }

    public void setEmptyStateText(CharSequence emptyText) {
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

    public void onStateChanged(int oldState, int newState) {
        errorView.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
        loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        if (customView != null) {
            // INVISIBLE rather than GONE, so the content keeps its size in the frame while another
            // state shows.
            customView.setVisibility(newState == STATE_CONTENT ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The three state views skip the child limit.
        if (child == errorView || child == emptyView || child == loadingView) {
            super.addView(child, index, params);
            return;
        }

        // Three state views plus one custom child make four, so any further child throws. Children
        // from XML are added after the constructor, so the three state views are already counted.
        if (getChildCount() >= 4) {
            throw new IllegalStateException("MovieLoadingLayout can only contain one custom child.");
        }
        customView = child;
        super.addView(child, index, params);
    }

    /**
     *  ====================== setter / getter  =============================================
     */


    public final void setOnErrorLayoutClickListener(OnErrorLayoutClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
    }

    public final void setOnEmptyLayoutClickListener(OnEmptyLayoutClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    @SuppressLint("WrongConstant")
    public final void setState(int newState) {
        // Repeating the current state does nothing; onStateChanged only sees real changes.
        if (state == newState) {
            return;
        }
        int oldState = state;
        state = newState;
        onStateChanged(oldState, newState);
    }
}
