package com.meituan.android.movie.tradebase.payresult.seat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.util.ViewUtils;

public class MovieTicketInfoBlock extends LinearLayout implements DataBindable<MovieSeatOrder> {

    public TextView movieNameView;

    public TextView timeView;

    public TextView cinemaNameView;

    public TextView seatPositionView;

    @Override
    public void setData(MovieSeatOrder seatOrder) {
        // A null order hides the whole block. Otherwise setTextOrGone decides, field by field,
        // whether each line is shown.
        if (seatOrder == null){
            setVisibility(GONE);
        } else {
            ViewUtils.setTextOrGone(movieNameView, seatOrder.getMovieName());
            ViewUtils.setTextOrGone(cinemaNameView, seatOrder.getCinemaName());
            ViewUtils.setTextOrGone(seatPositionView, seatOrder.getShowSeats());
            ViewUtils.setTextOrGone(timeView, SeatOrderUtils.getShowDescription(seatOrder));
            setVisibility(VISIBLE);
        }
    }

    /**
     * This constructor does not call initViews, so the view fields stay null. setData with a
     * non-null order needs the two-argument constructor.
     */
    public MovieTicketInfoBlock(Context context) {
        super(context);
    }

    public MovieTicketInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews();
    }

    /**
     * The block stays hidden until setData receives a non-null order.
     */
    public final void initViews(){
        LinearLayout.inflate(getContext(), R.layout.movie_pay_seat_result_ticket_info, this);
        movieNameView = (TextView) super.findViewById(R.id.movie_name);
        timeView = (TextView) super.findViewById(R.id.time);
        cinemaNameView = (TextView) super.findViewById(R.id.cinema_name);
        seatPositionView = (TextView) super.findViewById(R.id.seat_position);
        setVisibility(GONE);
    }

}
