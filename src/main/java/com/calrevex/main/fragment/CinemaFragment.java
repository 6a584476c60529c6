package com.calrevex.main.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaFilterActivity;
import com.calrevex.activity.cinema.CinemaListActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.EventFilterModel;
import com.calrevex.stateasync.model.RefreshMessage;
import com.calrevex.views.CinemaFilterView;
import com.calrevex.views.CinemaListView;
import com.calrevex.views.CinemaViewPager;
import com.calrevex.views.LocationView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;

import unnamed.BaseFragment;
import unnamed.CinemaStateEvent;
import com.calrevex.util.StringUtils2;
import de.greenrobot.event.EventBus;

/**
 * Cinema list with an area, feature and sort filter header, a filter popup and a location view.
 * The layout depends on the host activity.
 */
@NBSInstrumented
@SuppressLint("")
public class CinemaFragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, IGACollector, CinemaFilterView.OnClickScreenItemListener,
        CinemaListView.OnFilterClickListener,LocationView.LocationListener {

    private String movieId;
    private CinemaViewPager cinemaViewPager;
    private View mView;
    private BroadcastReceiver receiver;
    private CinemaFilterView screeningPopView;
    private boolean fromCinema = false;
    
    private LocationView locationView;
    
    /**筛选*/
    private View filterView ;
    /**区域*/
    private View filterArea;
    private TextView filterAreaTitle;
    private ImageView filterAreaArrow;
    /**特色*/
    private View filterFeature;
    private TextView filterFeatureTitle;
    private ImageView filterFeatureArrow;
    /**排序*/
    private View filterSort;
    private TextView filterSortTitle;
    private ImageView filterSortArrow;
    private int indexSelector = -1;
    
    public static final String FIELDS = "characteristic,characteristicIcon,bpointx,bpointy,cinemaid,logo,cinemaname,address,pointx,pointy,countdes,popcorn,booking,generalmark,myCinema,playitemcount,icon,iscollect,collectedtimes,disDes,firstpic";

    private boolean hasDiscount=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The static filter map is reset for each new instance and cleared in onDestroy along with
        // the filter memo, so filters do not carry over between instances.
        CinemaViewPager.lastFilterMap = new HashMap<>();
    }

    private boolean reloadData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof CinemaListActivity) {
            // Only a CinemaListActivity host counts as coming from the cinema list. This flag
            // picks the layout and the source label.
            fromCinema = true;
        }
        if (fromCinema) {
            mView = inflater.inflate(R.layout.cinema_fragment, null);
        } else {
            mView = inflater.inflate(R.layout.cinema_fragment_main, null);
        }
        // Receivers are registered on the activity before findViews. A broadcast that arrives
        // early can see null views, which is why the handlers check for null.
        initReceiver();
        initFilterReceiver();
        findViews();
        initData();
        return mView;
    }

    @Override
    public void onDestroy() {
        // Receivers were registered on the activity, so they are unregistered only while it is
        // still reachable.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
        }
        if(filterReceiver != null && getActivity() != null){
        	getActivity().unregisterReceiver(filterReceiver);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CinemaViewPager.lastFilterMap.clear();
        CinemaFilterActivity.mFilterMemo.clearMemo();
    }

    private void cinemaState(CinemaStateEvent state) {
    }

    public void onEventMainThread(EventDeliverModel event) {
        Object data = event.payload;
        switch (event.eventType) {
            case 4:
                cinemaState((CinemaStateEvent) data);
                break;
        }
    }
    
    /**
     * 过滤条件选择
     */
    public void onEventMainThread(EventFilterModel model){
    	// Filter events with no selected items are ignored.
    	if(model.selectedItems.size() > 0){
    		cinemaViewPager.getSomething(model);
    	}
    }
    
    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("change_setting_change".equals(action) || "ACTION_OUT_INFO".equals(action) || "ACTION_REFRESH_INFO".equals(action)) {
                    if (cinemaViewPager != null) {
                        cinemaViewPager.onReceive(action);
                    }
                    if(screeningPopView != null) {
                        screeningPopView.onReceive(action);
                    }

                } else if ("CINEMA_REFRESH".equals(action)) {
                    // Only sets a flag here. The refresh itself is replayed in onResume.
                    reloadData = true;
                }else if("notice_change".equals(action)){
                	if(locationView != null){
                		locationView.setAddress();
                	}
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        filter.addAction("notice_change");
        filter.addAction("ACTION_OUT_INFO");
        filter.addAction("ACTION_REFRESH_INFO");
        filter.addAction("CINEMA_REFRESH");
        getActivity().registerReceiver(receiver, filter);
    }
    
    BroadcastReceiver filterReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent != null 
					&& "changeFilter".equalsIgnoreCase(intent.getAction())){
				Object extra;
				// getSerializableExtra can throw when the extras cannot be unmarshalled. Such
				// broadcasts are dropped.
				try {
					extra = intent.getSerializableExtra("model");
				} catch (RuntimeException e) {
					return;
				}
				// Anything other than an EventFilterModel under "model" is ignored.
				if(!(extra instanceof EventFilterModel)){
					return;
				}
				EventFilterModel model = (EventFilterModel)extra;
				if(model.selectedItems != null && model.selectedItems.size() > 0
						&& cinemaViewPager != null){
					/**回调*/
	    			cinemaViewPager.getSomething(model);
				}
			}
		}
	};
    
    private void initFilterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("changeFilter");
        filter.addAction("cancel");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(filterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(filterReceiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    private void findViews() {
        cinemaViewPager = (CinemaViewPager) mView.findViewById(R.id.listmodeview);
        cinemaViewPager.setOnFilterClickListener(this);
        locationView = (LocationView)mView.findViewById(R.id.locationView);
        locationView.setLocationListener(this);
        filterView = mView.findViewById(R.id.filterHead);
        filterArea = mView.findViewById(R.id.filterArea);
        filterAreaTitle = (TextView) mView.findViewById(R.id.filterAreaTitle);
        filterAreaArrow = (ImageView)mView.findViewById(R.id.filterAreaImg);
        
        filterFeature = mView.findViewById(R.id.filterFeature);
        filterFeatureTitle =  (TextView) mView.findViewById(R.id.filterFeatureTitle);
        filterFeatureArrow =  (ImageView) mView.findViewById(R.id.filterFeatureImg);
        
        filterSort = mView.findViewById(R.id.filterSort);
        filterSortTitle = (TextView) mView.findViewById(R.id.filterSortTitle);
        filterSortArrow = (ImageView) mView.findViewById(R.id.filterSortImg);
        
        filterArea.setOnClickListener(this);
        filterFeature.setOnClickListener(this);
        filterSort.setOnClickListener(this);
    }

    private void initData() {
        if (getArguments() != null) {
            // Copies the arguments into the activity's intent. This must run before setData and
            // the intent reads below, which read from that intent.
            getActivity().getIntent().putExtras(getArguments());
        }
        // When setData reports a discount, onLoadComplete never shows the filter header.
        hasDiscount = cinemaViewPager.setData((AbstractBaseActivity) getActivity(), this);
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getBundleExtra("movieBundle");
        if (extras != null) {
            movieId = extras.getString("movieid");
        }
        boolean isAdvance = intent.getBooleanExtra("is_advance", false);
        // movieId stays null when no movieBundle was passed.
        cinemaViewPager.setMovieId(movieId,isAdvance);
        if (isAdvance) {
            String advanceDate = intent.getStringExtra("advance_date");
            if (StringUtils2.isNotEmpty(advanceDate)) {
                // The advance date is applied only in advance mode and only when it is non-empty.
                // Otherwise the pager keeps its own value.
                cinemaViewPager.advance_date = advanceDate;
            }
        }
        // Loads only after the movie id and the advance date have been set.
        cinemaViewPager.loadList();
        try {
            // A filtername extra presets the feature title. Any failure while reading it leaves
            // the default title.
            String filterName = getActivity().getIntent().getStringExtra("filtername");
            if (StringUtils2.isNotEmpty(filterName)) {
                filterFeatureTitle.setText(filterName);
            }
        } catch (Exception e) {

        }
    }
    
    public void refresh(){
        // When the pager is hidden, only the host's loading indicator is dismissed. This requires
        // an AbstractBaseActivity host.
        if (cinemaViewPager.getVisibility() == View.VISIBLE){
        	cinemaViewPager.refresh();
        }
        else {
            ((AbstractBaseActivity) getActivity()).dismissloading();
        }
    }

    public void filter(int indexSelector) {
        // The popup is created once and reused. Each call resets it with the pager's current
        // selections.
        if (screeningPopView == null) {
            screeningPopView = new CinemaFilterView(getActivity(), true, this,movieId);
            screeningPopView.setGA(this,fromCinema? CinemaFilterView.CINEMASOURCE.FROMCINEMA : CinemaFilterView.CINEMASOURCE.FROMMOVIE);
            screeningPopView.setOnClickScreenItemListener(this);
        }
        screeningPopView.resetData(indexSelector, cinemaViewPager.getItemId(), cinemaViewPager.getItemIdFedature());
        if (!screeningPopView.isShowing()) {
            screeningPopView.showAsDropDown(mView.findViewById(R.id.filterHead));
        }
    }

    @Override
    public void onScreenItem(int type, String arg0, String title, String arg2) {
    	// Types 2 to 4 set the area title and types 5 and 6 set the feature title. Any screen
    	// choice resets the sort title.
    	if((type == 2 || type == 3 || type == 4)){
    		if (CinemaFilterView.isAll(title)) {
    			filterAreaTitle.setText("区域");
    		} else {
    			filterAreaTitle.setText(arg2);
    		}
    	}else if(type == 5 || type == 6){
    		if (CinemaFilterView.isAll(title)) {
    			filterFeatureTitle.setText("特色");
            } else {
            	filterFeatureTitle.setText(arg2);
            }
    	}
    	
    	filterSortTitle.setText("排序");
    	
        cinemaViewPager.filter(type, arg0, title, arg2);
    }

    @Override
    public void onOrderItem(String OrderType, String arg1) {
        if (CinemaFilterView.isAll(arg1)) {
        	filterSortTitle.setText("排序");
        } else {
        	filterSortTitle.setText(OrderType);
        }
        cinemaViewPager.filterOrder(OrderType, arg1);
    }

    @Override
    public void onFeatureItem(int type, String arg0, String title, String arg2) {
    }

	@Override
	public void scrollToTop() {
		if(cinemaViewPager != null){
			cinemaViewPager.scrollToTop();
		}
	}

	@Override
	public void onLocation(){
		if(cinemaViewPager != null
				&& cinemaViewPager.getVisibility() == View.VISIBLE){
			cinemaViewPager.refresh();
		}
	}

	@Override
    public void onFilterClicked(int indexSelector) {
        filter(indexSelector);
        // Switches on the field, not the parameter. onClick sets the field 0-based and passes the
        // argument 1-based, e.g. area is field 0 and argument 1. Calls from the pager leave the
        // field at -1, so no header is highlighted.
        switch (this.indexSelector) {
        case 0:
        	filterAreaTitle.setTextColor(getResources().getColor(R.color.movie_item_price));
        	filterAreaArrow.setImageResource(R.drawable.icon_unfold);
			break;
		case 1:
			filterFeatureTitle.setTextColor(getResources().getColor(R.color.movie_item_price));
			filterFeatureArrow.setImageResource(R.drawable.icon_unfold);
			break;
		case 2:
			filterSortTitle.setTextColor(getResources().getColor(R.color.movie_item_price));
			filterSortArrow.setImageResource(R.drawable.icon_unfold);
			break;
		}
        CinemaFilterView.CINEMASOURCE label = fromCinema ? CinemaFilterView.CINEMASOURCE.FROMCINEMA : CinemaFilterView.CINEMASOURCE.FROMMOVIE;
        String tag = "";
        if (label == CinemaFilterView.CINEMASOURCE.FROMCINEMA) {
            tag = "SelectorCinemaTese";
        } else {
            tag = "SelectorMovieTese";
        }
        // The tag is always non-blank at this point.
        if (StringUtils2.isNotBlank(tag)) {
            doUmengCustomEvent(tag, "");
        }

    }

	@Override
	public void onClick(View v) {
		// The enter and exit trace calls bracket the click handling and must stay paired.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.filterArea:
			//区域
			this.indexSelector = 0;
			onFilterClicked(1);
			break;
		case R.id.filterFeature:
			//特色
			this.indexSelector = 1;
			onFilterClicked(2);
			break;
		case R.id.filterSort:
			//排序
			this.indexSelector = 2;
			onFilterClicked(3);
			break;
		case R.id.cancel_filter:
			RefreshMessage msg = new RefreshMessage();
			EventBus.getDefault().post(msg);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
    
    @Override
    public void onLoadComplete(){
    	// The header is made visible after loading only when no discount was reported.
    	if(filterView.getVisibility() != View.VISIBLE
    			&& !hasDiscount){
    		filterView.setVisibility(View.VISIBLE);
    	}
    }

	@Override
	public void onDismiss() {
		switch (this.indexSelector) {
        case 0:
        	filterAreaTitle.setTextColor(getResources().getColor(R.color.movie_item_des));
        	filterAreaArrow.setImageResource(R.drawable.icon_fold);
			break;
		case 1:
			filterFeatureTitle.setTextColor(getResources().getColor(R.color.movie_item_des));
			filterFeatureArrow.setImageResource(R.drawable.icon_fold);
			break;
		case 2:
			filterSortTitle.setTextColor(getResources().getColor(R.color.movie_item_des));
			filterSortArrow.setImageResource(R.drawable.icon_fold);
			break;
		}
		// Reset so that a later dismiss with no header click restyles nothing.
		this.indexSelector = -1;
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    if(reloadData){
        // Replays the deferred CINEMA_REFRESH to the pager and the popup, then clears the flag.
        if (this.cinemaViewPager != null) {
        	this.cinemaViewPager.onReceive("CINEMA_REFRESH");
        }
        if (this.screeningPopView!=null) {
            this.screeningPopView.onReceive("CINEMA_REFRESH");
        }
        reloadData = false;
	    }
	}

    @Override
    public void doCollect(String event,String label) {

        doUmengCustomEvent(event, label);
    }

	public String getMovieId() {
		return movieId;
	}
	
	private String currentFeatureTitle = "";
	/**
	 * 设置包场 
	 * @param isParty
	 */
	public void toggleFeatureTitle(boolean isParty){
		// Arrow visibility doubles as the mode flag. Entering party mode saves the current title
		// and disables the feature filter. Any call made while in party mode, even one with true,
		// restores the saved title. A false call outside party mode does nothing.
		if(isParty && filterFeatureArrow.getVisibility() == View.VISIBLE){
			currentFeatureTitle = filterFeatureTitle.getText().toString();
			filterFeatureTitle.setText("包场");
			filterFeatureArrow.setVisibility(View.GONE);
			filterFeature.setClickable(false);
		}else if(filterFeatureArrow.getVisibility() != View.VISIBLE){
			filterFeatureTitle.setText(currentFeatureTitle);
			filterFeatureArrow.setVisibility(View.VISIBLE);
			filterFeature.setClickable(true);
		}
	}
}
