package com.calrevex.main.fragment.homeholders;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.model.Comment;

/**
 * Home list row that shows only a Comment's tips text as its date label.
 */
public class DateViewHolder extends BaseViewHolder<Comment>{
	private TextView mDate;
	public DateViewHolder(View itemView){
		super(itemView);
		mDate = (TextView)itemView.findViewById(R.id.home_date_des);
	}
	@Override
	public void resetView(Comment data) {
		mDate.setText(data.tips);
	}

}
