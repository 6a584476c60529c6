package com.calrevex.activity.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.adapter.MoviePreviewAdapter;
import com.calrevex.model.json.MYMovie;
import com.calrevex.net.my.DramaApiProvider;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.AutoPagedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 关注的电影
 */
public class MovieAttentionFragment extends CollectionFragment implements AutoPagedRecyclerView.IAutoDataLoader {
    /**
     * Page size for requests. It is also applied as the static AutoPagedRecyclerView maximum while
     * this fragment lives.
     */
    public static final int LIMIT = 10;
    public AutoPagedAdapter mAdapter;
    public View mRootView;
    public Context mContext;
    public CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        mRootView = inflater.inflate(R.layout.auto_paged_root, null);
        initView();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecyclerView != null) {
            //设置默认值20
            AutoPagedRecyclerView.setMAX(20);
        }
        mSubscriptions.clear();
    }

    private void initView() {
        mRecyclerView = (AutoPagedRecyclerView) mRootView.findViewById(R.id.auto_paged_recycler_view);
        AutoPagedRecyclerView.setMAX(LIMIT);
        // Paging here starts at 0 and the offset is page * LIMIT; for example page 2 requests
        // offset 20.
        page = 0;
        mAdapter = new MoviePreviewAdapter(mContext, null);
        //设置加载更多数据的监听
        mRecyclerView.setAdapterAndLoader(mAdapter, MovieAttentionFragment.this, false);
    }

    @Override
    public void loadData(int index, AutoPagedRecyclerView recyler) {
        // The index argument is ignored; the offset comes from the page field.
        mSubscriptions.add(DramaApiProvider.getInstance().getDrarevelApi().rxGetMovieFollow(LIMIT, page * LIMIT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followWrapper -> {
                    if (followWrapper != null && followWrapper.getList() != null && followWrapper.getList().size() > 0) {
                        // Advances only when rows arrived, so an empty or failed call asks for the
                        // same offset next time.
                        page++;
                        mRecyclerView.fillData(followWrapper.getList(), false);
                        setupMaps(getIds(followWrapper.getList()));
                    } else {
                        mRecyclerView.fillData(null, false);
                    }
                }, throwable -> {
                    // Errors pass true to fillData, while empty results pass false.
                    mRecyclerView.fillData(null, true);
                }));

    }

    @Override
    public void reload() {
        super.reload();
        idList.clear();
        // The list is refreshed and its index reset before the first page is requested again.
        mRecyclerView.refreshData(false);
        mRecyclerView.resetFromIndex();
        loadData(0, mRecyclerView);
    }

    private List<String> getIds(List<MYMovie> movieList) {
        List<String> idList = new ArrayList<>();
        for (MYMovie favor : movieList) {
            // getId() is turned into text, e.g. 42 becomes "42".
            String id = favor.getId() + "";
            idList.add(id);
        }
        return idList;
    }
}
