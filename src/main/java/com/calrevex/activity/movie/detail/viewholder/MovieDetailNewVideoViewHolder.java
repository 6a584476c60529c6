package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VideoHeaderHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaOperateHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaTextHolder;
import com.calrevex.activity.movie.detail.MovieDetailAdapter;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Video comment card built from sub-holders. Clicks go to the adapter together with the row
 * position.
 */
public class MovieDetailNewVideoViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {


    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieDetailNewHeaderHolder headHolder;
    private WalaTextHolder textHolder;
    private VideoHeaderHolder videoHeaderHolder;
    private WalaOperateHolder operateHolder;

    private Context context;
    /**
     * Index of this entry inside its parent row, reported with the click events.
     */
    private int subIndex;
    private BaseWalaAdapter adapter;

    private String from;

    public MovieDetailNewVideoViewHolder(View view, Context context, BaseWalaAdapter adapter, BaseViewHolder baseViewHolder, int subIndex) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view, context, adapter, baseViewHolder, new Integer(subIndex)}, this, changeQuickRedirect, false, "869ca08db6a429d983501abc4b88c4a7", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, adapter, baseViewHolder, new Integer(subIndex)}, this, changeQuickRedirect, false, "869ca08db6a429d983501abc4b88c4a7", new Class[]{View.class, Context.class, BaseWalaAdapter.class, BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // from stays an empty string and is handed to WalaOperateHolder in init.
            from = "";
            this.subIndex = subIndex;
            // superHolder is set when this card sits inside another holder, and positions are then
            // taken from it.
            this.superHolder = baseViewHolder;
            view.setOnClickListener(this);
            this.context = context;
            this.adapter = adapter;
        }
    }


    /**
     * Must run before resetView, which uses videoHeaderHolder and operateHolder unconditionally.
     * visibility is a bit mask: 1 adds the header and 8 adds the text.
     */
    public void init(int visibility, CommentItem.VedioType type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility), type}, this, changeQuickRedirect, false, "815d8d6c01bac04bf1165a1ee4ff1fbd", 4611686018427387904L, new Class[]{Integer.TYPE, CommentItem.VedioType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility), type}, this, changeQuickRedirect, false, "815d8d6c01bac04bf1165a1ee4ff1fbd", new Class[]{Integer.TYPE, CommentItem.VedioType.class}, Void.TYPE);
            return;
        }
        if ((visibility & 1) != 0) {
            headHolder = new MovieDetailNewHeaderHolder(itemView.findViewById(R.id.wala_comment_item_header), context);
        }
        if ((visibility & 8) != 0) {
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter, true);
        }
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        operateHolder.setHideTime(true);
        //视频图片顶部
        videoHeaderHolder = new VideoHeaderHolder(itemView.findViewById(R.id.wala_comment_video_parent), context, type);
    }

    @Override
    public void resetView(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "c11b712d2ab5859e0f231e13e1e57b73", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "c11b712d2ab5859e0f231e13e1e57b73", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        // The header and text holders are null when init did not get their bits.
        videoHeaderHolder.setViewData(comment);
        if (headHolder != null) {
            headHolder.setViewData(comment);
        }
        if (textHolder != null) {
            textHolder.setViewData(comment);
        }
        // When nested, the outer holder's position is reported instead of this holder's own
        // position.
        operateHolder.setViewData(comment, superHolder != null ? superHolder.getPosition() : getPosition());
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "21b0b180102fde8d9c113c430e7edaf9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "21b0b180102fde8d9c113c430e7edaf9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // subPosition is set before forwarding, so the adapter sees which sub-item was tapped.
        adapter.subPosition = subIndex;
        int position = superHolder != null ? superHolder.getPosition() : getPosition();
        // Only a tap on the item layout is tracked, with subIndex as the label. Every tap is still
        // forwarded below.
        if ((view.getId() != R.id.wala_comment_item_like || !(adapter instanceof MovieDetailAdapter))
                && view.getId() == R.id.wala_comment_item_layout) {
            EventTracker.trackEvent(context, "label_movie_detail_to_about_news_detail", "" + subIndex);
        }
        adapter.onClick(view, position);
    }
}
