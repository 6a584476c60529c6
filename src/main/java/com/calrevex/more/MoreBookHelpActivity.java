/*
 * Forwards straight to GuideOpenActivity and closes, with no layout of its own.
 */
package com.calrevex.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevex.activity.guide.GuideOpenActivity;

/**
 * The first-launch guide, as the older cover screen opens it: shows the guide screens, whose
 * start button then leads to choosing the city, and closes itself.
 */
public class MoreBookHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, GuideOpenActivity.class);
        startActivity(intent);
        // Finishing right away keeps this empty screen out of the back stack, so leaving the guide
        // does not return here.
        finish();
    }
}
