package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.view.WindowManagerUtils;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.moviedetail.blocks.PopupLayoutListener;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.ThemeUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MYMovieDetailActivity extends MovieCompatActivity implements Action1<Movie>, PopupLayoutListener {
    public long id;
    public Movie movie;
    public View v;

    public long pageId() {
        return 1026L;
    }

    public final String buildTitleText(Movie movie) {
        if (movie == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("").append(movie.getNm()).append("");
            if (movie.getScore() > 0.0D) {
                if (movie.getGlobalReleased()) {
                    builder.append("").append(movie.getScore()).append("");
                } else {
                    builder.append("").append(movie.getScore()).append("");
                }
            } else if (!movie.getGlobalReleased() && movie.getWishNum() > 0) {
                builder.append(movie.getWishNum()).append("");
            }

            if (!TextUtils.isEmpty(movie.getPubDesc())) {
                builder.append(movie.getPubDesc()).append(" ");
            }

            return builder.toString();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A pending floating view is removed on the next touch, which is swallowed.
        if (this.v != null) {
            this.removeFloatingView(this.v);
            this.v = null;
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);
        Map<String, String> queryMap = this.annotationMap();
        long id = -1L;
        try {
            id = Long.valueOf(this.getIntent().getData().getQueryParameter("id"));
        } catch (Throwable e) {
            if (queryMap != null && queryMap.containsKey("id")) {
                try {
                    id = Long.valueOf(this.getIntent().getData().getQueryParameter(queryMap.get("id")));
                } catch (Throwable e1) {
                    id = -1L;
                }
            }
        }

        if (id == -1L) {
            this.finish();
        } else {
            String nm = "";

            try {
                nm = this.getIntent().getData().getQueryParameter("nm");
            } catch (Throwable e) {
                if (queryMap != null && queryMap.containsKey("nm")) {
                    try {
                        nm = this.getIntent().getData().getQueryParameter(queryMap.get("nm"));
                    } catch (Throwable e1) {
                        nm = "";
                    }
                }
            }

            this.setContentView(R.layout.medium_empty);
            if (!TextUtils.isEmpty(nm)) {
                this.getSupportActionBar().setTitle(nm);
            }

            this.loadMovie(id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    MYMovieDetailActivity.this.finish();
                }

                @Override
                public void onNext(Long id) {
                    MYMovieDetailActivity.this.id = id;
                    FragmentManager fwm = MYMovieDetailActivity.this.getSupportFragmentManager();
                    FragmentTransaction ft = fwm.beginTransaction();
                    ft.add(R.id.medium_container, MovieDetailFragment.newInstance(id, MYMovieDetailActivity.this.pageId()));
                    ft.commit();
                    Map<String, Object> analyseMap = new HashMap();
                    analyseMap.put("movieId", MYMovieDetailActivity.this.id);
                    analyseMap.put("type", "movie");
                    IAnalyseClient analyse = ProviderLoader.load(MYMovieDetailActivity.this, IAnalyseClient.class);
                    analyse.logMge("", analyseMap);
                }
            });
        }
    }

    public Observable<Long> loadMovie(long id) {
        return Observable.just(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.drarevel_mediumstudio_action_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        } else if (this.movie == null) {
            return true;
        } else {
            IShareBridge shareService = ProviderLoader.load(this.getApplicationContext(), IShareBridge.class);
            ShareParams wb = new ShareParams();
            wb.title = this.movie.getNm();
            wb.imageUrl = this.buildTitleText(this.movie) + " @" + ThemeUtils.getThemeString(this, R.attr.drarevel_base_component_share_weibo, "");
            if (!TextUtils.isEmpty(this.movie.getImg())) {
                wb.content = ImageUrlUtils.resizeUrlDefault(this.movie.getImg(), new int[]{80, 80});
            }

            wb.url = String.format("http://movies.example/s/movie/%d?share=Android", this.id);
            ShareParams wc = new ShareParams();
            wc.title = this.buildTitleText(this.movie);
            wc.imageUrl = this.movie.getIntroduction();
            if (!TextUtils.isEmpty(this.movie.getImg())) {
                wc.content = ImageUrlUtils.resizeUrlDefault(this.movie.getImg(), new int[]{80, 80});
            }

            wc.url = String.format("http://movies.example/s/movie/%d?share=Android", this.id);
            Map<String, Object> extraMap = new HashMap();
            extraMap.put("movieId", this.movie.getId());
            wb.extras = extraMap;
            wc.extras = extraMap;
            SparseArray<ShareParams> shareChannelParams = new SparseArray(4);
            shareChannelParams.append(5, wc);
            shareChannelParams.append(4, wc);
            shareChannelParams.append(1, wc);
            shareChannelParams.append(3, wb);
            shareService.share(this, shareChannelParams);
            return true;
        }
    }

    @Override
    public void call(Movie _movie) {
        this.movie = _movie;
        if (this.movie == null) {
            return;
        }
        this.getSupportActionBar().setTitle(_movie.getNm());
    }

    @Override
    public boolean onLayoutUpdate(View view, WindowManager.LayoutParams layoutParams, boolean remove) {
        if (remove) {
            this.v = view;
        }

        return WindowManagerUtils.addViewSafely(this.getWindowManager(), view, layoutParams);
    }

    public boolean removeFloatingView(View view) {
        return WindowManagerUtils.removeViewSafely(this.getWindowManager(), view);
    }
}
