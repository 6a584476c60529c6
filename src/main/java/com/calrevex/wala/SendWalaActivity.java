/*
 * Translates its callers' extras into the send screen's keys, runs that screen once, returns
 * whatever it returns, and closes.
 */
package com.calrevex.wala;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrevex.activity.wala.WalaSendActivity;
import com.calrevex.activity.wala.WalaSendBaseActivity;

/**
 * Wala (review) entry of the older screens. They pass "name", "relatedid" and "tag"; these are
 * handed to the wala send screen under its own keys, and its result comes back unchanged.
 */
public class SendWalaActivity extends Activity {

    private static final int REQUEST_SEND = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped after recreation, when the send screen is already open and will still report
        // back here.
        if (savedInstanceState == null) {
            Intent source = getIntent();
            Intent intent = new Intent(this, WalaSendActivity.class);
            if (source.getExtras() != null) {
                intent.putExtras(source.getExtras());
            }
            // These three are put after the bulk copy, so they override any extras with the same
            // keys; a missing source key is passed on as a null value.
            intent.putExtra(WalaSendBaseActivity.RELATED_NAME, source.getStringExtra("name"));
            intent.putExtra(WalaSendBaseActivity.RELATED_ID, source.getStringExtra("relatedid"));
            intent.putExtra(WalaSendBaseActivity.RELATED_TAG, source.getStringExtra("tag"));
            startActivityForResult(intent, REQUEST_SEND);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND) {
            // The result code and data pass through untouched, a cancel included.
            setResult(resultCode, data);
            finish();
        }
    }
}
