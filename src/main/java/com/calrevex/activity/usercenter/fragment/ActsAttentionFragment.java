package com.calrevex.activity.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.model.CommendAct;
import com.calrevex.model.CommendActFeed;
import com.calrevex.model.Feed;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ResponseCallbacks;
import de.greenrobot.event.EventBus;
import unnamed.CommendActAdapter;
import com.calrevex.net.FeedRequest;
import unnamed.ActStateEvent;
import com.calrevex.util.StringUtils2;

/**
 * Paged list of activities loaded through the AutoPagedRecyclerView loader callback, 20 items per
 * request. Bookmark state is kept by the CollectionFragment base.
 */
public class ActsAttentionFragment extends CollectionFragment implements AutoPagedRecyclerView.IAutoDataLoader {

    private View mRootView;
    private AutoPagedAdapter mAdapter;
    private Context mContext;
    private String mainSignName;
    public static final String MAIN_SIGN_NAME = "signname";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, so type 3 events reach the
        // fragment only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.auto_paged_root, null);
        initData();
        initView();
        return mRootView;
    }

    private void initData() {
        mContext = getActivity();
        mAdapter = new CommendActAdapter(mContext, null);
        // The fragment must be created with an arguments bundle. When the sign name is absent or
        // empty, the treasure list is requested instead.
        mainSignName = getArguments().getString(MAIN_SIGN_NAME);

    }

    private void initView() {
        mRecyclerView = (AutoPagedRecyclerView) mRootView;
        mRecyclerView.setAdapterAndLoader(mAdapter, this);
    }

    @Override
    public void loadData(int start, AutoPagedRecyclerView recyclerView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", start + "");
        map.put("maxnum", "20");
        String method = "com.calrevex.mobile.activity.treasureList";
        // A sign name switches to the filtered list method and is sent along with it. Without one,
        // the treasure list method is used.
        if (StringUtils2.isNotEmpty(mainSignName)) {
            map.put("signname", mainSignName);
            method = "com.calrevex.mobile.activity.list";
        }
        map.put("method", method);

        FeedRequest request = new FeedRequest(89, map, new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed response) {
                if (response != null) {
                    CommendActFeed console = (CommendActFeed) response;
                    if (!console.success()) {
                        mRecyclerView.fillData(null, false);
                    } else if (console.getCommendActList() == null || console.getCommendActList().size() < 0) {
                        mRecyclerView.fillData(null, false);
                    } else {
                        mRecyclerView.fillData(console.getCommendActList(), false);
                        // Ids are gathered only from a successful page, after it has been handed
                        // to the list.
                        setupMaps(getIds(console.getCommendActList()));
                    }
                } else {
                    // A null response or a request error passes true to fillData. A server reply
                    // that failed or had no list passes false.
                    mRecyclerView.fillData(null, true);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                mRecyclerView.fillData(null, true);
            }
        });
        // The tag lets onDestroy cancel requests that are still pending.
        request.setTag(TAG);
        ImageLoader.getInstance(mContext).addRequest("", request, true);
    }

    private List<String> getIds(List<CommendAct> list) {
        List<String> ids = new ArrayList<>();
        for (CommendAct act : list) {
            ids.add(act.activityid);
        }
        return ids;
    }

    @Override
    public void reload() {
        super.reload();
        // Ids from earlier pages are dropped before reloading from offset 0.
        idList.clear();
        loadData(0, mRecyclerView);
    }

    private void actState(ActStateEvent state) {
        if (state != null) {
            dealState(state.itemId, state.state);
        }
    }

    public void onEventMainThread(EventDeliverModel event) {
        Object data = event.payload;
        switch (event.eventType) {
            case 3:
                // The cast assumes every type 3 event carries an ActStateEvent.
                actState((ActStateEvent) data);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance(getActivity()).cancelRequests((Object) TAG);
        EventBus.getDefault().unregister(this);
    }

}
