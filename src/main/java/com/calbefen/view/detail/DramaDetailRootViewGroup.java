package com.calbefen.view.detail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.calbefen.R;
import com.calbefen.activity.MyTheatreDetailActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.fragment.DramaDetailFragment;
import com.calbefen.model.movie.Picture;
import com.calbefen.model.show.Drama;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.ImageSizeHelper;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.BitmapUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.view.TabUnderlinePageIndicator;
import com.calbefen.view.preview.BigImagePreview;
import com.calbefen.view.preview.ImagePreviewActivityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剧目详情页-页面的root View
 */
public class DramaDetailRootViewGroup extends DetailBaseRootView implements View.OnClickListener {
    public static final int LABEL_LAYOUT_PADDING = 150;
    public static final int LAYOUT_WIDTH_ADD = 100;
    public static final int TEXT_SIZE = 16;
    public DramaPagerAdapter mViewPagerAdapter;
    public TabUnderlinePageIndicator mIndicator;
    public LinearLayout mLlThreaterContainer;
    public RecyclerView mRvContentBefore;
    public TextView movieNameCNTV;
    public TextView mPrice;
    public TextView mPriceInfo;
    public TextView mStatus;
    public TextView movieNameENTV;
    public TextView movieOneSentenceTV;
    public TextView mLabelLayout;
    public ImageView moviePoster;
    public View mOneSentenceLayout;
    public View mMovieLogo;
    public View movieHeaderLayout;
    public String[] mTitles = new String[] {"", ""};
    public BigImagePreview mImgBig;
    public NoticeInfoView mDetailListView;
    public NoticeInfoView mNoticeListView;
    public Drama mDrama;//详情数据
    public String mDramaId;//剧目id
    public Bitmap mShareBitmap;

