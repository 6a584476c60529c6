package com.calrevex.activity.search.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.base.ItemClickListener;

/**
 * Base for rows whose whole itemView is clickable; mContext and viewRoot both come from itemView.
 */
public abstract class ClickBaseViewHolder<T> extends BaseViewHolder<T> {
    public Context mContext;
    public View viewRoot;
    public ItemClickListener iItemClickListener;

    /**
     * One listener per holder, reading iItemClickListener at click time, so the listener can be
     * set after construction.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (iItemClickListener != null) {
                iItemClickListener.onItemClick(v, getPosition());
            }
        }
    };

    public ClickBaseViewHolder(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        itemView.setOnClickListener(onClickListener);
        this.viewRoot = itemView;
    }

    public ClickBaseViewHolder setOnItemClickListener(ItemClickListener listener) {
        iItemClickListener = listener;
        return this;
    }

    /**
     * Changes the visibility of the whole row.
     */
    public void setVisibility(int visibility) {
        this.viewRoot.setVisibility(visibility);
    }
}
