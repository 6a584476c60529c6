package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.os.Bundle;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;

public class MYMovieRelatedActorListActivity extends MovieCompatActivity {
    @Override
    public void onCreate(Bundle saveState) {
        super.onCreate(saveState);
        this.setContentView(R.layout.medium_empty);
        long movieId = this.getIntent().getLongExtra("movieId", -1L);
        String movieName = this.getIntent().getStringExtra("movieName");
        if (movieId <= 0L) {
            this.finish();
        } else {
            if (saveState == null) {
                MovieActorListFragment fragment = MovieActorListFragment.newInstance(movieId);
                this.getSupportFragmentManager().beginTransaction().replace(R.id.medium_container, fragment).commit();
            }

            this.getSupportActionBar().setTitle(movieName);
        }
    }
}
