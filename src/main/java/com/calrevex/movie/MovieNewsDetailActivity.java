/*
 * Opens one news article from the "newsid" extra by giving the article screen a data uri that
 * carries the id. The activity finishes immediately, whether or not anything was opened.
 */
package com.calrevex.movie;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.drarevel.android.presentation.sns.news.MYNewsDetailActivity;

/**
 * One news article, as the older screens and pushes open it ("newsid"): shows the article
 * (MYNewsDetailActivity, which reads the id from its data uri) and closes itself.
 */
public class MovieNewsDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String newsId = getIntent().getStringExtra("newsid");
        // isEmpty must come first: isDigitsOnly would fail on null, and it accepts an empty string
        // as all digits.
        if (!TextUtils.isEmpty(newsId) && TextUtils.isDigitsOnly(newsId)) {
            Intent intent = new Intent(this, MYNewsDetailActivity.class);
            // The id goes into both the "id" and the "newsId" query parameters; newsid "123" gives
            // .../news/detail?id=123&newsId=123.
            intent.setData(Uri.parse("calrevex://www.calrevex.com/news/detail").buildUpon()
                    .appendQueryParameter("id", newsId)
                    .appendQueryParameter("newsId", newsId)
                    .build());
            startActivity(intent);
        }
        finish();
    }
}
