package com.drarevel.android.presentation.mediumstudio.gallery;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;

public class MYMovieGalleryTypesActivity extends MovieCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medium_empty);
        Bundle extras = getIntent().getExtras();
        if (savedInstanceState != null)
            return;
        if (extras != null) {
            String name = extras.getString("name");
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(name);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.medium_container, GalleryTypesFragment.newInstance(extras));
            transaction.commitAllowingStateLoss();
        }
    }
}
