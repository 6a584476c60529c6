package com.calrevex.activity.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
 * Lists cards of type "A" from cardList, appending up to 100 per page, and shows the running total
 * on the second tab.
 */
public class DhjFragment extends BaseFragment{

	private PullToRefreshListView cardListLayout;
	class PayCardAdapter extends BaseAdapter{
		class PayCardHolder {
			TextView cardNoTxt;
			TextView cardFromTxt;
			TextView cardToTxt;
			TextView cardTypeTxt;
			View billNoteSpecialView;
			View billNoteCommonView;
		}
		private PayCardHolder holder;
		
		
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
			// Rows are recycled, so both note panels are hidden first and only the one matching
			// this card is shown again. Without that, a row could keep the panel of the card it
			// showed before.
			PayCard item = payCardList.get(position);
			if (convertView != null) {
				holder = (PayCardHolder) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.pay_bill_item, null);
				holder = new PayCardHolder();
				holder.cardNoTxt = (TextView) convertView.findViewById(R.id.cardno_text);
				holder.cardFromTxt = (TextView) convertView.findViewById(R.id.cardfrom_text);
				holder.cardToTxt = (TextView) convertView.findViewById(R.id.cardto_text);
				holder.billNoteSpecialView = convertView.findViewById(R.id.speciall);
				holder.billNoteCommonView = convertView.findViewById(R.id.commonll);
				holder.cardTypeTxt = (TextView) convertView.findViewById(R.id.cardtype);
				convertView.setTag(holder);
			}
			 convertView.findViewById(R.id.selector).setVisibility(View.INVISIBLE);
			holder.cardNoTxt.setText("票券号 : "+item.cardNo);
			holder.cardFromTxt.setText("有效期 : "+getTimerString(item.timefrom));
			holder.cardToTxt.setText(getTimerString(item.timeto));
			holder.billNoteSpecialView.setVisibility(View.GONE);
			holder.billNoteCommonView.setVisibility(View.GONE);
			
			// For type A, edition picks the icon: 2D coupon_blue, 3D and ALL coupon_orange, 4D,
			// IMAX and IMAX4D coupon_imax, ALLIN coupon_texiao, and a null edition coupon_orange.
			// Any other edition leaves both panels hidden. Type B always uses coupon_green. Types
			// C and D show the amount in the common panel instead.
			if("A".equals(item.cardType)){
				if(item.edition != null){
					if(item.edition.equals("2D")){
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_blue);
					}else if(item.edition.equals("3D")){
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_orange);
					}else if (item.edition.equals("4D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_imax);
					}else if(item.edition.equals("ALL")){
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_orange);
					}else if(item.edition.equals("IMAX")){
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_imax);
					}else if(item.edition.equals("IMAX4D")){
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_imax);
					}else if(item.edition.equals("ALLIN")){
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
						((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_texiao);
					}
				}else{
					holder.billNoteSpecialView.setVisibility(View.VISIBLE);
					((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
					((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_orange);
				}
			}else if("B".equals(item.cardType)){
				holder.billNoteSpecialView.setVisibility(View.VISIBLE);
				((TextView)holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(item.name);
				((ImageView)holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_green);
			}else if("D".equals(item.cardType)||"C".equals(item.cardType)){
				((TextView)holder.billNoteCommonView.findViewById(R.id.amount)).setText(item.amout);
				holder.billNoteCommonView.setVisibility(View.VISIBLE);
			}
			// This runs after the branches, so the first R.id.cardtype view in the row always ends
			// up showing soldTypeDesc, or "兑换券" when that is empty.
			holder.cardTypeTxt.setText(StrUtil.isNotEmpty(item.soldTypeDesc ) ? item.soldTypeDesc : "兑换券");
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
	 * 兑换券数据
	 * */
	private List<PayCard> payCardList;
	/**刷新*/
	private boolean refresh = true;
	private PayCardFeed useCard;
	private PayCardAdapter userCardListAdpater;
	private LayoutInflater mInflater;

	private TextView tab2;

	private CommonLoadView commonLoadView;
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = mInflater.inflate(
		R.layout.user_flagment_dhj, container, false);
		this.mInflater = mInflater;
		tab2 = (TextView)getActivity().findViewById(R.id.tab_indicator_2);
		commonLoadView = (CommonLoadView)rootView.findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			
			@Override
			public void commonLoad() {
				loadObject();
				
			}
		});
		payCardList = new ArrayList<PayCard>();
		cardListLayout = (PullToRefreshListView)rootView.findViewById(R.id.card_list_dhj);
		cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadObject();
			}
		});
		userCardListAdpater = new PayCardAdapter();
		cardListLayout.setAdapter(userCardListAdpater);
		// The first page is queued before pull loading is turned off below.
		loadObject();
		/**禁用 刷新*/
		cardListLayout.disablePullLoad();
		return rootView;
	}
	
	
	@Override
	public void scrollToTop() {
		
	}
	private void loadObject(){
		HashMap<String, String> map = new HashMap<String,String>();
		// refresh starts true, so the first request asks from 0. It turns false after the first
		// non-empty page, and later requests use the count already held as the offset, for example
		// 100 after one full page.
		if(refresh){
			map.put("from", "0");
		}else{
			map.put("from", ""+payCardList.size());
		}
		map.put("maxnum", "100");
		map.put("cardtype", "A");
		map.put("method", "com.calrevex.mobile.member.cardList");
		GewaraMobileReq req = new GewaraMobileReq(25,
		map, new NetResponse.Listener<Feed>() {
			@Override
			public void onErrorResponse(NetError error) {
				commonLoadView.loadFail();
				cardListLayout.onRefreshComplete();
			}
			@Override
			public void onResponse(Feed feed) {
				// The pull indicator stops on any successful reply. The cast expects the cardList
				// reply to be a PayCardFeed.
				commonLoadView.loadSuccess();
				cardListLayout.onRefreshComplete();
				useCard = (PayCardFeed) feed;
				if(useCard != null && useCard.getPayCardList().size() > 0){
					commonLoadView.loadSuccess();
					refresh = false;
					payCardList.addAll(useCard.getPayCardList());
					tab2.setText("兑换券  "+ payCardList.size());
					userCardListAdpater.notifyDataSetChanged();
				}else{
					// An empty reply keeps any loaded items on screen. No-data shows only while
					// the list is still empty.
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
