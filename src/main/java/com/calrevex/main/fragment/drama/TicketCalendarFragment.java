package com.calrevex.main.fragment.drama;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.SelectTicketsActivity;
import com.calrevex.activity.usercenter.UserAccount2Activity;
import com.calrevex.main.fragment.drama.SelectTicketFragment.PriceInfo;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayArea;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.pay.drama_order.ShowConfirmOrderActivity;
import com.calrevex.views.ClearEditText;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.CommonLoadView.CommonLoadListener;
import com.calrevex.views.ReserveDialog;
import com.calrevex.views.SelectNumberView;
import com.calrevex.views.SelectNumberView.IPlusMiunsOnClickListener;
import com.calrevex.views.XGYLGridView;
import com.calrevex.views.calendarview.CalendarCard;
import com.calbefen.view.calendarview.CardGridItem;
import com.calrevex.views.calendarview.OnCellItemClick;
import com.calrevex.views.expandablelistview.SlideExpandableListView;
import com.calrevex.views.expandablelistview.SlideExpandableListView.OnItemExpandCollapseListener;
import com.calrevex.views.popup.BaseDialog;
import com.calbefen.view.popup.CustomProcessDialog;
import com.calrevex.views.popup.PopupUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import unnamed.CheckAnswerHolder;
import unnamed.SelectedTicketsAdapter;
import unnamed.PlayItemAdapter;
import unnamed.BaseFragment;
import unnamed.AnalyticsTracker;
import unnamed.ReserveSubmitter;
import unnamed.AreaLoader;
import unnamed.DateFormatUtils;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;
import unnamed.LoginUtils;

@SuppressWarnings("deprecation")
@NBSInstrumented
public class TicketCalendarFragment extends BaseFragment implements OnClickListener,SelectedTicketsAdapter.SelectedTicketsCallback,ReserveSubmitter.ReserveCallback ,OnItemExpandCollapseListener {
	
	/**
	 * In a yyyy-MM-dd string, the two-digit day starts at index 8.
	 */
	private static final int STR_START = 8;
	
	public CalendarCard mCalendarCard;
	private DramaPlayDate mFirstPlayDate;
	private Drama mDrama;
    private String mDramaId;
	/**
	 * Per play item, the prices shown in the grid. Index-aligned with mListDramaPlayItem.
	 */
	private List<List<DramaPlayPrice>> mPriceListAll = new ArrayList<List<DramaPlayPrice>>();	
	/**
	 * Per play item, every original price plus its discount copies. Index-aligned with
	 * mListDramaPlayItem and handed to SelectTicketsActivity.
	 */
	private List<List<DramaPlayPrice>> mPriceLists = new ArrayList<List<DramaPlayPrice>>();
	
    private PlayItemAdapter mAdapter;
    
	private List<Integer> mListNumber = new ArrayList<Integer>();
	private List<Integer> mListText = new ArrayList<Integer>();
	
	/**
	 * Price list of the play item that was tapped last. mCurSelectPrices indexes into it.
	 */
	private List<DramaPlayPrice> mListDramaPlayPrice = new ArrayList<DramaPlayPrice>();
	private Activity mActivity;
	
	private String mFirstDate = "";
	
	private View mRootView;
	
	@SuppressWarnings("unused")
	private View target;
	private ReserveDialog mDialog;
	/**
	 * Play-item feeds cached by "yyyy-MM-dd" date. Revisiting a date reuses the feed without a new
	 * load.
	 */
	private Map<String,DramaPlayItemListFeed> mDataList=new HashMap<String, DramaPlayItemListFeed>();
	private LinearLayout mTotalPriceView;
	private Animation mAniToatalpriceOpen;
	private Animation mAniToatalpriceClose;
	private Animation mAniArrowDown;
	private Animation mAniArrowUp;
	private Animation mAniDateOpen;
	private Animation mAniDateClose;
	private View mListTickects;
	private CommonLoadView mLoadView;
	private View mHeader;
	private SlideExpandableListView mExpandableListView;
	private LinearLayout mTotalPriceLy;
	private TextView mResult;
	private View mView;
	private TextView mSelectedNum;
	private ImageView mArrowIcon;
	private View mArrowIconRy;
	private TextView mPriceOri;
	private TextView mPriceDis;
	private SelectedTicketsAdapter mSelectedTicketsInfoAdapter;
	private ListView mListView;
	private String mTotalPrice;
	
	private int mNum1;
	private TextView mDialogRemark;
	private SelectNumberView mSelectNumber;
	
	private int mMaxNum;
	private int mResidualNum;
	private int mNum = 1;
	private String mCurrentDate = "";
	private String mClickDate = "";
	private String mLastClickDate = "";					// 上一次点击的日期，用于刷新页面时判断是否点击的时间未改变
	private String mLoadingDate = "";
	
	private static final String TAG = TicketCalendarFragment.class.getSimpleName();
	
	private List<DramaPlayItem> mListDramaPlayItem = new ArrayList<DramaPlayItem>();
	private List<DramaPlayDate> mListPlayDate = new ArrayList<DramaPlayDate>();
	private DramaPlayItemListFeed mDramaPlayItemListFeed;	
	
	private TextView mTime;
	
	private TextView mPrice;
	private String mDpids="";
	private ReserveDialog mSelectNumDiaog;
	
	/**
	 * Position of the play item to expand by default, or -1 for none.
	 */
	private int mExpandlePosition= -1;
	private boolean bIsExpandable=false;
	
	public static final int SELECT_TICKET_REQ = 1000;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	private int mCurSelectPrices;
	private DramaPlayItem mCurPlayItem;
	private TextView mDiscountResult;
	private TextView mDiscountRemark;
	private int mDisNum;
	private int mDiscountId;
	
	/**
	 * The fragment is built by calling setters rather than through a Bundle. The values are held
	 * only in fields.
	 */
	public static TicketCalendarFragment newInstance(Drama drama, List<DramaPlayDate> listplaydate, String title,String dramaId,DramaPlayDate DramaPlayDate, String firstdate) {
		TicketCalendarFragment fragment = new TicketCalendarFragment();
		fragment.setDramaPlayDate(listplaydate);
		fragment.setDate(title);
		fragment.setDramaId(dramaId);
		fragment.setDrama(drama);
		fragment.setFirstDate(firstdate);
		fragment.setFirstDramaPlayDate(DramaPlayDate);
		return fragment;
	}

	private void setDate(String date) {
		mCurrentDate = date;
	}

	private void setDramaId(String DramaId) {
		mDramaId = DramaId;
	}

	private void setDrama(Drama drama) {
		mDrama = drama;
	}
	
