package com.calrevex.main.fragment.drama;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.SelectTicketsActivity;
import com.calrevex.activity.drama.ShowSelectSeatActivity;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayArea;
import com.calrevex.model.drama.DramaPlayDetail;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.drama.DramaTheatreArea;
import com.calrevex.model.drama.SeatPrice;
import com.calrevex.model.drama.TheatrePreviewFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.RectSeatTypeView;
import com.calrevex.views.StadiumView;
import com.calrevex.views.flowlayout.FlowLayout;
import com.calrevex.views.flowlayout.TagAdapter;
import com.calrevex.views.flowlayout.TagFlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AppConstants;
import unnamed.AreaGridAdapter;
import unnamed.AreaLoader;
import unnamed.BaseFragment;
import unnamed.BitmapScaleUtils;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ReserveSubmitter;
import unnamed.ResponseCallbacks;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

@NBSInstrumented
public class SelectAreaFragment extends BaseFragment implements View.OnClickListener,ReserveSubmitter.PriceLoadListener,AreaLoader.AreaLoadListener {
	public static final String DRAMA = "drama";
	public static final String AREA = "area";
	public static final String AREAPREVIEW = "areapreview";
	private StadiumView mStadiumView;
	private View mRootView;
	private Activity mActivity;

	private CommonLoadView mLoadView;
	private AreaGridAdapter mAreaAdapter;

	private TheatrePreviewFeed mThreatrePreview;
	private GridView mAreaGrid;
	private TagFlowLayout mSeatPriceViewGroup;
	private ScrollView mSeatScrollView;
	
	private Drama mDrama;
	private DramaPlayItem mDramaPlayItem;
	private DramaPlayItemListFeed mDramaPlayItemListFeed;
	
	private List<DramaPlayPrice> mListPlayPrice = new ArrayList<DramaPlayPrice>();//用于显示场次信息
	private List<DramaPlayPrice> mListAllPlayPrice = new ArrayList<DramaPlayPrice>();
	private Map<String, ArrayList<String>> mMapArea = new HashMap<String, ArrayList<String>>();
	private FrameLayout mFlAreaContainer;
	
	private boolean isAreaLoadSuccess = false;
	private boolean isPriceLoadSuccess = false;
	/**
	 * Data goes straight into fields, not into fragment arguments.
	 */
	public static SelectAreaFragment newInstance(DramaPlayItem dramaPlayItem,DramaPlayItemListFeed dramaPlayItemListFeed,Drama drama){
		SelectAreaFragment select = new SelectAreaFragment();
		select.initData(dramaPlayItem,dramaPlayItemListFeed,drama);
		return select;
	}
	
