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
                this.getSupportFragmentManager().b().b(R.id.medium_container, fragment).a();
            }

            this.getSupportActionBar().a(movieName);
        }
    }
}
