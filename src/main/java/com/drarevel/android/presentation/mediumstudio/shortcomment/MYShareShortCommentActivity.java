package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;

/**
 * Hosts ShareCommentFragment. A data URI wins over extras. With neither, the container stays
 * empty.
 */
public class MYShareShortCommentActivity extends MovieCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        this.setContentView(R.layout.medium_empty);
        if(this.getIntent().getData() != null) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.medium_container, ShareCommentFragment.newInstanceFromUri(this.getIntent().getData()));
            fragmentTransaction.commitAllowingStateLoss();
        } else if(this.getIntent().getExtras() != null) {
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
            // The extras are copied into a new Bundle, so the fragment's arguments are separate
            // from the intent's extras.
            Bundle bundle = new Bundle(this.getIntent().getExtras());
            fragmentTransaction.replace(R.id.medium_container, ShareCommentFragment.newInstance(bundle));
            fragmentTransaction.commitAllowingStateLoss();
        }

    }
}
