package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.detail.MovieDetailControl;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieTicketData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows total and today's or first-week box office. Tapping opens the box office link when there
 * is one.
 */
public class MovieDetailTicketDataHolder extends BaseViewHolder<MovieTicketData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieDetailControl movieDetailControl;

    private TextView firstData;
    private TextView totalData;
    private TextView firstDec;
    private Context mContext;

    public MovieDetailTicketDataHolder(View itemView, Context context, MovieDetailControl control) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context, control}, this, changeQuickRedirect, false, "39db9655bf24ac2aafef3466ff45e3d9", 6917529027641081856L, new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, control}, this, changeQuickRedirect, false, "39db9655bf24ac2aafef3466ff45e3d9", new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE);
        } else {
            mContext = context;
            movieDetailControl = control;
            firstData = (TextView) itemView.findViewById(R.id.first_data);
            totalData = (TextView) itemView.findViewById(R.id.total_data);
            firstDec = (TextView) itemView.findViewById(R.id.first_data_dec);
        }
    }

    @Override
    public void resetView(MovieTicketData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8f07646b156874d73d43238cadf5c249", 4611686018427387904L, new Class[]{MovieTicketData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8f07646b156874d73d43238cadf5c249", new Class[]{MovieTicketData.class}, Void.TYPE);
        } else {
            setText(data);
        }
    }

    public void setText(final MovieTicketData feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "67556681c980076b94ad7e7936cce716", 4611686018427387904L, new Class[]{MovieTicketData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "67556681c980076b94ad7e7936cce716", new Class[]{MovieTicketData.class}, Void.TYPE);
        } else {
            // A new listener on each bind replaces the old one, so it always holds the current
            // feed.
            itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "51dec275bc0cff18e2067b1343ee1aae", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "51dec275bc0cff18e2067b1343ee1aae", new Class[]{View.class}, Void.TYPE);
                    } else if (!TextUtils.isEmpty(feed.boxofficeLink)) {
                        Movie movie = movieDetailControl.getMovie();

                        Intent intent = new Intent(mContext, AdActivity.class);
                        intent.putExtra("link", feed.boxofficeLink);
                        // Without a movie the page opens with no title, and title_change is not
                        // set.
                        if (movie != null) {
                            intent.putExtra("title", movie.moviename);
                            intent.putExtra("title_change", true);
                        }
                        mContext.startActivity(intent);
                    }
                }
            });

            totalData.setText(none(feed.totalData));
            // Today's figure is used unless it is empty or "0". Then the first-week figure is
            // shown and the caption changes to match. For example, todayData "0" with an empty
            // firstWeekData shows "--" under the first-week caption.
            if (TextUtils.isEmpty(feed.todayData) || "0".equals(feed.todayData)) {
                firstData.setText(none(feed.firstWeekData));
                firstDec.setText("首周票房（万）");
            } else {
                firstData.setText(feed.todayData);
                firstDec.setText("今日票房（万）");
            }
        }
    }

    /**
     * Returns "--" for null or empty input, otherwise the input unchanged.
     */
    private String none(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "1bc50786f6b79d6eec0b681e3cca7931", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "1bc50786f6b79d6eec0b681e3cca7931", new Class[]{String.class}, String.class);
        }
        return TextUtils.isEmpty(data) ? "--" : data;
    }
}
