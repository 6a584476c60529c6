package com.drarevel.android.presentation.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.Transition;

import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchResultFragment;

public class MovieSearchActivity extends MovieBaseActivity {

    public SearchResultFragment searchFragment;

    /**
     * Uses a 500 ms window background fade and a 100 ms shared-element enter transition. An
     * existing transition is shortened; otherwise a ChangeBounds is installed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void setupSharedElementTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition transition = new ChangeBounds();

            getWindow().setTransitionBackgroundFadeDuration(500L);
            transition.setDuration(100L);

            if (getWindow().getSharedElementEnterTransition() != null) {
                getWindow().getSharedElementEnterTransition().setDuration(100L);
            } else {
                getWindow().setSharedElementEnterTransition(transition);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is forwarded, and only to a fragment that is still added.
        if (requestCode == 10) {
            if (searchFragment != null && searchFragment.isAdded()) {
                searchFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it must not use gestureController, which is created
        // there.
        setupSharedElementTransition();
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.movie_activity_content);
        findViewById(R.id.content_layout).setBackgroundResource(R.color.movie_color_f5f5f5);
        searchFragment = new SearchResultFragment();
        // The activity extras pass unchanged into the fragment arguments.
        searchFragment.setArguments(getIntent().getExtras());

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.content_layout, searchFragment);
        transaction.commit();
        // Marks the keyboard as shown, so the drag-to-hide check in MovieBaseActivity is active
        // from the start.
        gestureController.markShown();
    }
}
