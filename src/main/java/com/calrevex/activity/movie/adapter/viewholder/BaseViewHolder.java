package com.calrevex.activity.movie.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{
    public View mRootView;
    public  BaseViewHolder superHolder;
    public String mText;
    public BaseViewHolder(View root) {
        super(root);
        mRootView=root;
    }

    /**
     * Lookup is limited to the root view given to the constructor.
     */
    public <V extends View> V findViewById(int id) {
        return mRootView.findViewById(id);
    }
    /**
     * Returns this so calls can be chained.
     */
    public BaseViewHolder setText(String text) {
        this.mText = text;
        return this;
    }
    public abstract void resetView(final T item);

}
