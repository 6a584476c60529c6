package com.calbefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calbefen.R;
import com.calbefen.base.AbstractBaseActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.model.theatre.TheatreDetail;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.view.detail.DetailBaseRootView;
import com.calbefen.view.detail.NoticeInfoView;
import com.calbefen.view.preview.BigImagePreview;
import com.calbefen.view.venue.ThreaterDramaList;

import java.util.HashMap;
import java.util.Map;

/**
 * 场馆详情页主页面
 */
public class MyTheaterDetailRootViewGroup extends DetailBaseRootView implements View.OnClickListener {

    public AbstractBaseActivity activity;
    public TheatreDetail theatreDetail;

    public TextView tvChineseName;//主Header的剧院名称
    public RelativeLayout rlHeadDes;//header图之上的剧院信息
    public ImageView ivDown;
    public View actorHeaderLayout;

    public FlowLayout mFlowLayout; //theater标签
    public TabUnderlinePageIndicator mIndicator;

    public ThreaterDramaList mThreaterDramaList; //精选演出
    public NoticeInfoView mNoticeInfoView; //场馆信息

    public TextView mTvThreaterAddress; // 场馆地址
    public String mThreaterid;

    public TheaterPagerAdapter theaterAdapter;

    public String[] mTitles = {"精选演出", "场馆详情"};
    public String mTagStrings = "";

    public MyTheaterDetailRootViewGroup(Context context) {
        this(context, null);
    }

