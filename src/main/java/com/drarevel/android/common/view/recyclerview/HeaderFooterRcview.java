package com.drarevel.android.common.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;

/**
 * RecyclerView that accepts only a HeaderFooterAdapter and forwards header and footer calls to it.
 * Draw and measure are also passed on to an optional pinned-header listener.
 */
public class HeaderFooterRcview extends RecyclerView {

    public HeaderFooterAdapter<?> headerFooterAdapter;
    public PinnedHeaderListener pinnedHeaderListener;

    public HeaderFooterRcview(Context context) {super(context);}

    public HeaderFooterRcview(Context context, AttributeSet attrs) {super(context, attrs);}

    @Override
    public void setAdapter(Adapter adapter) {
        // Null is passed through so the adapter can be cleared; headerFooterAdapter keeps its
        // previous value.
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }

        // Other adapter types are rejected before super.setAdapter, so the view never holds an
        // adapter that the header and footer calls cannot reach.
        if (adapter instanceof HeaderFooterAdapter == false) {
            throw new UnsupportedOperationException("HeaderFooterRcview only support HeaderFooterAdapter!");
        }

        super.setAdapter(adapter);
        this.headerFooterAdapter = (HeaderFooterAdapter<?>) adapter;
    }

    public void setPinnedHeaderListeners(PinnedHeaderListener listener) {
        pinnedHeaderListener = listener;
    }

    /**
     * 添加子布局到 recyclerview 的底部
     * @param v 加入的子布局
     */
    public void addFooterView(View v) {
        // An adapter must be set first; headerFooterAdapter is null until then.
        headerFooterAdapter.addFooterView(v);
    }

    /**
     * 添加子布局到 recyclerview 的顶部
     * @param v 加入的子布局
     */
    public void addHeaderView(View v) {
        headerFooterAdapter.addHeaderView(v);
    }

    /**
     * 判断当前的 item view 是否为 header view
     */
    public boolean isHeaderView(View view) {
        // A null header list means there are no headers.
        if (headerFooterAdapter.getHeaderViews() == null) {
            return false;
        }
        for (View v : headerFooterAdapter.getHeaderViews()) {
            // Compares by identity, not equals.
            if (v == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除子布局
     *
     * @param v 要被移除的子布局
     */
    public void removeHeaderView(View v) {
        headerFooterAdapter.removeHeaderView(v);
    }

    public int getHeaderCount() {
        return headerFooterAdapter.getHeaderCount();
    }

    public int getFooterCount() {
        return headerFooterAdapter.getFooterCount();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so pinned content appears on top of them.
        if (pinnedHeaderListener != null) {
            pinnedHeaderListener.onPinnedDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Runs after RecyclerView has measured, so the listener sees the same specs.
        if (pinnedHeaderListener != null) {
            pinnedHeaderListener.onPinnedMeasure(widthSpec, heightSpec);
        }
    }
}
