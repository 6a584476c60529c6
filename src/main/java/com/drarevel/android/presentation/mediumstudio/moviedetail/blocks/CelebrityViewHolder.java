package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.presentation.mediumstudio.R;

/**
 * rootView is the item view itself. The adapter sets its margins and click listener on it.
 */
public class CelebrityViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView roleView;
    public View rootView;

    public CelebrityViewHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.avatar);
        nameView = (TextView) itemView.findViewById(R.id.name);
        roleView = (TextView) itemView.findViewById(R.id.role);
        rootView = itemView;
    }
}
