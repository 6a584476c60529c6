package com.calrevex.activity.wala;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VideoViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.VoteViewHolder;
import com.calrevex.activity.movie.adapter.viewholder.WalaViewHolder;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.calrevex.model.VoteInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WalaListAdapter extends BaseWalaAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean loading;

    public WalaListAdapter(Context context, List<Comment> data) {
        if (PatchProxy.isSupport(new Object[]{context, data}, this, changeQuickRedirect, false, "95f8fa62be4e4023434d69a95db7d1f0", 6917529027641081856L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, data}, this, changeQuickRedirect, false, "95f8fa62be4e4023434d69a95db7d1f0", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        // The adapter starts in the loading state, so the footer is type 3 until setLoading(false)
        // is called.
        this.loading = true;
        this.context = context;
        this.comments = data;
        // No header rows come before the comments.
        this.HEAD_SIZE = 0;
    }

    @Override
    public void onChildClick(View v, int position) {

    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer, so an empty list still yields one item. comments
        // must be non-null here.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eca3391d33624ff1d6fb0c7717f826e0", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eca3391d33624ff1d6fb0c7717f826e0", new Class[0], Integer.TYPE)).intValue() : this.comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a7c55802cd2301f15934458eafff3772", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a7c55802cd2301f15934458eafff3772", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // the last item is the loading / bottom footer
        if (position == getItemCount() - 1) {
            // The footer row is type 3 while loading and 24 otherwise. Neither type has a case in
            // onChildCreateViewHolder, so both get the blank default holder.
            return loading ? 3 : 24;
        }
        Comment comment = getComment(position);
        // A vote of type COMMON does not get the vote layout. It falls through to the plain or
        // video type.
        if (comment.voteInfo != null && comment.voteInfo.getType() != VoteInfo.VoteType.COMMON) {
            return 5;
        } else {
            return getVideoType(1, comment);
        }
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "dfb3f6e9b87dc825f17868ab784a33ce", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "dfb3f6e9b87dc825f17868ab784a33ce", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        BaseViewHolder<Comment> viewHolder;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_wala, parent, false);
                viewHolder = new WalaViewHolder(view, context, this);
                ((WalaViewHolder) viewHolder).init(11);
                break;

            case 40:
            case 41:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_video, parent, false);
                viewHolder = new VideoViewHolder(view, context, this);
                ((VideoViewHolder) viewHolder).init(11, viewType == 40 ? CommentItem.VedioType.CALREVEX : CommentItem.VedioType.YOUKU);
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_circle_vote, parent, false);
                viewHolder = new VoteViewHolder(view, context, this);
                ((VoteViewHolder) viewHolder).init(3);
                break;
            // This case covers the footer types and any value from getVideoType other than 1, 40
            // or 41.
            default:
                view = new View(context);
                viewHolder = new DefaultCommnetBaseViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * This only changes the type returned for the footer row. Nothing here redraws it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

}
