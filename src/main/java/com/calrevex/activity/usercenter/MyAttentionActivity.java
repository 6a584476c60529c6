package com.calrevex.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.activity.usercenter.fragment.CollectionFragment;
import com.calrevex.activity.usercenter.fragment.DramaAttentionWebFragment;
import com.calrevex.activity.usercenter.fragment.MovieAttentionFragment;
import com.calrevex.activity.usercenter.fragment.MovieStarFragment;
import com.calrevex.activity.usercenter.fragment.VenueAttentionFragment;
import com.calrevex.util.ScreenUtils;
import com.calbefen.view.GWViewPager;
import com.calbefen.view.PinkActionBar;
import com.calbefen.view.TabUnderlinePageIndicator;

import java.util.HashMap;

/**
 * 关注
 */
public class MyAttentionActivity extends BaseActivity implements CollectionFragment.LoadCompleteListener {
    /**
     * This must equal mTabTitles.length and the positions handled in uploadUmengEvent (0 to 2).
     */
    public static final int PAGE_COUNT = 3;

    public static final int TYPE_MOVIE = 0;
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_CINEMA = 2;
    public static final int TYPE_STAR = 3;
    /**
     * TYPE_VENUE and TYPE_CINEMA are both 2. createFragment builds page 2 via TYPE_CINEMA, while
     * uploadUmengEvent and getVenueFavorSize compare against TYPE_VENUE. The two values must stay
     * equal.
     */
    public static final int TYPE_VENUE = 2;

    public GWViewPager mViewPager;
    public PinkActionBar mActionBar;
    public TabUnderlinePageIndicator mIndicator;
    public CollectionFragment mCurfragment;

    public CollectionFragment mTempList;

    /**
     * Fragments are cached by class name. createFragment reuses an instance, and uploadUmengEvent
     * looks up that same instance.
     */
    public HashMap<String, CollectionFragment> mFragments;
    public String[] mTabTitles;
    public int mCurPosition;
    /**
     * 编辑状态
     */
    public boolean mEditStatus = false;

    public int mDramaFavorCount;
    public int mVenueFavorCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_attention_and_follow_commen;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    private void initData() {
        mFragments = new HashMap<>();
        // The title order must match the page order in createFragment: 0 movie, 1 show, 2 venue.
        mTabTitles = new String[]{"电影", "演出", "场馆"};
    }


