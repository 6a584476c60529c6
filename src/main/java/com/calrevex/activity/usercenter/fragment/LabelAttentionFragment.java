package com.calrevex.activity.usercenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.model.LabelFeed;
import com.calrevex.model.json.Label;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiError;
import unnamed.ApiListeners;
import de.greenrobot.event.EventBus;
import com.calrevex.net.FeedRequest;
import unnamed.HttpRequestManager;
import unnamed.LabelAdapter;
import unnamed.LabelCommentState;
import unnamed.LabelState;

/**
 * Paged list of the labels the user follows. It loads 10 per page and updates rows from EventBus
 * events.
 */
public class LabelAttentionFragment extends CollectionFragment implements AutoPagedRecyclerView.IAutoDataLoader {

    private Context mContext;
    private View mRootView;
    private AutoPagedAdapter mAdapter;

    public static LabelAttentionFragment newInstance() {
        return new LabelAttentionFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.auto_paged_root, null);
        initView();
        return mRootView;
    }

    @Override
    public void reload() {
        super.reload();
        // Clears ids from earlier pages before reloading from offset 0.
        idList.clear();
        loadData(0, mRecyclerView);
    }

    @Override
    public void onDestroy() {
        HttpRequestManager.getInstance(mContext).cancel(this);
        // Paired with register in onCreate, so no events reach the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {

        // The layout root itself must be an AutoPagedRecyclerView.
        mRecyclerView = (AutoPagedRecyclerView) mRootView;
        mAdapter = new LabelAdapter(mContext,null);
        mRecyclerView.setAdapterAndLoader(mAdapter, this);

    }

    @Override
    public void loadData(int from, final AutoPagedRecyclerView pagedRecyclerView) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from + "");
        params.put("maxnum", "10");
        params.put("method", "com.calrevex.mobile.bigLabel.userAttentionLabelList");

        FeedRequest request = new FeedRequest(LabelFeed.class, params, new ApiListeners.ResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(ApiError error) {
                mRecyclerView.fillData(null, false);

            }

            @Override
            public void onResponse(Object response) {
                LabelFeed labelFeed = (LabelFeed) response;

                List<Label> labels = labelFeed.data;

                if (labels != null && labels.size() > 0) {

                    mRecyclerView.fillData(labels, false);

                    // This local list shadows the inherited idList. setupMaps receives only this
                    // page's ids.
                    List<String> idList = getIds(labels);
                    setupMaps(idList);


                } else {
                    mRecyclerView.fillData(null, false);
                }

            }
        });

        // The tag lets onDestroy cancel any request still in flight for this fragment.
        request.setTag(this);
        HttpRequestManager.getInstance(mContext).request("",request, true);

    }

    private List<String> getIds(List<Label> labels) {
        List<String> list = new ArrayList<>();
        for (Label label : labels) {
            list.add(String.valueOf(label.id));
        }
        return list;
    }


    private void labelState(LabelState ls){
        if (ls!=null){
            dealState(ls.state, ls.extra);
        }
    }

    private void labelUnreadCommentState(LabelCommentState commentState){
        // Relies on initView always installing a LabelAdapter.
        LabelAdapter adapter= (LabelAdapter) mAdapter;
        adapter.updateUnreadComment(commentState);
    }

    public void onEventMainThread(EventDeliverModel model) {
        Object data = model.payload;
        // Other event types are ignored. Each cast relies on the sender pairing that type with the
        // matching payload class.
        switch (model.eventType) {
            case 5:
                labelState((LabelState) data);
                break;
            case 9:
                labelUnreadCommentState((LabelCommentState) data);
                break;
        }
    }
}
