package com.drarevel.android.presentation.search.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.presentation.search.R;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public Paint paint;
    public int dividerHeight;

    public ListDividerDecoration(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.movie_color_f5f5f5));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.movie_item_divider_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Leaves dividerHeight of space below every child, fold rows included, so onDraw has room
        // to paint into.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Stops one short of the last child, so the last visible row keeps its offset but gets no
        // painted bar. With zero or one child, nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            // fold items carry their view type as tag and get no divider
            if(String.valueOf(SearchResultAdapter.FOLD_ITEM_VIEW).equals(String.valueOf(view.getTag()))){
                continue;
            }
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, paint);
        }
    }
}
