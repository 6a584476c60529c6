package com.calrevex.main.fragment.drama;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.Theatre;
import com.calrevex.views.PagerSlidingTabStrip;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ReserveSubmitter;
import unnamed.StringUtils;
import unnamed.TheatrePagerAdapter;
import unnamed.ToastUtils;

public class SelectTicketShowFragment extends BaseFragment implements ReserveSubmitter.TheatreLoadListener {
    private int mSelectPosition = 0;
    private List<Theatre> mTheatreList = new ArrayList<>();
    private ImageView mCloseFragment;
    private PagerSlidingTabStrip mSlidingTab;
    private ViewPager mViewPager;
    private TheatrePagerAdapter mTabAdapter;
    private String mDramaId;
    private String mDate;
    private String mTheatreId;

    private Drama mDrama;
    private List<Fragment> mListFragment = new ArrayList<>();
    private DramaPlayItem mGetDramaPlayItem = null;
    private ShowOrHideSelectTicketFragmentListener mListener;

    private static final String TAG = SelectTicketShowFragment.class.getSimpleName();

    public static SelectTicketShowFragment newInstance(Drama drama,
                                                       DramaPlayItem item,
                                                       String date,
                                                       List<Theatre> theatres,
                                                       int position) {
        SelectTicketShowFragment fragment = new SelectTicketShowFragment();
        fragment.initData(drama, item, date, theatres, position);
        return fragment;
    }

    /**
     * Requires a non-null drama, because its id is read at once. When theatres is non-empty,
     * position must be a valid index into it, or the theatre lookup below throws.
     */
    private void initData(Drama drama,
                          DramaPlayItem item,
                          String date,
                          List<Theatre> theatres,
                          int position) {
        this.mDrama = drama;
        this.mDramaId = mDrama.dramaid;
        this.mGetDramaPlayItem = item;
        this.mDate = date;
        // The caller's list is copied, so later changes to it do not reach this fragment.
        mTheatreList.clear();
        if (theatres != null) {
            mTheatreList.addAll(theatres);
        }
        this.mSelectPosition = position;
        if (mTheatreList != null && mTheatreList.size() > 0) {
            mTheatreId = mTheatreList.get(mSelectPosition).theatreid;
        }
    }

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view recreation, but initView still runs each time so
        // the views and listeners are looked up again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_select_ticket_show, container, false);
        }

        initView();
        if (this.mTheatreList != null && this.mTheatreList.size() > 0) {
            bindData();
        } else {
            // With no theatres supplied, binding waits for the async load;
            // onLoadDramaTheatreSuccess calls bindData.
            ReserveSubmitter.loadDramaTheatres(mDramaId, this);
        }
        return mRootView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Refills the list with one page per theatre. A play item takes priority over a date, and a
     * blank date falls back to the theatre-only page. After onDestroy the list is null and nothing
     * is added.
     */
    private void initFragmentList() {
        int len = mTheatreList.size();
        if (mListFragment != null) {
            mListFragment.clear();
            // stops at the first missing theatre
            for (int i = 0; i < len && mTheatreList.get(i) != null; i++) {
                if (mGetDramaPlayItem != null) {
                    mListFragment.add(SelectTicketFragment.newInstance(mDrama, mDramaId, mTheatreList.get(i).theatreid, mGetDramaPlayItem));
                } else if (!StringUtils.isBlank(mDate)) {
                    mListFragment.add(SelectTicketFragment.newInstance(mDrama, mDramaId, mTheatreList.get(i).theatreid, mDate));
                } else {
                    mListFragment.add(SelectTicketFragment.newInstance(mDrama, mDramaId, mTheatreList.get(i).theatreid));
                }
            }
        }
    }

    private void bindData() {
        initFragmentList();
        // The pager is nulled in onDestroy, so a theatre load that finishes later skips all view
        // setup.
        if (mViewPager != null) {
            mTabAdapter = new TheatrePagerAdapter(getActivity().getSupportFragmentManager(), mListFragment, mTheatreList);
            mViewPager.setAdapter(mTabAdapter);
            mViewPager.setCurrentItem(mSelectPosition);
            mSlidingTab.setViewPager(mViewPager);
            mSlidingTab.setTextColorResource(R.color.gray_color);
            mSlidingTab.setTextSize(ToastUtils.dip2px(getActivity(), 16.0f));
            // Tabs are only shown when there is more than one theatre to switch between.
            if (mTheatreList == null || mTheatreList.size() <= 1) {
                mSlidingTab.setVisibility(View.GONE);
            }
            mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    // Each newly selected theatre page has its earlier selection cleared.
                    Fragment fragment = mTabAdapter.getItem(position);
                    if (fragment instanceof SelectTicketFragment) {
                        ((SelectTicketFragment) fragment).clearData();
                    }
                    NBSEventTraceEngine.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mSlidingTab.setOnClickListener(new PagerSlidingTabStrip.IOnClickListener() {
                @Override
                public void onClick() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("DramaName", mDrama.dramaname);
                    AnalyticsTracker.trackEvent(getContext(), "PlayItemList_Theatre_Changed", params);
                }
            });
        }
    }

    private void initView() {
        mCloseFragment = (ImageView)mRootView.findViewById(R.id.close_select_ticket_fragment);
        mCloseFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mListener != null) {
                    mListener.onHide();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("dramaname", mDrama.dramaname);
                AnalyticsTracker.trackEvent(getContext(), "Drama_PlayItem_Close", params);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mSlidingTab = (PagerSlidingTabStrip)mRootView.findViewById(R.id.theatre_tab);
        mViewPager = (ViewPager)mRootView.findViewById(R.id.theatre_pager);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks in initFragmentList, bindData and onDestroyView depend on these
        // references being cleared.
        mListFragment = null;
        mSlidingTab = null;
        mViewPager = null;
        mTabAdapter = null;
    }

    @Override
    public void onDestroyView() {
        // Page fragments are removed explicitly, but not while the activity is finishing, since
        // they go with it then.
        if(getActivity() != null && !getActivity().isFinishing()){
            if(mListFragment!=null && mListFragment.size()>0){
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                for(int i=0;i<mListFragment.size();i++){
                    ft.remove(mListFragment.get(i));
                }
                ft.commit();
            }
        }
        super.onDestroyView();
    }

    /**
     * theatre load callback method
     */
    @Override
    public void onLoadDramaTheatreStart() {

    }

    @Override
    public void onLoadDramaTheatreSuccess(List<Theatre> theatreList) {
        // A null or empty result is ignored and the current list stays as it was. A non-empty
        // result replaces the list reference without copying it.
        if(theatreList != null && theatreList.size()>0){
            mTheatreList = theatreList;
            bindData();
        }
    }

    @Override
    public void onLoadDramaTheatreFailed() {

    }

    public void setListener(ShowOrHideSelectTicketFragmentListener listener) {
        mListener = listener;
    }

}