	private void setDramaPlayDate(List<DramaPlayDate> listplayDate) {
		mListPlayDate = listplayDate;
	}
	
	private void setFirstDramaPlayDate(DramaPlayDate playDate) {
		mFirstPlayDate = playDate;
	}
	
	private void setFirstDate(String firstdate) {
		mFirstDate = firstdate;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and initialised only once. Later calls reuse it, so initView and
		// initData do not run again.
		if (mRootView == null){
			mRootView = inflater.inflate(R.layout.fragment_select_ticket, container, false);
			initView();
			initData();
		}

		// 拦截触摸事件，避免穿透到下层
		mRootView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});

        // Open and close use separate Animation instances for the total panel and the ticket list,
        // because each gets its own listener.
        mAniToatalpriceOpen = AnimationUtils.loadAnimation(mActivity,R.anim.select_seat_info_open);
        mAniToatalpriceClose = AnimationUtils.loadAnimation(mActivity,R.anim.select_seat_info_close);
        mAniArrowUp = AnimationUtils.loadAnimation(mActivity,R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(mActivity,R.anim.arrow_rotate_down);
        mAniDateOpen = AnimationUtils.loadAnimation(mActivity,R.anim.select_seat_info_open);
        mAniDateClose = AnimationUtils.loadAnimation(mActivity,R.anim.select_seat_info_close);

		return mRootView;
	}
		
	/**
	 * Defaults to the first available date. If mFirstPlayDate's showdate is one of the available
	 * dates and mFirstDate is set, that date is used instead. Does nothing when there are no play
	 * dates.
	 */
	private void initData(){
	     if(mListPlayDate == null || mListPlayDate.size() == 0) return;
	    mDpids=mListPlayDate.get(0).dpids;
	    mClickDate = mListPlayDate.get(0).showdate;
	    
	    // 指定的首个演出日期是否在可选日期中
	    boolean futureData=false;
	    for(int x = 0; x < mListPlayDate.size();x++){
            if(mFirstPlayDate != null){
                if(mListPlayDate.get(x).showdate.equalsIgnoreCase(mFirstPlayDate.showdate)){
                    futureData = true;
                }
            }
        }		        
        if(mFirstDate != null && mFirstPlayDate != null && futureData){
            mCurrentDate = mFirstDate;
            mClickDate = mFirstPlayDate.showdate;
            mDpids=mFirstPlayDate.dpids;	            
	        mCalendarCard.setCurDate(mClickDate,true);	           
        }
        
	    // The same date is recorded as the last one clicked, so the calendar knows which date is
	    // already shown.
	    mLastClickDate = mClickDate;
        mCalendarCard.setYearMonth(mCurrentDate);
        Log.i("TAG", mCurrentDate.toString());
        mCalendarCard.setListDate(mListPlayDate,true);       
        mLoadingDate = mClickDate;
        AreaLoader.load(TAG, mDramaId, mDpids, "", "0",SelectTicketFragment.MAX_NUM, mLoadDramaPlayItemDetailListListener);
    }
		
	private void initView(){
	    mSelectedTicketsInfoAdapter=new SelectedTicketsAdapter(mActivity);
        mSelectedTicketsInfoAdapter.setCallback(this);
        mListTickects = mRootView.findViewById(R.id.view);
        mListView = (ListView) mRootView.findViewById(R.id.list_view_ticket_item);
        mArrowIcon = (ImageView) mRootView.findViewById(R.id.arrow_seat_info);
        mArrowIconRy = mRootView.findViewById(R.id.rl_total_price);
        mArrowIconRy.setOnClickListener(this);
        mTotalPriceView = (LinearLayout) mRootView.findViewById(R.id.ly_total_price_view);
        mResult = (TextView) mRootView.findViewById(R.id.total_price);
        mSelectedNum = (TextView) mRootView.findViewById(R.id.total_num);
        mPriceOri = (TextView) mRootView.findViewById(R.id.total_price_ori);
        mPriceDis = (TextView) mRootView.findViewById(R.id.total_price_dis);
        mTotalPriceLy = (LinearLayout) mRootView.findViewById(R.id.total_price_ly);
        mTotalPriceLy.setOnClickListener(this);
        mView = mRootView.findViewById(R.id.select_num_ly);
        mListView.setAdapter(mSelectedTicketsInfoAdapter);
        mLoadView = ((CommonLoadView) mRootView.findViewById(R.id.common_loading));
        mLoadView.setCommonLoadListener(new CommonLoadListener() {
            
            @Override
            public void commonLoad() {
                
            }
        });
        mExpandableListView = (SlideExpandableListView) mRootView.findViewById(R.id.expandablelistview);
        mExpandableListView.setItemExpandCollapseListener(this);
        mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_expandable_header, null);
        mCalendarCard = (CalendarCard)mHeader.findViewById(R.id.head_calendar);
        mExpandableListView.addHeaderView(mHeader);
        mExpandableListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // 第0项为日历头部
                if((position-1) < 0) {
                    NBSEventTraceEngine.onItemClickExit();
                    return;
                }
                // mListDramaPlayItem, mPriceListAll and mPriceLists share indexes, so position-1
                // selects the same play item in all three.
                mCurPlayItem = mListDramaPlayItem.get(position-1);
                mListDramaPlayPrice.clear();
                mListDramaPlayPrice.addAll(mPriceListAll.get(position-1));
                mCurSelectPrices  =0;
                // Only a bookable item (booking "1") that uses seat selection opens the seat
                // screen. Other bookable items do nothing here, and the rest show the paused
                // toast.
                if(Integer.valueOf(mCurPlayItem.booking) == 1){
                	if(mCurPlayItem.isSelectSeat()){
                		Intent intent = new Intent();
                		intent.setClass(mActivity, SelectTicketsActivity.class);
                		intent.putExtra("play_item", mCurPlayItem);
                		intent.putExtra("all_play_item", mDramaPlayItemListFeed);
                		intent.putExtra("drama", mDrama);
                		intent.putExtra("play_item_price", (Serializable) mPriceLists.get(position-1));
                		intent.putExtra("play_item_price_1", (Serializable) mListDramaPlayPrice);
                		startActivity(intent);
                	}
                } else {
                	ToastUtils.show(CalrevexApp.getAppContext(), "暂停中");
                }

                String calendarMode = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图" : "列表视图";							
                String seatMode = mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座";

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("DramaName", mDrama.dramaname);
                map.put("ShowModel", seatMode + "-" + calendarMode);
                AnalyticsTracker.track(mActivity,"PlayItemList_PlayItem_Changed",map) ;
                NBSEventTraceEngine.onItemClickExit();
           }
        });
        mCalendarCard.setOnCellItemClick(new OnCellItemClick() {
                    @Override
                    public void onCellClick(View view, CardGridItem cardgrid) {
                    	// Changing the date drops every selected ticket and collapses the
                    	// total-price panel before the new items are shown.
                    	mSelector.hashMap.clear();
                        mSelector.list.clear();
                        initAnimation(null);
                        mSelectedTicketsInfoAdapter.updateData(mSelector.hashMap, mSelector.list);
                        mSelectedTicketsInfoAdapter.notifyDataSetChanged();

                        // Uses the same yyyy-MM-dd form as showdate, so the result can be looked
                        // up in mDataList and matched in getDpIds.
                        mClickDate = "" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cardgrid.getDate().getTime());

                        mDpids = getDpIds(mClickDate);

                        if (mClickDate != mLastClickDate) {
                            if(mDataList.get(mClickDate) != null){
                                mDramaPlayItemListFeed = mDataList.get(mClickDate);
                                bindData(mDramaPlayItemListFeed);
                            }else{
                                mLoadingDate = mClickDate;
                                AreaLoader.load(TAG, mDramaId,mDpids, "", "0", SelectTicketFragment.MAX_NUM,mLoadDramaPlayItemDetailListListener);
                            }

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("dramaname", mDrama.dramaname);
                            AnalyticsTracker.track(mActivity,"PlayItemCalendar_DateChanged",map) ;
                        }
                    }
        });
    }
				
	private AreaLoader.PlayItemDetailListListener mLoadDramaPlayItemDetailListListener = new AreaLoader.PlayItemDetailListListener() {

		@Override
		public void onLoadDramaPlayItemDetailListSuccess(DramaPlayItemListFeed feed) {
		    mLoadView.loadSuccess();
			mDataList.put(mLoadingDate, feed);
			if (!mLoadingDate.equals(mClickDate)) return;
			mDramaPlayItemListFeed = feed;
			bindData(feed);
		}

		@Override
		public void onLoadDramaPlayItemDetailListFailed() {
		    mLoadView.loadFail();	
		}

		@Override
		public void onLoadDramaPlayItemDetailListStart() {
		    mLoadView.startLoad();
		}
	};
	
	/** 价格格子点击监听 */
	
	private PlayItemAdapter.GridItemClickListener onGridItemClickListener = new PlayItemAdapter.GridItemClickListener() {

		public void onClick(int position, int index, View view, View parent) {
			// isWorking is set while a fly animation runs. isEnd stays false until the
			// selected-tickets panel animation in initAnimation finishes. A tap is ignored unless
			// both have settled.
			if (isWorking || !isEnd) {
				return;
			}
			
			Log.v(TAG, "position: " + position + " - index: " + index);

			mCurSelectPrices = index;
			
			mCurPlayItem = mListDramaPlayItem.get(position);
			
			if(position < mPriceListAll.size()){
				mListDramaPlayPrice.clear();
                mListDramaPlayPrice.addAll(mPriceListAll.get(position));
			}
			if(index < mListDramaPlayPrice.size()){
				
				if(mListDramaPlayPrice.get(index).isReserve()){
				    if (!LoginUtils.isLogin(CalrevexApp.getAppContext())) {
                        Intent intent = new Intent(mActivity, UserAccount2Activity.class);
                        mActivity.startActivity(intent);
                    }else{
                            showReserveDialog(index);
                    }
                }else if(!mListDramaPlayPrice.get(index).isBook()){
                   ToastUtils.show(CalrevexApp.getAppContext(),"当前票已售罄");
                    
                }else{
                	
                	int[] location = new int[2];
                	parent.getLocationOnScreen(location);
                	DramaPlayPrice dramaPlayPrice =mListDramaPlayPrice.get(index);
                    boolean b = mSelector.isSelected(dramaPlayPrice);
                    mSelectedTicketsInfoAdapter.setSelectAll(!b);
                    isWorking = true;
                    isEnd=false;
                	if (b) {
                    	int size = mListView.getChildCount();
                    	View curView = null;
                    	for (int j = 0; j <size; j++) {
							View childAt = mListView.getChildAt(j);
							String tag = (String) childAt.findViewById(R.id.price_rl).getTag();
                            // Rows are tagged with priceid for retail or undiscounted prices and
                            // with discount.disid for discounted ones. The lookup has to use the
                            // same key.
                            if(dramaPlayPrice.isRetail() || dramaPlayPrice.discount == null){
                                if(tag.equals(dramaPlayPrice.priceid)){
                                    curView = childAt.findViewById(R.id.price_rl);
                                }
                            }else{
                                if(tag.equals(dramaPlayPrice.discount.disid)){
                                    curView = childAt.findViewById(R.id.price_rl);
                                }
                            }
						   
						} 
                    	
                    	removeViewToTarget(getActivity(),parent,null,curView,dramaPlayPrice,view);
					} else {
						 int visibility = View.GONE;
			                View img = parent.findViewById(R.id.img_reserve);
			                if (img != null) {
			                    visibility = img.getVisibility();
			                    img.setVisibility(View.GONE);
			                }
			            // The snapshot is drawn with img_reserve hidden, so the flying copy leaves
			            // out the reserve badge. The badge's earlier visibility is restored right
			            // after drawing.
			            Bitmap bitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(),Bitmap.Config.ARGB_8888);
			            Canvas canvas = new Canvas(bitmap);
			            parent.draw(canvas);
			            if (img != null) {
			                    img.setVisibility(visibility);
			                }
						// The snapshot and the cell position are captured before the selection is
						// recorded. The flight then starts from the cell as it looked when tapped.
						mSelector.select(dramaPlayPrice, mCurPlayItem);
						ShowSelectNumDialog(view);
						// The 500 ms delay lets the selected-tickets list lay out the newly added
						// row before its price_rl is looked up by tag.
						Handler handler =new Handler();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								int size1 = mListView.getChildCount();
								for (int j1 = 0; j1 <size1; j1++) {
									View childAt = mListView.getChildAt(j1);
									 String tag = (String) childAt.findViewById(R.id.price_rl).getTag();
										if(dramaPlayPrice.isRetail() || dramaPlayPrice.discount == null){
										   
										    if(tag.equals(dramaPlayPrice.priceid)){
										        target = childAt.findViewById(R.id.price_rl);
										    }
										}else{
										    
										    if(tag.equals(dramaPlayPrice.discount.disid)){
										        target = childAt.findViewById(R.id.price_rl);
										    }
										}
									}
								Activity activity = getActivity();
								animateViewToTarget(activity,parent,null,activity != null ? target : null, location,bitmap);
							}
						}, 500);
					
					}
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("title", mDrama.dramaname);
                    AnalyticsTracker.track(mActivity,"PlayItemList_PriceBlock_Selected",map) ;
                }
            }
        }
    };

	/**
	 * These two flags gate price-grid taps. Each path that sets them must reset them: the
	 * animation ends, the early returns in the animate methods, and the branches of initAnimation.
	 */
	private boolean isWorking = false;
	private boolean isEnd =true;
	private CustomProcessDialog mProcessDialog = null;
	
	private SelectTicketFragment.Selector mSelector = new SelectTicketFragment.Selector();
	private HashMap<String, SelectTicketFragment.PriceInfo> mMap;
	private int mDramatotalCount;
	private int mDramatotalPrice;
	/**
	 * The adapter is rebuilt for every feed. mExpandlePosition is passed in so the default item
	 * opens expanded. The bound date becomes mLastClickDate.
	 */
	private void bindData(DramaPlayItemListFeed feed) {
		initItemListData(feed.getDramaPlayItem());
		sortDramaPlayItemList();
		sortPrice();
		mAdapter = new PlayItemAdapter(getActivity(),mListDramaPlayItem,mPriceListAll,mSelector);
		mSelector.setAdapter(mAdapter);
		mAdapter.setGridItemClickListener(onGridItemClickListener);
		mExpandableListView.setAdapter(mAdapter,
				R.id.expandable_toggle_button, R.id.expandable,
				R.id.iv_expandable_arrow,mExpandlePosition,getActivity());
		mLastClickDate = mClickDate;
	}
	
	/**
	 * Drops every selection and lets initAnimation close the total-price panel.
	 */
	public void clearData(){
	    mSelector.hashMap.clear();
        mSelector.list.clear();
        initAnimation(null);
        mSelectedTicketsInfoAdapter.updateData(mSelector.hashMap, mSelector.list);
        mSelectedTicketsInfoAdapter.notifyDataSetChanged();
	}
	
    // period为N的场次排在前面，并记录默认展开的场次
    private void sortDramaPlayItemList() {
		// Moves each item's two price lists together with the item, so index i still refers to the
		// same play item in all three lists. The partition keeps the feed's relative order within
		// each group.
		List<DramaPlayItem> playItemsN = new ArrayList<DramaPlayItem>();
		List<DramaPlayItem> playItemsO = new ArrayList<DramaPlayItem>();
		List<List<DramaPlayPrice>> listsN = new ArrayList<List<DramaPlayPrice>>();
		List<List<DramaPlayPrice>> listsO = new ArrayList<List<DramaPlayPrice>>();
		List<List<DramaPlayPrice>> list0N = new ArrayList<List<DramaPlayPrice>>();
		List<List<DramaPlayPrice>> list0O = new ArrayList<List<DramaPlayPrice>>();
		for (int x = 0; x < mListDramaPlayItem.size(); x++) {
			if (mListDramaPlayItem.get(x).period.equalsIgnoreCase("N")) {
				playItemsN.add(mListDramaPlayItem.get(x));
				listsN.add(mPriceListAll.get(x));
				list0N.add(mPriceLists.get(x));
			} else {
				playItemsO.add(mListDramaPlayItem.get(x));
				listsO.add(mPriceListAll.get(x));
				list0O.add(mPriceLists.get(x));
			}
			 // bIsExpandable is never reset. The default expanded position is therefore chosen
			 // only from the first loaded feed that has a qualifying item. An item counts only if
			 // it has at least one price.
			 if(!bIsExpandable){
	                DramaPlayItem dramaPlayItem = mListDramaPlayItem.get(x);
	                List<DramaPlayPrice> listPlayPrice = mPriceListAll.get(x);
	                if(listPlayPrice.size() > 0){
	                    int index = getFirstIndex(dramaPlayItem,listPlayPrice,x);
	                    if(index > -1){
	                        mExpandlePosition = index;
	                        bIsExpandable = true;
	                    }else{
	                        mExpandlePosition = -1;
	                    }
	                }
	            }
		}

		mListDramaPlayItem.clear();
		mPriceListAll.clear();
		mPriceLists.clear();
		mListDramaPlayItem.addAll(playItemsN);
		mListDramaPlayItem.addAll(playItemsO);
		mPriceListAll.addAll(listsN);
		mPriceListAll.addAll(listsO);
		mPriceLists.addAll(list0N);
		mPriceLists.addAll(list0O);
	}
    
    /**
     * Returns index only for an item that is not seat-selected and whose booking is "1", and
     * returns -1 otherwise. Integer.valueOf throws if booking is not numeric.
     */
    private int getFirstIndex(DramaPlayItem dramaPlayItem,List<DramaPlayPrice> listPlayPrice,int index){
        if (dramaPlayItem.period.equalsIgnoreCase("N")) {
            if (listPlayPrice.size() == 1) {
            }
        }
        if(!dramaPlayItem.isSelectSeat()){
            if(Integer.valueOf(dramaPlayItem.booking) != 1){
                index=-1;
            }
        }else{
            index=-1;
        }
        return index;
    }
    
    // 依次排列：零售价、折扣价、预约、售罄
    private void sortPrice() {
		// Checks run in order, so a reserve price is never counted as sold out, and only bookable
		// prices are split into retail and non-retail. Each group is sorted by DramaPlayPrice's
		// own ordering. The inner list is cleared and refilled in place, so anything holding that
		// list sees the new order.
		for (int x = 0; x < mPriceListAll.size(); x++) {
			List<DramaPlayPrice> list = new ArrayList<DramaPlayPrice>();
			List<DramaPlayPrice> list0 = new ArrayList<DramaPlayPrice>();
			List<DramaPlayPrice> list1 = new ArrayList<DramaPlayPrice>();
			List<DramaPlayPrice> list2 = new ArrayList<DramaPlayPrice>();
			for (DramaPlayPrice dramaPlayPrice : mPriceListAll.get(x)) {
				if (dramaPlayPrice.isReserve()) {
					list1.add(dramaPlayPrice);
				} else if (!dramaPlayPrice.isBook()) {
				    list2.add(dramaPlayPrice);
				} else if (!dramaPlayPrice.isRetail()) {
					list0.add(dramaPlayPrice);
				}else {
				    list.add(dramaPlayPrice);				  				
				}
			}
			
			Collections.sort(list);
			Collections.sort(list0);
			Collections.sort(list1);
			Collections.sort(list2);
			
			mPriceListAll.get(x).clear();
			mPriceListAll.get(x).addAll(list);
			mPriceListAll.get(x).addAll(list0);
			mPriceListAll.get(x).addAll(list1);
			mPriceListAll.get(x).addAll(list2);
		}
	}
    
    /**
     * Flies a snapshot of the tapped price cell from its screen position into the matching row of
     * the selected-tickets list. If target or bitmap is null it skips the flight, restores the
     * list state and clears isWorking so price taps are accepted again.
     */
    private void animateViewToTarget(Activity activity,final View source, Rect targetRect,View target, int[] location,Bitmap bitmap) {

		if (target == null || bitmap == null) {
			mSelectedTicketsInfoAdapter.setSelectAll(false);
			mSelectedTicketsInfoAdapter.notifyDataSetChanged();
			isWorking = false;
			return;
		}
		final FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);
		
		final ImageView imageView = new ImageView(activity);
		final RelativeLayout parent = new RelativeLayout(activity);

		imageView.setImageBitmap(bitmap);
		
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		layoutParams.leftMargin = location[0];
		layoutParams.topMargin = location[1];
		parent.addView(imageView, layoutParams);
		container.addView(parent);
		
		final float density = container.getResources().getDisplayMetrics().density;
		
		int[] targetLocation = new int[2];
		target.getLocationOnScreen(targetLocation);

		final float scaleX = (float) target.getWidth() / bitmap.getWidth();
		final float scaleY = (float) target.getHeight() / bitmap.getHeight();
		
		// The scale pivots on the image centre, so the image is moved until its centre lines up
		// with the target's. For example, a 200px-wide bitmap at x=100 and a 100px-wide target at
		// x=40 give transX = 100 - (40 - 50) = 110. The left edge moves to -10, and at scale 0.5
		// it is drawn from 40.
		int transY = location[1] - (targetLocation[1] - (bitmap.getHeight() - target.getHeight()) / 2);
		int transX  = location[0] - (targetLocation[0] - (bitmap.getWidth() - target.getWidth()) / 2);

		ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView,"translationX", 0.0F, -transX);
		translationX.setDuration(200);
		translationX.setInterpolator(new LinearInterpolator());

		ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView,"translationY", 0.0F, -transY);
		translationY.setDuration(200);
		translationY.setInterpolator(new AccelerateInterpolator());
		
		ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(imageView,"scaleX", 1.0F, scaleX);
		scaleXObjectAnimator.setDuration(200);

		ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(imageView,"scaleY", 1.0F, scaleY);
		scaleYObjectAnimator.setDuration(200);

		final AnimatorSet animatorSet = new AnimatorSet();
		// The move and the shrink run one after the other, 200 ms each, so the flight takes 400 ms
		// in all.
		animatorSet.play(translationX).with(translationY);
		animatorSet.play(scaleXObjectAnimator).with(scaleYObjectAnimator).after(translationX);
		
		animatorSet.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animator) {

			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {

			}
			
			@Override
			public void onAnimationEnd(Animator animator) {

				// This removes the temporary overlay and makes every price_rl row visible again.
				// isWorking is cleared only here, so price taps stay blocked until the flight has
				// finished.
				container.removeView(parent);
				int i = mListView.getChildCount();
                for(int j = 0; j < i ; j++) {
                    mListView.getChildAt(j).findViewById(R.id.price_rl).setVisibility(View.VISIBLE);
                    mSelectedTicketsInfoAdapter.setSelectAll(false);
                }
                isWorking = false;
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});
		
		animatorSet.start();
	}

	/**
	 * Shrinks a snapshot of target to nothing while moving it onto view. Both callers pass the
	 * selected-tickets row as target and the price cell as view. The selection is updated and the
	 * panel refreshed only after the animation ends. If either view is missing, that update is
	 * applied at once with no animation.
	 */
	private void removeViewToTarget(Activity activity,View view,Rect rect, View target, final DramaPlayPrice dramaPlayPrice, final View view2) {
		if (target == null || view == null) {
			mSelector.select(dramaPlayPrice, mCurPlayItem);
			ShowSelectNumDialog(view2);
			isWorking = false;
			
			return;
		}
		int[] targetLocation = new int[2];
		target.getLocationOnScreen(targetLocation);

		final float density = getActivity().getResources().getDisplayMetrics().density;
		
		final FrameLayout container = (FrameLayout) activity.findViewById(android.R.id.content);

		Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		target.draw(canvas);

		final ImageView imageView = new ImageView(activity);
		final RelativeLayout parent = new RelativeLayout(activity);

		imageView.setImageBitmap(bitmap);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight());
		layoutParams.leftMargin = targetLocation[0];
		layoutParams.topMargin = targetLocation[1];
		parent.addView(imageView, layoutParams);
		container.addView(parent);
		
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		int transY = targetLocation[1] - location[1];
		int transX = targetLocation[0] - location[0];
		
		ObjectAnimator translationX = ObjectAnimator.ofFloat(imageView,"translationX", 0.0F, -transX);
		translationX.setDuration(200);
		translationX.setInterpolator(new AccelerateInterpolator());

		ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView,"translationY", 0.0F, -transY);
		translationY.setDuration(200);
		translationY.setInterpolator(new LinearInterpolator());
		
		ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(imageView,"scaleX", 1.0F, 0.0F);
		scaleXObjectAnimator.setDuration(200);

		ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(imageView,"scaleY", 1.0F, 0.0F);
		scaleYObjectAnimator.setDuration(200);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(translationX).with(translationY).with(scaleXObjectAnimator).with(scaleYObjectAnimator);
		
		animatorSet.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animator) {
				// The real row is hidden while its snapshot flies, so the row does not appear
				// twice.
				target.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {

			}
			
			@Override
			public void onAnimationEnd(Animator animator) {

				container.removeView(parent);
				mSelector.select(dramaPlayPrice, mCurPlayItem);
				ShowSelectNumDialog(view2);
				isWorking = false;
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {

			}
		});
		
		animatorSet.start();
	}

    /* 为每个场次整理价格列表 */
    private void initItemListData(List<DramaPlayItem> list) {
        // Builds two lists for each play item, in the same order as mListDramaPlayItem. In
        // mPriceListAll, a non-retail price that has discounts is replaced by its
        // DramaPlayPrice.copy entries, and every other price is kept as is. mPriceLists always
        // keeps the original price and also holds the copies for any price with discounts. A null
        // list leaves all three lists as they were.
        if (list != null) {
            mListDramaPlayItem = list;
            mPriceListAll.clear();
            mPriceLists.clear();
            int x = mListDramaPlayItem.size();
            for (int i = 0; i < x; i++) {
                DramaPlayItem dramaPlayItem = mListDramaPlayItem.get(i);
                List<DramaPlayPrice> listplayPrice = new ArrayList<DramaPlayPrice>();
                List<DramaPlayPrice> listplayPriceS = new ArrayList<DramaPlayPrice>();
                for (int j = 0; j < dramaPlayItem.theatreSeatAreaList.size(); j++) {
                    DramaPlayArea dramaPlayArea = dramaPlayItem.theatreSeatAreaList.get(j);
                    int num1 = dramaPlayArea.theatreSeatPriceList.size();
                    for (int k = 0; k < num1; k++) {
                        DramaPlayPrice dramaPlayPrice = dramaPlayArea.theatreSeatPriceList.get(k);
                        if (dramaPlayPrice.isRetail() && dramaPlayPrice.dispriceList != null
                                && dramaPlayPrice.dispriceList.size() > 0) {
                            List<DramaPlayPrice> newDramaPlayPricelist0 = DramaPlayPrice.copy(dramaPlayPrice);
                            if (newDramaPlayPricelist0.size() > 0) {
                                listplayPriceS.addAll(newDramaPlayPricelist0);
                            }
                        }
                        if (!dramaPlayPrice.isRetail() && dramaPlayPrice.dispriceList != null
                                && dramaPlayPrice.dispriceList.size() > 0) {
                            List<DramaPlayPrice> newDramaPlayPricelist = DramaPlayPrice.copy(dramaPlayPrice);
                            if (newDramaPlayPricelist.size() > 0) {
                                listplayPrice.addAll(newDramaPlayPricelist);
                                listplayPriceS.addAll(newDramaPlayPricelist);
                            }
                        } else {
                            listplayPrice.add(dramaPlayPrice);
                        }
                        listplayPriceS.add(dramaPlayPrice);
                    }
                }
                mPriceListAll.add(listplayPrice);
                mPriceLists.add(listplayPriceS);
            }

        }
    }
	
	// 获得选中日期，组成部分dpids
	private String getDpIds(String clickDate) {
		// Matches showdate case-insensitively after trimming it. If several dates match, the last
		// one wins. If none match, the result is "".
		String dpids = "";
		for (DramaPlayDate listPlayDate : mListPlayDate) {
			dpids = clickDate.equalsIgnoreCase(listPlayDate.showdate.trim()) ? listPlayDate.dpids : dpids;
		}
			
		return dpids;
	}
	
	private String getDay(String date){
		Log.v(TAG, date.substring(STR_START,date.length()));
		return StringUtils.isEmpty(date) ? "" : date.substring(STR_START,date.length());
	}
	
	/**
	 * 显示预定对话框
	 * @param position 价格在当前场次价格列表中的下标
	 */
	private void showReserveDialog(final int position) {
		// The dialog is created once and reused. Its listeners are attached again on every show,
		// so they use the current position and price.
		if (mDialog == null) {
			mDialog = new ReserveDialog(mActivity, R.layout.dialog_reserve_remark);
		}
		mDialog.show();

		ImageView mCancle = (ImageView) mDialog.findViewById(R.id.cancle);
		TextView title = (TextView) mDialog.findViewById(R.id.title);
		TextView time = (TextView) mDialog.findViewById(R.id.time);
		TextView priceTxv = (TextView) mDialog.findViewById(R.id.price);
		final ClearEditText clearEditText = (ClearEditText) mDialog.findViewById(R.id.phone_num);
		final SelectNumberView mSelectNumber = (SelectNumberView) mDialog.findViewById(R.id.select_number_);
		TextView mSubmit = (TextView) mDialog.findViewById(R.id.submit);
		View outsideView = mDialog.findViewById(R.id.outside_view);
		outsideView.setOnClickListener(this);
		
		mSelectNumber.setColor();
		mSelectNumber.reset();		
		clearEditText.setText(LoginUtils.getPhone(CalrevexApp.getAppContext()));
		title.setText(mCurPlayItem.dramaname);
		if(StringUtils.isNotEmpty(mCurPlayItem.name)){
			time.setText(mCurPlayItem.name);
		}else{
			time.setText(DateFormatUtils.format(mCurPlayItem.getPlayTime(), "yyyy-MM-dd") + " " + DateFormatUtils.getWeekday(mCurPlayItem.getPlayTime()) + " " + DateFormatUtils.format(mCurPlayItem.getPlayTime(), "HH:mm"));
		}
				
		String price = null;
		
		DramaPlayPrice currentPlayPrice = mListDramaPlayPrice.get(position);
		// A discounted non-retail price shows and submits discount.price. Any other price uses its
		// own price.
		if(!currentPlayPrice.isRetail() && currentPlayPrice.discount != null){
			price =currentPlayPrice.discount.price;		
			mSelectNumber.setQuantity(Integer.valueOf(currentPlayPrice.discount.quantity));
		}else{
			price = currentPlayPrice.price;
			mSelectNumber.setQuantity(1);
		}
		mSelectNumber.setQuantity(1);
		mSelectNumber.setMinLimit(1);
		priceTxv.setText(price + "元");
		mCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mDialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		final String price1 = price;
		mSubmit.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				String phone =clearEditText.getText().toString().trim();
				// The request is sent only for a non-empty phone that passes isPhoneNumber.
				// Otherwise a toast explains which check failed.
				if(!checkPhoneNum(phone)){
					NBSEventTraceEngine.onClickEventExit();
					return;
				}				
				ReserveSubmitter.submit(TAG, Long.valueOf(mListDramaPlayPrice.get(position).itemPriceid), (long)mSelectNumber.getQuantity(),  Double.valueOf(price1), phone, mListDramaPlayPrice.get(position).remark,TicketCalendarFragment.this);
				
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("DramaName", mDrama.dramaname);
				AnalyticsTracker.track(mActivity,"PlayItemList_WantBookCommit",map) ;
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		
		// Integer.valueOf throws on a non-numeric quantity or maxbuy. The catch then leaves the
		// limit that was set before.
		try {
			if(!currentPlayPrice.isRetail() && currentPlayPrice.discount != null){
				DramaPlayPrice dramaPlayPrice = currentPlayPrice;
				int num = Integer.valueOf(dramaPlayPrice.discount.quantity)*Integer.valueOf(dramaPlayPrice.discount.maxbuy);
				mSelectNumber.setMaxLimit(num);
			}else{
				mSelectNumber.setMaxLimit(Integer.valueOf(currentPlayPrice.maxbuy));
			}
			mSelectNumber.setMaxLimit(6);	
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		mSelectNumber.setSelectCallback(new SelectNumberView.ISelectCallback() {
			
			@Override
			public void onResult(int num) {
				mNum1 = num;
			}
			
			@Override
			public void onMaxQuantity() {
				int num = 0;
				if(!mListDramaPlayPrice.get(position).isRetail() && mListDramaPlayPrice.get(position).discount != null){
					DramaPlayPrice dramaPlayPrice = mListDramaPlayPrice.get(position);
					num = (Integer.valueOf(dramaPlayPrice.discount.maxbuy)*Integer.valueOf(dramaPlayPrice.discount.quantity));					
				}else{
					num = Integer.valueOf(mListDramaPlayPrice.get(position).maxbuy);
				}
				ToastUtils.show(CalrevexApp.getAppContext(), "最多只能选择6张哦！");
			}
		});
		
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("DramaName", mDrama.dramaname);
		AnalyticsTracker.track(mActivity,"PlayItemList_WantBookWakeUp",map1) ;
						
		mSelectNumber.setIPlusMiunsOnClickListener(new IPlusMiunsOnClickListener() {
			
			@Override
			public void onPlus() {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("DramaName", mDrama.dramaname);
				AnalyticsTracker.track(mActivity,"PlayItemList_WantBookNumber_Plus",map) ;
			}
			
			@Override
			public void onMinus() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.track(mActivity,"PlayItemList_WantBookNumber_Minus",map) ;
			}
		});
	}
	
	private boolean checkPhoneNum(String phone){
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.show(CalrevexApp.getAppContext(), "请输入手机号码！");
			return false;
		}
		if (!StringUtils2.isPhoneNumber(phone)) {
			ToastUtils.show(CalrevexApp.getAppContext(), "请输入正确的手机号码！");
			return false;
		}
		
		return true;
		
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.rl_total_price :
			// When closing, the list is set to GONE at the end of the animation. When opening, it
			// is set to VISIBLE at the start, so both animations can be seen.
			if(mListTickects.getVisibility() == View.VISIBLE) {
                mArrowIcon.startAnimation(mAniArrowUp); 
                mListTickects.startAnimation(mAniDateClose);
                mAniDateClose.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                            mListTickects.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }else {
                mArrowIcon.startAnimation(mAniArrowDown);
                mListTickects.startAnimation(mAniDateOpen);
                mAniDateOpen.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mListTickects.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
			break;
		case R.id.total_price_ly :
		case R.id.total_price :
		    next();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onSubmitReserveStart() {
		mProcessDialog = PopupUtils.showLoadingDialog(mActivity, "努力加载中...");
	}

	@Override
	public void onSubmitReserveSuccess(String data) {
		if (mProcessDialog != null) {
			mProcessDialog.dismiss();
			mProcessDialog = null;
		}	
		ToastUtils.show(CalrevexApp.getAppContext(), data);
		// The reserve dialog closes only on success. After a failure it stays open so the user can
		// submit again.
		mDialog.dismiss();
	}

	@Override
	public void onSubmitReserveFailed(String errorMsg) {
		if (mProcessDialog != null) {
			mProcessDialog.dismiss();
			mProcessDialog = null;
		}
		ToastUtils.show(CalrevexApp.getAppContext(), errorMsg);
	}
	
	@Override
    public void onDestroy() {
	    super.onDestroy();
    }

    @Override
	public void OnRemove(DramaPlayPrice dramaPlayPrice, DramaPlayItem dramaPlayItem, View view) {
	}

	@Override
	public void onPlus() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DramaName", mDrama.dramaname);
		AnalyticsTracker.track(mActivity,"PlayItemList_TicketNumbar_Plus",map) ;
	}

	@Override
	public void onMinus(DramaPlayPrice dramaPlayPrice, DramaPlayItem dramaPlayItem, View view,boolean b) {
		View curView = null;
		if (b) {
		    isWorking=true;
	        for(int g =0 ; g < mExpandableListView.getChildCount();g++ ){
	            View element = mExpandableListView.getChildAt(g).findViewById(R.id.mygridview);
	            if(element != null && element instanceof XGYLGridView){
	                XGYLGridView xgyl = (XGYLGridView)element;                
	                for(int y=0; y < xgyl.getChildCount() ; y++){
	                    View parnet = xgyl.getChildAt(y).findViewById(R.id.price_rl);
	                    if(parnet != null){
	                        String tag = (String) parnet.getTag();
	                        if(dramaPlayPrice.isRetail() || dramaPlayPrice.discount == null){
	                            // Only numeric tags are compared. The matching rule is the same as
	                            // in the price-tap handler: priceid for retail or undiscounted
	                            // prices, discount.disid otherwise.
	                            if(StringUtils2.isNumeric(tag) && tag.equals(dramaPlayPrice.priceid)){
	                                curView=xgyl.getChildAt(y);
                                }    
	                        }else{
                                if(StringUtils2.isNumeric(tag) && tag.equals(dramaPlayPrice.discount.disid)){
                                    curView = xgyl.getChildAt(y);
                                }  
	                        }
	                    }                    
	                }
	            } 
	        }
	        // Here the arguments are swapped compared with the price-tap call. The tapped list row
	        // is the snapshot source, and the found grid cell is where it flies to. view2 is null,
	        // so the panel is refreshed with no anchor view.
	        removeViewToTarget(getActivity(), curView, null,view,dramaPlayPrice,null);
	        
	        HashMap<String, String> map = new HashMap<String, String>();
	        map.put("DramaName", mDrama.dramaname);
	        AnalyticsTracker.track(mActivity,"PlayItemList_TicketNumbar_Minus",map) ;
		}
	}
	
	/**
	 * Adds up the discounted and the per-price selections. For example, two tickets at 80 with an
	 * original 100 each give 160 paid, ¥200 struck through and "已优惠 ¥40". The discount row is
	 * hidden when nothing is saved.
	 */
	@Override
	public void onTotal() {
        int totalCount=0;
        int totalPrice=0;
        int mResidualPrice1 = 0;
        for (Entry<String, PriceInfo> entry : mSelectedTicketsInfoAdapter.discountSelections.entrySet()) {
            PriceInfo placeInfo = entry.getValue();
            totalPrice += placeInfo.Price;
            totalCount += placeInfo.count;
            mResidualPrice1 += placeInfo.priceOri;
        }
        for (Entry<DramaPlayPrice, PriceInfo> entry : mSelectedTicketsInfoAdapter.priceSelections.entrySet()) {
            PriceInfo placeInfo = entry.getValue();
            totalPrice += placeInfo.Price;
            totalCount += placeInfo.count;
            mResidualPrice1 += placeInfo.priceOri;
        }
        mResult.setText(totalPrice + "");
        mSelectedNum.setText(totalCount + "张");
        mPriceOri.setText("¥" + mResidualPrice1);
        mPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
        mPriceDis.setText("已优惠 ¥" + (mResidualPrice1 - totalPrice) );
        if(totalPrice - mResidualPrice1 == 0){
        	mRootView.findViewById(R.id.dis_info).setVisibility(View.GONE);
        } else {
        	mRootView.findViewById(R.id.dis_info).setVisibility(View.VISIBLE);
        }
        mDramatotalPrice = totalPrice;
        mDramatotalCount = totalCount;
        // priceMap is kept so it can be passed to the confirm-order screen as list_price.
        mMap=mSelectedTicketsInfoAdapter.priceMap;
    }
		
	private void ShowSelectNumDialog(View view1) {
	    initAnimation(view1);
	    mSelectedTicketsInfoAdapter.updateData(mSelector.hashMap, mSelector.list);
        mSelectedTicketsInfoAdapter.notifyDataSetChanged();
        
        HashMap<String, String> map = new HashMap<String, String>();
        String calendarMode = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图" : "列表视图";                          
        String seatMode = mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座";
        
        map.put("DramaName", mDrama.dramaname);
        map.put("ShowModel", seatMode + "-" + calendarMode);
        AnalyticsTracker.track(mActivity,"PlayItemList_PlayItem_Changed",map) ;
	}
	
	
    /**
     * A panel of 0, 1 or 2 rows is 30, 85 or 140 dp high. Three or more rows give a fixed 167 dp.
     */
    private void initAnimation(final View view) {
        // 已选票列表高度：最多显示约三行
        int height = 0;
        if (mSelector.hashMap.keySet() != null
                && mSelector.hashMap.keySet().size() > 2) {
            height = 167;
        } else {
            height = 30 + (mSelector.hashMap.keySet().size() * 55);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(
                        CalrevexApp.getAppContext(), height));
        mListTickects.setLayoutParams(params);

        // When the first ticket is added, the total panel slides in first and the list opens after
        // it. isEnd turns true only when the list animation ends.
        if (mSelector.hashMap.keySet() != null
                && mSelector.hashMap.keySet().size() == 1 && mSelector.isAdd) {
            if (mListTickects.getVisibility() != View.VISIBLE) {
                mTotalPriceView.startAnimation(mAniToatalpriceOpen);
                mTotalPriceView.setVisibility(View.VISIBLE);

                mAniToatalpriceOpen.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTotalPriceView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mListTickects.startAnimation(mAniDateOpen);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The list becomes visible when its animation starts, so the open animation can be
                // seen.
                mAniDateOpen.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mListTickects.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRootView.requestLayout();
                        isEnd=true;
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } else {
                isEnd=true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootView.requestLayout();
                    }
                }, 500);
            }
        } else if (mSelector.hashMap.keySet() != null
                && mSelector.hashMap.keySet().size() == 0) {
            mTotalPriceView.startAnimation(mAniToatalpriceClose);
            mAniToatalpriceClose.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTotalPriceView.setVisibility(View.GONE);
                    mListTickects.setVisibility(View.GONE);
                    isEnd=true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }else{
            isEnd=true;
        }
    }
	
	/**
	 * Scrolls by the view's bottom when the view is off screen, or when its visible bottom touches
	 * the list's bottom edge.
	 */
	private void scrollListView(View view) {
        int bottom = view.getBottom();
        Rect scrollBounds = new Rect();
        Rect rect = new Rect();
        boolean bool = view.getGlobalVisibleRect(scrollBounds);
        mExpandableListView.getGlobalVisibleRect(rect);
        if (!bool) {
            mExpandableListView.smoothScrollBy(bottom, 500);
        } else {
            if (scrollBounds.bottom == rect.bottom) {
                mExpandableListView.smoothScrollBy(bottom, 500);
            }
        }
    }
	
	/**
	 * Needs a tapped play item and at least one ticket. A user who is not logged in goes to login
	 * with SELECT_TICKET_REQ.
	 */
	private void next(){
		if(mCurPlayItem != null && mDramatotalCount > 0){
			if (LoginUtils.isLogin(CalrevexApp.getAppContext())) {
							
				// The public-ticket check uses the price tapped last. When gypMsg is set, the
				// notice must be confirmed before the order screen opens, and cancel stays on this
				// screen.
				if(mListDramaPlayPrice.get(mCurSelectPrices).isPublicTicket()){
					
					if (StringUtils.isNotEmpty(mCurPlayItem.gypMsg)) {
						PopupUtils.showDialog(mActivity, "购票须知", mCurPlayItem.gypMsg,
								new BaseDialog.OnButtonClickListener() {
									@Override
									public void onClick(Object obj) {
									    startactivity();
									}
								}, new BaseDialog.OnButtonClickListener() {
									@Override
									public void onClick(Object obj) {
									}
								});
					} else {
						startactivity();
					}
				}else{
					startactivity();
				}
			} else {
			    Intent intent = new Intent(mActivity, UserAccount2Activity.class);
                startActivityForResult(intent,SELECT_TICKET_REQ);
                mActivity.overridePendingTransition(R.anim.push_top_in, 0);
			}
		}else{
			ToastUtils.show(CalrevexApp.getAppContext(), "请先选票哦！");
		}		
	}	
	
	/**
	 * The confirm screen gets the tapped play item, the total count and price from onTotal, and
	 * the per-price map.
	 */
	private void startactivity(){
	    HashMap<String, String> map = new HashMap<String, String>();
        map.put("NextStepButtonClick", mDrama.dramaname + "&" + (mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座") + "&" + mTotalPrice);
        map.put("isSeat",  (mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座"));
        AnalyticsTracker.track(mActivity,"PlayItemList_NextStepButtonClick",map) ;
        
        Intent intent = new Intent(mActivity, ShowConfirmOrderActivity.class);
        intent.putExtra("check_answer", CheckAnswerHolder.checkAnswer);
        intent.putExtra("check_answer_id", CheckAnswerHolder.checkAnswerId);
        intent.putExtra("dramaplayitem", mCurPlayItem);
        intent.putExtra("ticketnumber", mDramatotalCount);
        intent.putExtra("drama", mDrama);
        intent.putExtra("crmmsg", mCurPlayItem.crmMsg);
        intent.putExtra("gypmsg", mCurPlayItem.gypMsg);
        if(StringUtils.isNotEmpty(mCurPlayItem.remarks)){
            intent.putExtra("remarks", mCurPlayItem.remarks);
        }
        intent.putExtra("total_price_y", mDramatotalPrice + "");
        intent.putExtra("list_price", (Serializable) mMap);
        intent.putExtra("restart_count_down", true);
        startActivity(intent);
	}

    /**
     * Passes the expanded item to mSelector.clearData, then refreshes the selected-tickets panel.
     */
    @Override
    public void onExpand(int position,View v) {
           DramaPlayItem dramaPlayItem = mListDramaPlayItem.get(position);
           mSelector.clearData(dramaPlayItem);
           ShowSelectNumDialog(null);
    }

    @Override
    public void onCollapse(int position) {
        
        
    }
}
