package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.CommentItem;
import com.calrevex.model.VoteInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * The root view shows only the first comment of the feed, as either a picture card or a video
 * card.
 */
public class MovieDetailNewHolder extends BaseViewHolder<CommentFeed> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup viewGroup;

    private List<Comment> comments;

    private Context context;
    private BaseWalaAdapter adapter;

    public MovieDetailNewHolder(View itemView, Context context, BaseWalaAdapter adapter) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "d31a1ae1802429144cdde47521b630d0", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "d31a1ae1802429144cdde47521b630d0", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
        } else {
            this.context = context;
            this.adapter = adapter;
            // The item view must be a ViewGroup, because cards are added to it directly.
            viewGroup = (ViewGroup) itemView;
        }

    }


    @Override
    public void resetView(CommentFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "db10a791269c2d04a79da79f37b5cef8", 4611686018427387904L, new Class[]{CommentFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "db10a791269c2d04a79da79f37b5cef8", new Class[]{CommentFeed.class}, Void.TYPE);
            return;
        }
        // The card is rebuilt only for a non-empty list that is a different instance, or when
        // needRef forces it. Changing the same list in place does not refresh the card unless
        // needRef is set. needRef is cleared once the card is rebuilt.
        if ((feed.getCommentList().size() > 0 && comments != feed.getCommentList()) || feed.needRef) {
            comments = feed.getCommentList();
            reset();
            feed.needRef = false;
        }
    }

    private void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f41e5354ebcee6c3182f056585b23d5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f41e5354ebcee6c3182f056585b23d5c", new Class[0], Void.TYPE);
            return;
        }
        // The previous card is removed first, so the group never holds more than one card.
        viewGroup.removeAllViews();
        if (comments.isEmpty()) {
            return;
        }

        Comment comment = comments.get(0);
        // Type 1 builds a picture card, and 40 or 41 build a video card. Any other type leaves the
        // group empty.
        int type = getType(comments.get(0));
        switch (type) {
            case 1:
                View viewPic = LayoutInflater.from(context).inflate(R.layout.adapter_movie_detail_new_wala, viewGroup, false);
                MovieDetailNewWalaViewHolder wala = new MovieDetailNewWalaViewHolder(viewPic, context, adapter, this, 0);
                wala.init(9);
                wala.resetView(comment);
                viewGroup.addView(viewPic);
                break;
            case 40:
            case 41:
                View videoView = LayoutInflater.from(context).inflate(R.layout.adapter_movie_detail_new_video, viewGroup, false);
                MovieDetailNewVideoViewHolder video = new MovieDetailNewVideoViewHolder(videoView, context, adapter, this, 0);
                // 9 sets bits 1 and 8, which makes init create both the header and the text
                // sub-holders. Type 40 selects CALREVEX; anything else reaching here (41) selects
                // YOUKU.
                video.init(9, type == 40 ? CommentItem.VedioType.CALREVEX : CommentItem.VedioType.YOUKU);
                video.resetView(comment);
                viewGroup.addView(videoView);
                break;
        }

    }

    private int getType(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "d83f0fc9fa29c9b77f64c1e19e4f1eee", 4611686018427387904L, new Class[]{Comment.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "d83f0fc9fa29c9b77f64c1e19e4f1eee", new Class[]{Comment.class}, Integer.TYPE)).intValue();
        }
        // The base type is 5 when the comment carries a non-common vote, otherwise 1. getVideoType
        // then decides the final type from it and the comment.
        return BaseWalaAdapter.getVideoType(comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON ? 5 : 1, comment);
    }


}
