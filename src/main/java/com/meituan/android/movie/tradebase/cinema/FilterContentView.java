package com.meituan.android.movie.tradebase.cinema;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;

import java.util.Arrays;

import rx.functions.Action0;

/**
 * Base for filter panels. The shared frame's placeholder is replaced by the subclass layout from
 * getContentViewLayoutId.
 */
public abstract class FilterContentView extends LinearLayout {

    public Action0 dismissAction;

    public FilterContentView(Context context) {
        this(context, null);
    }

    public abstract int getContentViewLayoutId();

    public void setDismissAction(Action0 dismissAction) {
        this.dismissAction = dismissAction;
    }

    public FilterContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.movie_filter_content_view_layout_base, this);
        // This is called from the constructor, before subclass fields are set. It must return a
        // constant and not read instance state.
        View contentView = View.inflate(context, getContentViewLayoutId(), null);
        int id = contentView.getId();
        View viewStub = findViewById(R.id.filter_content_place_holder);
        ViewStubUtils.replaceViewStub(viewStub, contentView);
        // Restore the content view's own id after it has been put in place of the placeholder.
        contentView.setId(id);
        // A tap on either area hides the panel and calls the dismiss action first. dismiss() does
        // the same steps in the reverse order.
        for (Integer viewId : Arrays.asList(R.id.block_filter_bottom, R.id.block_filter_wrap_content)) {
            View bottomContainer = findViewById(viewId);
            bottomContainer.setOnClickListener(v -> {
                if(dismissAction != null) {
                    dismissAction.call();
                }
                setVisibility(GONE);
            });
        }
    }

    public void dismiss() {
        setVisibility(GONE);
        if (dismissAction != null) {
            dismissAction.call();
        }
    }
}
