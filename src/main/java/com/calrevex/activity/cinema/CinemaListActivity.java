package com.calrevex.activity.cinema;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.SearchActivity;
import com.calrevex.main.fragment.CinemaFragment;
import com.calrevex.main.fragment.IGACollector;
import com.calrevex.model.DiscountAd;

import com.calrevex.util.StringUtils2;

/**
 * Cinema list hosting a CinemaFragment. The title comes from the optional DISCOUNT extra.
 */
public class CinemaListActivity extends BaseActivity implements IGACollector{

	private CinemaFragment cinemaFragment;

	@Override
	protected int getContentView() {
		return R.layout.cinema_list_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DiscountAd discountAd = (DiscountAd) (getIntent().getSerializableExtra("DISCOUNT"));
		// The discount title is used only when the DiscountAd is present and its title is
		// non-empty; otherwise the default cinema title is shown.
		if(discountAd != null && StringUtils2.isNotEmpty(discountAd.title)){
			setCustomTitle(discountAd.title);
		}else{
			setCustomTitle(getString(R.string.cinema_title));
		}
		findViews();
	}
	
	protected void findViews() {
		cinemaFragment = (CinemaFragment) getSupportFragmentManager().findFragmentById(R.id.cinema_fragment);
	}

	@Override
	protected boolean disableActionBarDivider() {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.menu_search:
			doUmengCustomEvent("cinema_list_search", "点击");
			Intent intent = new Intent(this, SearchActivity.class);
			Bundle bundle = new Bundle();
			// This relies on R.id.cinema_fragment being present in the layout.
			bundle.putString("movieid", cinemaFragment.getMovieId());
			intent.putExtra("movieBundle", bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.main_to_schedule_in, 0);
			// This returns the superclass result, while the other handled items return true.
			return super.onOptionsItemSelected(item);

		case R.id.menu_saixuan:
			gotoFilterActivity();
			doUmengCustomEvent("CinemaMap@Movie", "点击");
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.menu_cinema_list, menu);
		MenuItem actionSearch = menu.findItem(R.id.menu_search);
		// The map screen inflates the same menu with the opposite visibility: search and filter
		// are shown here, and the list item is hidden.
		actionSearch.setVisible(true);
		MenuItem listMenu = menu.findItem(R.id.menu_saixuan);
		listMenu.setVisible(true);
		MenuItem actionTicket = menu.findItem(R.id.menu_list);
		actionTicket.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void doCollect(String label, String action) {
			doUmengCustomEvent(label, action);
	}

	/**
	 * 跳转到筛选activity
	 */
	private void gotoFilterActivity() {
		Intent intent = new Intent(this , CinemaFilterActivity.class);
		intent.putExtra("from", "cinemalistactivity");
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		doUmengCustomEvent("click_cinema_back", "");
	}
	
}
