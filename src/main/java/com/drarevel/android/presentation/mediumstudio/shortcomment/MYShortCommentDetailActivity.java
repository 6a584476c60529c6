package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;

public final class MYShortCommentDetailActivity extends MovieCompatActivity {

    /**
     * MYShortCommentDetailFragment receives these keys as its arguments through
     * getIntent().getExtras() in onCreate.
     */
    public static void start(Context ctx, long movieId, long commentId, long userId, boolean showMovieInfo) {
        ctx.startActivity(new Intent(ctx, MYShortCommentDetailActivity.class)
                .putExtra("movie_id", movieId)
                .putExtra("comment_id", commentId)
                .putExtra("user_id", userId)
                .putExtra("show_movie_info", showMovieInfo));
    }

    public void setActionBarTitle(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medium_empty);


        setActionBarTitle(getString(R.string.short_movie_comment));
        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.medium_container, MYShortCommentDetailFragment.newInstance(getIntent().getExtras()));
            transaction.commit();
        }

    }
}
