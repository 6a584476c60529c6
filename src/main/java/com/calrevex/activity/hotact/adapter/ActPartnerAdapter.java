package com.calrevex.activity.hotact.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevex.R;
import com.calrevex.activity.search.adapter.viewholder.UserViewHolder;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.model.Member;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginUtil;
import unnamed.OnItemClickListener;

/**
 * Lists an activity's partner members. A row opens that member's footmark page and offers a follow
 * action.
 */
public class ActPartnerAdapter extends BaseAdapter{
	private List<Member> actPartners = new ArrayList<>();
	private Context mContext;
	private LayoutInflater mInflater;

	public ActPartnerAdapter(List<Member> actPartners, Context mContext){
		this.actPartners = actPartners;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		return actPartners != null ? actPartners.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder viewHolder = null ;
		if(convertView != null){
			viewHolder = (UserViewHolder) convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.activity_detail_partner_item_layout,null);
			viewHolder = new UserViewHolder(mContext,convertView);
			convertView.setTag(viewHolder);
		}
		// A position past the end of the list leaves the row unbound and returns it as it is.
		if(actPartners!= null &&actPartners.size()>position){
			final Member actPartnerData = actPartners.get(position);
			viewHolder.resetView(actPartners.get(position));
			// The listeners are reset on each bind, so a recycled view captures this row's member
			// rather than an earlier one.
			viewHolder.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(View v, int position) {
					Intent intent = new Intent(mContext, UserFootmarkActivity.class);
					intent.putExtra("member", actPartnerData);
					mContext.startActivity(intent);
				}
			});
			viewHolder.setOnContentClickListener(new UserViewHolder.IContentClickListener() {
				@Override
				public void onFolloToClick(View v, int position) {
					// mContext must be an Activity for this cast. After a follow state change the
					// whole list is redrawn, and the remove callback does nothing.
					LoginUtil.openFollowDialog((Activity) mContext, null, new LoginUtil.StateChangeListener() {

						@Override
						public void changeState(Member member) {
							notifyDataSetChanged();
						}

						@Override
						public void remove(int position) {

						}
					}, actPartnerData, -1);
				}
			});
		}
		return convertView;
	}
}
