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
 * View holder for the box office row: the total figure plus either today's or the first-week
 * figure. Tapping it opens the box office link.
 */
public class MovieDetailNew extends BaseViewHolder<MovieTicketData> {


    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieDetailControl movieDetailControl;
    private TextView totalData;
    private TextView firstData;
    private TextView firstDec;
    private Context mContext;

    public MovieDetailNew(View view, Context context, MovieDetailControl movieDetailControl) {
        super(view);
        // When a patch is loaded for this constructor, PatchProxy runs it instead and none of the
        // fields below are set here.
        if (PatchProxy.isSupport(new Object[]{view, context, movieDetailControl}, this, changeQuickRedirect, false, "89ac947f6e2135d4d21362f0c7954e26", 6917529027641081856L, new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, movieDetailControl}, this, changeQuickRedirect, false, "89ac947f6e2135d4d21362f0c7954e26", new Class[]{View.class, Context.class, MovieDetailControl.class}, Void.TYPE);
        } else {
            this.mContext = context;
            this.movieDetailControl = movieDetailControl;
            firstData = (TextView) itemView.findViewById(R.id.first_data);
            totalData = (TextView) itemView.findViewById(R.id.total_data);
            firstDec = (TextView) itemView.findViewById(R.id.first_data_dec);
        }
    }

    @Override
    public void resetView(MovieTicketData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b620bb3ddb60ed5a09f60499c8c2d449", 4611686018427387904L, new Class[]{MovieTicketData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b620bb3ddb60ed5a09f60499c8c2d449", new Class[]{MovieTicketData.class}, Void.TYPE);
            return;
        }
        setText(data);
    }

    public void setText(final MovieTicketData feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "5df38a81ecf149bd027c03aa4c358f78", 4611686018427387904L, new Class[]{MovieTicketData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "5df38a81ecf149bd027c03aa4c358f78", new Class[]{MovieTicketData.class}, Void.TYPE);
            return;
        }

        // The listener is replaced on every bind, so a recycled row opens the link of the feed it
        // now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击跳转到总票房
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "244073ef987a0ced0a88087700c36b48", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "244073ef987a0ced0a88087700c36b48", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // An empty link makes the tap do nothing.
                if (!TextUtils.isEmpty(feed.boxofficeLink)) {
                    Movie movie = movieDetailControl.getMovie();
                    Intent intent = new Intent(mContext, AdActivity.class);
                    intent.putExtra("link", feed.boxofficeLink);
                    // Without a movie the page still opens, just without the title extras.
                    if (movie != null) {
                        intent.putExtra("title", movie.moviename);
                        intent.putExtra("title_change", true);
                    }
                    mContext.startActivity(intent);
                }
            }
        });
        totalData.setText(none(feed.totalData));
        // A today figure of "0" counts as missing. For example, todayData "0" with firstWeekData
        // "1200" shows 1200 under the first-week label.
        if (!TextUtils.isEmpty(feed.todayData) && !"0".equals(feed.todayData)) {
            firstData.setText(feed.todayData);
            firstDec.setText("今日票房（万）");
        } else {
            firstData.setText(none(feed.firstWeekData));
            firstDec.setText("首周票房（万）");
        }
    }

    /**
     * Returns "--" for a null or empty string, otherwise the string unchanged.
     */
    private String none(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, "12ff3484c1951eefdcf91a4dd8ba51db", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, "12ff3484c1951eefdcf91a4dd8ba51db", new Class[]{String.class}, String.class);
        }
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
