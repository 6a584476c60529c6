package com.calrevex.activity.movie.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.model.MovieDetailItemNumber;

public class MovieDetailNumberHolder extends BaseViewHolder<MovieDetailItemNumber>{

	private Context mContext;
	private TextView name;
	public MovieDetailNumberHolder(View itemView,Context context) {
		super(itemView);
		this.mContext = context;
		name = (TextView) itemView.findViewById(R.id.name);
	}
	@Override
	public void resetView(MovieDetailItemNumber data) {
		// An empty title leaves the text already shown, so a reused view keeps its old title.
		if(!TextUtils.isEmpty(data.title)){
			name.setText(data.title);
		}
		
		// A null listener likewise keeps the previous one.
		if(data.onClickListener!=null){
			itemView.setOnClickListener(data.onClickListener);
		}
	}

}
