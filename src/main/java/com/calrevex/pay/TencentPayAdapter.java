package com.calrevex.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.pay.Bank;

import java.util.List;

public class TencentPayAdapter extends BaseAdapter {

	private List<Bank> list;
	private LayoutInflater inflater;
	
	public TencentPayAdapter(Context context, List<Bank> list){
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bank item = (Bank)getItem(position);
		ViewHolder holder;
		// Rows are recycled. The holder caches child views so findViewById runs only when a row is
		// first inflated.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.pay_item, null);
			holder = new ViewHolder();
			holder.titleText = (TextView)convertView.findViewById(R.id.paymethod_text);
			holder.itemLayout = convertView.findViewById(R.id.paymethod_item_layout);
			holder.descText = convertView.findViewById(R.id.paymethod_desc_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Bank rows never show the description line.
		holder.descText.setVisibility(View.GONE);
		// The background depends on position so the rows look like one grouped block. A single row
		// gets the standalone drawable. With 3 rows, row 0 is top, 1 middle and 2 bottom.
		if(getCount()==1){
			holder.itemLayout.setBackgroundResource(R.drawable.more_item_xml);
		}else if(position==0){
			holder.itemLayout.setBackgroundResource(R.drawable.more_top_xml);
		}else if(position==getCount()-1){
			holder.itemLayout.setBackgroundResource(R.drawable.more_bottom_xml);
		}else
			holder.itemLayout.setBackgroundResource(R.drawable.more_middle_xml);
		holder.titleText.setText(item.name);
		
		return convertView;
	}

	class ViewHolder {
		TextView titleText;
		View itemLayout;
		View descText;
	}
}
