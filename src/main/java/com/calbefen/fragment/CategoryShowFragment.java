package com.calbefen.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calbefen.R;
import com.calbefen.adapter.drama.HotShowRecyclerAdapter;
import com.calbefen.base.BaseFragment;
import com.calbefen.base.OnDramaTransitionItemClickListener;
import com.calbefen.bridge.AppContextHolder;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.DramaListFeed;
import com.calbefen.model.show.GWDramaType;
import com.calbefen.net.CacheDurations;
import com.calbefen.net.DramaApi;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.StringUtils;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.DramaStatisticHelper;
import com.meituan.android.movie.cache.CachePolicy;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CategoryShowFragment extends BaseFragment implements HotShowRecyclerAdapter.ISwitchToShowDetail, SwipeRefreshLayout.OnRefreshListener {

    public View mRootView;
    public SwipeRefreshLayout mRefreshLayout;

    public RecyclerView mLvShow;
    public CommonLoadView mLoadView;
    public HotShowRecyclerAdapter mShowAdapter;
    public View mLlMoreHot;
    public TextView mTvMoreHotShow;
    public BroadcastReceiver mBrr;
    public static final String TAG = CategoryShowFragment.class.getSimpleName();
    public View mHotFootLoadingView;
    public View mTheEndTip;
    public View mLlNodata;
    public List<Drama> mListDrama = new ArrayList<>();
    public List<Drama> mCityDramaList = new ArrayList<>();
    public List<Drama> mMoreDramaList = new ArrayList<>();
    public static final int MAX_NUM = 20;
    public int mCurPage = 1;
    public List<Drama> dramaList = new ArrayList<>();
    public List<Drama> hotDrama = new ArrayList<>();
    public boolean isHasMore = false;
    public boolean canStillLoadAfter = true;
    public GWDramaType mDramaType;

    public CompositeSubscription mSubscription = new CompositeSubscription();

    /**
     * This field is static, so the listener from the latest two-argument newInstance applies to
     * every instance. The one-argument newInstance leaves it unchanged.
     */
    public static OnDramaTransitionItemClickListener mDramaTransitionItemClickListener;

    public static CategoryShowFragment newInstance(GWDramaType dramaTyp) {
        CategoryShowFragment showFragment = new CategoryShowFragment();
        showFragment.setDramaType(dramaTyp);
        return showFragment;
    }

    public static CategoryShowFragment newInstance(GWDramaType dramaTyp, OnDramaTransitionItemClickListener dramaTransitionItemClickListener) {
        CategoryShowFragment showFragment = new CategoryShowFragment();
        showFragment.setDramaType(dramaTyp);
        mDramaTransitionItemClickListener = dramaTransitionItemClickListener;
        return showFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void setDramaType(GWDramaType dramaType) {
        this.mDramaType = dramaType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the view is recreated. onDestroyView
        // detaches it from its parent so it can be returned here again.
        if (null == mRootView) {
            mRootView = LayoutInflater.from(AppContextHolder.getContext()).inflate(
                    R.layout.fragment_categoryshow, container, false);
            initView(mRootView);
        }
        if (mBrr != null) {
            AppContextHolder.getContext().unregisterReceiver(mBrr);
        }
        mBrr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A settings change resets the list, both city buckets, the header and paging to
                // page 1, then reloads from the first page.
                if ("change_setting_change".equalsIgnoreCase(action)) {
                    mListDrama.clear();
                    if (mShowAdapter != null) {
                        mShowAdapter.clear();
                        mShowAdapter.setShowOtherCityPoi(-1);
                    }
                    if (mShowAdapter != null) {
                        mShowAdapter.setHeaderView(null);
                    }
                    mLlMoreHot.setVisibility(View.GONE);
                    mTvMoreHotShow.setVisibility(View.GONE);
                    mMoreDramaList.clear();

                    mCurPage = 1;
                    loadDramaList(true, false);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        AppContextHolder.getContext().registerReceiver(mBrr, filter);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrr != null) {
            AppContextHolder.getContext().unregisterReceiver(mBrr);
        }
        mSubscription.clear();
    }

    /**
     * A view can have only one parent, so the retained root must be removed from its container
     * before a later onCreateView returns it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
    }

    private void initView(View view) {
        LayoutInflater layoutInf = LayoutInflater.from(AppContextHolder.getContext());
        mLlMoreHot = layoutInf.inflate(R.layout.include_categoryshow, null);
        mTvMoreHotShow = (TextView) (mLlMoreHot.findViewById(R.id.tv_more_hot));
        mLlMoreHot.setVisibility(View.GONE);
        mTvMoreHotShow.setVisibility(View.GONE);

        mRefreshLayout = ((SwipeRefreshLayout) mRootView.findViewById(R.id.refresh_view));
        mRefreshLayout.setColorSchemeResources(R.color.theme);
        mRefreshLayout.setProgressViewOffset(true, -20, 100);
        mRefreshLayout.setOnRefreshListener(this);

        mLvShow = (RecyclerView) view.findViewById(R.id.listview_show);
        mLvShow.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(AppContextHolder.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mLvShow.setLayoutManager(llm);
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading_view);
        mShowAdapter = new HotShowRecyclerAdapter(AppContextHolder.getContext(), mListDrama, this);
        mLvShow.setAdapter(mShowAdapter);
        mLlNodata = LayoutInflater.from(getActivity()).inflate(R.layout.view_show_empty, mLvShow, false);
        initHotFooterLoadMore();
        initRecyclerView();
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                loadDramaList(true, true);
            }
        });

        // With no type given, the fragment falls back to the "hot" type. Both branches start the
        // first page load.
        if (mDramaType == null) {
            GWDramaType hotShowMenuType = new GWDramaType();
            hotShowMenuType.name = "推荐";
            hotShowMenuType.dramaType = "hot";
            mDramaType = hotShowMenuType;
            loadDramaList(true, false);
        } else {
            loadDramaList(true, false);
        }
    }

    private void addHeader() {
        if (mShowAdapter != null) {
            mShowAdapter.setHeaderView(mLlNodata);
        }
    }

    /**
     * isRefresh replaces the shown items, while a false value appends the page at mCurPage. Each
     * page asks for MAX_NUM (20) items. The subscription joins mSubscription, which onDestroy
     * clears.
     */
    private void loadDramaList(final boolean isRefresh, boolean skipCache) {
        onLoadDramaStart();
        Subscription subscription = create(skipCache)
                .rxDramaList(mDramaType.dramaType, Integer.toString(mCurPage), Integer.toString(MAX_NUM))
                .compose(RxTransformers.<DramaListFeed>applySchedulers())
                .subscribe(new Action1<DramaListFeed>() {
                    @Override
                    public void call(DramaListFeed dramaListFeed) {
                        onLoadDramaSuccess(dramaListFeed, isRefresh, !skipCache);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadDramaFailed(isRefresh);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * When skipCache is true, the API prefers cached responses kept for one day. Otherwise the
     * default API is used. Only the load view's retry button passes true.
     */
    private DramaApi create(boolean skipCache) {
        if (skipCache) {
            return DramaApiHolder.getInstance().getApi(CachePolicy.PREFER_CACHE, CacheDurations.ONE_DAY);
        }
        return DramaApiHolder.getInstance().getDefaultApi();
    }

    /**
     * The full-screen loader appears only while nothing is listed, so pull-to-refresh and paging
     * do not cover existing items.
     */
    private void onLoadDramaStart() {
        if (mListDrama != null && mListDrama.isEmpty()) {
            mLoadView.startLoad();
        }
    }

    private void onLoadDramaSuccess(DramaListFeed dramaListFeed, boolean isRefresh, boolean fromCache) {
        List<Drama> list = dramaListFeed.getDramaList();
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        if (isRefresh) {
            mListDrama.clear();
        }
        // An empty page shows the end tip and does not advance mCurPage. On refresh it also shows
        // the empty-state header.
        if (list == null || list.isEmpty()) {
            mHotFootLoadingView.setVisibility(View.GONE);
            mTheEndTip.setVisibility(View.VISIBLE);
            if (isRefresh) {
                mLoadView.loadSuccess();
                addHeader();
                mShowAdapter.notifyDataSetChanged();
            } else {
                mLoadView.loadSuccess();
            }
            return;
        }
        DramaStatisticHelper.onDramaCategoryView(new CategoryShowFragment(), list);
        if (dramaList != null) {
            dramaList.clear();
            dramaList.addAll(list);
        }

        // The first page collects recommended dramas; later pages drop them so they aren't shown twice
        if (mCurPage == 1) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).commendsign != null && "1".equals(list.get(i).commendsign)) {
                    hotDrama.add(list.get(i));
                }
            }
        } else {
            // Only dramaList loses matching items. list is left untouched, so the indexes used in
            // this loop stay valid.
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < hotDrama.size(); j++) {
                    if (list.get(i).dramaid.equals(hotDrama.get(j).dramaid)) {
                        dramaList.remove(list.get(i));
                    }
                }
            }
        }
        // The page advances only after a non-empty response. For example, once page 1 loads,
        // mCurPage is 2 and the next scroll asks for page 2 with 20 items.
        mCurPage++;
        isHasMore = false;
        if (dramaListFeed.getPaging() != null) {
            isHasMore = dramaListFeed.getPaging().isHasMore();
        }
        // canStillLoadAfter gates the scroll listener. It is set true here only when paging
        // reports more, so a feed without paging ends loading.
        if (dramaListFeed.getPaging() != null && isHasMore) {
            canStillLoadAfter = true;
            mHotFootLoadingView.setVisibility(View.VISIBLE);
            mTheEndTip.setVisibility(View.GONE);
        } else {
            canStillLoadAfter = false;
            mHotFootLoadingView.setVisibility(View.GONE);
            mTheEndTip.setVisibility(View.VISIBLE);

        }
        if (mShowAdapter != null) {
            mShowAdapter.setHeaderView(null);
        }
        // The whole accumulated list is rebuilt. Only items with a non-empty modular_type and
        // isCurrentCity 1 or 0 are kept, with current-city items first. For example, [A(1), B(0),
        // C(1)] becomes [A, C, B].
        mListDrama.addAll(dramaList);
        mCityDramaList.clear();
        mMoreDramaList.clear();
        for (int i = 0; i < mListDrama.size(); i++) {
            if (StringUtils.isNotEmpty(mListDrama.get(i).modular_type)) {
                if (mListDrama.get(i).isCurrentCity == 0) {
                    mMoreDramaList.add(mListDrama.get(i));
                } else if (mListDrama.get(i).isCurrentCity == 1) {
                    mCityDramaList.add(mListDrama.get(i));
                }
            }
        }
        // The empty-state header shows whenever no current-city item exists, even if other-city
        // items follow.
        if (mCityDramaList.isEmpty()) {
            addHeader();
        } else if (mShowAdapter != null) {
            mShowAdapter.setHeaderView(null);
        }
        // mListDrama is the list handed to the adapter, so it is refilled in place and never
        // reassigned.
        mListDrama.clear();
        mListDrama.addAll(mCityDramaList);
        if (!mMoreDramaList.isEmpty()) {
            mListDrama.addAll(mMoreDramaList);
            if (mShowAdapter != null) {
                mShowAdapter.setShowOtherCityPoi(-1);
            }
        }
        mLoadView.loadSuccess();
        if (mShowAdapter != null) {
            mShowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed refresh stops the spinner and shows the failure only if the loader is visible. A
     * failed page load keeps mCurPage, and it re-enables scrolling loads when the last paging
     * reported more, so the same page is retried.
     */
    private void onLoadDramaFailed(boolean isRefresh) {
        if (isRefresh) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
            if (mLoadView.getVisibility() == View.VISIBLE) {
                mLoadView.loadFail();
            }

        } else {
            if (isHasMore) {
                canStillLoadAfter = isHasMore;
            }
        }
    }

    /**
     * The adapter footer holds both the loading indicator and the end tip. Load results toggle one
     * or the other.
     */
    private void initHotFooterLoadMore() {
        LayoutInflater mInflater = LayoutInflater.from(AppContextHolder.getContext());
        View loadMoreView = mInflater.inflate(R.layout.walalist_loading_layout,
                mLvShow, false);
        if (mShowAdapter != null) {
            mShowAdapter.setFooterView(loadMoreView);
        }
        mHotFootLoadingView = loadMoreView.findViewById(R.id.wala_list_foot_layout);
        mHotFootLoadingView.setBackgroundColor(this.getResources().getColor(
                R.color.play_date_bg));
        mHotFootLoadingView.setVisibility(View.GONE);
        mTheEndTip = loadMoreView.findViewById(R.id.end_tips);
    }

    /**
     * A page load starts only when scrolling settles while the last item is visible.
     * mLastItemVisible needs a downward scroll (dy > 0), so scrolling up clears it.
     */
    private void initRecyclerView() {
        mLvShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean mLastItemVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && canStillLoadAfter) {
                    // The flag is cleared before requesting, so further idle events cannot start a
                    // duplicate load of the same page.
                    canStillLoadAfter = false;
                    loadDramaList(false, false);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager llm = (LinearLayoutManager) mLvShow.getLayoutManager();
                int lastItemPosition = llm.findLastVisibleItemPosition();
                mLastItemVisible = dy > 0 && lastItemPosition == llm.getItemCount() - 1;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from page 1.
        mCurPage = 1;
        loadDramaList(true, false);
    }

    @Override
    public void switchToShowDetail(ImageView view, String imgUrl, String dramaId) {
        if (mDramaTransitionItemClickListener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("dramaid", dramaId);
            mDramaTransitionItemClickListener.onDramaClick(view, imgUrl, bundle);
        } else {
            BridgeFactory.getIntentLaunch().toDramaDetail(getActivity(), dramaId);
        }


    }
}
