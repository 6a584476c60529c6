package com.meituan.android.movie.tradebase.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Adds spacing after every item except the last one, along the layout orientation.
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager)parent.getLayoutManager();
            int orientation = manager.getOrientation();
            int position = parent.getChildAdapterPosition(view);
            if(orientation == LinearLayoutManager.HORIZONTAL) {
                if(position != parent.getAdapter().getItemCount() - 1) {
                    outRect.right = this.spacing;
                } else {
                    outRect.right = 0;
                }
            } else if(position != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = this.spacing;
            } else {
                outRect.bottom = 0;
            }
        }

    }
}