	private void initData(DramaPlayItem dramaPlayItem,DramaPlayItemListFeed dramaPlayItemListFeed,Drama drama){
		mDramaPlayItem= dramaPlayItem;
		mDramaPlayItemListFeed = dramaPlayItemListFeed;
		mDrama = drama;
		
	}
	public void updateData(DramaPlayItem dramaPlayItem,DramaPlayItemListFeed dramaPlayItemListFeed){
		mDramaPlayItem = dramaPlayItem;
		mDramaPlayItemListFeed = dramaPlayItemListFeed;
		//更新选区数据
		initView();
		if(mDramaPlayItem != null){
			AreaLoader.loadAreaPreview(TAG, mDramaPlayItem.dpid, this);
			ReserveSubmitter.loadDramaDetail(TAG, mDramaPlayItem.dpid, this);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		// The inflated root is kept and reused when the view is recreated, but both loads start
		// again every time.
		if(mRootView==null){
			mRootView = inflater.inflate(R.layout.fragment_select_area,container,false);
		}
		initView();
		if(mDramaPlayItem != null){
			AreaLoader.loadAreaPreview(TAG, mDramaPlayItem.dpid, this);
			ReserveSubmitter.loadDramaDetail(TAG, mDramaPlayItem.dpid, this);
		}
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Can run before onCreateView through updateData. In that case the layout is inflated from the
	 * application context without a parent. Listeners are set again on every call.
	 */
	private void initView() {
		if(mRootView == null){
			mRootView = LayoutInflater.from(CalrevexApp.getAppContext()).inflate(R.layout.fragment_select_area, null);
		} 
		mStadiumView = (StadiumView)mRootView. findViewById(R.id.stadium_preview);
		mStadiumView.setVisibility(View.GONE);
		mStadiumView.setOnAreaClickListener(new StadiumView.IOnAreaClickListener() {
			@Override
			public void onAreaClick(int index) {
				DramaTheatreArea area = mThreatrePreview.getTheatreAreaList()
						.get(index);
				// Only bookable areas open seat selection.
				if(area.isBook()){
					HashMap<String, String> map = new HashMap<String, String>();
					String showCal = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图": "列表视图";
					map.put("DramaName", mDrama.dramaname);
					map.put("ShowModel", "选座-"+showCal);
					AnalyticsTracker.onEvent(mActivity, "PlayItemAreaBlock_Click", map);
					Intent seatIntent = new Intent(mActivity,ShowSelectSeatActivity.class);
					// Assumes the host is a SelectTicketsActivity, otherwise this throws
					// ClassCastException.
					seatIntent.putExtra("check_answer", ((SelectTicketsActivity)mActivity).verifyCode);//验证码
					seatIntent.putExtra("check_answer_id", ((SelectTicketsActivity)mActivity).verifyExtra);//验证码id
					seatIntent.putExtra("play_item", mDramaPlayItem);
					seatIntent.putExtra("area", (Serializable)mThreatrePreview.getTheatreAreaList().get(index));
					seatIntent.putExtra("drama", mDrama);
					seatIntent.putExtra("play_item_price", (Serializable)mListAllPlayPrice);
					startActivity(seatIntent);
				}
			}
		});
		mLoadView = (CommonLoadView)mRootView. findViewById(R.id.common_loading);
		mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
			@Override
			public void commonLoad() {
				if(!isAreaLoadSuccess){
					AreaLoader.loadAreaPreview(TAG, mDramaPlayItem.dpid, SelectAreaFragment.this);
				}
				if(!isPriceLoadSuccess){
					ReserveSubmitter.loadDramaDetail(TAG, mDramaPlayItem.dpid, SelectAreaFragment.this);
				}
			}
		});
		mSeatPriceViewGroup = (TagFlowLayout) mRootView.findViewById(R.id.seat_price_view_group);
		mSeatScrollView = (ScrollView) mRootView.findViewById(R.id.scrollview);
		
		mAreaGrid = (GridView)mRootView. findViewById(R.id.gv_area);
		mAreaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				HashMap<String, String> map = new HashMap<String, String>();
				String showCal = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图": "列表视图";
				map.put("title", mDrama.dramaname+"选座-"+showCal);
				AnalyticsTracker.onEvent(mActivity, "PlayItemAreaBlock_Click", map);
				Intent seatIntent = new Intent(mActivity,ShowSelectSeatActivity.class);
				seatIntent.putExtra("play_item", mDramaPlayItem);
				seatIntent.putExtra("check_answer", ((SelectTicketsActivity)mActivity).verifyCode);//验证码
				seatIntent.putExtra("check_answer_id", ((SelectTicketsActivity)mActivity).verifyExtra);//验证码id
				seatIntent.putExtra("area",	(Serializable) mThreatrePreview.getTheatreAreaList().get(position));
				// Only clicks from the grid pass a scaled stadium preview.
				seatIntent.putExtra("areapreview", scaleAreaPreview());
				seatIntent.putExtra("drama", mDrama);
				seatIntent.putExtra("play_item_price", (Serializable)mListAllPlayPrice);
				startActivity(seatIntent);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		
		mFlAreaContainer = (FrameLayout)mRootView. findViewById(R.id.fl_areacontainer);
		
	}
	
