package com.calrevex.activity.movie;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.json.BoxOfficeRank;
import com.calrevex.model.json.MovieRankData;
import com.calrevex.views.CommonLoadView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BoxOfficeRankAdapter;
import unnamed.HttpRequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.NetworkUtils;
import unnamed.GpsCity;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ApiListener;
import unnamed.ApiError;

/**
 * work : 票房排行
 *
 */
public class BoxOfficeRankActivity extends BaseActivity {

    private RecyclerView mBoxOfficeRankRv;
    private BoxOfficeRankAdapter mBoxOfficeRankAdapter;
    private CommonLoadView mRankLoading;
    private TextView mLoadError;
    private String gpsCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("票房排行");

        findViews();
        initViews();

        gpsCityCode = GpsCity.getCityCode(this);
        // Without a city code, no request is sent. The retry listener checks the same condition,
        // so tapping retry then does nothing.
        if (StringUtils.isNotBlank(gpsCityCode))
            loadMovieRankDatas();
        else
            ToastUtils.show(this, "城市定位失败,获取票房信息失败");
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void findViews() {
        mBoxOfficeRankRv = (RecyclerView) findViewById(R.id.box_office_rank_rv);
        mRankLoading = (CommonLoadView) findViewById(R.id.box_office_rank_loading);
        mLoadError = (TextView) findViewById(R.id.box_office_rank_loadError);
    }

    private void initViews() {
        mBoxOfficeRankRv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadMovieRankDatas() {
        // Each load, including a retry, hides the error text and shows the spinner again.
        mRankLoading.setVisibility(View.VISIBLE);
        mLoadError.setVisibility(View.GONE);
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("method", "com.calrevex.mobile.movie.boxofficeRank");
        requestParams.put("citycode", gpsCityCode);
        ApiRequest<BoxOfficeRank> commentRequest = new ApiRequest<>(
                BoxOfficeRank.class, requestParams, new ApiListener.Callback<BoxOfficeRank>() {

            @Override
            public void onResponse(BoxOfficeRank response) {
                mRankLoading.setVisibility(View.GONE);
                // When the status is false, the spinner is hidden but no list or error text
                // appears. Every successful response builds a new adapter.
                if (response.getListMovieStatus()) {
                    List<MovieRankData> movieRankDataList = response.getMovie();
                    mBoxOfficeRankAdapter = new BoxOfficeRankAdapter(movieRankDataList);
                    mBoxOfficeRankRv.setAdapter(mBoxOfficeRankAdapter);
                    mBoxOfficeRankAdapter.setOnMovieClickListener(new BoxOfficeRankAdapter.OnMovieClickListener() {
                        @Override
                        public void onMovieItemClick(String movieId) {
                            // Clicks on items whose id StringUtils.isNotBlank rejects do not open the detail
                            // screen.
                            if (StringUtils.isNotBlank(movieId)) {
                                Intent intent = new Intent(BoxOfficeRankActivity.this, MovieDetailActivity.class);
                                intent.putExtra("movieid", movieId);
                                BoxOfficeRankActivity.this.startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                mRankLoading.setVisibility(View.GONE);
                // Both branches leave mLoadError visible, so its click listener from onResume
                // works as a retry. Only the message depends on NetworkUtils.isNetworkAvailable.
                if (!NetworkUtils.isNetworkAvailable(BoxOfficeRankActivity.this)) {
                    mLoadError.setVisibility(View.VISIBLE);
                    mLoadError.setText("网络未连接,请打开网络连接");
                } else {
                    mLoadError.setVisibility(View.VISIBLE);
                    mLoadError.setText("网络加载失败,请点击重试");
                }
            }

            @Override
            public void onStart() {
            }
        });
        // onStop cancels by this exact tag, so both strings must stay identical.
        commentRequest.setTag("com.calrevex.mobile.movie.boxofficeRank");
        HttpRequestManager.getInstance(this).addRequest("", commentRequest, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on each resume replaces the previous listener, so a tap starts only
        // one reload.
        mLoadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isNotBlank(gpsCityCode))
                    loadMovieRankDatas();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending rank request so that a late response does not touch the views after
        // the screen is stopped.
        HttpRequestManager.getInstance(this).cancelAll("com.calrevex.mobile.movie.boxofficeRank");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_box_office_rank;
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
