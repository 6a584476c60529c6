package com.drarevel.android.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchTypeFragment;

public class MovieSearchActorActivity extends MovieCompatActivity {
    public SearchTypeFragment resultFragment;

    /**
     * Maps search type to title string resource.
     */
    public SparseIntArray titleMap = new SparseIntArray();

    /**
     * Keys are types 0 movie, 1 actor, 2 cinema, 4 news, 6 show. Unlisted types get the default
     * title.
     */
    public final void initTitles() {
        titleMap.put(1, R.string.search_secondary_title_actor);
        titleMap.put(2, R.string.search_secondary_title_cinema);
        titleMap.put(0, R.string.search_secondary_title_movie);
        titleMap.put(4, R.string.search_secondary_title_news);
        titleMap.put(6, R.string.search_secondary_title_show);
    }

    /**
     * A URI query parameter wins over an intent extra. Missing in both gives -1. A non-numeric
     * query value makes parseInt throw NumberFormatException.
     */
    public final int getIntParam(String name) {
        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter(name) != null) {
            return Integer.parseInt(uri.getQueryParameter(name));
        } else {
            return getIntent().getIntExtra(name, -1);
        }
    }

    /**
     * Same lookup order as getIntParam. Returns null when neither source has the value.
     */
    public final String getStringParam(String name) {
        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter(name) != null) {
            return uri.getQueryParameter(name);
        } else {
            return getIntent().getStringExtra(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultFragment != null && resultFragment.isAdded()) {
                resultFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_single_search_main);

        int type = getIntParam("stype");
        String keyword = getStringParam("keyword");
        // A search needs a keyword, so the activity closes before any title or fragment is set up.
        if (TextUtils.isEmpty(keyword)) {
            finish();
            return;
        }
        initTitles();
        // A missing type (-1) or an unmapped type falls back to the default title.
        setTitle(titleMap.get(type, R.string.search_secondary_title_default));
        resultFragment = SearchTypeFragment.newInstance(keyword, type, true);

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.result, resultFragment);
        transaction.commit();
    }
}
