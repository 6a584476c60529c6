package com.calrevex.main.firstscreen;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.R;

public class PleaseComeInActivity extends AbstractBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.please_come_in_main);
        // The pager looks up its ViewPager in this layout, so it must be created after
        // setContentView.
        new PleaseComeInPager(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is swallowed, so the guide can only be left through the last page's jump button.
     */
    @Override
    public void onBackPressed() {
    }
}
