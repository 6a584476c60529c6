package com.drarevel.android.presentation.sns.news;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.sns.R;

public class RelativeNewsItemActivity extends MovieCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_empty);

        if (savedInstanceState == null) {
            long newsId = Long.valueOf(getIntent().getData().getQueryParameter("id"));
            int offset = Integer.valueOf(getIntent().getData().getQueryParameter("type"));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.sns_container, RelativeNewsFragment.newInstance(newsId,offset));
            transaction.commit();
        }
        if (!TextUtils.isEmpty(getIntent().getData().getQueryParameter("title"))) {
            getSupportActionBar().setTitle(getIntent().getData().getQueryParameter("title"));
        } else {
            getSupportActionBar().setTitle("");
        }
    }

}