	private void initSeatPriceView(){
		if(mListPlayPrice == null ||mListPlayPrice.size() == 0 || mSeatPriceViewGroup== null){
			return;
		}
		Collections.sort(mListPlayPrice);
		mSeatPriceViewGroup.removeAllViews(); 
		final List<SeatPrice> priceList=new ArrayList<SeatPrice>();
		for(DramaPlayPrice price:mListPlayPrice){
			// These views serve only to build the legend texts. The adapter below inflates its own
			// views from priceList.
			View view = LayoutInflater.from(CalrevexApp.getAppContext()).inflate(R.layout.seat_type_item, null);
			
			RectSeatTypeView sView =(RectSeatTypeView) view.findViewById(R.id.seat_type_view);
			TextView seatPriceView =  (TextView) view.findViewById(R.id.tv_price);
			TextView seatPriceRemarkView =  (TextView) view.findViewById(R.id.tv_price_remark);

			int color = parseColor(price.color);
			if(color != -1){
				sView.setPaintColor(color);
			}
			String priceStr = price.areaname;
			String remark = price.remark;
			// Integer.valueOf throws if either price isn't a plain integer. The theatre price is
			// shown only when it is higher than the selling price.
			boolean showTheatrePrice = Integer.valueOf(price.theatreprice)>Integer.valueOf(price.price);
			boolean showStrikethrough = false;
			if (mDramaPlayItem.theatreSeatAreaList.size()>1){
				showStrikethrough = true;
			}
			if(price.discount != null){
				seatPriceView.setText(price.discount.price+"元");
				StringBuilder strb=new StringBuilder();
				strb.append("(");
				priceStr = price.price+"*"+price.discount.quantity;
				strb.append(price.price+"*"+price.discount.quantity);
				// With a discount, the remark is shown only when there is no theatre price to
				// show.
				if(showTheatrePrice){
					strb.append(" | ").append("\u00a5"+price.theatreprice);
				}else{
					if(StringUtils.isNotEmpty(remark)){
						strb.append(" | ").append(remark);
					}
				}
				strb.append(")");
				// A length above 2 means something is between the brackets, not just "()".
				if(StringUtils.isNotEmpty(strb.toString()) && strb.length()>2){
					seatPriceRemarkView.setVisibility(View.VISIBLE);
					if(showTheatrePrice){
						SpannableString spanStr = new SpannableString(strb);
						StrikethroughSpan stars = new StrikethroughSpan(); //删除线
						// The strikethrough covers the yuan sign plus the theatre price digits. In
						// "(200*2 | ¥500)" the sign is at 9, so the span is [9, 13).
						int index = strb.toString().indexOf("\u00a5");
						int lastIndex = strb.toString().indexOf("\u00a5")+1;
						spanStr.setSpan(stars, index, lastIndex
								+ price.theatreprice.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						seatPriceRemarkView.setText(spanStr);
					}else{
						seatPriceRemarkView.setText(strb.toString());
					}
				}else{
					seatPriceRemarkView.setVisibility(View.GONE);
				}
			}else{
				seatPriceView.setText(price.price+"元");
				StringBuilder strb=new StringBuilder();
				strb.append("(");
				if(showTheatrePrice){
					strb.append("\u00a5"+price.theatreprice);
				}
				if(StringUtils.isNotEmpty(remark)){
					if(showTheatrePrice){
						strb.append(" | ");
					}
					strb.append(remark);
				}
				
				strb.append(")");
				if(StringUtils.isNotEmpty(strb.toString()) && strb.length()>2){
					seatPriceRemarkView.setVisibility(View.VISIBLE);
					if(showTheatrePrice){
						SpannableString spanStr = new SpannableString(strb);
						StrikethroughSpan stars = new StrikethroughSpan(); //删除线
						int index = strb.toString().indexOf("\u00a5");
						int lastIndex = strb.toString().indexOf("\u00a5")+1;
						spanStr.setSpan(stars, index, lastIndex
								+ price.theatreprice.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						seatPriceRemarkView.setText(spanStr);
					}else{
						seatPriceRemarkView.setText(strb.toString());
					}
				}else{
					seatPriceRemarkView.setVisibility(View.GONE);
				}
			}
			SeatPrice seatPrice = new SeatPrice();
			if(color != -1){
				// The color is stored as the decimal string of the ARGB int, e.g. "-65536" for
				// 0xFFFF0000, and read back with Integer.valueOf in getView.
				seatPrice.color = String.valueOf(color);
			}else{
				seatPrice.color = null;
			}
			seatPrice.price = seatPriceView.getText().toString();
			seatPrice.remark = seatPriceRemarkView.getText().toString();
			priceList.add(seatPrice);
		}
		
		RelativeLayout.LayoutParams params = null;
		// More than 5 prices caps the scroll area at 100dp. Fewer prices wrap their content.
		if(priceList.size()>5){
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ToastUtils.dip2px(CalrevexApp.getAppContext(),100.0F));
		}else{
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		mSeatScrollView.setLayoutParams(params);
		TagAdapter<SeatPrice> seatPriceAdapter = new TagAdapter<SeatPrice>(priceList) {
			@Override
			public View getView(FlowLayout parent, int position, SeatPrice seatPrice) {
				View view = LayoutInflater.from(CalrevexApp.getAppContext()).inflate(R.layout.seat_type_item, null);
				RectSeatTypeView sView =(RectSeatTypeView) view.findViewById(R.id.seat_type_view);
				TextView seatPriceView =  (TextView) view.findViewById(R.id.tv_price);
				TextView seatPriceRemarkView =  (TextView) view.findViewById(R.id.tv_price_remark);
				if(StringUtils.isNotEmpty(seatPrice.color)){
					sView.setPaintColor(Integer.valueOf(seatPrice.color));
				}
				if(StringUtils.isNotEmpty(seatPrice.price)){
					seatPriceView.setText(seatPrice.price);
				}
				if(StringUtils.isNotEmpty(seatPrice.remark)){
					seatPriceRemarkView.setVisibility(View.VISIBLE);
					seatPriceRemarkView.setText(seatPrice.remark);
				}else{
					seatPriceRemarkView.setVisibility(View.GONE);
				}
				return view;
			}
		};
		mSeatPriceViewGroup.setAdapter(seatPriceAdapter);
	}

	@Override
	public void onLoadAreaPreviewStart() {
		mLoadView.startLoad();
	}

	@Override
	public void onLoadAreaPreviewSuccess(TheatrePreviewFeed result) {
		isAreaLoadSuccess = true;
		mThreatrePreview = result;
		if (mThreatrePreview.getTheatreAreaList().size()>0) {
			if(isDrawArea(mThreatrePreview.getTheatreAreaList())){
				mAreaGrid.setVisibility(View.GONE);
				if (isShowLogo()) {
					loadLogo();
				} else {
					mStadiumView.setVisibility(View.VISIBLE);
					mStadiumView.setAreaList(mThreatrePreview.getTheatreAreaList());
					mStadiumView.setImageBitmap(null);
				}
			}else{
				mAreaGrid.setVisibility(View.VISIBLE);
				mStadiumView.setVisibility(View.GONE);
				mAreaAdapter = new AreaGridAdapter(mActivity,mThreatrePreview.getTheatreAreaList());
				mAreaGrid.setAdapter(mAreaAdapter);
			}
		} else {
			mAreaGrid.setVisibility(View.GONE);
		}
		// The area load and the price load run in parallel. The loading view finishes only after
		// both succeed. Both flags are then reset so the next update starts a new round.
		if(isAreaLoadSuccess && isPriceLoadSuccess){
			mLoadView.loadSuccess();
			isAreaLoadSuccess = false;
			isPriceLoadSuccess = false;
		}
	}
	/**
	 * If any area has a gphotzone, the areas are drawn on the StadiumView instead of in the grid.
	 */
	private boolean isDrawArea(List<DramaTheatreArea> areaList){
		boolean isDrawArea = false;
		for(DramaTheatreArea area: areaList){
			if(StringUtils.isNotEmpty(area.gphotzone)){
				isDrawArea = true;
				break;
			}
		}
		return isDrawArea;
	}

	private boolean isShowLogo() {
		return !StringUtils.isEmpty(mThreatrePreview.logo);
	}

	/**
	 * The stadium view stays hidden until the logo bitmap arrives, and a failed request shows it
	 * without the logo. With max width and height of 0, Volley decodes the logo at full size. RGB_565 halves
	 * the memory per pixel.
	 */
	private void loadLogo() {
		ImageRequest theatrePicRequest = new ImageRequest(mThreatrePreview.logo, 
				new ResponseCallbacks.ResponseListener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						mStadiumView.setVisibility(View.VISIBLE);
						mStadiumView.setAreaList(mThreatrePreview.getTheatreAreaList());
						// The drawable region is sized to the container, so the container must
						// already be laid out.
						mStadiumView.setActiveArea(mFlAreaContainer.getWidth(),mFlAreaContainer.getHeight());
						mStadiumView.setImageBitmap(response);
						
					}

					@Override
					public void onErrorResponse(ImageLoadError error) {
						mStadiumView.setVisibility(View.VISIBLE);
						mStadiumView.setAreaList(mThreatrePreview.getTheatreAreaList());
						mStadiumView.setImageBitmap(null);
					}

					@Override
					public void onStart() {
					}
				}, 0, 0,Bitmap.Config.RGB_565);
		ImageLoader.getInstance(CalrevexApp.getAppContext()).addRequest(null, theatrePicRequest, true);
	}

