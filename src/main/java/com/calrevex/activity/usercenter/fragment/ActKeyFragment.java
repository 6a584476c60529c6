package com.calrevex.activity.usercenter.fragment;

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
import com.calrevex.views.CommonLoadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContext;
import unnamed.BaseFragment;
import unnamed.GewaraMobileReq;
import unnamed.ImageLoadManager;
import unnamed.NetError;
import unnamed.NetResponse;
import unnamed.StrUtil;

/**
 * Lists activity codes, appending each non-empty page of up to 100. Tapping a row that has a
 * remark shows it in a dialog.
 */
public class ActKeyFragment extends BaseFragment{

	private PullToRefreshListView cardListLayout;
	class ActCodeAdapter extends BaseAdapter{
		class ActCodeHolder {
			TextView cardNoTxt;
			TextView cardFromTxt;
			TextView cardToTxt;
			View billNoteSpecialView;
			View billNoteCommonView;
		}
		private ActCodeHolder holder;
		
		
		@Override
		public int getCount() {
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
			// Rows are recycled, so every view used here is set again on each call, not only when
			// the row is first inflated.
			Priority item = payCardList.get(position);
			if (convertView != null) {
				holder = (ActCodeHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.pay_bill_item, null);
				holder = new ActCodeHolder();
				holder.cardNoTxt = (TextView) convertView.findViewById(R.id.cardno_text);
				holder.cardFromTxt = (TextView) convertView.findViewById(R.id.cardfrom_text);
				holder.cardToTxt = (TextView) convertView.findViewById(R.id.cardto_text);
				holder.billNoteSpecialView = convertView.findViewById(R.id.speciall);
				holder.billNoteCommonView = convertView.findViewById(R.id.commonll);
				convertView.setTag(holder);
			}
			 convertView.findViewById(R.id.selector).setVisibility(View.INVISIBLE);
			holder.cardNoTxt.setText("票券号 : "+item.pass);
			holder.cardFromTxt.setText("有效期 : "+getTimerString(item.timefrom));
			holder.cardToTxt.setText(getTimerString(item.timeto));
			
			holder.billNoteSpecialView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.cardimg).setVisibility(View.VISIBLE);
			((ImageView)convertView.findViewById(R.id.cardimg))
			.setImageResource(R.drawable.icon_activitycode);
			((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText("活动码");
			return convertView;
		}
	
	}
	/**
	 * 转化字符串
	 * */
	public static String getTimerString(String timer){
		// Turns "yyyy-MM-dd HH:mm:ss" into "yyyy/MM/dd HH:mm": dashes become slashes, and the last
		// colon part is cut only when there are at least two colons. "HH:mm" alone stays
		// unchanged, and null or blank input gives "".
		String result = "";
		if(StrUtil.isNotBlank(timer)){
			result = timer.replaceAll("-", "/");
			if (result.split(":").length > 2) {
				result = result.substring(0,result.lastIndexOf(":"));
			}
		}
		return result;
	}
	
	/**
	 * 活动码列表数据
	 * */
	private List<Priority> payCardList;
	/**刷新*/
	private boolean refresh = false;
	private ActCodeAdapter userCardListAdpater;
	private LayoutInflater mInflater;

	private TextView tab3;

	private CommonLoadView commonLoadView;
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = mInflater.inflate(
		R.layout.user_flagment_act_key, container, false);
		this.mInflater = mInflater;
		// The count label is part of the host activity's tabs, not this fragment's view, so it is
		// looked up on the activity.
		tab3 = (TextView)getActivity().findViewById(R.id.tab_indicator_3);
		commonLoadView = (CommonLoadView)rootView.findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			
			@Override
			public void commonLoad() {
				loadObject();
				
			}
		});
		// This list only grows. Pages are appended and never replaced.
		payCardList = new ArrayList<Priority>();
		cardListLayout = (PullToRefreshListView)rootView.findViewById(R.id.card_list_act);
		cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadObject();
			}
		});
		userCardListAdpater = new ActCodeAdapter();
		cardListLayout.setAdapter(userCardListAdpater);
		cardListLayout.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// One builder is kept and reused. Each show() builds a new dialog from it with the
				// tapped row's message.
				if(builer == null){
					builer = new AlertDialog.Builder(getActivity(),R.style.AlertDialog);
					builer.setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
				}
				Priority item = payCardList.get(position);
				// A row without a remark opens nothing. The description is shown on the line under
				// the remark.
				if(item!= null && StrUtil.isNotEmpty(item.remark)){
					builer.setMessage(item.remark+"\n"+item.description);
					builer.show();
				}
			}
		});
		loadObject();
		return rootView;
	}
	private AlertDialog.Builder builer;
	
	
	@Override
	public void scrollToTop() {
		
	}
	//加载活动码接口
	private void loadObject(){
		HashMap<String, String> map = new HashMap<String,String>();
		// "from" is the paging offset. Here refresh starts false, so the first call sends the
		// current size, 0. Later calls send the count already held, so with maxnum 100 the second
		// page starts at 100.
		if(refresh){
			map.put("from", "0");
		}else{
			map.put("from", ""+payCardList.size());
		}
		map.put("maxnum", "100");
		map.put("cardtype", "spcode");
		map.put("method", "com.calrevex.mobile.member.getSpCodeList");
		GewaraMobileReq req = new GewaraMobileReq(70,
		map, new NetResponse.Listener<Feed>() {
			@Override
			public void onErrorResponse(NetError error) {
				commonLoadView.loadFail();
				cardListLayout.onRefreshComplete();
			}
			@Override
			public void onResponse(Feed feed) {
				onLoadObject(feed);
			}
			@Override
			public void onStart() {
				
			}
		});
		ImageLoadManager.getInstance(AppContext.context).addRequest(null, req, true);
	}
	
	private void onLoadObject(Feed resultFeed){
		commonLoadView.loadSuccess();
		// The pull indicator is stopped on every successful response, even an empty one.
		cardListLayout.onRefreshComplete();
		// This request's reply must be a PriorityFeed, or the cast throws.
		PriorityFeed item = (PriorityFeed)resultFeed;
		if(item != null && item.list.size() > 0){
			commonLoadView.loadSuccess();
			refresh = false;
			payCardList.addAll(item.list);
			tab3.setText("活动码    "+ payCardList.size());
			userCardListAdpater.notifyDataSetChanged();
		}else{
			// An empty page after earlier pages leaves the list as it is. The no-data view shows
			// only when nothing has been loaded at all.
			if(payCardList.size() <= 0){
				commonLoadView.noData();
			}
		}
	}

}
