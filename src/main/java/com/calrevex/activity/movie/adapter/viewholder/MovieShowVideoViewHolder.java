package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Row holder for a comment shown with a video header. Sub-holders are built in init and filled in
 * resetView. A click anywhere on the row goes to the adapter.
 */
public class MovieShowVideoViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieShowHeadHolder headHolder;
    private WalaTextHolder textHolder;
    private WalaOperateHolder operateHolder;
    private VideoHeaderHolder videoHeaderHolder;

    private Context context;
    private BaseWalaAdapter adapter;
    private String from;

    public MovieShowVideoViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter) {
        super(itemView);
        // When a redirect is installed, the dispatched replacement runs and the body below is
        // skipped, so none of these fields are set here.
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "1c8cb4f1a859aa7450dfea1526a76a3b", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "1c8cb4f1a859aa7450dfea1526a76a3b", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        // The three-argument form leaves from as an empty string. That value is what
        // WalaOperateHolder receives in init.
        from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
    }

    public MovieShowVideoViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter, String from) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "dca4a01cbd309d2463fc7a2397e77888", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "dca4a01cbd309d2463fc7a2397e77888", new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE);
            return;
        }
        this.from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
        this.from = from;
    }

    /**
     * Must run before resetView, because operateHolder and videoHeaderHolder are created only here
     * and resetView uses them without null checks. Flag bit 1 builds the header holder and bit 8
     * the text holder. With either bit clear, that holder stays null and is skipped on bind.
     */
    public void init(final int flags, CommentItem.VedioType type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flags), type}, this, changeQuickRedirect, false, "1dd22aabd14ca59d95a5852bf42f3d77", 4611686018427387904L, new Class[]{Integer.TYPE, CommentItem.VedioType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flags), type}, this, changeQuickRedirect, false, "1dd22aabd14ca59d95a5852bf42f3d77", new Class[]{Integer.TYPE, CommentItem.VedioType.class}, Void.TYPE);
            return;
        }
        if ((flags & 1) != 0) {
            headHolder = new MovieShowHeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context);
        }
        if ((flags & 8) != 0) {
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter);
        }
        // from is read at this moment, so it must already hold its final value. Nothing sets it
        // after construction.
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        videoHeaderHolder = new VideoHeaderHolder(itemView.findViewById(R.id.wala_comment_video_parent), context, type);
    }


    @Override
    public void resetView(final Comment itemData) {
        if (PatchProxy.isSupport(new Object[]{itemData}, this, changeQuickRedirect, false, "b843e3c12c07577a93a7a9d4ce64788e", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemData}, this, changeQuickRedirect, false, "b843e3c12c07577a93a7a9d4ce64788e", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        videoHeaderHolder.setViewData(itemData);
        // The header color is reset on every bind because the same view is reused for different
        // comments.
        if (headHolder != null) {
            headHolder.resetTextColor(true);
        }
        if (headHolder != null) {
            headHolder.setViewData(itemData);
        }
        if (textHolder != null) {
            textHolder.setViewData(itemData);
        }
        // The position is taken at bind time and handed to the operate holder with the data.
        operateHolder.setViewData(itemData, getPosition());
    }

    @Override
    // 让宿主接管
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "033de831ec754dbc2bb9d75a0573db02", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "033de831ec754dbc2bb9d75a0573db02", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The position is read at click time, so it reflects where the row sits now rather than
        // when it was bound.
        adapter.onClick(v, getPosition());
    }
}
