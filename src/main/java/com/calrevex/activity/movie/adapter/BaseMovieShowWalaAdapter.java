package com.calrevex.activity.movie.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.DraftViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.MovieShowVideoViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.MovieShowVoteViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.MovieShowWalaGuessViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.MovieShowWalaViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaFilterHolder;
import com.calrevex.model.CommentItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creates the movie-show comment holders for the view types listed in onCreateViewHolder. Any
 * other type goes to BaseWalaAdapter.
 */
public class BaseMovieShowWalaAdapter extends BaseWalaAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected boolean isMovieDetail;
    protected boolean isDramaDetail;
    protected boolean isMovieDetailList;

    public BaseMovieShowWalaAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f09accc5a693edb9d64bb21117f14c5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f09accc5a693edb9d64bb21117f14c5", new Class[0], Void.TYPE);
        } else {
            // All three flags start false. Setters change them, and the filter layout reads
            // isMovieDetailList when a holder is created.
            this.isMovieDetail = false;
            this.isDramaDetail = false;
            this.isMovieDetailList = false;
        }
    }

    public void setIsMovieDetail(boolean isMovieDetail) {
        this.isMovieDetail = isMovieDetail;
    }

    public void setIsMovieDetailList(boolean isMovieDetailList) {
        this.isMovieDetailList = isMovieDetailList;
    }

    public boolean isMovieDetailWala() {
        return this.isMovieDetail;
    }

    public void setIsDramaDetail(boolean isDramaDetail) {
        this.isDramaDetail = isDramaDetail;
    }

    public boolean isDramaDetailWala() {
        return this.isDramaDetail;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b3e9ffff65420d3bc85f5133d56e0124", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "b3e9ffff65420d3bc85f5133d56e0124", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else {
            Object holder = null;
            View view;
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(this.context).inflate(R.layout.adapter_movie_show_draft, parent, false);
                    holder = new DraftViewHolder(view, this.context, this);
                    break;
                case 1:
                    view = LayoutInflater.from(this.context).inflate(R.layout.adapter_movie_show_wala, parent, false);
                    holder = new MovieShowWalaViewHolder(view, this.context, this);
                    ((MovieShowWalaViewHolder)holder).init(9);
                    break;
                case 5:
                    view = LayoutInflater.from(this.context).inflate(R.layout.adapter_movie_show_vote, parent, false);
                    holder = new MovieShowVoteViewHolder(view, this.context, this);
                    ((MovieShowVoteViewHolder)holder).init(3);
                    break;
                case 14:
                    // The layout is chosen when the holder is created. Changing isMovieDetailList
                    // later does not affect holders already made.
                    if (isMovieDetailList == true) {
                        view = LayoutInflater.from(this.context).inflate(R.layout.adapter_movie_show_wala_filter, parent, false);
                    }else{
                        view = LayoutInflater.from(this.context).inflate(R.layout.adapter_wala_filter, parent, false);
                    }
                    holder = new WalaFilterHolder(view, this);
                    break;
                // Types 40 and 41 share one layout and differ only in the VedioType passed to
                // init. 40 gives CALREVEX, and 41 gives the other type.
                case 40:
                case 41:
                    view = LayoutInflater.from(this.context).inflate(R.layout.adapter_movie_show_video, parent, false);
                    ((MovieShowVideoViewHolder)(holder = new MovieShowVideoViewHolder(view, this.context, this))).init(9, viewType==40?CommentItem.VedioType.CALREVEX:CommentItem.VedioType.YOUKU);
                    break;
                case 56:
                    view = LayoutInflater.from(this.context).inflate(R.layout.adapter_movie_wala_guess, parent, false);
                    holder = new MovieShowWalaGuessViewHolder(view, this.context, this);
                    ((MovieShowWalaGuessViewHolder)holder).init(9);
                    break;
                default:
                    // Unlisted types return the parent's holder directly and skip the cast below.
                    return super.onCreateViewHolder(parent, viewType);
            }

            return (RecyclerView.ViewHolder)holder;
        }
    }
}