	@Override
	public void onLoadAreaPreviewFailed() {
		mLoadView.loadFail();
	}

	public void onLoadPreviewBitmapStart() {
		
	}

	public void onLoadPreviewBitmapSuccess(Bitmap result) {
		
	}

	public void onLoadPreviewBitmapFailed() {
		mLoadView.loadFail();
	}

	@Override
	public void onLoadDramadetailStart() {
	
	}

	@Override
	public void onLoadDramaDetailSuccess(DramaPlayDetail result) {
		// The price legend is rebuilt even when the area load hasn't finished yet.
		isPriceLoadSuccess = true;
		getPriceList(result);
		if(isAreaLoadSuccess && isPriceLoadSuccess){
			mLoadView.loadSuccess();
			isAreaLoadSuccess = false;
			isPriceLoadSuccess = false;
		}
		initSeatPriceView();
	}


	@Override
	public void onLoadDramaDetailFailed(String msg) {
		mLoadView.loadFail();
	}
	
	/**
	 * Both lists are cleared first so repeated loads don't pile up. mListAllPlayPrice keeps every
	 * entry except non-retail discount entries that can't be booked, and it is what the seat
	 * screen receives. mListPlayPrice keeps only retail or discount entries without duplicates,
	 * for the price legend. The two lists share objects, so the colors set on the full list also
	 * show up in the legend.
	 */
	private void getPriceList(DramaPlayDetail dramaPlayDetail) {
		mListAllPlayPrice.clear();
		mListPlayPrice.clear();
		List<DramaPlayPrice> allList = new ArrayList<DramaPlayPrice>();
		for (DramaPlayArea area : dramaPlayDetail.theatreSeatAreaList) {
			for (DramaPlayPrice section : area.theatreSeatPriceList) {
				allList.add(section);
				// Entries returned by copy are added right after their source section.
				List<DramaPlayPrice> allBookList =DramaPlayPrice.copy(section);
				if(allBookList.size()>0){
					allList.addAll(allBookList);
				}
			}
		}
		
		List<DramaPlayPrice> bookList = new ArrayList<DramaPlayPrice>();
		//找出不可预订的非零售团购票
		for (DramaPlayPrice section : allList) {
			if (!section.isRetail() && section.discount!=null && !section.discount.isBook()) {
				bookList.add(section);
			}
		}
		//移除这些团购票
		if(bookList.size()>0){
			allList.removeAll(bookList);
		}
		mListAllPlayPrice.addAll(allList);
		//筛选出零售票和团购票，并去重
		for (DramaPlayPrice section : allList) {
			if (section.isRetail() || section.discount != null) {
				if (!isExist(section)) {
					mListPlayPrice.add(section);
				}
			}
		}
		
		//先排团购票，再排普通票
		sortPrice();
		
		collectArea();
		
		checkSeatColor(); 
	}
	
	
	/**
	 * Two entries are duplicates only if their itemPriceid matches and either both have a discount
	 * with equal price and quantity, or neither has one and their prices match. A discount and a
	 * non-discount entry are never duplicates. If any duplicate is bookable, the kept entry is
	 * marked booking "1".
	 */
	private boolean isExist(DramaPlayPrice section) {
		boolean exist = false;
		for (DramaPlayPrice playPrice : mListPlayPrice) {
			if (playPrice.itemPriceid.equals(section.itemPriceid)) {
				if (playPrice.discount != null && section.discount != null) {
					if (playPrice.discount.price.equals(section.discount.price)
							&& playPrice.discount.quantity.equals(section.discount.quantity)) {
						//一个团购票为预定票，则这个团购票为预定票
						if(section.discount.isBook()){
							playPrice.discount.booking = "1";
						}
						exist = true;
						break;
					}
					continue;
				} else if (playPrice.discount == null && section.discount == null) {
					if (playPrice.price.equals(section.price)) {
						//一个普通票为预定票，则这个普通票为预定票
						if(section.isBook()){
							playPrice.booking = "1";
						}
						exist = true;
						break;
					}
					continue;
				}
			}
		}
		return exist;
	}
	/**
	 * 团购票排在前面，普通票排在后面，各自排序
	 */
	private void sortPrice() {
		List<DramaPlayPrice> sortList = new ArrayList<DramaPlayPrice>();
		List<DramaPlayPrice> sortHalfList = new ArrayList<DramaPlayPrice>();

		for (DramaPlayPrice section : mListPlayPrice) {
			if (section.discount != null) {
				sortHalfList.add(section);
			} else {
				sortList.add(section);
			}
		}
		
		Collections.sort(sortList);
		Collections.sort(sortHalfList);

		mListPlayPrice.clear();
		mListPlayPrice.addAll(sortHalfList);
		mListPlayPrice.addAll(sortList);

	}
	
