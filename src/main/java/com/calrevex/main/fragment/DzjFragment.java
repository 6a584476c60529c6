package com.calrevex.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.Map;

import unnamed.ApiError;
import com.calrevex.net.ApiRequest;
import unnamed.BaseFragment;
import unnamed.PayCard;
import unnamed.PayCardFeed;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHelper;

/**
 * Lists pay cards of type "D" in pages of 20, appending each page and showing the running total on
 * a tab that belongs to the host activity.
 */
public class DzjFragment extends BaseFragment {

	private TextView tab1;
	private PullToRefreshListView cardListLayout;
	private CommonLoadView commonLoadView;
	private PayCardAdapter userCardListAdpater;
	private List<PayCard> payCardList;
	private LayoutInflater mInflater;
	private PayCardFeed useCard;
	private boolean refresh = true ;

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = mInflater.inflate(R.layout.user_flagment_dzj,
				container, false);
		this.mInflater = mInflater;
		// This view is looked up in the activity, not in this fragment's layout, so the activity
		// must already hold tab_indicator_1 when this view is created.
		tab1 = (TextView) getActivity().findViewById(R.id.tab_indicator_1);
		commonLoadView = (CommonLoadView) contentView.findViewById(R.id.tipRL);
		commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			@Override
			public void commonLoad() { DzjFragment.this.loadObject(); }
		});
		payCardList = new ArrayList<PayCard>();
		cardListLayout = (PullToRefreshListView) contentView.findViewById(R.id.card_list);
		// Only pull-up is handled, and it asks for the next page after the cards already shown.
		cardListLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// The list only loads further pages at its end; pulling down does nothing.
			@Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
			@Override public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
				DzjFragment.this.loadObject();
			}
		});
		userCardListAdpater = new PayCardAdapter();
		cardListLayout.setAdapter(userCardListAdpater);
		loadObject();
		return contentView;
	}

	@Override
	public void scrollToTop() {}

	private void loadObject() {
		Map<String, String> params = new HashMap<String, String>();
		// refresh stays true until the first non-empty page arrives. After that the offset is the
		// number of cards held, e.g. 40 cards loaded sends from=40.
		if(refresh){ // 首次加载时从第一条开始获取
			params.put("from","0");
		}else{
            params.put("from", payCardList.size()+"" );
        }
        params.put("maxnum", "20");
        params.put("cardtype", "D");
        params.put("method", "com.calrevex.mobile.member.cardList");
		ApiRequest request = new ApiRequest(25,params, new ResponseHelper.Listener<Feed>() {
			@Override
			public void onStart() {}

			@Override
			public void onResponse(Feed response) {
			    commonLoadView.loadSuccess();
				cardListLayout.onRefreshComplete();
				useCard = (PayCardFeed) response;
                // A null or empty page just ends paging. The no-data view appears only when
                // nothing has ever been loaded.
                if(useCard!=null && useCard.getCards().size() > 0){
					commonLoadView.loadSuccess();
                    refresh =false;
                    // Pages are appended and never replaced, so the list and the tab count only
                    // grow.
                    payCardList.addAll(useCard.getCards());
                    tab1.setText("抵值券  " + payCardList.size());
                    userCardListAdpater.notifyDataSetChanged();
				}else{
				    if (payCardList.size() <=0) commonLoadView.noData();
				}
			}

			@Override
			public void onErrorResponse(ApiError error) { 
				cardListLayout.onRefreshComplete();
				commonLoadView.loadFail();
			}
		});
		RequestManager.getInstance(Static.CONTEXT).addRequest(null,request, true);
	}

	/**
	 * Turns dashes into slashes and drops the part after the last colon when there are at least
	 * two colons. For example, "yyyy-MM-dd HH:mm:ss" becomes "yyyy/MM/dd HH:mm". A value with one
	 * colon keeps it, and null or empty input gives "".
	 */
	public static String getTimerString(String timer) {
		String result = "";
		if(StringUtils.isNotEmpty(timer)){
			result = timer.replaceAll("-", "/");
			String[] split = result.split(":");
		     if (split.length>2) {
		    	 int index = result.lastIndexOf(":");
		    	 result = result.substring(0, index);
		     }
		}
		return result;
	}
	
	/**
	 * Rows are read straight from payCardList. getItem and getItemId return fixed placeholder
	 * values.
	 */
	class PayCardAdapter extends BaseAdapter {
		
		private ViewHolder holder;
		class ViewHolder {
			TextView cardNoTxt;
			TextView cardFromTxt;
			TextView cardNextTxt;
			TextView amout;
		}
		@Override
		public int getCount() {return payCardList != null ? payCardList.size() : 0;}
		@Override
		public Object getItem(int position) { return null;}
		@Override
		public long getItemId(int position) {return 0;}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PayCard useCard = payCardList.get(position);
			// Recycled rows carry their ViewHolder as the tag. The holder field is reassigned on
			// every call, so it is only valid inside this method.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
			   convertView = mInflater.inflate(R.layout.dzj_item, null);
			   holder = new ViewHolder();
			   holder.cardNoTxt = (TextView)convertView.findViewById(R.id.tv_jph);
			   holder.cardFromTxt = (TextView)convertView.findViewById(R.id.tv_yxq);
			   holder.cardNextTxt = (TextView)convertView.findViewById(R.id.tv_yxq_next);
			   holder.amout = (TextView)convertView.findViewById(R.id.tv_amout);
			   convertView.setTag(holder);
	        }
			holder.cardNoTxt.setText("票券号 : " + useCard.cardNo);
			holder.cardFromTxt.setText("有效期 : " + getTimerString(useCard.validFrom));
			holder.cardNextTxt.setText(getTimerString(useCard.validTo));
			holder.amout.setText(useCard.amount);
			return convertView;
		}
	}
}
