package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.CustomHorizontalScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Row that shows a feed's comments as a horizontal strip of cards, one per comment. The strip is
 * rebuilt only when the list or the refresh flag changes.
 */
public class MovieDetailVHolder extends BaseViewHolder<CommentFeed> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LinearLayout layout;
    private List<Comment> comments;
    private BaseWalaAdapter adapter;
    private CustomHorizontalScrollView horizontalScrollView;

    public MovieDetailVHolder(View itemView, Context context, BaseWalaAdapter adapter) {
        super(itemView);

        // If a hot patch is installed for this method, the patched version runs and the body below
        // is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "0b51b8d851324a255e95a6c59de57f9d", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "0b51b8d851324a255e95a6c59de57f9d", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }

        mContext = context;
        layout = (LinearLayout) itemView.findViewById(R.id.movie_detail_item_layout);
        this.adapter = adapter;
        horizontalScrollView = (CustomHorizontalScrollView) itemView.findViewById(R.id.movie_detail_item_scroll_layout);
        // Logs a tracking event on every scroll change of the strip.
        horizontalScrollView.setScrollViewListener(new CustomHorizontalScrollView.ScrollViewListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollChanged() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91ec15290d547040973af02b5df74a9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91ec15290d547040973af02b5df74a9a", new Class[0], Void.TYPE);
                    return;
                }
                EventTracker.onEvent(mContext, "movie_detail_v_shuo", "滑动");
            }
        });
    }

    @Override
    public void resetView(CommentFeed data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "89a1d195d312cfbb7e9dead83cd95bc7", 4611686018427387904L, new Class[]{CommentFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "89a1d195d312cfbb7e9dead83cd95bc7", new Class[]{CommentFeed.class}, Void.TYPE);
            return;
        }
        // Lists are compared by reference, so a different non-empty list rebuilds the strip but
        // items added to the shown list do not. An empty new list keeps the old cards unless
        // needRef is set.
        if ((data.getCommentList().size() > 0 && comments != data.getCommentList()) || data.needRef) {
            comments = data.getCommentList();
            // A forced refresh keeps the current scroll offset, while a new list jumps back to the
            // start.
            if (!data.needRef)
                horizontalScrollView.scrollTo(0, 0);
            addMovies();
            // Cleared after rebuilding so the next bind does not rebuild again.
            data.needRef = false;
        }
    }

    /**
     * Replaces every card. Each card gets its index so a click can report which comment was
     * tapped.
     */
    private void addMovies() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "034c8f73cdf8d7359f65b8c70dcb32ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "034c8f73cdf8d7359f65b8c70dcb32ba", new Class[0], Void.TYPE);
            return;
        }
        layout.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_movie_detail_v_wala, layout, false);
            view.setBackgroundResource(R.drawable.bg_comm_rect_gray);
            final MovieDetailVWalaHolder mMovieHolder = new MovieDetailVWalaHolder(view, mContext, adapter, this, i);
            // header (1) and text (8)
            mMovieHolder.init(9);
            mMovieHolder.resetView(comments.get(i));
            layout.addView(view);
        }
        // Trailing spacer, 15dp wide and 1px high, after the last card. It is added even when the
        // list is empty.
        View empty = new View(mContext);
        layout.addView(empty, new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 15.0f), 1));
    }
}