	/**
	 * Groups area ids by price key. Plain tickets use their price, and discount tickets use "price
	 * X quantity", e.g. 300 for 2 gives "300X2". Each area id appears once per key.
	 */
	private void collectArea() {
		for (int i = 0; i < mListAllPlayPrice.size(); i++) {
			DramaPlayPrice playPrice = mListAllPlayPrice.get(i);
			String price = "";
			if (playPrice.discount == null) {
				price = playPrice.price;
			} else {
				price = playPrice.discount.price + "X" + playPrice.discount.quantity;
			}
			ArrayList<String> areaList = mMapArea.get(price);
			if (areaList == null) {
				areaList = new ArrayList<String>();
				areaList.add(playPrice.areaid);
				mMapArea.put(price, areaList);
			} else {
				if (!areaList.contains(playPrice.areaid)) {
					areaList.add(playPrice.areaid);
				}
			}
		}
	}

	/**
	 * Entries with the same priceid (ignoring case) share one color, including the discount color.
	 * An entry that still has no color takes the next entry of SEAT_COLORS, wrapping around: with
	 * 4 colors, the fifth uncolored priceid gets SEAT_COLORS[0] again. Colors already sent by the
	 * server are kept.
	 */
	private void checkSeatColor() {
		int n = AppConstants.SEAT_COLORS.length;
		List<DramaPlayPrice> list = new ArrayList<DramaPlayPrice>();
		int colorIndex = 0;
		for (int i = 0; i < mListAllPlayPrice.size(); i++) {
			DramaPlayPrice playPrice = mListAllPlayPrice.get(i);
			if (list.size() > 0) {
				for (int j = 0; j < list.size(); j++) {
					if (playPrice.priceid.equalsIgnoreCase(list.get(j).priceid)) {
						playPrice.color = list.get(j).color;
						if (playPrice.discount != null) {
							playPrice.discount.color = list.get(j).color;
						}
						break;
					}
				}
			}
			if (StringUtils.isEmpty(playPrice.color)) {
				playPrice.color = AppConstants.SEAT_COLORS[(colorIndex++) % n];
			}
			list.add(playPrice);
		}
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// No view ids are handled. The switch only closes the trace event.
		switch (v.getId()) {
		default:
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
	}
	
	/**
	 * Scales the preview to 100 px wide and keeps the aspect ratio. For example, 400x300 becomes
	 * 100x75, with integer division rounding down. Returns null when the stadium has no preview.
	 */
	private Bitmap scaleAreaPreview() {
		Bitmap previewBitmap = mStadiumView.getPreviewBitmap();
		if (previewBitmap != null) {
			int previewWidth = 100;
			int previewHeight = previewWidth * previewBitmap.getHeight()
					/ previewBitmap.getWidth();
			return BitmapScaleUtils.scale(previewBitmap, previewWidth, previewHeight);
		}
		return null;
	}
	
	private int parseColor(String color){
		int result = -1;
		if(StringUtils.isEmpty(color)){
			return result;
		}else{
			// Prepends an opaque alpha byte to the hex digits after the first character, so
			// "#FF0000" becomes 0xFFFF0000. Non-hex text throws NumberFormatException. -1 means
			// "no color given".
			result = (0xFF << 24) | Integer.parseInt(color.substring(1), 16);
			return result;
		}
	}
	
	private boolean checkPhoneNum(String phoneNum){
		if (StringUtils.isEmpty(phoneNum)) {
			ToastUtils.showToast(CalrevexApp.getAppContext(), "请输入手机号码！");
			return false;
		} else{
			if(!StringUtils2.isPhoneNumber(phoneNum)){
				ToastUtils.showToast(CalrevexApp.getAppContext(), "请输入正确的手机号码！");
				return false;
			}
		}
		return true;
	}
}
