package com.calrevex.main.fragment;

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
import unnamed.BaseFragment;
import unnamed.CardInfo;
import unnamed.CardListFeed;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

/**
 * Lists the member's type "A" cards, loading 20 at a time when the list is pulled up.
 */
public class DhjFragment extends BaseFragment {

	private PullToRefreshListView cardListLayout;

	private TextView tab2;
	
	private CommonLoadView commonLoadView;
	private CardListFeed useCard;
	private List<CardInfo> payCardList;
	private CardListAdapter userCardListAdpater;
	/**
	 * Stays true until the first non-empty page arrives. After that, each request continues from
	 * the number of cards already loaded.
	 */
	private boolean refresh = true;
	private LayoutInflater mInflater;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.user_flagment_dhj, container, false);
		
		mInflater = inflater;
		tab2 = (TextView) getActivity().findViewById(R.id.tab_indicator_2);
		commonLoadView  = (CommonLoadView) v.findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			@Override
			public void commonLoad() {
				loadObject();
			}
		});
		payCardList = new ArrayList<CardInfo>();
		cardListLayout = (PullToRefreshListView) v.findViewById(R.id.card_list_dhj);
		cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// The list only loads further pages at its end; pulling down does nothing.
			@Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadObject();
			}
		});
		userCardListAdpater = new CardListAdapter();
		cardListLayout.setAdapter(userCardListAdpater);
		loadObject();
		return v;
	}

	private void loadObject(){
		HashMap<String, String> map = new HashMap<String, String>();
		// The offset is the count already held. For example, after two pages of 20 cards, "from"
		// is 40.
		if (refresh) {
			map.put("from", "0");
		}else {
			map.put("from", payCardList.size()+"");
		}
		map.put("maxnum",  "20");
		map.put("cardtype",  "A");
		map.put("method", "com.calrevex.mobile.member.cardList");
		ApiRequest gwr = new ApiRequest(25, map, new ResponseHelper.ResponseListener<Feed>() {

			@Override
			public void onResponse(Feed response) {
				// The pull indicator is stopped on every response, including an empty one.
				commonLoadView.loadSuccess();
				cardListLayout.onRefreshComplete();
				useCard = (CardListFeed) response;
				// getCards() must be non-null. An empty later page keeps the existing list. The
				// no-data state appears only when nothing has been loaded.
				if (useCard != null && useCard.getCards().size() > 0) {
					commonLoadView.loadSuccess();
					refresh = false;
					payCardList.addAll(useCard.getCards());
					
					// The tab label shows the running total of loaded cards.
					tab2.setText("兑换券  "+payCardList.size());
					userCardListAdpater.notifyDataSetChanged();
				} else if(payCardList.size() <= 0){
					commonLoadView.noData();
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onErrorResponse(ApiError error) {
				commonLoadView.loadFail();
				cardListLayout.onRefreshComplete();
			}
		});
		// Uses the application-wide Static.CONTEXT rather than this fragment's activity.
		RequestManager.getInstance(Static.CONTEXT).request(null, gwr, true);
	}
	
	class CardListAdapter extends BaseAdapter {

		private CardViewHolder holder;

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
		public View getView(final int position, View convertView, ViewGroup parent) {

			final CardInfo card = payCardList.get(position);

			// Recycled rows reuse their holder, so every field below must be set again for each
			// position.
			if (convertView != null) {

				holder = (CardViewHolder) convertView.getTag();

			} else {

				convertView = mInflater.inflate(R.layout.pay_bill_item, null);

				holder = new CardViewHolder();

				holder.cardNoTxt = (TextView) convertView.findViewById(R.id.cardno_text);
				holder.cardFromTxt = (TextView) convertView.findViewById(R.id.cardfrom_text);
				holder.cardToTxt = (TextView) convertView.findViewById(R.id.cardto_text);
				holder.billNoteSpecialView = convertView.findViewById(R.id.speciall);
				holder.billNoteCommonView = convertView.findViewById(R.id.commonll);
				convertView.setTag(holder);
			}
			View ivSelector = convertView.findViewById(R.id.selector);
			ivSelector.setVisibility(View.INVISIBLE);

			holder.cardNoTxt.setText("票券号 : " + card.cardNo);
			holder.cardFromTxt.setText("有效期 : " + getTimerString(card.validFrom));
			holder.cardToTxt.setText(getTimerString(card.validTo));
			// Both note views are hidden first because a recycled row keeps the visibility left by
			// its previous card.
			holder.billNoteSpecialView.setVisibility(View.GONE);
			holder.billNoteCommonView.setVisibility(View.GONE);
			
			// Type "A" picks the badge colour by format. A null format gets the orange badge. An
			// unlisted format leaves both note views hidden.
			if ("A".equals(card.cardType)) {
				if (card.format != null) {
					if (card.format.equals("2D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_blue);
					} else if (card.format.equals("3D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_orange);
					} else if (card.format.equals("4D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_imax);
					} else if (card.format.equals("ALL")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_orange);
					} else if (card.format.equals("IMAX")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_imax);
					} else if (card.format.equals("IMAX4D")) {
						holder.billNoteSpecialView.setVisibility(View.VISIBLE);
						((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
						((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_imax);
					}
				} else {
					holder.billNoteSpecialView.setVisibility(View.VISIBLE);
					((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
					((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_orange);
				}
			}else if ("B".equals(card.cardType)) {
				// Type "B" always uses the green badge.
				holder.billNoteSpecialView.setVisibility(View.VISIBLE);
				((TextView) holder.billNoteSpecialView.findViewById(R.id.cardtype)).setText(card.cardName);
				((ImageView) holder.billNoteSpecialView.findViewById(R.id.cardimg)).setImageResource(R.drawable.coupon_green);
			}
			else if ("D".equals(card.cardType)||"C".equals(card.cardType)) {
				((TextView) holder.billNoteCommonView.findViewById(R.id.amount)).setText(card.amount);
				holder.billNoteCommonView.setVisibility(View.VISIBLE);

			}
			return convertView;
		}

		class CardViewHolder {
			TextView cardNoTxt;
			TextView cardFromTxt;
			TextView cardToTxt;
			View billNoteSpecialView;
			View billNoteCommonView;
		}

	}
	@Override
	public void scrollToTop() {
	}
	/**
	 * Turns '-' into '/' and drops the seconds when the text has at least two colons. For example,
	 * "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd HH:mm". A value with one colon keeps its full
	 * time. Null or empty input returns "".
	 */
	public static String getTimerString(String timer){
		if(StringUtils.isNotEmpty(timer)){
			timer = timer.replaceAll("-", "/");
			String[] times = timer.split(":");
			if(times != null&&times.length>2){
				timer = timer.substring(0,timer.lastIndexOf(":"));
			}
		}else{
			timer = "";
		}
		return timer;
	}

}
