package com.calrevex.activity.hotact;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.activity.hotact.adapter.ActCinemaAdapterV65;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.ActCinema;
import com.calrevex.model.ActCinemaFeed;
import com.calrevex.model.Feed;
import com.calrevex.views.CommonLoadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calrevex.net.ApiRequest;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ResponseCallbacks;

/**
 * Lists the cinemas for one meeting. The meeting id comes from the "meetingId" intent extra.
 */
public class BuyTickStarMeetActivity extends BaseActivity {

    private String mMeetingId;
    private String mMeetingTitle;
    private CommonLoadView mLoadView;
    private ListView mList;

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_ticket_star_metting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMeetingId = getIntent().getStringExtra("meetingId");
        mMeetingTitle = getIntent().getStringExtra("meetingTitle");
        // A missing or empty meetingId closes the screen before any view lookup or request. The
        // return keeps the rest of onCreate from running after finish().
        if (TextUtils.isEmpty(mMeetingId)){
            finish();
            return;
        }
        // An absent or empty meetingTitle falls back to the fixed title.
        if (!TextUtils.isEmpty(mMeetingTitle)){
            setCustomTitle(mMeetingTitle);
        }else{
            setCustomTitle("购票");
        }
        mList = (ListView) findViewById(android.R.id.list);
        mLoadView = (CommonLoadView) findViewById(R.id.loading_view);
        loadCinemasFromAct(mMeetingId);
    }

    private void loadCinemasFromAct(String meetingId) {
        final Map<String, String> paramaters = new HashMap<>();
        paramaters.put("activityid",meetingId);
        paramaters.put("method", "com.calrevex.mobile.playItem.opiListByActivity");
        ApiRequest request = new ApiRequest(68, paramaters, new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed response) {
                // A null response and one not reporting success both end in the failure state.
                if(response!=null && response.success()){
                    response(response);
                }else{
                    mLoadView.loadFail();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                mLoadView.loadFail();
            }
        });
        ImageLoader.getInstance(BuyTickStarMeetActivity.this).request("", request, true);
    }

    private void response(Feed response) {
        // The cast assumes this request always yields an ActCinemaFeed. Any other Feed subtype
        // throws ClassCastException here.
        ActCinemaFeed actCinemaFeed = (ActCinemaFeed) response;
        List<ActCinema> actCinemaList = actCinemaFeed.getActCinemaList();
        // A null or empty cinema list shows the no-data state, and the adapter is set only when at
        // least one cinema came back.
        if (actCinemaList!=null && (!actCinemaList.isEmpty())){
            mLoadView.loadSuccess();
            ActCinemaAdapterV65 adapter = new ActCinemaAdapterV65(actCinemaList, this, this);
            mList.setAdapter(adapter);
        }else{
            mLoadView.noData();
        }
    }
}
