package com.drarevel.android.presentation.actor.gallery;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.actor.R;
import com.drarevel.android.presentation.base.compat.MovieCompatActivity;

/**
 * Hosts ActorGalleryTypesFragment and passes the launch extras through as its arguments.
 */
public class ActorGalleryTypesActivity extends MovieCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_activity_container);
        Bundle bundle = getIntent().getExtras();
        // With no extras, neither the title nor the fragment is set, and the container stays
        // empty.
        if(bundle != null) {
            String name = bundle.getString("name");
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(String.format("影人-%s", name));
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_layout, ActorGalleryTypesFragment.newInstance(bundle));
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
