/*
 * fillOrder takes the order node from the pay order and writes four lines, building the time,
 * cinema and seat strings with the private join helper and a seat loop. A missing node hides the
 * whole block; otherwise each line hides itself when empty, and the block is shown once all four
 * are set.
 */
package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.pay.model.NodePayOrder;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Ticket header of the pay page: movie, show time, cinema and hall, and the seats. It reuses the
 * pay result ticket layout and stays hidden until fillOrder gets an order with its order node.
 */
public class MoviePayOrderTicketInfoBlock extends LinearLayout {

    public TextView movieNameView;
    public TextView timeView;
    public TextView cinemaNameView;
    public TextView seatPositionView;

    public MoviePayOrderTicketInfoBlock(Context context) {
        this(context, null);
    }

    public MoviePayOrderTicketInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.movie_pay_seat_result_ticket_info, this);
        movieNameView = (TextView) findViewById(R.id.movie_name);
        timeView = (TextView) findViewById(R.id.time);
        cinemaNameView = (TextView) findViewById(R.id.cinema_name);
        seatPositionView = (TextView) findViewById(R.id.seat_position);
        setVisibility(GONE);
    }

    /**
     * Each line is hidden when its text is empty. The time line reads start time with language and
     * dimension in full-width parentheses, as on the order pages.
     */
    public void fillOrder(MoviePayOrder payOrder) {
        NodePayOrder order = payOrder != null ? payOrder.getOrder() : null;
        if (order == null) {
            setVisibility(GONE);
            return;
        }
        ViewUtils.setTextOrGone(movieNameView, order.getMovieName());
        // Language and dimension are joined with no separator, so language A and dimension B give
        // AB. If both are missing, dim is empty and no parentheses are added.
        String dim = join("", order.getLanguage(), order.getDimension());
        ViewUtils.setTextOrGone(timeView, MovieDateUtils.formatWeekdayDateTime(order.getShowTime())
                + (dim.isEmpty() ? "" : "（" + dim + "）"));
        // A missing hall leaves just the cinema name, with no trailing space.
        ViewUtils.setTextOrGone(cinemaNameView, join(" ", order.getCinemaName(), order.getHallName()));
        StringBuilder seats = new StringBuilder();
        if (order.getSeats() != null && order.getSeats().getList() != null) {
            for (NodePayOrder.PaySeat seat : order.getSeats().getList()) {
                // Seats are separated by spaces: row 5 with columns 7 and 8 gives 5排7座 5排8座. A
                // null seats node or list gives an empty string, which hides the line.
                seats.append(seats.length() > 0 ? " " : "").append(seat.getRowId()).append("排")
                        .append(seat.getColumnId()).append("座");
            }
        }
        ViewUtils.setTextOrGone(seatPositionView, seats.toString());
        setVisibility(VISIBLE);
    }

    /**
     * Skips null and empty parts and puts the separator only between kept parts, so no leading or
     * trailing separator appears; when every part is missing, the result is an empty string.
     */
    private static String join(String separator, String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                builder.append(builder.length() > 0 ? separator : "").append(part);
            }
        }
        return builder.toString();
    }
}
