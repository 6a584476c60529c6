package com.calrevex.activity.cinema;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Comment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Comment list for the cinema detail page, with a cinema header card always at position 0 (view
 * type 32) and the inherited wala rows after it.
 */
public class CinemaDetailWalaAdapter extends WalaAdapter{
    public static transient ChangeQuickRedirect changeQuickRedirect;
    private boolean resetHead;

    public CinemaDetailWalaAdapter(Context context, List<Comment> walas, int wiliness) {
        super(context, walas, wiliness);
        // When a hot patch is loaded for this constructor, PatchProxy runs it instead, and
        // resetHead keeps its default of false.
        if (PatchProxy.isSupport(new Object[]{context, walas, new Integer(wiliness)}, this, changeQuickRedirect, false, "2a474ea3d54c3abb0790fcf1d452694d", 6917529027641081856L, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, walas, new Integer(wiliness)}, this, changeQuickRedirect, false, "2a474ea3d54c3abb0790fcf1d452694d", new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Starts true so the first bind of the header fills it from the cinema.
            this.resetHead = true;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header type 32, whatever the inherited type for it would be.
        // Every other position keeps the type WalaAdapter gives it.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2a9a04265658f4f59f8d79a8b5aa4ab8", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "2a9a04265658f4f59f8d79a8b5aa4ab8", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue() : position == 0 ? 32 : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "4eabbbd5b9034656b85f1fdf1a56daaa", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "4eabbbd5b9034656b85f1fdf1a56daaa", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else if (viewType == 32) {
            // Inflated against the parent but not attached, because RecyclerView attaches item
            // views itself.
            View view = LayoutInflater.from(this.context).inflate(R.layout.cinema_detail_header_layout, parent, false);
            // The context passed to the constructor must be an AbstractBaseActivity, or creating
            // the header throws ClassCastException.
            return new CinemaHeadViewHolder((AbstractBaseActivity) this.context, view, this);
        } else {
            return super.onChildCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "fd69765609cbbf9ca74f9a4b0f37146a", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "fd69765609cbbf9ca74f9a4b0f37146a", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (getItemViewType(position) != 32) {
            super.onBindViewHolder(holder, position);
        } else if (this.resetHead) {
            this.resetHead = false;
            ((CinemaHeadViewHolder) holder).resetView(this.cinema);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "131fc7d47778839de032d50f4c6d6e65", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "131fc7d47778839de032d50f4c6d6e65", new Class[0], Integer.TYPE)).intValue();
        }
        // This runs on every item count query, which RecyclerView makes often.
        resetFullLoading();
        // One header row, plus HEAD_SIZE, plus one row per comment. For example, with 10 comments
        // the count is 11 + HEAD_SIZE. comments must not be null.
        return 1 + HEAD_SIZE + this.comments.size();
    }

    public void setResetHead(boolean resetHead) {
        this.resetHead = resetHead;
    }
}
