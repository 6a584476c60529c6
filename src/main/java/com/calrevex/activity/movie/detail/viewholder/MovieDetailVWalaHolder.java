package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaOperateHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaTextHolder;
import com.calrevex.activity.movie.detail.MovieDetailAdapter;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One comment card inside the strip. The header and text parts are optional and chosen by init,
 * but the operate row is always built.
 */
public class MovieDetailVWalaHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    //头部人像和名字
    private MovieDetailVHeaderHolder headHolder;
    //text
    private WalaTextHolder textHolder;
    //评论,赞
    private WalaOperateHolder operateHolder;
    private String from;
    private BaseWalaAdapter adapter;
    private Context context;
    /**
     * Index of this entry inside its parent row, reported with the click events.
     */
    private int subIndex;

    public MovieDetailVWalaHolder(View baseItem, Context context, BaseWalaAdapter adapter, BaseViewHolder superHolder, int subIndex) {
        super(baseItem);

        // A patched constructor replaces this body, leaving every field below unset.
        if (PatchProxy.isSupport(new Object[]{baseItem, context, adapter, superHolder, new Integer(subIndex)}, this, changeQuickRedirect, false, "c9bed881842c55386cf7453d47dece65", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, BaseViewHolder.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseItem, context, adapter, superHolder, new Integer(subIndex)}, this, changeQuickRedirect, false, "c9bed881842c55386cf7453d47dece65", new Class[]{View.class, Context.class, BaseWalaAdapter.class, BaseViewHolder.class, int.class}, Void.TYPE);
            return;
        }

        from = "";
        // Links the card to its containing row and its slot in the strip. Positions and click
        // tracking come from these two values.
        this.superHolder = superHolder;
        this.subIndex = subIndex;
        // The whole card is clickable and routes through onClick below.
        baseItem.setOnClickListener(this);

        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Must run before resetView. showAttr is a bit mask, so 9 means header plus text. A part whose
     * bit is clear stays null and is skipped when binding.
     */
    public void init(int showAttr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(showAttr)}, this, changeQuickRedirect, false, "47a92181f9d0ac005e04aac77eb81ac8", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(showAttr)}, this, changeQuickRedirect, false, "47a92181f9d0ac005e04aac77eb81ac8", new Class[]{int.class}, Void.TYPE);
            return;
        }

        // bit 1: header
        if ((showAttr & 1) != 0) {
            headHolder = new MovieDetailVHeaderHolder(itemView.findViewById(R.id.wala_comment_item_header), context);
        }
        // bit 8: text
        if ((showAttr & 8) != 0) {
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter);
        }

        // Built whatever the mask is. It receives the empty from set in the constructor.
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        operateHolder.setHideTime(true);
    }

    @Override
    public void resetView(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "42bbd61280e43d6f02242b88ab219a67", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "42bbd61280e43d6f02242b88ab219a67", new Class[]{Comment.class}, Void.TYPE);
            return;
        }

        // The null checks cover parts left out by init. Below, the operate row is filled only for
        // a non-empty commentid other than "-1" (case ignored), otherwise it is hidden. Its
        // position comes from the containing row when nested.
        if (headHolder != null) headHolder.resetTextColor(true);
        if (headHolder != null) headHolder.setViewData(comment);
        if (textHolder != null) textHolder.setViewData(comment);
        //评论,赞
        if (!StringUtils2.isEmpty(comment.commentid) && !"-1".equalsIgnoreCase(comment.commentid))
            operateHolder.setViewData(comment, superHolder != null ? superHolder.getPosition() : getPosition());
        else
            operateHolder.hide();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f946554cc0f18827f7ed5dffbea81ff6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f946554cc0f18827f7ed5dffbea81ff6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Records which card in the strip was tapped before the adapter handles the click.
        adapter.subPosition = subIndex;
        // Uses the containing row's position when nested, otherwise this holder's own.
        int index = superHolder != null ? superHolder.getPosition() : getPosition();
        // Logs the tracking event only for taps on the card layout itself, with the card's index
        // as label.
        if ((v.getId() != R.id.wala_comment_item_like || !(adapter instanceof MovieDetailAdapter))
                && v.getId() == R.id.wala_comment_item_layout) {
            EventTracker.onEvent(context, "label_movie_detail_to_v_detail", "" + subIndex);
        }
        // Every click is forwarded to the adapter with the row position.
        adapter.onClick(v, index);
    }
}
