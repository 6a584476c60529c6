package com.calrevex.activity.newplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.cinema.UltraCinemaPlayActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.DetailActFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.NPScreenings;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ScoreView;
import com.zalnovan.movie.YPSeatParam;

import java.util.HashMap;
import java.util.List;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.MovieGalleryAdapter;
import unnamed.MovieGalleryListener;
import unnamed.ScreeningsCallback;
import unnamed.ScreeningsPagerAdapter;
import unnamed.ScreeningsPresenter;
import com.calrevex.net.ApiRequest;
import unnamed.ImageLoader;
import unnamed.ImageBlurUtils;
import unnamed.DateFormatUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * 新玩法影讯
 */
public class NPSActivity extends BaseActivity implements ScreeningsCallback {

    /**
     * Extra keys; newIntent writes them and onCreate reads them back.
     */
    private static final String ARG_TITLE = "@title";
    private static final String ARG_ACTIVITY_ID = "@activity_id";

    @BindView(R.id.gallery)
    public Gallery mGallery;

    @BindView(R.id.movie_score)
    public ScoreView mMovieScore;

    @BindView(R.id.iv_background)
    public ImageView mBackground;

    @BindView(R.id.tv_movie_name)
    public TextView mMovieName;

    @BindView(R.id.tv_movie_des)
    public TextView mMovieDes;

    @BindView(R.id.vp_screenings)
    public ViewPager mViewPager;

    @BindView(R.id.tab_screenings)
    public TabLayout mTabLayout;

    @BindView(R.id.empty_view)
    public View mEmptyView;

    @BindView(R.id.progress)
    public View mLoadingView;

    @BindView(R.id.tipRL)
    public CommonLoadView mCommonLoadView;

    private String title;
    private String activityId;
    public List<DetailActFeed.MovieInfo> movieInfos;
    /**
     * Keyed by movie id. When a movie is reselected, its first pager adapter is reused.
     */
    private SparseArray<PagerAdapter> fragmentCache;//TabFragment缓存

    private ScreeningsPresenter screeningsPresenter;

