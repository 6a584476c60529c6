package com.drarevel.android.presentation.actor;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;

public class MYActorDetailActivity extends MovieCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_activity_container);

        // URI data takes priority over extras. With neither, no fragment is added and the
        // container stays empty.
        if (getIntent().getData() != null) {
            String actorId = getIntent().getData().getQueryParameter("id");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_layout, ActorDetailFragment.newInstanceFromUri(getIntent().getData()));
            transaction.commit();
        } else if (getIntent().getExtras() != null) {
            String actorId = String.valueOf(getIntent().getExtras().getLong("id", 0));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_layout, ActorDetailFragment.newInstance(getIntent().getExtras()));
            transaction.commit();
        }

    }
}
