package com.calrevex.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.drama.DramaDetailActivity;
import com.calrevex.adapter.drama.DramaShowAdapter;
import com.calrevex.base.BaseFragment;
import com.calrevex.base.DramaTransitionItemClickListener;
import com.calrevex.model.DramaType;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaListFeed;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.zalnovan.show.chooseseat.YPShowChooseSeatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按演出类型展示演出列表
 */
public class CategoryShowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DramaShowAdapter
        .DramaDetailListener, DramaShowAdapter.DramaBuyListener, DramaApi2.DramaListCallback {
    private CommonLoadView mLoadView;
    private ListView mLvShow;
    private View mLlNodata;
    private TextView mTvNoData;
    private SwipeRefreshLayout mRefreshLayout;
    private List<Drama> mListDrama = new ArrayList<Drama>();
    private List<Drama> mCityDramaList = new ArrayList<>();
    private List<Drama> mMoreDramaList = new ArrayList<>();
    private int mCurPage = 1;
    private static final int START_NUM = 0;
    private static final int END_NUM = 20;
    private static final int MAX_NUM = 20;
    private DramaShowAdapter mShowAdapter;
    private List<Drama> dramaList = new ArrayList<>();
    private List<Drama> hotDrama = new ArrayList<>();
    private boolean canStillLoadAfter = true;
    private boolean mLastItemVisible = false;
    private View mHotFootLoadingView;
    private View mTheEndTip;
    private View mLlMoreHot;
    private TextView mTvMoreHotShow;
    private static final String TAG = CategoryShowFragment.class.getSimpleName();
    private static final int MAX_SHOW_HOT = 5;
    private static DramaTransitionItemClickListener mDramaTransitionItemClickListener;
    private DramaType mDramaType;
    private BroadcastReceiver mBrr;
    private View mRootView;

    public CategoryShowFragment() {

    }

    public static CategoryShowFragment newInstance(DramaType dramaType) {
        CategoryShowFragment fragment = new CategoryShowFragment();
        fragment.setDramaType(dramaType);
        return fragment;
    }

    public static CategoryShowFragment newInstance(DramaType dramaType, DramaTransitionItemClickListener
            dramaTransitionItemClickListener) {
        CategoryShowFragment fragment = new CategoryShowFragment();
        fragment.setDramaType(dramaType);
        // The field is static, so this listener applies to every instance of the fragment,
        // including ones made with the one-argument newInstance.
        mDramaTransitionItemClickListener = dramaTransitionItemClickListener;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    public void setDramaType(DramaType dramaType) {
        this.mDramaType = dramaType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is reused when the fragment's view is recreated, so the list and its
        // loaded data persist. onDestroyView detaches it from its old parent, because a view that
        // still has a parent cannot be added again.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_categoryshow, container, false);
            initView(mRootView);
        }
        if (mBrr != null) {
            getActivity().unregisterReceiver(mBrr);
        }
        // On a settings change, the list, the adapter data and the "more" section are reset, and
        // loading restarts from page 1.
        mBrr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("change_setting_change".equalsIgnoreCase(intent.getAction())) {//设置变更，重新加载第一页
                    mListDrama.clear();
                    if (mShowAdapter != null) {
                        mShowAdapter.clearData();
                    }
                    mLvShow.removeHeaderView(mLlNodata);
                    mLlMoreHot.setVisibility(View.GONE);
                    mTvMoreHotShow.setVisibility(View.GONE);
                    mMoreDramaList.clear();
                    mCurPage = 1;
                    DramaApi2.loadDramaList(mDramaType.dramaType, mCurPage, MAX_NUM, CategoryShowFragment.this, true,
                            false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        getActivity().registerReceiver(mBrr, filter);

        return mRootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrr != null) {
            // Unregisters mBrr, which onCreateView registered on the activity.
            getActivity().unregisterReceiver(mBrr);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
    }


    /**
     * *
     * 初始化listview view
     */
    private void initView(View view) {
        mLlMoreHot = LayoutInflater.from(getActivity()).inflate(R.layout.include_categoryshow, null);
        mTvMoreHotShow = (TextView) mLlMoreHot.findViewById(R.id.tv_more_hot);
        mLlMoreHot.setVisibility(View.GONE);
        mTvMoreHotShow.setVisibility(View.GONE);
        mRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refresh_view);
        mRefreshLayout.setColorSchemeResources(R.color.theme);
        mRefreshLayout.setProgressViewOffset(true, -20, 100);
        mRefreshLayout.setOnRefreshListener(this);
        mLlNodata = LayoutInflater.from(getActivity()).inflate(R.layout.view_hot_show_empty, null);
        mTvNoData = (TextView) mLlNodata.findViewById(R.id.tv_no_data);
        mLvShow = (ListView) view.findViewById(R.id.listview_show);
        initHotFooterLoadMore();
        initListView();
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        // The adapter is bound to this exact list object. Later updates change it in place and
        // call notifyDataSetChanged, so the field must not be given a new list.
        mShowAdapter = new DramaShowAdapter(getActivity(), mListDrama, this, this);
        mLvShow.setAdapter(mShowAdapter);
        //重新加载当前页
        mLoadView.setCommonLoadListener(() -> {
                DramaApi2.loadDramaList(mDramaType.dramaType, mCurPage, 20, this, true, true);
        });
        //加载第一页

        if (mDramaType == null) {
            DramaType dramaType = new DramaType();
            dramaType.name = "推荐";
            dramaType.dramaType = "hot";
            mDramaType = dramaType;
            DramaApi2.loadDramaList(mDramaType.dramaType, mCurPage, MAX_NUM, this, true, false);
        } else {
            DramaApi2.loadDramaList(mDramaType.dramaType, mCurPage, MAX_NUM, this, true, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initHotFooterLoadMore() {
        //上拉加载更多
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.walalist_loading_layout, null);
        mLvShow.addFooterView(view);
        mHotFootLoadingView = view.findViewById(R.id.wala_list_foot_layout);
        mHotFootLoadingView.setBackgroundColor(getResources().getColor(R.color.play_date_bg));
        mHotFootLoadingView.setVisibility(View.GONE);
        mTheEndTip = view.findViewById(R.id.end_tips);
    }

    /*初始化listview*/
    private void initListView() {
        mLvShow.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible) {
                    //加载更多
                    if (canStillLoadAfter) {
                        // Cleared before the request so further idle events can't start a
                        // duplicate request for the same page. It is set true again in
                        // onLoadDramaSuccess, when the feed reports hasMore, or in
                        // onLoadDramaFailed.
                        canStillLoadAfter = false;
                        DramaApi2.loadDramaList(mDramaType.dramaType, mCurPage, 20, CategoryShowFragment.this, false,
                                false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // ListView counts header and footer rows in totalItemCount. The loading footer is
                // always attached, so the "- 1" treats the list as at its end once the last data
                // row is on screen, even before the footer shows.
                mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >=
                        totalItemCount - 1);
            }
        });
    }

    @Override
    public void switchToShowDetail(ImageView imageView, String dramaid) {
        // When a transition listener is set, it handles the click. Otherwise the detail activity
        // is started directly.
        if (mDramaTransitionItemClickListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("dramaid", dramaid);
            mDramaTransitionItemClickListener.onDramaClick(imageView, bundle);
        } else {
            Intent detailIntent = new Intent(getActivity(), DramaDetailActivity.class);
            detailIntent.putExtra("dramaid", dramaid);
            startActivity(detailIntent);
        }
    }

    @Override
    public void onLoadDramaSuccess(DramaListFeed dramaListFeed, boolean isFirst, boolean needReload) {
        List<Drama> data = dramaListFeed.getDramaList();
        if (mRefreshLayout.isRefreshing()) mRefreshLayout.setRefreshing(false);
        // A first-page load replaces the accumulated rows instead of appending to them.
        if (isFirst) mListDrama.clear();

        if (null != data && data.size() > 0) {
            if (dramaList != null) {
                dramaList.clear();
                dramaList.addAll(data);
            }
            // On page 1, items flagged commendsign "1" are collected into hotDrama. Later pages
            // drop any item whose dramaid matches one of them, so that drama is not listed a
            // second time.
            if (mCurPage == 1) {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).commendsign != null && data.get(i).commendsign.equals("1")) {
                        hotDrama.add(data.get(i));
                    }
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < hotDrama.size(); j++) {
                        if (data.get(i).dramaid.equals(hotDrama.get(j).dramaid)) {
                            dramaList.remove(data.get(i));
                        }
                    }
                }
            }

            // Advances only when a page returns data. After an empty page, the next request asks
            // for the same page number.
            mCurPage++;
            if (dramaListFeed.dramaInfo != null && dramaListFeed.dramaInfo.hasMore) {
                canStillLoadAfter = true;
                mHotFootLoadingView.setVisibility(View.VISIBLE);
                mTheEndTip.setVisibility(View.GONE);
            } else {
                canStillLoadAfter = false;
                mHotFootLoadingView.setVisibility(View.GONE);
                mTheEndTip.setVisibility(View.VISIBLE);

            }
            mLvShow.removeHeaderView(mLlNodata);
            // mListDrama still holds every earlier page here, so the split below runs over all
            // loaded items, not just the new page.
            mListDrama.addAll(dramaList);
            mCityDramaList.clear();
            mMoreDramaList.clear();
            // Items with modular_type "0" go to the city group and "1" to the other group. Items
            // with an empty or different value are dropped from the list.
            for (int i = 0; i < mListDrama.size(); i++) {
                if (mListDrama.get(i) != null && StringUtils2.isNotEmpty(mListDrama.get(i).modular_type)) {
                    if (mListDrama.get(i).modular_type.equals("1")) {
                        mMoreDramaList.add(mListDrama.get(i));
                    } else if (mListDrama.get(i).modular_type.equals("0")) {
                        mCityDramaList.add(mListDrama.get(i));
                    }
                }
            }

            if (mCityDramaList.size() == 0) {//没有本地演出数据
                // Keeps the empty-state header from being added twice.
                if (mLvShow.getHeaderViewsCount() == 0) {
                    addHeader();
                }
                mLlNodata.setVisibility(View.VISIBLE);
                mTvNoData.setText("当前城市暂无" + mDramaType.name + "，敬请期待...");
            } else {
                mLvShow.removeHeaderView(mLlNodata);
                mLlNodata.setVisibility(View.GONE);
            }
            // Rebuilds the list as city items, then one null entry, then the other items. For
            // example, city [A, B] and other [C] give [A, B, null, C]. The adapter receives the
            // null as a list entry.
            mListDrama.clear();
            mListDrama.addAll(mCityDramaList);
            if (mMoreDramaList.size() > 0) {
                mListDrama.add(null);
                mListDrama.addAll(mMoreDramaList);
            }
            mLoadView.loadSuccess();
            mShowAdapter.notifyDataSetChanged();
        } else {
            //没数据了
            mHotFootLoadingView.setVisibility(View.GONE);
            mTheEndTip.setVisibility(View.VISIBLE);
            if (isFirst) {
                mLoadView.loadSuccess();
                if (mLvShow.getHeaderViewsCount() == 0) {
                    addHeader();
                }
                mShowAdapter.notifyDataSetChanged();
                mLlNodata.setVisibility(View.VISIBLE);
                // The "全部" category gets the generic "no shows" text instead of the category name.
                if (mDramaType.name.equals("全部")) {
                    mTvNoData.setText("当前城市暂无演出，敬请期待...");
                } else {
                    mTvNoData.setText("当前城市暂无" + mDramaType.name + "，敬请期待...");
                }
            } else {
                mLoadView.loadSuccess();
            }
        }
    }

    @Override
    public void onLoadDramaFailed(String errorCode, boolean needReload) {
        // A failed load re-enables scrolling loads, so the same page can be retried.
        canStillLoadAfter = true;
    }


    @Override
    public void onLoadDramaStart() {
        // The full loading view is shown only when nothing is listed yet, so paging requests do
        // not cover existing rows.
        if (mListDrama != null && mListDrama.size() == 0) {
            mLoadView.startLoad();
        }
    }


    private void addHeader() {
        //添加无数据头部
        mLvShow.removeHeaderView(mLlNodata);
        mLvShow.addHeaderView(mLlNodata);
    }

    public void onLoadMoreDramaSuccess(List<Drama> loaderLocalData, boolean isFirst, boolean needReload) {
        mLoadView.loadSuccess();
        // The extra group is appended only while mMoreDramaList is empty, with a null entry before
        // it. Any later call just refreshes the list.
        if (mMoreDramaList != null && mMoreDramaList.size() == 0) {
            mMoreDramaList = loaderLocalData;
            if (null != mMoreDramaList && mMoreDramaList.size() > 0) {
                mLlMoreHot.setVisibility(View.VISIBLE);
                mTvMoreHotShow.setVisibility(View.VISIBLE);
                mListDrama.add(null);
                mListDrama.addAll(loaderLocalData);
                mShowAdapter.notifyDataSetChanged();
            } else {
                mLlMoreHot.setVisibility(View.GONE);
                mTvMoreHotShow.setVisibility(View.GONE);
                mShowAdapter.notifyDataSetChanged();
            }
        } else {
            mShowAdapter.notifyDataSetChanged();
        }
    }

    public void onLoadMoreDramaFailed(String errCode) {
        mLlMoreHot.setVisibility(View.GONE);
        mTvMoreHotShow.setVisibility(View.GONE);
        // When rows are already listed, a failure keeps them and ends loading normally. Only an
        // empty list shows the failure state.
        if (mListDrama != null && mListDrama.size() != 0) {
            mShowAdapter.notifyDataSetChanged();
            mLoadView.loadSuccess();
        } else {
            mLoadView.loadFail();
        }
    }

    public void onLoadMoreDramaStart() {

    }


    /**************************
     * 点击前往详情或购买页面
     ********************/
    @Override
    public void switchToShowDetailOrBuy(boolean showStatus, Drama drama, ImageView imageView) {
        // showStatus true (the buy button) leads to the purchase flow, and false opens the detail page.
        if (showStatus) {
            switchToBuy(drama, imageView);
        } else {
            Intent detailIntent = new Intent(getActivity(), DramaDetailActivity.class);
            detailIntent.putExtra("dramaid", drama.dramaid);
            startActivity(detailIntent);
        }
    }


    private void switchToBuy(Drama drama, ImageView imageView) {
        afterLoadDrama(drama, imageView);
    }


    private void afterLoadDrama(Drama drama, ImageView imageView) {
        if (drama != null) {

            // Seat-selection shows and shows of unknown type both open the seat chooser. Unseated
            // shows open the detail page with is_to_buy set.
            if (drama.isSelectedSeat()) {
                //选座
                YPShowChooseSeatActivity.launch(getActivity(), drama.dramaid);

            } else if (drama.isSelectedUnseat()) {
                if (mDramaTransitionItemClickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("dramaid", drama.dramaid);
                    bundle.putBoolean("is_to_buy", true);
                    mDramaTransitionItemClickListener.onDramaClick(imageView, bundle);
                } else {
                    Intent detailIntent = new Intent(getActivity(), DramaDetailActivity.class);
                    detailIntent.putExtra("dramaid", drama.dramaid);
                    detailIntent.putExtra("is_to_buy", true);
                    startActivity(detailIntent);
                }
            } else {
                YPShowChooseSeatActivity.launch(getActivity(), drama.dramaid);
            }
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("IsSelectSeat", "1".equalsIgnoreCase(drama.vote_type) ? "选座" : "非选座");
            stringStringHashMap.put("DramaName", drama.dramaname);
            stringStringHashMap.put("Set", drama.dramaname + ("1".equalsIgnoreCase(drama.vote_type) ? "选座" : "非选座"));
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging from page 1.
        mCurPage = 1;
        DramaApi2.loadDramaList(mDramaType.dramaType, mCurPage, 20, this, true, false);
    }
}
