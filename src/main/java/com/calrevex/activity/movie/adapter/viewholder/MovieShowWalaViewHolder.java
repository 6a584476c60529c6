package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Row holder for a plain wala comment. It has an optional header and text, one picture holder and
 * an operate bar.
 */
public class MovieShowWalaViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieShowHeadHolder headHolder;
    private PictureHolder picHolder;
    private WalaTextHolder textHolder;
    private WalaOperateHolder operateHolder;

    private Context context;
    private BaseWalaAdapter adapter;
    private String from;

    public MovieShowWalaViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter) {
        super(itemView);
        // When a redirect is installed, the dispatched replacement runs and the body below is
        // skipped, so none of these fields are set here.
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "ee55327857fb4c535a56cf3b81e8d8d8", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "ee55327857fb4c535a56cf3b81e8d8d8", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        // The three-argument form leaves from as an empty string. That value is what
        // WalaOperateHolder receives in init.
        from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
    }

    public MovieShowWalaViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter, String from) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "e9fc370f4afa66c59ce6e1509f05b53a", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "e9fc370f4afa66c59ce6e1509f05b53a", new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE);
            return;
        }
        this.from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
        this.from = from;
    }

    /**
     * Must run before resetView, which uses picHolder and operateHolder without null checks. Flag
     * bit 1 builds the header holder and bit 8 the text holder, and either stays null when its bit
     * is clear.
     */
    public void init(final int flags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "85433a1e491a7c4a357c4d87994e2bac", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "85433a1e491a7c4a357c4d87994e2bac", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if ((flags & 1) != 0) {
            headHolder = new MovieShowHeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context);
        }
        if ((flags & 8) != 0) {
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter);
        }
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        // adapter must be non-null here, because its image click listener is fetched once and kept
        // by the picture holder.
        picHolder = new PictureHolder(itemView.findViewById(R.id.wala_comment_item_picture), context, adapter.getImageViewOnClickListener());
        picHolder.setPicListSize(1);
    }


    @Override
    public void resetView(final Comment itemData) {
        if (PatchProxy.isSupport(new Object[]{itemData}, this, changeQuickRedirect, false, "db83141275ed06f295bafad55324e8fb", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemData}, this, changeQuickRedirect, false, "db83141275ed06f295bafad55324e8fb", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        picHolder.setViewData(itemData);
        if (headHolder != null) {
            headHolder.resetTextColor(true);
        }
        if (headHolder != null) {
            headHolder.setViewData(itemData);
        }
        if (textHolder != null) {
            textHolder.setViewData(itemData);
        }
        // A comment with an empty id, or the id "-1", gets its operate bar hidden and never bound
        // to a position.
        if (StringUtils2.isEmpty(itemData.commentid) || "-1".equalsIgnoreCase(itemData.commentid)) {
            operateHolder.hide();
        } else {
            operateHolder.setViewData(itemData, getPosition());
        }
    }

    @Override
    // 让宿主接管
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "66c8570e745b9702621dca8db4038c31", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "66c8570e745b9702621dca8db4038c31", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The position is read at click time, so it reflects where the row sits now rather than
        // when it was bound.
        adapter.onClick(v, getPosition());
    }
}