    public DramaDetailRootViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        findView();
        initView();
    }

    private void init() {
        mNoticeListView = new NoticeInfoView(mContext);
        mNoticeListView.setPaddingTop(getHeadHeight());
        mDetailListView = new NoticeInfoView(mContext);
        mDetailListView.setPaddingTop(getHeadHeight());
        mViewPagerAdapter = new DramaPagerAdapter();
        mainViewPager.setAdapter(mViewPagerAdapter);
        mainViewPager.setVisibility(View.VISIBLE);
    }

    private void findView() {
        mIndicator = findViewById(R.id.drama_detail_flow_indicator);
        mIndicator.setShowPadding(true);
        movieHeaderLayout = findViewById(R.id.movie_detail_header_logo_layout);
        movieNameCNTV = findViewById(R.id.movie_detail_name_chinese);
        movieNameENTV = findViewById(R.id.movie_detail_name_english);
        movieOneSentenceTV = findViewById(R.id.movie_detail_header_movie_onesentence);
        moviePoster = findViewById(R.id.movie_detail_header_poster);
        mOneSentenceLayout = findViewById(R.id.movie_detail_onesentence_layout);
        mMovieLogo = findViewById(R.id.movie_detail_header_logo);
        mLabelLayout = findViewById(R.id.movie_detail_label);
        mPrice = findViewById(R.id.tv_price);
        mStatus = findViewById(R.id.tv_status);
        mPriceInfo = findViewById(R.id.tv_price_info);
        mPriceInfo.setVisibility(GONE);
        findViewById(R.id.movie_detail_header_tag).setOnClickListener(this);

        mLlThreaterContainer = findViewById(R.id.ll_threater_container);
        mRvContentBefore = findViewById(R.id.rv_content_before);
        mRvContentBefore.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvContentBefore.setLayoutManager(layoutManager);
    }

    private void initStatus(final Drama drama) {
        if (drama == null) {
            return;
        }
        if (StringUtils.isNotEmpty(drama.sellstate)) {
            if ("1".equals(drama.sellstate)) {
                mStatus.setVisibility(VISIBLE);
                mStatus.setText("");
                mStatus.setBackgroundResource(R.drawable.bg_hot_show_pre_color2);
                mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_pre_color2));
            } else if ("3".equals(drama.sellstate)) {
                mStatus.setVisibility(VISIBLE);
                mStatus.setText("");
                mStatus.setBackgroundResource(R.drawable.bg_indicator_home_selected);
                mStatus.setTextColor(mContext.getResources().getColor(R.color.indicator_home_selected));
            } else if ("2".equals(drama.sellstate)) {
                mStatus.setVisibility(VISIBLE);
                mStatus.setText("");
                mStatus.setBackgroundResource(R.drawable.bg_hot_show_tag_qiang);
                mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_tag_qiang));
            }else if ("4".equals(drama.sellstate)) {
                mStatus.setVisibility(VISIBLE);
                mStatus.setText("");
                mStatus.setBackgroundResource(R.drawable.bg_hot_show_sell_over);
                mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_sell_over));
            }else if ("11".equals(drama.sellstate)) {
                mStatus.setVisibility(VISIBLE);
                mStatus.setText("");
                mStatus.setBackgroundResource(R.drawable.bg_hot_show_pre_color2);
                mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_pre_color2));
            } else {
                mStatus.setVisibility(GONE);
            }
        }
    }

    private void initView() {
        movieHeaderLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.getPanelWidth(getContext())));
        mIndicator.setTabTitles(mTitles);
        mIndicator.setViewPager(mainViewPager);
        moviePoster.setOnClickListener(this);

        if (mLabelLayout != null) {
            ViewGroup.LayoutParams lp = mLabelLayout.getLayoutParams();
            if (lp != null) {
                lp.width = ScreenUtils.getScreenWidth(mContext) - MessageUtils.percentToPx(mContext, LABEL_LAYOUT_PADDING);
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_OUT_INFO");
        filter.addAction("ACTION_REFRESH_INFO");
    }

    private void notifyData() {
        if (StringUtils.isEmpty(mDrama.ticketnotice)) {
            mTitles = new String[] {""};
        } else {
            mTitles = new String[] {"", ""};
        }
        mIndicator.setTabTitles(mTitles);
        mIndicator.notifyDataSetChanged();
        mViewPagerAdapter.notifyDataSetChanged();
        mIndicator.setViewPager(mainViewPager);
        mIndicator.setVisibility(VISIBLE);
    }


    public void clear() {
        setCanPull(false);
        mLlThreaterContainer.removeAllViews();
        Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
        moviePoster.setImageDrawable(transparent);
        movieNameCNTV.setText("");
        movieNameENTV.setText("");
        movieOneSentenceTV.setText("");
        mPrice.setText("");
        mPriceInfo.setVisibility(INVISIBLE);
        mStatus.setVisibility(GONE);
        mOneSentenceLayout.setVisibility(INVISIBLE);
        movieNameENTV.setVisibility(VISIBLE);
        mLabelLayout.setText("");
        mDetailListView.reset();
        mNoticeListView.reset();
        mDrama = null;
        mDramaId = "";
        mShareBitmap = null;
        headView.setVisibility(View.VISIBLE);
        mainViewPager.setCurrentItem(0);
        mIndicator.setVisibility(GONE);
        scrollTo(0, 0);
        setMove(0);
    }

    public void downLineHide() {
        clear();
        mainViewPager.setVisibility(GONE);
    }

    /**
     * 赋值
     *
     * @param drama
     */
    public void fillDramaDetail(Drama drama) {
        mDrama = drama;
        mDetailListView.setDramaDetail(drama);
        mNoticeListView.setDramaNotice(drama);
        mPriceInfo.setVisibility(GONE);
        if (StringUtils.isNotEmpty(drama.logo)) {
            startMovieLogoLoader(mDrama.logo);
        }
        // 设置label内容
        mLabelLayout.setText(drama.time_layout);
        if (StringUtils.isNotEmpty(mDrama.prices)) {
            if (drama.isPriceUnSet()) {
                mPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mPrice.setText(drama.prices);
            } else if (StringUtils.getMaxValue(drama.prices).equals(StringUtils.getMinValue(drama.prices))) {
                mPrice.setText("" + StringUtils.getMinValue(drama.prices));
            } else {
                mPrice.setText("" + StringUtils.getMinValue(drama.prices) + "~"
                        + StringUtils.getMaxValue(drama.prices));
            }
        }
        initStatus(drama);
        movieOneSentenceTV.setText(drama.highlight);
        if (!StringUtils.isNotEmpty(drama.highlight)) {// 一句话影评
            mOneSentenceLayout.setVisibility(View.GONE);
        } else {
            //计算一句话影评的容器的宽度
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(TEXT_SIZE);
            float density = getResources().getDisplayMetrics().density;
            int width = (int) (paint.measureText(drama.highlight) + LAYOUT_WIDTH_ADD);
            if (width > (ScreenUtils.getScreenWidth(getContext()) / density)) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
                movieOneSentenceTV.setLayoutParams(mParams);
            } else {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                movieOneSentenceTV.setLayoutParams(mParams);
            }
            mOneSentenceLayout.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(drama.dramaname)) {
            movieNameCNTV.setText(drama.dramaname);
        }
        if (StringUtils.isNotEmpty(drama.englishname)) {
            movieNameENTV.setText(drama.englishname);
        }
        notifyData();
    }

    public void fillMoviePoster(Drawable poster) {
        if (moviePoster != null && poster != null) {
            moviePoster.setImageDrawable(poster);
        }
    }

    @Override
    public int getHeadHeight() {
        return ScreenUtils.getActionBarHeight(mContext) + MessageUtils.percentToPx(mContext, 35)
                + ScreenUtils.getSystemStatusBarHeight(mContext);
    }

    @Override
    public void getHeadView() {
        headView = mInflater.inflate(R.layout.drama_detail_header_layout, null);
        headScrollerView = headView.findViewById(R.id._drama_head_scrollview);
    }

    @Override
    public String getRelatedId() {
        if (mDrama != null) {
            return mDrama.dramaid;
        }
        if (StringUtils.isNotEmpty(mDramaId)) {
            return mDramaId;
        }
        return super.getRelatedId();
    }

    @Override
    public String getRelatedTag() {
        return "drama";
    }

    @Override
    public String getRelatedTitle() {
        if (mDrama != null) {
            return mDrama.dramaname;
        }
        return super.getRelatedTitle();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.movie_detail_header_poster) {
            List<Picture> pictures = new ArrayList<>();
            if (mDrama != null) {
                Picture picture = new Picture();
                picture.setPictureUrl(mDrama.logo);
                picture.setWidth(moviePoster.getWidth());
                picture.setHeight(moviePoster.getHeight());
                pictures.add(picture);
                Bitmap bitmap = mShareBitmap;
                if (bitmap == null) {
                    bitmap = BitmapUtils.getBitmapFromView(moviePoster);
                }
                ImagePreviewActivityHelper.startActivity(mContext, mDrama, moviePoster, pictures, bitmap, 0, 2);
                moviePoster.setDrawingCacheEnabled(false);
                Map<String, String> params = new HashMap<>();
                if (mDrama != null && StringUtils.isNotEmpty(mDrama.dramaname)) {
                    params.put("title", mDrama.dramaname);
                } else {
                    params.put("title", mDramaId);
                }

            }
        }
    }

    /**
     * 刷新售票状态
     *
     * @param sellstate
     */
    public void refreshStatus(final String sellstate) {
        if (!StringUtils.isNotEmpty(sellstate)) {
            return;
        }
        if ("3".equals(sellstate)) {
            mStatus.setVisibility(VISIBLE);
            mStatus.setText("");
            mStatus.setBackgroundResource(R.drawable.bg_indicator_home_selected);
            mStatus.setTextColor(mContext.getResources().getColor(R.color.indicator_home_selected));
        } else if ("2".equals(sellstate)) {
            mStatus.setVisibility(VISIBLE);
            mStatus.setText("");
            mStatus.setBackgroundResource(R.drawable.bg_hot_show_tag_qiang);
            mStatus.setTextColor(mContext.getResources().getColor(R.color.hot_show_tag_qiang));
        }
    }

    @Override
    public void setBigImg(BigImagePreview imgBig) {
        mImgBig = imgBig;
    }

    public void setDramaDetail(Drama drama) {
        if (drama != null) {
            fillDramaDetail(drama);
        }
    }

    public void setVenueDetail(final Drama.Venue venue) {
        mLlThreaterContainer.removeAllViews();
        //影院
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_drama_threater, null);
        TextView tvTheatreName = inflate.findViewById(R.id.tv_name);
        TextView tvTheatreAddress = inflate.findViewById(R.id.tv_address);
        tvTheatreName.setText(venue.getName());
        tvTheatreAddress.setText(venue.getAddr());
        inflate.setOnClickListener(v -> {
            if (venue != null) {
                Map<String, String> params = new HashMap<>();
                params.put("title", venue.getName());
                Map<String, String> map = new HashMap<>();
                map.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
                StatisticReporter.logEventWithParams(new DramaDetailFragment(), "", "", map);
                Intent intent = new Intent(mContext, MyTheatreDetailActivity.class);
                intent.putExtra("theatre_name", venue.getName());
                intent.putExtra("theatre_id", venue.getId());
                mContext.startActivity(intent);
            }
        });
        mLlThreaterContainer.addView(inflate);
    }

    public void startMovieLogoLoader(final String logo) {
        if (mShareBitmap != null) {
            return;
        }
        ImageLoader2.getInstance().loadBitmapByPath(logo, ImageSizeHelper.getImageSizeSuffix(false), moviePoster, new ImageLoader2.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (mDrama != null && logo.equalsIgnoreCase(mDrama.logo)) {
                    mShareBitmap = bitmap;
                }
            }

            @Override
            public void onFailed(Throwable exception) {

            }
        });
    }

    public class DramaPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mainViewPager.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View curView = null;
            switch (position) {
            case 0:
                if (mTitles != null && mTitles.length > 0) {
                    if ("".equals(mTitles[0])) {
                        curView = mDetailListView.getView();
                    } else if ("".equals(mTitles[0])) {
                        curView = mNoticeListView.getView();
                    }
                }
                break;
            case 1:
                if (mTitles != null && mTitles.length > 1) {
                    if ("".equals(mTitles[1])) {
                        curView = mNoticeListView.getView();
                    }
                }
                break;
            default:
                break;
            }
            container.addView(curView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mainViewPager.setObjectForPosition(curView, position);
            return curView;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

}
