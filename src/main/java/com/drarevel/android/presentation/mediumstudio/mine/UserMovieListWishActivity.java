package com.drarevel.android.presentation.mediumstudio.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;

/**
 * Hosts the wish-list fragment and shows its total count. The fragment finds this listener by
 * casting its context in onAttach.
 */
public class UserMovieListWishActivity extends MovieCompatActivity implements WishCountListener {

  public TextView totalSizeView;

  @Override public void showTotal(int num) {
    // A total of zero or less hides the label instead of showing a count.
    if (num <= 0) {
      totalSizeView.setVisibility(View.GONE);
      return;
    }
    totalSizeView.setVisibility(View.VISIBLE);
    totalSizeView.setText(getResources().getString(R.string.total_size_movie_wish, num + ""));
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_movielist_wish);
    totalSizeView = (TextView) findViewById(R.id.list_total_size);
    // Adds the fragment only on first creation. After a restore the fragment manager brings back
    // the existing one, and adding again would stack a second copy.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.medium_container, UserMovieListWishFragment.newInstance());
      transaction.commit();
    }
    getSupportActionBar().setTitle("想看");
  }
}
