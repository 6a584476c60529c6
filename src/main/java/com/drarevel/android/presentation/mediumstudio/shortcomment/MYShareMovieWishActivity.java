package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;

/**
 * Hosts MovieWishShareFragment in medium_container. A data URI takes precedence over extras.
 */
public class MYShareMovieWishActivity extends MovieCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.medium_empty);
        // With neither a URI nor extras, no fragment is added and the container stays empty.
        Uri uri = getIntent().getData();
        if ( uri != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.medium_container, MovieWishShareFragment.fromUri(uri));
            fragmentTransaction.commitAllowingStateLoss();
        }
        else if (getIntent().getExtras() != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.medium_container, MovieWishShareFragment.newInstance(getIntent().getExtras()));
            fragmentTransaction.commitAllowingStateLoss();
        }

    }
}
