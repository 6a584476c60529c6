package com.calrevex.trade.movielist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrevex.trade.MovieBaseActivity;
import com.calrevex.trade.R;
import com.meituan.android.movie.tradebase.movielist.MovieHotsFragment;
import com.meituan.android.movie.tradebase.movielist.MovieUpcomingFragment;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

public class MovieListActivity extends MovieBaseActivity implements RadioGroup.OnCheckedChangeListener {

  public RadioGroup tabGroup;
  /**
   * -1 means no tab has been shown yet, and switchTab then skips the lookup for a previous
   * fragment.
   */
  public int currentTab = -1;

  public static Intent hotIntent() {
    // The tab index goes into the "tab" query parameter. onCreate opens the upcoming tab only for
    // 1, and any other value, or a missing one, opens hot.
    return buildTabIntent(0);
  }

  public static Intent upcomingIntent() {
    return buildTabIntent(1);
  }

  public static Intent buildTabIntent(int tabIndex) {
    Uri uri = Uri.parse("calrevex://com.calrevex.movie/movie/movielist").buildUpon()
      .appendQueryParameter("tab", String.valueOf(tabIndex)).build();
    Intent intent = new Intent();
    intent.setData(uri);
    return intent;
  }

  public final void switchTab(int checkedId, int lastTabId) {
    // Fragments are looked up by tag so that switching back reuses the existing instance and keeps
    // its state.
    Fragment lastFragment = lastTabId >= 0 ? getSupportFragmentManager().findFragmentByTag(tabTag(lastTabId)) : null;
    Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(tabTag(checkedId));
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (currentFragment == null) {
      currentFragment = createTabFragment(checkedId);
      transaction.add(R.id.movie_hot_all, currentFragment, tabTag(checkedId));
    } else {
      if (currentFragment.isHidden()) {
        transaction.show(currentFragment);
      }
      if (currentFragment.isDetached()) {
        transaction.attach(currentFragment);
      }
    }
    if (lastFragment != null && lastFragment != currentFragment) {
      transaction.hide(lastFragment);
    }
    transaction.commit();
    getSupportFragmentManager().executePendingTransactions();
  }

  public final Fragment createTabFragment(int checkedId) {
    // Only the hot id maps to MovieHotsFragment. Any other id is treated as upcoming, and tabTag
    // follows the same rule.
    return checkedId == R.id.movie_actionbar_hot ? new MovieHotsFragment() : new MovieUpcomingFragment();
  }

  public final String tabTag(int checkedId) {
    return checkedId == R.id.movie_actionbar_hot ? "hot" : "upcoming";
  }

  public final void selectTab(int resId) {
    // The listener is attached before the check call, so the initial check goes through
    // onCheckedChanged and creates the first fragment.
    tabGroup.setOnCheckedChangeListener(this);
    tabGroup.check(resId);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    int lastTabId = currentTab;
    // Checking the tab that is already current does nothing.
    if (currentTab != checkedId) {
      switchTab(checkedId, lastTabId);
      currentTab = checkedId;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayShowCustomEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

    final View tabsView = getLayoutInflater().inflate(R.layout.movie_hot_upcoming_custom_tabs, null);
    tabGroup = (RadioGroup) tabsView.findViewById(R.id.movie_hot_upcoming_tabs);
    getSupportActionBar().setCustomView(tabsView);

    final int screenWidth = getResources().getDisplayMetrics().widthPixels;

    // center the custom tabs horizontally on the screen once they are measured
    tabsView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        // The listener is removed first so the offset is applied only once, on the first measured
        // frame.
        tabsView.getViewTreeObserver().removeOnPreDrawListener(this);
        int tabsWidth = tabsView.getWidth();
        // For example, a 1080 px screen and 400 px tabs give (1080 - 400) / 2 = 340.
        int offset = (screenWidth - tabsWidth) / 2;
        ViewCompat.offsetLeftAndRight(tabsView, offset);
        // Returning false cancels this draw pass, so the next frame uses the new offset.
        return false;
      }
    });
    setContentView(R.layout.activity_movie_list);

    Intent intent = getIntent();
    Uri uri = intent.getData();
    // selectTab has to run after setContentView because the fragment container is in that layout.
    int tabIndex = UriQueryUtils.getInt(uri, "tab", 0);
    if (tabIndex == 1) {
      selectTab(R.id.movie_actionbar_upcoming);
    } else {
      selectTab(R.id.movie_actionbar_hot);
    }
  }
}
