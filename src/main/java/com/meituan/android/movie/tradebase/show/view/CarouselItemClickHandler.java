package com.meituan.android.movie.tradebase.show.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sends each child click to one of two callbacks. It compares the clicked child's adapter position
 * with layoutManager.a() to pick which.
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
            if (recyclerView.h(v).getAdapterPosition() == layoutManager.a()) {
                onCenteredItemClick(recyclerView, layoutManager, v);
            } else {
                onItemOffCenterClick(recyclerView, layoutManager, v);
            }
        }
    };

    public CarouselItemClickHandler(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        // The hook's a() clears a child's click listener and b() attaches the shared one. Only
        // children passed to b() respond to clicks.
        recyclerView.a(new RecyclerView.o() {
            @Override
            public void a(View child) {
                child.setOnClickListener(null);
            }

            @Override
            public void b(View child) {
                child.setOnClickListener(clickListener);
            }
        });
    }

    public abstract void onItemOffCenterClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View offCenterChild);

    public abstract void onCenteredItemClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View centeredChild);
}
