package com.calbefen.view.venue;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.adapter.HotShowAdapter;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.show.Drama;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.PagePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Paged list of a venue's dramas. A no-data header shows until the first non-empty page arrives,
 * and the footer switches between a loading view and an end tip.
 */
public class ThreaterDramaList implements ThreaterDramaControl, HotShowAdapter.ISwitchToShowDetail {

    /**
     * 头部宽高比
     */
    public final static float ASPECT_RATIO = 1.97f;
    /**
     * 1-based, and advanced only after a page returns items.
     */
    public int mCurPage = 1;
    public final static int MAX = 30;
    public List<Drama> mDatas;
    public HotShowAdapter mAdapter;
    public boolean canStillLoadAfter = true;
    public ViewPager mViewPager;
    public ListView mListView;
    public PagePoint mBannerGuide;
    public DisplayMetrics mDisplayMetrics;
    public boolean mLastItemVisible = false;
    public boolean isHasMore = false;
    public View mRlNoData;
    public String theatreId = "";
    public View mHotFootLoadingView;
    public View mTheEndTip;


    public View itemView;
    public View mListRootView;


    public CompositeSubscription mSubscription;
    public Context mContext;


    public ThreaterDramaList(Context mContext) {
        mSubscription = new CompositeSubscription();
        this.mContext = mContext;
        init();
    }

    private void init() {
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mDatas = new ArrayList<Drama>();


        mListRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_threater_listview, null);
        mListView = (ListView) mListRootView.findViewById(R.id.mylistview);
        mRlNoData = LayoutInflater.from(mContext).inflate(R.layout.theater_detail_no_show,null);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        int height=MessageUtils.dpToPx(mContext, 100.0f);
        int statusBarHeight = ScreenUtils.getSystemStatusBarHeight(mContext);
        // The first row starts below 100 dp plus the status bar height.
        mListView.setPadding(0, height+statusBarHeight, 0, 0);
        mAdapter = new HotShowAdapter(mContext, mDatas, this);

        // Added before setAdapter, which older ListView versions require for header views.
        mListView.addHeaderView(mRlNoData);

        View view = LayoutInflater.from(mContext).inflate(R.layout.walalist_loading_layout,
                null);
        mListView.addFooterView(view);

        mHotFootLoadingView = view.findViewById(R.id.wala_list_foot_layout);
        mHotFootLoadingView.setBackgroundColor(mContext.getResources().getColor(R.color.play_date_bg));
        mHotFootLoadingView.setVisibility(View.GONE);

        mTheEndTip = view.findViewById(R.id.end_tips);
        mListView.setAdapter(mAdapter);

        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_discovery_banner, null);
        mViewPager = (ViewPager) itemView.findViewById(R.id.discovery_viewpager);
        // Rounded to the nearest pixel, e.g. 1080 / 1.97 + 0.5 = 548.7, giving 548.
        mViewPager.getLayoutParams().height = (int) (mDisplayMetrics.widthPixels / ASPECT_RATIO + 0.5);
        mBannerGuide = (PagePoint) itemView.findViewById(R.id.discovery_guide);


        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑动停止、最后一个Item可见且仍可加载时，加载下一页
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && canStillLoadAfter) {
                    // Cleared before the request so that repeated idle events send only one
                    // request. It becomes true again only when a response reports more pages.
                    canStillLoadAfter = false;
                    loadDramas(theatreId, false);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The counts include the header and footer, and the end counts as reached one row
                // early, e.g. first 20 + visible 11 >= 32 - 1.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
                    mLastItemVisible = true;
                } else {
                    mLastItemVisible = false;
                }
            }
        });

    }

    @Override
    public HotShowAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void loadAds(String theatreId) {

    }


    @Override
    public void loadDramas(String id, final boolean isFirst) {
        theatreId = id;
        Map<String, String> map = new HashMap<>();
        map.put("shopId", id);
        map.put("pageNo", Integer.toString(mCurPage));
        map.put("pageSize", Integer.toString(MAX));
        map.put("token", UserManager.getInstance().getToken());
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxGetDramaByVenue(map)
                .compose(RxTransformers.transformer())
                .subscribe(dramaWrapper -> {
                    List<Drama> datas = dramaWrapper.getList();
                    if (isFirst) {
                        // Cleared inside the callback, so the old rows stay until the first page
                        // arrives.
                        mDatas.clear();
                    }
                    if (datas != null && !datas.isEmpty()) {
                        if(mListView.getHeaderViewsCount()>0) {
                            for (int i = 0; i < mListView.getHeaderViewsCount(); i++) {
                                // getChildAt indexes on-screen children, not adapter positions, so
                                // the header is removed only while it is among the first visible
                                // rows.
                                View v = mListView.getChildAt(i);
                                if (v == mRlNoData) {
                                    mListView.removeHeaderView(mRlNoData);
                                }
                            }
                        }
                        mCurPage++;
                        //判断是否可以再次加载
                        isHasMore = dramaWrapper.getPaging() != null ? dramaWrapper.getPaging().isHasMore() : false;
                        if (dramaWrapper.getPaging() != null && isHasMore) {
                            canStillLoadAfter = true;
                            mHotFootLoadingView.setVisibility(View.VISIBLE);
                            mTheEndTip.setVisibility(View.GONE);
                        } else {
                            canStillLoadAfter = false;
                            mHotFootLoadingView.setVisibility(View.GONE);
                            mTheEndTip.setVisibility(View.VISIBLE);
                        }
                        mDatas.addAll(datas);
                        mAdapter.notifyDataSetChanged();
                    } else if (isFirst) {
                        // An empty first page redraws the cleared list and keeps the no-data
                        // header.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mHotFootLoadingView.setVisibility(View.GONE);
                        mTheEndTip.setVisibility(View.VISIBLE);
                    }
                }, e -> {
                            // On failure a log line is written, and a failed next-page load
                            // re-enables loading so that scrolling can retry it.
                            Log.e("sss",""+e);
                            if (!isFirst) {
                                canStillLoadAfter = true;
                            }
                        }

                ));


    }
    @Override
    public View getView(){
        // Returns the ListView itself, not mListRootView.
        return mListView;
    }

    @Override
    public void onDestory(){
        // clear() unsubscribes pending requests but leaves the CompositeSubscription usable for
        // later loads.
        mSubscription.clear();
    }

    @Override
    public void switchToShowDetail(ImageView imageView, String showId) {
        BridgeFactory.getIntentLaunch().toDramaDetail(mContext, showId);
    }
}