    /**
     * init dereferences mainViewPager, so the superclass constructor must have created it.
     * initViews binds the indicator to that pager, so it runs after the adapter is set.
     */
    public MyTheaterDetailRootViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();//初始化模块
        findViews();//查找视图
        initViews();
    }

    private void init() {
        mThreaterDramaList = new ThreaterDramaList(mContext);
        mNoticeInfoView = new NoticeInfoView(mContext);
        //头部悬空高度
        mNoticeInfoView.setPaddingTop(MessageUtils.percentToPx(mContext, 100) + ScreenUtils.getSystemStatusBarHeight(mContext));
        theaterAdapter = new TheaterPagerAdapter();
        mainViewPager.setAdapter(theaterAdapter);
    }

    private void findViews() {
        tvChineseName = (TextView) findViewById(R.id.tv_actor_detail_name_chinese);
        rlHeadDes = (RelativeLayout) findViewById(R.id.rl_actor_detail_header_des);
        ivDown = (ImageView) findViewById(R.id.iv_actor_detail_header_down);
        actorHeaderLayout = findViewById(R.id.rl_actor_detail_header_logo);
        mFlowLayout = (FlowLayout) findViewById(R.id.tag_layout);
        mFlowLayout.setGravity(1);//设置底层view的重心，有left,top,right,bottom,length,fill,lefttop等等
        mIndicator = (TabUnderlinePageIndicator) findViewById(R.id.indicator_actor_detail);
        mIndicator.setShowPadding(true);
        mTvThreaterAddress = (TextView) findViewById(R.id.tv_threater_address);
        mTvThreaterAddress.setOnClickListener(listener);
    }

    private void initViews() {
        // The header height is fixed here at 190 dp converted to pixels, whatever the inflated
        // layout declares.
        LinearLayout.LayoutParams headerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(getContext(), 190));
        actorHeaderLayout.setLayoutParams(headerLP);

        mIndicator.setTabTitles(mTitles);
        mIndicator.setViewPager(mainViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Map<String, String> map = new HashMap<String, String>();
                if (theatreDetail != null && StringUtils.isNotEmpty(theatreDetail.theatrename)) {
                    map.put("title", theatreDetail.theatrename);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    @Override
    public void getHeadView() {
        headView = mInflater.inflate(R.layout.theater_detail_header_layout, null);
        headScrollerView = headView.findViewById(R.id.rl_actor_detail_header_scroller);
    }

    @Override
    public int getHeadHeight() {
        // activity is passed in here, so setBaseData must be called before the header height is
        // requested.
        return MessageUtils.percentToPx(mContext, 52) + ScreenUtils.getThemeActionBarHeight(activity) + ScreenUtils.getSystemStatusBarHeight(mContext);
    }


    @Override
    public String getRelatedId() {
        // A loaded theatreDetail wins even if its id is empty. mThreaterid is used only when no
        // detail is set and it is non-empty.
        if (theatreDetail != null) {
            return theatreDetail.theatreid;
        } else if (StringUtils.isNotEmpty(mThreaterid)) {
            return mThreaterid;
        } else {
            return super.getRelatedId();
        }
    }

    @Override
    public String getRelatedTag() {
        return "theatre";
    }

    public void setBaseData(AbstractBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setBigImg(BigImagePreview mBigImg) {
    }

    @Override
    public void setHeadLogoVisibility(boolean isTitle) {
        // The fade runs only on a real visibility change, so repeated calls with the same flag do
        // nothing. INVISIBLE keeps the space so the header does not shift.
        if (isTitle && rlHeadDes.getVisibility() != View.VISIBLE) {
            Animation anim = new AlphaAnimation(0, 1);
            anim.setDuration(100);
            rlHeadDes.setVisibility(View.VISIBLE);
            ivDown.setVisibility(View.VISIBLE);
            rlHeadDes.startAnimation(anim);
        } else if (!isTitle && rlHeadDes.getVisibility() == View.VISIBLE) {
            Animation anim = new AlphaAnimation(1, 0);
            anim.setDuration(100);
            rlHeadDes.setVisibility(View.INVISIBLE);
            ivDown.setVisibility(View.INVISIBLE);
            rlHeadDes.startAnimation(anim);
        }
    }

    public void setTheaterName(String threaterName) {
        if (StringUtils.isNotEmpty(threaterName)) {
            tvChineseName.setText(threaterName);
        }
    }

    /**
     * An empty address hides the view. A later non-empty call sets the text but does not make it
     * visible again.
     */
    public void setTheaterAddress(String address) {
        if (StringUtils.isNotEmpty(address)) {
            mTvThreaterAddress.setText(address);
            return;
        }
        mTvThreaterAddress.setVisibility(View.GONE);
    }

    /**
     * theatre must be non-null. Tags are appended without removing earlier ones, so each call adds
     * another set of buttons.
     */
    public void setTheaterDetail(TheatreDetail theatre) {
        this.theatreDetail = theatre;
        mThreaterid = theatre.theatreid;
        mNoticeInfoView.setTheatreNotice(theatre);
        mTagStrings = theatre.remark;
        if (StringUtils.isNotEmpty(mTagStrings)) {
            // split drops trailing empty strings, so a remark of only commas, such as ",", gives
            // length 0 and hides the tag row. "a,,b" yields an empty middle tag.
            String[] mTags = mTagStrings.split(",");
            if (mTags.length > 0) {
                for (int i = 0; i < mTags.length; i++) {
                    mFlowLayout.setVisibility(View.VISIBLE);
                    Button tvTagBtn = (Button) LayoutInflater.from(mContext).inflate(R.layout.btn_theater_tag, mFlowLayout, false);
                    tvTagBtn.setText(mTags[i]);
                    mFlowLayout.addView(tvTagBtn);
                }
            } else {
                mFlowLayout.setVisibility(View.GONE);
            }
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
        mThreaterDramaList.loadAds(theatre.theatreid);
        mThreaterDramaList.loadDramas(theatre.theatreid, true);
    }

    @Override
    public void updateBindState() {
    }

    /**
     * The two pages map to the two titles: position 0 is the drama list and 1 the notice view. Any
     * other position would add a null view.
     */
    public class TheaterPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Looks up the view registered by setObjectForPosition in instantiateItem. Both must
            // use the same position.
            View view = mainViewPager.findViewFromObject(position);
            container.removeView(view);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                view = mThreaterDramaList.getView();
            } else if (position == 1) {
                view = mNoticeInfoView.getView();
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainViewPager.setObjectForPosition(view, position);
            return view;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Attached to the address view in findViews. It opens the map for theatreDetail.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_threater_address) {
                Map<String, String> map = new HashMap<String, String>();
                if (theatreDetail != null && StringUtils.isNotEmpty(theatreDetail.theatrename)) {
                    map.put("title", theatreDetail.theatrename);
                }

                BridgeFactory.getIntentLaunch().toMap(activity, theatreDetail);
            }
        }
    };

}
