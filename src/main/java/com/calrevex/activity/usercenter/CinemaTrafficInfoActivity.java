package com.calrevex.activity.usercenter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;

public class CinemaTrafficInfoActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_traffic_info;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        String trafficInfo = getIntent().getStringExtra("traffic_info");

        TextView trafficTextView = (TextView) findViewById(R.id.usercard_traffic_info);
        // Without the extra, the layout's own text stays.
        if (trafficTextView != null && trafficInfo != null) {
            trafficTextView.setText(trafficInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch closes the screen with a fade instead of the default transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean enableActionBarOverlay() {
        // The action bar overlays the content, so hiding it does not shift the layout.
        return true;
    }
}
