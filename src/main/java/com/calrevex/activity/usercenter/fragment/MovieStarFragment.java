package com.calrevex.activity.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.adapter.ActorAdapter;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

/**
 * 关注的明星
 */
public class MovieStarFragment extends CollectionFragment implements AutoPagedRecyclerView.IAutoDataLoader {
    public AutoPagedAdapter mAdapter;
    public View mRootView;
    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_* attributes are ignored.
        mRootView = inflater.inflate(R.layout.auto_paged_root, null);
        mContext = getActivity();
        initView();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // The layout's root view itself must be the AutoPagedRecyclerView; no child lookup is done
        // here.
        mRecyclerView = (AutoPagedRecyclerView) mRootView;
        mAdapter = new ActorAdapter(mContext, null);
        //设置加载更多数据的监听
        mRecyclerView.setAdapterAndLoader(mAdapter, MovieStarFragment.this);

    }

    @Override
    public void loadData(int page, AutoPagedRecyclerView recyler) {
    }

    @Override
    public void reload() {
        super.reload();
        idList.clear();
        loadData(0, mRecyclerView);
    }
}
