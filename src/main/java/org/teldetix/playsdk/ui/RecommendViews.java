package org.teldetix.playsdk.ui;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.playsdk.adapter.ViewPagerAdapter;
import org.teldetix.playsdk.fragment.EpisodeFragment;
import org.teldetix.playsdk.fragment.RecommendFragment;
import org.teldetix.playsdk.image.Utils;
import org.teldetix.playsdk.player.AlbumOtherData;
import org.teldetix.playsdk.utils.ResourcesTool;
import org.teldetix.playsdk.view.TabPageIndicator;

/**
 * Tab pager with a recommend tab, plus an episode tab when AlbumOtherData has other maps. titles
 * and fragments are kept in the same order, so index i of one matches index i of the other.
 */
public class RecommendViews extends LinearLayout {

	private FragmentActivity activity;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private ViewPagerAdapter adapter;
	private RecommendFragment recommendFragment;
	private EpisodeFragment episodeFragment;
	private List<String> titles;
	private List<Fragment> fragments;

	public int mCurrentViewPaperItem;
	
	

	/**
	 * context must be a FragmentActivity, or the cast throws.
	 */
	public RecommendViews(Context context) {
		super(context);
		this.activity = (FragmentActivity)context;
		
		addView(View.inflate(activity,
				ResourcesTool.getResourceIdForLayout("qiyisdk_viewpage"), null));
		tabIndicator = (TabPageIndicator) findViewById(ResourcesTool
				.getResourceIdForID("relectionindicator"));
		viewPager = (ViewPager) findViewById(ResourcesTool
				.getResourceIdForID("viewpage"));

	}

	
	public void changScreen(boolean isFullScreen){
		if(tabIndicator!=null){
			tabIndicator.showOrHiddenTabLayout(!isFullScreen);
		}
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Fragments are reused across calls, so the pager never gets fresh instances. If the activity
	 * is finishing, both lists stay empty but the adapter is still attached. When an episode tab
	 * exists, it opens first.
	 */
	public void setViewPageAdapter(ViewPagerAdapter adapter,
			ViewPager.OnPageChangeListener onPageChangeListener) {
		this.adapter = adapter;
		titles = new ArrayList<String>();
		fragments = new ArrayList<Fragment>();
		
		if (activity!=null && !activity.isFinishing()){
			titles.add(activity.getString(ResourcesTool.getResourceIdForString("text_recommend")));
			if (recommendFragment == null) {// 如果实例化的话fragment的实例不会重新生成
				recommendFragment = new RecommendFragment(Utils.getImageFetcher(activity));
			}
			 fragments.add(recommendFragment);

			if (AlbumOtherData.getInstance().getOtherMaps() != null) {
				if (episodeFragment == null) {
					episodeFragment = new EpisodeFragment();
				}
				fragments.add(episodeFragment);
				titles.add(activity.getString(ResourcesTool.getResourceIdForString("text_episode")));
			}
			this.adapter.setList(fragments, titles);
		}
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(2);
		tabIndicator.setOnPageChangeListener(onPageChangeListener);
		tabIndicator.setViewPager(viewPager);

		if (fragments.indexOf(episodeFragment) >= 0) {
			viewPager.setCurrentItem(1);
		} 
	}
	
	/**
	 * An index past the last title falls back to the first tab.
	 */
	public void showTabIndex(int index){
		if(adapter!=null){
			if(titles.size()>index)
				viewPager.setCurrentItem(index);
			else
				viewPager.setCurrentItem(0);
		}
	}
	
	/**
	 * Adds, refreshes or removes the episode tab to match the current other maps. Must run after
	 * setViewPageAdapter, which creates the lists.
	 */
	public void updateViewPageAdapter(){
		if(AlbumOtherData.getInstance().getOtherMaps()!=null) {
			if(episodeFragment==null){
				episodeFragment = new EpisodeFragment();
			}
			if (fragments.indexOf(episodeFragment) != -1) {
				episodeFragment.refreshFragment();
			}
			else{
				fragments.add(episodeFragment);
				titles.add(activity.getString(ResourcesTool.getResourceIdForString("text_episode")));
				adapter.setList(fragments, titles);
			}
		} else
		{
			// The title is removed by its text, so only the first matching title goes.
			if(fragments.indexOf(episodeFragment)>=0){
				fragments.remove(episodeFragment);
				if(titles.indexOf(activity.getString(ResourcesTool.getResourceIdForString("text_episode")))>=0)
					titles.remove(activity.getString(ResourcesTool.getResourceIdForString("text_episode")));
				adapter.setList(fragments, titles);
			}
		}
		adapter.notifyDataSetChanged();
		tabIndicator.notifyDataSetChanged();
	}
}
