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
 * List row for a comment with a vote: header, related name, vote widget and operate bar.
 */
public class VoteViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private HeadHolder headHolder;
    private WalaOperateHolder operateHolder;
    private RelateNameHolder relateNameHolder;
    private BaseWalaAdapter adapter;

    private VoteHolder voteHolder;

    private String from;

    public VoteViewHolder(View view, Context context, BaseWalaAdapter adapter) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view, context, adapter}, this, changeQuickRedirect, false, "32b4144154b5207fe3b3452a6720c242", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, adapter}, this, changeQuickRedirect, false, "32b4144154b5207fe3b3452a6720c242", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
        } else {
            from = "";
            itemView.setOnClickListener(this);
            this.context = context;
            this.adapter = adapter;
        }
    }

    /**
     * A null from is stored as null. The empty-string default applies only in the three-argument
     * constructor.
     */
    public VoteViewHolder(View view, Context context, BaseWalaAdapter adapter, String from) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view, context, adapter, from}, this, changeQuickRedirect, false, "7804eb5e245ac8a8e72bb7cc2e6f2732", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, adapter, from}, this, changeQuickRedirect, false, "7804eb5e245ac8a8e72bb7cc2e6f2732", new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE);
        } else {
            this.from = "";
            itemView.setOnClickListener(this);
            this.context = context;
            this.adapter = adapter;
            this.from = from;
        }
    }


    /**
     * Must run before resetView, which uses voteHolder and operateHolder without null checks. Bit
     * 1 of type adds the header and bit 4 the related name; for example, 5 builds both. No text
     * part is built here.
     */
    public void init(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "ef61bfead2893547035457385b0437db", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "ef61bfead2893547035457385b0437db", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if ((type & 1) != 0)
            headHolder = new HeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context, adapter);
        if ((type & 4) != 0)
            relateNameHolder = new RelateNameHolder(itemView.findViewById(R.id.wala_relate_name), context);
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        // This row is handed in as the RecyclerView.ViewHolder that VoteHolder keeps.
        voteHolder = new VoteHolder(itemView.findViewById(R.id.wala_vote), context, this);
    }

    @Override
    public void resetView(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "21010ef32f154a4b9a881474f2c344d0", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "21010ef32f154a4b9a881474f2c344d0", new Class[]{Comment.class}, Void.TYPE);
        } else {
            if (headHolder != null)
                headHolder.setViewData(comment);
            // Always bound. Its true/false visibility result is not used here.
            voteHolder.setViewData(comment);
            if (relateNameHolder != null)
                relateNameHolder.setViewData(comment);
            // An empty or "-1" comment id hides the operate bar instead of binding it.
            if (StringUtils2.isEmpty(comment.commentid) ||
                    "-1".equalsIgnoreCase(comment.commentid))
                operateHolder.hide();
            else
                operateHolder.setViewData(comment, getPosition());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8519ab52b2ed11150b04cfc2e3af18d9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8519ab52b2ed11150b04cfc2e3af18d9", new Class[]{View.class}, Void.TYPE);
        } else {
            // Whole-item clicks go to the adapter with the current position.
            adapter.onClick(v, getPosition());
        }
    }
}
