package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Row holder for a comment with a vote block. The header is optional, while the picture, vote and
 * operate holders are always built.
 */
public class MovieShowVoteViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieShowHeadHolder headHolder;
    private VoteHolder voteHolder;
    private PictureHolder picHolder;
    private WalaOperateHolder operateHolder;

    private Context context;
    private BaseWalaAdapter adapter;
    private String from;

    public MovieShowVoteViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter) {
        super(itemView);
        // When a redirect is installed, the dispatched replacement runs and the body below is
        // skipped, so none of these fields are set here.
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "7ad32ca28fc269ad100dc6cbe2562130", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "7ad32ca28fc269ad100dc6cbe2562130", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        // The three-argument form leaves from as an empty string. That value is what
        // WalaOperateHolder receives in init.
        from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
    }

    public MovieShowVoteViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter, String from) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "f65e51cc8e0719f0cec0e5f0fe427983", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "f65e51cc8e0719f0cec0e5f0fe427983", new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE);
            return;
        }
        this.from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
        this.from = from;
    }

    /**
     * Must run before resetView, which calls picHolder, voteHolder and operateHolder without null
     * checks. Only bit 1 of flags is read here, and other bits have no effect. adapter must be
     * non-null at this point, because its image click listener is fetched now.
     */
    public void init(final int flags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "817409fda48b520be8c174839b6ecdf8", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "817409fda48b520be8c174839b6ecdf8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if ((flags & 1) != 0) {
            headHolder = new MovieShowHeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context);
        }
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        picHolder = new PictureHolder(itemView.findViewById(R.id.wala_comment_item_picture), context, adapter.getImageViewOnClickListener());
        // The vote holder is given this holder as its listener, so its clicks reach
        // adapter.onClick with this row's position.
        voteHolder = new VoteHolder(itemView.findViewById(R.id.wala_vote), context, this);
    }


    @Override
    public void resetView(final Comment itemData) {
        if (PatchProxy.isSupport(new Object[]{itemData}, this, changeQuickRedirect, false, "4c057889b1025b446f05694200e04333", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemData}, this, changeQuickRedirect, false, "4c057889b1025b446f05694200e04333", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        if (headHolder != null) {
            headHolder.setViewData(itemData);
        }
        // The header is the only part that may be absent. The remaining holders always exist after
        // init.
        picHolder.setViewData(itemData);

        voteHolder.setViewData(itemData);
        operateHolder.setViewData(itemData, getPosition());
    }

    @Override
    // 让宿主接管
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c482694760b389f35a5f20be38de1811", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c482694760b389f35a5f20be38de1811", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The position is read at click time, so it reflects where the row sits now rather than
        // when it was bound.
        adapter.onClick(v, getPosition());
    }
}
