package com.calrevex.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaFilterActivity;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.SearchActivity;

import unnamed.BaseFragment;

/**
 * Description:顶部菜单栏布局
 */
public class MyActionBarLayout extends LinearLayout{
	
	/**
	 * mSearchIcon sits inside mSearch, and whether it is GONE decides if a search click opens
	 * anything.
	 */
	private View mCity,mSearch,mSearchIcon,mFilter;
	private boolean isMovie = true;
	private Context context;
	
	public MyActionBarLayout(Context context) {
		// the two-argument constructor already inflates the layout
		this(context,null);
	}
	
	public MyActionBarLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	public MyActionBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initLayout(context);
	}
	
	/* 初始化布局
	 */
	private void initLayout(Context context){
		this.context = context;
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls below search this bar.
		LayoutInflater.from(this.context).inflate(R.layout.activity_actionbar,this);
		mCity = findViewById(R.id.actionbar_menu_city);
		mSearch = findViewById(R.id.actionbar_menu_search);
		mSearchIcon = mSearch.findViewById(R.id.icon_serach);
		mFilter = findViewById(R.id.actionbar_menu_filter);
	}

	//初始化顶部菜单栏点击事件
	public void initActionbarMenu(final BaseFragment baseFragment){
		// Clicks do nothing until this is called, and every handler reports its event through the
		// fragment passed here.
		mCity.setOnClickListener(view -> onCityClick(baseFragment, view));

		mSearch.setOnClickListener(view -> onSearchClick(baseFragment, view));

		mFilter.setOnClickListener(view -> onFilterClick(baseFragment, view));
	}



	public final void onCityClick(BaseFragment baseFragment, View view) {
		// The event label reflects the current tab, either "@电影" or "@影院".
		baseFragment.doUmengCustomEvent("label_click_change_city","@"+((isMovie)?"电影":"影院"));
		Intent intent = new Intent(getContext(), CitySettingActivity.class);
		getContext().startActivity(intent);
	}

	public final void onSearchClick(BaseFragment baseFragment, View view) {
		baseFragment.doUmengCustomEvent("label_click_search","点击");
		// When the icon is hidden, the click is still reported but no screen opens.
		if(mSearchIcon.getVisibility() != GONE){
			// Both branches cast the context to CalrevexMainActivity for the transition, so this bar
			// must live in that activity.
			if (isMovie){
				Intent movieIntent = new Intent(getContext(), SearchAllActivity.class);
				movieIntent.putExtra("search_type", "MOVIE,ACTOR");
				movieIntent.putExtra("hot_type", "hot_movie");
				movieIntent.putExtra("search_hint", "电影,影人");
				getContext().startActivity(movieIntent);
				((CalrevexMainActivity)(getContext())).overridePendingTransition(R.anim.main_to_schedule_in,0);
			}else{
				Intent movieIntent = new Intent(getContext(), SearchActivity.class);
				getContext().startActivity(movieIntent);
				((CalrevexMainActivity)(getContext())).overridePendingTransition(R.anim.main_to_schedule_in,0);
			}
		}
	}

	public final void onFilterClick(BaseFragment baseFragment, View view) {
		baseFragment.doUmengCustomEvent("ACTION_CinemaList_Filter", "筛选");
		Intent filter = new Intent(getContext(), CinemaFilterActivity.class);
		filter.putExtra("from", CinemaNormalFragment.class.getSimpleName());
		// Unlike the city and search handlers, this starts the activity through the fragment
		// rather than the view's context.
		baseFragment.startActivity(filter);
	}

	/* 设置当前的tab页,影院或电影
	 */
	public void isMovie(boolean flag){
		// The filter button is shown only on the cinema tab and hidden on the movie tab.
		this.isMovie = flag;
		if (isMovie) {
			mFilter.setVisibility(GONE);
		}else {
			mFilter.setVisibility(VISIBLE);
		}
	}
}