    private void initView() {
        hideActionBar();
        mActionBar = findViewById(R.id.action_my_favor_list);
        mActionBar.setTitle("我的收藏");
        //填充statusBar高度
        LinearLayout.LayoutParams mActionBarParam = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        mActionBarParam.topMargin = ScreenUtils.getStatusBarHeight(MyAttentionActivity.this);
        mActionBar.setLeftKey(this::finish);
        mActionBar.setRightKeyTextColor("#ffff5200");
        mActionBar.setRightKey(PinkActionBar.RightKeyType.TEXT, R.string.my_favor_edit, new PinkActionBar.IActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                // Edit mode locks paging on both the pager and the indicator, so edits stay on the
                // current tab.
                mEditStatus = !mEditStatus;
                mActionBar.setRightKey(mEditStatus ? "完成" : "编辑");
                mCurfragment.setIsShowSelectIcon(mEditStatus);
                if (mEditStatus) {
                    mViewPager.isScroll(false);
                    mIndicator.isScroll(false);
                } else {
                    mViewPager.isScroll(true);
                    mIndicator.isScroll(true);
                }
            }
        });

        mIndicator = findViewById(R.id.my_attention_and_follow_indicator);
        mIndicator.setTabTitles(mTabTitles);
        mViewPager = findViewById(R.id.my_atten_and_follow_viewpager);
        // With three pages, a limit of 3 keeps every page attached.
        mViewPager.setOffscreenPageLimit(PAGE_COUNT);
        mViewPager.setAdapter(new MyAttentionPageAdapter(getSupportFragmentManager()));
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                uploadUmengEvent(position);
            }
        });
        // Sets mCurfragment, mCurPosition and the edit key for the initial page 0.
        uploadUmengEvent(0);
    }

    public class MyAttentionPageAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public MyAttentionPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof CollectionFragment) {
                mFragments.put(item.getClass().getName(), (CollectionFragment) item);
            }
            return item;
        }
    }

    /**
     * Despite the name, this only syncs the current fragment, position and edit key with the
     * selected page. The movie page always hides the edit key. The other pages show it only when
     * their last reported count is non-zero.
     */
    private void uploadUmengEvent(int position) {
        switch (position) {
            case 0:
                mCurfragment = mFragments.get(MovieAttentionFragment.class.getName());
                mCurPosition = TYPE_MOVIE;
                mActionBar.getRightKey().setVisibility(View.GONE);
                break;
            case 1:
                mCurfragment = mFragments.get(DramaAttentionWebFragment.class.getName());
                mCurPosition = TYPE_SHOW;
                if (mDramaFavorCount == 0) {
                    mActionBar.getRightKey().setVisibility(View.GONE);
                } else {
                    mActionBar.getRightKey().setVisibility(View.VISIBLE);
                    mActionBar.setRightKey(mEditStatus ? "完成" : "编辑");
                }
                break;
            case 2:
                mCurfragment = mFragments.get(VenueAttentionFragment.class.getName());
                mCurPosition = TYPE_VENUE;
                if (mVenueFavorCount == 0) {
                    mActionBar.getRightKey().setVisibility(View.GONE);
                } else {
                    mActionBar.getRightKey().setVisibility(View.VISIBLE);
                    mActionBar.setRightKey(mEditStatus ? "完成" : "编辑");
                }
                break;
        }
    }

    @Override
    public void getDramaFavorSize(int size) {
        mDramaFavorCount = size;
        if (mCurPosition == TYPE_SHOW) {
            if (size == 0) {
                mActionBar.getRightKey().setVisibility(View.GONE);
                mViewPager.isScroll(true);
                mIndicator.isScroll(true);
                mEditStatus = false;
            } else {
                mActionBar.getRightKey().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getVenueFavorSize(int size) {
        mVenueFavorCount = size;
        if (mCurPosition == TYPE_VENUE) {
            if (size == 0) {
                mActionBar.getRightKey().setVisibility(View.GONE);
                mViewPager.isScroll(true);
                mIndicator.isScroll(true);
                mEditStatus = false;
            } else {
                mActionBar.getRightKey().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Positions outside 0 to 3 get a plain empty Fragment, which is not cached.
     */
    private Fragment createFragment(int type) {
        switch (type) {
            case TYPE_MOVIE:
                mTempList = mFragments.get(MovieAttentionFragment.class.getName());
                if (mTempList == null) {
                    mTempList = new MovieAttentionFragment();
                    mFragments.put(MovieAttentionFragment.class.getName(), mTempList);
                }
                break;
            case TYPE_SHOW:
                mTempList = mFragments.get(DramaAttentionWebFragment.class.getName());
                if (null == mTempList) {
                    mTempList = new DramaAttentionWebFragment();
                    mFragments.put(DramaAttentionWebFragment.class.getName(), mTempList);
                }
                break;
            case TYPE_CINEMA:
                mTempList = mFragments.get(VenueAttentionFragment.class.getName());
                if (mTempList == null) {
                    mTempList = new VenueAttentionFragment();
                    mFragments.put(VenueAttentionFragment.class.getName(), mTempList);
                }
                break;
            case TYPE_STAR:
                mTempList = mFragments.get(MovieStarFragment.class.getName());
                if (mTempList == null) {
                    mTempList = new MovieStarFragment();
                    mFragments.put(MovieStarFragment.class.getName(), mTempList);
                }
                break;
            default:
                return new Fragment();
        }
        return mTempList;
    }
}
