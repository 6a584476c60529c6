package com.meituan.android.movie.tradebase.seat;

import android.content.Context;
import android.graphics.Movie;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Popup that shows the seat GIF just above a point and dismisses itself once the GIF completes.
 */
public class SeatGifPopupWindow extends PopupWindow {
    public Context context;
    public MovieSeatGifView gifView;
    public SeatGifPopupWindow.OnDismissListener dismissListener;
    public int offsetX;
    public int offsetY;
    public int marginX;
    public int gifWidth;
    public int gifHeight;

    public SeatGifPopupWindow(Context context) {
        this.context = context;
        this.initView();
    }

    public final void initView() {
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.movie_seat_popwindow_gif_layout, null);
        this.gifView = (MovieSeatGifView)rootView.findViewById(R.id.seat_gif_view);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.marginX = ViewUtils.dpToPx(this.context, 2.0F);
        this.gifWidth = ViewUtils.dpToPx(this.context, 65.0F);
        this.gifHeight = ViewUtils.dpToPx(this.context, 65.0F);
    }

    public void setMovie(Movie movie) {
        // A null movie leaves the current movie in place.
        if(movie == null) {
            return;
        }

        this.gifView.setGifMovie(movie);
    }

    public Movie getMovie() {
        return this.gifView.getGifMovie();
    }

    /**
     * Expects at least two values, x then y. They are added to the position used by showAt.
     */
    public void setOffset(int[] offsets) {
        this.offsetX = offsets[0];
        this.offsetY = offsets[1];
    }

    public void showAt(View view, int xLocation, int yLocation) {
        if(this.isShowing()) {
            this.dismiss();
        }

        this.gifView.setOnCompleteListener(new MovieSeatGifView.OnCompleteListener() {
            @Override
            public void onComplete() {
                (new Handler()).post(new Runnable() {
                    @Override
                    public void run() {
                        SeatGifPopupWindow.this.dismiss();
                    }
                });
                // The listener hears about the dismissal before the posted dismiss actually runs.
                if(dismissListener != null) {
                    dismissListener.onDismiss();
                }

            }
        });
        // Centres the popup on xLocation and puts its bottom 2dp above yLocation. Example at
        // density 2: x=500, y=800 gives left 435 and top 666, before offsets are added.
        this.showAtLocation(view, Gravity.LEFT|Gravity.TOP, xLocation - this.gifWidth / 2 + this.offsetX, yLocation - this.gifHeight - this.marginX + this.offsetY);
        this.gifView.start();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
