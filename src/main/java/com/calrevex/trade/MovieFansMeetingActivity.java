package com.calrevex.trade;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.common.Host;
import com.meituan.android.movie.tradebase.fansmeeting.FansMeetingFragment;

public final class MovieFansMeetingActivity extends MovieBaseActivity implements Host {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the copy-writer inflater is installed. From here on the
        // fragment gets every forwarded callback.
        FansMeetingFragment fragment = new FansMeetingFragment(this);
        fragment.applyRouteRules(savedInstanceState);
        addDelegate(fragment);
    }
}
