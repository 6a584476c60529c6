/*
 * Forwards an event opened by the older screens to the activity detail screen. The "relateid"
 * extra is passed on under the "activityid" key, and the activity finishes at once so it never
 * shows a screen of its own.
 */
package com.calrevex.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevex.activity.hotact.ActivityDetailActivity;

/**
 * Detail of an event (活动), as the older screens open it from a banner ("relateid"): shows the
 * activity detail screen and closes itself.
 */
public class MoreEventDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ActivityDetailActivity.class);
        intent.putExtra("activityid", getIntent().getStringExtra("relateid"));
        startActivity(intent);
        finish();
    }
}
