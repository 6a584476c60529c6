package com.calrevex.main.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.Priority;
import com.calrevex.model.PriorityFeed;
import com.calrevex.util.Static;
import com.calrevex.util.StringUtils;
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.BaseScrollFragment;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

/**
 * 活动码
 */
public class ActKeyFragment extends BaseScrollFragment {
	private LayoutInflater mInflater;
	private boolean refresh;
	private PullToRefreshListView cardListLayout;
	private CommonLoadView commonLoadView;
	private TextView tipTxt;
	private PayCardAdapter userCardListAdpater;
	private List<Priority> payCardList;
	private TextView tab3;
	private AlertDialog.Builder builer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_flagment_act_key, container,false);
		mInflater = inflater;
		tab3 = (TextView) getActivity().findViewById(R.id.tab_indicator_3);
		commonLoadView = (CommonLoadView) view.findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			@Override
			public void commonLoad() {
				loadObject();
			}
		});
		payCardList = new ArrayList<Priority>();
		tipTxt = (TextView) commonLoadView.findViewById(R.id.tip_text);
		cardListLayout = (PullToRefreshListView) view.findViewById(R.id.card_list_act);
		cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadObject();
			}
		});
		userCardListAdpater = new PayCardAdapter();
		cardListLayout.setAdapter(userCardListAdpater);
		cardListLayout.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id){
				// The dialog builder is made once on the first click and then reused, and only its
				// message changes per item.
				if(builer == null) {
					builer = new AlertDialog.Builder(getActivity());
					builer.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("提示")
							.setPositiveButton("确定",new DialogInterface.OnClickListener() { 
							    public void onClick(DialogInterface dialog, int whichButton) {
							    }
							}).create();
				}
				Priority priority = payCardList.get(position);
				// Items without a remark open no dialog, and the description follows the remark on
				// a new line.
				if(priority != null && StringUtils.isNotBlank(priority.remark)) {
					builer.setMessage(priority.remark + "\n" + priority.description);
					builer.show();
				}
			}
		});
		loadObject();
		return view;
	}
	
	private void loadObject() {
		HashMap<String, String> params = new HashMap<String, String>();
		if(refresh){
			params.put("from", "0");
		} else {
			// Offset paging: from is the count already loaded, so after two full pages of 20 the
			// next request asks from 40.
			params.put("from", payCardList.size() + "");
		}
		params.put("maxnum", "20");
		params.put("cardtype", "spcode");
		params.put("method", "com.calrevex.mobile.member.getSpCodeList");
		ApiRequest request = new ApiRequest(70, params, new ResponseHelper.ResponseListener<Feed>() {
			@Override
			public void onResponse(Feed feed) {
				onLoadObject(feed);
			}
			@Override
			public void onErrorResponse(ApiError error) {
				commonLoadView.loadFail();
				cardListLayout.onRefreshComplete();
			}
			@Override
			public void onStart() {
			}
		});
		RequestManager.getInstance(Static.CONTEXT).addRequest(null, request, true);
	}

	private void onLoadObject(Feed feed) {
		// This runs for every response, so the pull-up indicator stops even when the page is
		// empty.
		commonLoadView.loadSuccess();
		cardListLayout.onRefreshComplete();
		PriorityFeed cards = (PriorityFeed) feed;
		// An empty page keeps the loaded list, and the no-data view appears only when nothing has
		// been loaded at all.
		if(cards != null && cards.list.size() > 0){
			commonLoadView.loadSuccess();
			refresh = false;
			payCardList.addAll(cards.list);
			// The tab label carries the running total, for example 40 after two full pages.
			tab3.setText("活动码    " + payCardList.size());
			userCardListAdpater.notifyDataSetChanged();
		} else {
			if(payCardList.size() <= 0){
				commonLoadView.noData();
			}
		}
	}

	class PayCardAdapter extends BaseAdapter {
		private ViewHolder holder;
		@Override
		public int getCount() {
			// The count is 0 while the list is unset.
			return payCardList != null ? payCardList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Priority card = payCardList.get(position);
			// Recycled rows carry their ViewHolder as the tag, so views are looked up only when a
			// row is first inflated.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.pay_bill_item, null);
				holder = new ViewHolder();
				holder.cardNoTxt = (TextView) convertView.findViewById(R.id.cardno_text);
				holder.cardFromTxt = (TextView) convertView.findViewById(R.id.cardfrom_text);
				holder.cardToTxt = (TextView) convertView.findViewById(R.id.cardto_text);
				holder.billNoteSpecialView = convertView.findViewById(R.id.speciall);
				holder.billNoteCommonView = convertView.findViewById(R.id.commonll);
				convertView.setTag(holder);
			}
			// Visibilities and the icon are set on each bind, not only at inflation, so every row
			// looks the same whether new or recycled.
			convertView.findViewById(R.id.selector).setVisibility(View.INVISIBLE);
			holder.cardNoTxt.setText("票券号 : " + card.pass);
			holder.cardFromTxt.setText("有效期 : " + getTimerString(card.timefrom));
			holder.cardToTxt.setText(getTimerString(card.timeto));
			holder.billNoteSpecialView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.cardimg).setVisibility(View.VISIBLE);
			((ImageView)convertView.findViewById(R.id.cardimg)).setImageResource(R.drawable.icon_activitycode);
			((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText("活动码");
			return convertView;
		}
		
		class ViewHolder {
			TextView cardNoTxt;
			TextView cardFromTxt;
			TextView cardToTxt;
			View billNoteSpecialView;
			View billNoteCommonView;
		}
	}

	/**
	 * Shows a timestamp with slashes and without seconds, so yyyy-MM-dd HH:mm:ss becomes
	 * yyyy/MM/dd HH:mm. A value with a single colon keeps its time, and empty input gives an empty
	 * string.
	 */
	public static String getTimerString(String time) {
		if(StringUtils.isNotEmpty(time)){
			String timeStr = time.replaceAll("-", "/");
			if(timeStr.split(":").length > 2){
				timeStr = timeStr.substring(0,timeStr.lastIndexOf(":"));
			}
			return timeStr;
		}
		return "";
	}

	@Override
	public void scrollToTop() {
	}
}
