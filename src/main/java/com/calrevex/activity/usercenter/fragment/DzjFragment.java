package com.calrevex.activity.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.PayCard;
import com.calrevex.model.pay.PayCardFeed;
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
 * Lists cards of type "D" from cardList, appending up to 100 per page. Each row shows number,
 * validity range and amount, and the total goes on the first tab.
 */
public class DzjFragment extends BaseFragment{

	private PullToRefreshListView cardListLayout;
	class DzjCardAdapter extends BaseAdapter{
		class DzjCardHolder {
			TextView cardNoTxt;
			TextView cardFromTxt;
			TextView cardNextTxt;
			TextView amout;
		}
		private DzjCardHolder holder;
		
		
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
			// Recycled rows are rewritten in full, since every holder field is set on each call.
			PayCard item = payCardList.get(position);
			if (convertView != null) {
				holder = (DzjCardHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.dzj_item, null);
				holder = new DzjCardHolder();
				holder.cardNoTxt = (TextView) convertView.findViewById(R.id.tv_jph);
				holder.cardFromTxt = (TextView) convertView.findViewById(R.id.tv_yxq);
				holder.cardNextTxt = (TextView) convertView.findViewById(R.id.tv_yxq_next);
				holder.amout = (TextView) convertView.findViewById(R.id.tv_amout);
				convertView.setTag(holder);
			}
			holder.cardNoTxt.setText("票券号 : "+item.cardNo);
			holder.cardFromTxt.setText("有效期 : "+getTimerString(item.timefrom));
			holder.cardNextTxt.setText(getTimerString(item.timeto));
			// The amount is shown exactly as received, without formatting.
			holder.amout.setText(item.amout);
			return convertView;
		}
	
	}
	/**
	 * 转化字符串
	 * */
	public static String getTimerString(String timer){
		// Same conversion as the other fragments: "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd
		// HH:mm", and null or blank gives "".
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
	 * 抵值券数据
	 * */
	private List<PayCard> payCardList;
	/**刷新*/
	private boolean refresh = true;
	private PayCardFeed useCard;
	private DzjCardAdapter userCardListAdpater;
	private LayoutInflater mInflater;

	private TextView tab1;

	private CommonLoadView commonLoadView;
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = mInflater.inflate(
		R.layout.user_flagment_dzj, container, false);
		this.mInflater = mInflater;
		tab1 = (TextView)getActivity().findViewById(R.id.tab_indicator_1);
		commonLoadView = (CommonLoadView)rootView.findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			
			@Override
			public void commonLoad() {
				loadObject();
				
			}
		});
		payCardList = new ArrayList<PayCard>();
		cardListLayout = (PullToRefreshListView)rootView.findViewById(R.id.card_list);
		cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadObject();
			}
		});
		userCardListAdpater = new DzjCardAdapter();
		cardListLayout.setAdapter(userCardListAdpater);
		// The first page is queued before pull loading is turned off.
		loadObject();
		cardListLayout.disablePullLoad();
		return rootView;
	}
	
	
	@Override
	public void scrollToTop() {
	}
	private void loadObject(){
		HashMap<String, String> map = new HashMap<String,String>();
		// The offset is 0 until the first non-empty page arrives, then the count already held, so
		// paging continues from 100 after one full page.
		if(refresh){
			map.put("from", "0");
		}else{
			map.put("from", ""+payCardList.size());
		}
		map.put("maxnum", "100");
		map.put("cardtype", "D");
		map.put("method", "com.calrevex.mobile.member.cardList");
		GewaraMobileReq req = new GewaraMobileReq(25,
		map, new NetResponse.Listener<Feed>() {
			@Override
			public void onErrorResponse(NetError error) {
				commonLoadView.loadFail();
			}
			@Override
			public void onResponse(Feed feed) {
				commonLoadView.loadSuccess();
				cardListLayout.onRefreshComplete();
				// The cast expects the cardList reply to be a PayCardFeed.
				useCard = (PayCardFeed) feed;
				if(useCard != null && useCard.getPayCardList().size() > 0){
					commonLoadView.loadSuccess();
					refresh = false;
					payCardList.addAll(useCard.getPayCardList());
					tab1.setText("抵值券  "+payCardList.size());
					userCardListAdpater.notifyDataSetChanged();
				}else{
					// Loaded items stay on an empty reply. No-data shows only when nothing has
					// been loaded.
					if(payCardList.size() <= 0){
						commonLoadView.noData();
					}
				}
			}
			@Override
			public void onStart() {
				
			}
		});
		ImageLoadManager.getInstance(AppContext.context).addRequest(null, req, true);
	}

}