    public static Intent newIntent(Context context, String title, String activityId) {
        Intent intent = new Intent(context, NPSActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_ACTIVITY_ID, activityId);
        return intent;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_play_screenings_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any load and released in onDestroy.
        screeningsPresenter = ScreeningsPresenter.create();
        fragmentCache = new SparseArray<>();
        title = getIntent().getStringExtra(ARG_TITLE);
        activityId = getIntent().getStringExtra(ARG_ACTIVITY_ID);
        // Views must be bound before loading starts, because the callbacks write to them.
        ButterKnife.bind(this, this);
        setTitle(title);
        loadActivityDetail(activityId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screeningsPresenter.release();
    }

    /**
     * Selecting an item only updates the name, score and highlight. Loading the background and
     * screenings waits for onCenterItem. This must run after movieInfos is set.
     */
    private void setupGallery() {
        MovieGalleryListener listener = new MovieGalleryListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                super.onItemSelected(parent, view, position, id);
                showMovieInfo(view, position);
            }

            @Override
            protected void onCenterItem(View view, int position) {
                onMovieSelected(view, position);
            }
        };
        mGallery.setOnItemSelectedListener(listener);
        mGallery.setAdapter(new MovieGalleryAdapter(this, movieInfos));
    }

    /**
     * 请求活动详情
     */
    private void loadActivityDetail(String activityId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityid", activityId);
        map.put("isSimpleHtml", "Y");
        map.put("width", "300");
        map.put("height", "300");
        map.put("method", "com.calrevex.mobile.activity.getMovieActivityDetail");

        ApiRequest request = new ApiRequest(114, map, new ResponseCallbacks.Listener<Feed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed response) {
                // A null response or any error text closes the screen instead of showing partial
                // content.
                if (response == null || StringUtils2.isNotEmpty(response.error)) {
                    if (!NPSActivity.this.isFinished()) {
                        NPSActivity.this.finish();
                    }
                    showToast(response);
                    return;
                }
                mCommonLoadView.loadSuccess();
                // The cast relies on this method's response being parsed as DetailActFeed.
                DetailActFeed actFeed = (DetailActFeed) response;
                movieInfos = actFeed.mMovies;
                setupGallery();
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                showToast(error.getMessage());
                if (!NPSActivity.this.isFinished()) {
                    NPSActivity.this.finish();
                }
            }
        });
        ImageLoader.get(this).request("", request, true);
    }

    /**
     * Gallery positions index movieInfos directly, because the gallery adapter is built from the
     * same list.
     */
    private void showMovieInfo(View view, int position) {
        DetailActFeed.MovieInfo movieInfo = movieInfos.get(position);
        mMovieName.setText(movieInfo.mMovieName);
        mMovieScore.setText(movieInfo.mGeneralmark);
        if (TextUtils.isEmpty(movieInfo.mHighlight)) {
            mMovieDes.setVisibility(View.GONE);
        } else {
            mMovieDes.setVisibility(View.VISIBLE);
            mMovieDes.setText(movieInfo.mHighlight);
        }
    }

    /**
     * 处理中间spinner切换后的一些操作
     */
    private void onMovieSelected(View view, int position) {
        loadBackground(view, position);
        loadScreenings(movieInfos.get(position));
    }

    /**
     * 加载背景图，这里是直接拿的中间的View加载出来的图，相比重新加载，速度较快
     */
    private void loadBackground(View view, int position) {
        // The bitmap already shown in the centre item is reused when available. Other drawables
        // fall back to loading the logo URL. Blur radius is 20.
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                mBackground.setImageBitmap(
                        ImageBlurUtils.blur(
                                CalrevexApp.getAppContext(),
                                ((BitmapDrawable) drawable).getBitmap(),
                                20));
                return;
            }
        }

        Glide.with(this)
                .load(movieInfos.get(position).mLogo)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The load is asynchronous, so the result is dropped if the selection
                        // moved to another item meanwhile.
                        if (mGallery.getSelectedItemPosition() == position && resource != null) {
                            mBackground.setImageBitmap(
                                    ImageBlurUtils.blur(
                                            CalrevexApp.getAppContext(),
                                            resource,
                                            20));
                        }
                    }
                });
    }

    /**
     * 根据电影id加载对应的在场电影
     */
    private void loadScreenings(DetailActFeed.MovieInfo movieInfo) {
        // mMovieId must be numeric, or Integer.valueOf throws.
        screeningsPresenter.loadScreenings(
                Integer.valueOf(movieInfo.mMovieId),
                new ScreeningsPresenter.ScreeningsListener() {
                    @Override
                    public void onLoading() {
                        showLoadingView();
                    }

                    @Override
                    public void onLoaded(int movieId, List<NPScreenings> screenings) {
                        showScreenings(movieId, screenings);
                    }
                });
    }

    /**
     * 加载完在场电影后，展示在场电影
     */
    private void showScreenings(int movieId, List<NPScreenings> screenings) {
        //如果加载返回的电影已经不是选中的电影，那么什么都不用做了
        if (!isSelectedMovie(movieId)) return;

        // An empty result shows the empty view and leaves the pager hidden.
        if (ToastUtils.isEmpty(screenings)) {
            showEmpty();
        } else {
            showContent();
            // When a cached adapter exists, the newly loaded screenings list is not used.
            PagerAdapter adapter = fragmentCache.get(movieId);
            if (adapter == null) {
                adapter = new ScreeningsPagerAdapter(
                        getSupportFragmentManager(),
                        movieId,
                        screenings);
                fragmentCache.put(movieId, adapter);
            }
            mViewPager.setAdapter(adapter);
            // Tabs are rebuilt from the pager each time its adapter is replaced.
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * 加载回来的电影id是否等于当前选择的电影的id
     */
    private boolean isSelectedMovie(int movieId) {
        // Reads the current gallery selection, so a reply for an earlier selection compares
        // unequal and is ignored.
        int selectedMovieId = Integer.valueOf(
                movieInfos.get(mGallery.getSelectedItemPosition()).mMovieId);
        return movieId == selectedMovieId;
    }

    /**
     * 显示正在加载
     */
    private void showLoadingView() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
    }

    /**
     * 显示空页面
     */
    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    /**
     * 显示ViewPager
     */
    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * 点击了某个影院，进入对应的影院详情
     */
    @Override
    public void onCinemaClick(NPScreenings.CinemaListBean cinema) {
        // A cinema number of 0 is treated as no cinema, so nothing opens.
        if (cinema == null || cinema.cinema_no == 0) return;
        UltraCinemaPlayActivity.launch("" + cinema.cinema_no,
                null,
                null,
                this,
                cinema.cinema_name);
    }

    /**
     * 选座
     */
    @Override
    public void onSeatSelected(String date, NPScreenings.CinemaListBean cinema, NPScreenings.SchsBean sch) {
        DetailActFeed.MovieInfo movieInfo = movieInfos.get(mGallery.getSelectedItemPosition());
        YPSeatParam param = new YPSeatParam();
        param.cinemaId = String.valueOf(cinema.cinema_no);
        param.moiveName = movieInfo.mMovieName;
        param.movieId = movieInfo.mMovieId;
        // Dashes are stripped from the date. Conversion to display form happens only when the
        // schedule has a showDesc.
        date = date.replaceAll("-", "");
        if (!TextUtils.isEmpty(sch.showDesc)) {
            date = DateFormatUtils.toDisplayDate(date);
        }
        param.opendate =  date;
        param.scheduleId = String.valueOf(sch.baseScheduleId);
        // pId and scheduleId both carry baseScheduleId.
        param.pId = String.valueOf(sch.baseScheduleId);
        param.roomType = sch.showType;
        param.openTime = sch.showTime;

        SelectSeatActivity.launch(param, this);
    }
}
