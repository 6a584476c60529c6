package com.meituan.android.movie.tradebase.show.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sends each child click to one of two callbacks. It compares the clicked child's adapter position
 * with layoutManager.getCenterItemPosition() to pick which.
 */
public abstract class CarouselItemClickHandler {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final CarouselLayoutManager layoutManager;
    /**
     * One shared listener serves every child. The position is read at click time, so recycled
     * views need no rebinding.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (recyclerView.getChildViewHolder(v).getAdapterPosition() == layoutManager.getCenterItemPosition()) {
                onCenteredItemClick(recyclerView, layoutManager, v);
            } else {
                onItemOffCenterClick(recyclerView, layoutManager, v);
            }
        }
    };

    public CarouselItemClickHandler(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        // A detached child loses its click listener and an attached one gets the shared one. Only
        // attached children respond to clicks.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View child) {
                child.setOnClickListener(null);
            }

            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(clickListener);
            }
        });
    }

    public abstract void onItemOffCenterClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View offCenterChild);

    public abstract void onCenteredItemClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View centeredChild);
}
