package com.calbefen.view.autoloadview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the loading footer row. The constructor never sets foot.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

	public View foot;

	public LoadingViewHolder(View itemView) {
		super(itemView);
	}
}
