package com.meituan.android.movie.tradebase.show.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Only a click on the centred child reaches the listener. An off-centre click hands that child's
 * position to recyclerView.i instead.
 */
public class CarouselScrollClickHandler extends CarouselItemClickHandler {

    @NonNull
    public final OnItemClickListener listener;

    public CarouselScrollClickHandler(@NonNull OnItemClickListener listener,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull CarouselLayoutManager layoutManager) {
        super(recyclerView, layoutManager);
        this.listener = listener;
    }

    @Override
    public void onItemOffCenterClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View offCenterChild) {
        // Uses the layout manager's position for the view. The base class decides centring by
        // adapter position.
        recyclerView.smoothScrollToPosition(layoutManager.getPosition(offCenterChild));
    }

    @Override
    public void onCenteredItemClick(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View centeredChild) {
        // The listener gets the same recyclerView and layoutManager this handler was built with.
        listener.onItemClick(recyclerView, layoutManager, centeredChild);
    }

    public static CarouselScrollClickHandler create(@NonNull OnItemClickListener listener,
                                                    @NonNull RecyclerView recyclerView,
                                                    @NonNull CarouselLayoutManager layoutManager) {
        return new CarouselScrollClickHandler(listener, recyclerView, layoutManager);
    }

    public interface OnItemClickListener {

        void onItemClick(@NonNull RecyclerView recyclerView,
                         @NonNull CarouselLayoutManager layoutManager,
                         @NonNull View clickedView);
    }
}
