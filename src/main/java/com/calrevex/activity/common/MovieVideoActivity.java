package com.calrevex.activity.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Movie;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.MediaPlayView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Trailer player. It builds its own MediaPlayView and seeds fields from a passed-in Movie before
 * the base onCreate reads the intent.
 */
public class MovieVideoActivity extends MediaPlayActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isFormList;
    private Movie movieModel;

    public MovieVideoActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6dec44840c21748bf815a4eed8bcfbfb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6dec44840c21748bf815a4eed8bcfbfb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "bc2eeb393ad0d2af52d5c3b3fac5f2cd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "bc2eeb393ad0d2af52d5c3b3fac5f2cd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        this.isFormList = getIntent().getBooleanExtra("from_moviedetail_list", false);
        this.movieModel = (Movie) getIntent().getSerializableExtra("intent__movie_detail");
        // Creating the view before super.onCreate makes the base reuse it, so the share-helper
        // values set below survive.
        this.mediaPlayView = new MediaPlayView(this);
        // Coming from the movie detail list, VIDEO_NO comes from the intent and only the movie is
        // attached.
        if (this.isFormList) {
            this.mediaPlayView.videoShareHelper.videoTitle = this.videoTitle;
            if (this.movieModel != null) {
                this.mediaPlayView.setMovieModule(this.movieModel);
            }
            super.onCreate(bundle);
            return;
        }
        String movieLogo = "";
        if (this.movieModel != null) {
            // Set before super.onCreate, so these win over the VIDEO_NO and VIDEO_TITLE extras. An
            // empty movie videoNo lets the extra fill it.
            this.videoNo = this.movieModel.videoNo;
            if (StringUtils2.isNotEmpty(this.movieModel.videoTitle)) {
                this.videoTitle = this.movieModel.videoTitle;
            } else {
                // For example, a moviename of X gives the title 《X》的预告片.
                this.videoTitle = "《" + this.movieModel.moviename + "》的预告片";
            }
            movieLogo = this.movieModel.logo;
            this.mediaPlayView.videoShareHelper.videoTitle = this.videoTitle;
            this.mediaPlayView.setMovieModule(this.movieModel);
        }
        super.onCreate(bundle);
        // The movie's logo applies only when no VIDEO_LOGO extra was given, so it has to wait
        // until super.onCreate has read that extra.
        if (TextUtils.isEmpty(this.vlogo) && !TextUtils.isEmpty(movieLogo)) {
            this.vlogo = movieLogo;
            this.mediaPlayView.videoShareHelper.videoShareLogo = this.vlogo;
        }
        // No movie passed in: look it up by id to fill in title and share logo.
        if (this.movieModel == null && StringUtils2.isNotEmpty(this.movieId)) {
            new MovieExecutor().executeQuery(this, this.movieId, new OnExecutorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result, int statusCode) {
                    if (PatchProxy.isSupport(new Object[]{result, new Integer(statusCode)}, this, changeQuickRedirect, false, "2b6e71f9e36740d4350c178064b7f31b", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result, new Integer(statusCode)}, this, changeQuickRedirect, false, "2b6e71f9e36740d4350c178064b7f31b", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                    } else if (result != null && (result instanceof Movie)) {
                        MovieVideoActivity.this.movieModel = (Movie) result;
                        if (StringUtils2.isEmpty(MovieVideoActivity.this.videoTitle)) {
                            if (StringUtils2.isNotEmpty(MovieVideoActivity.this.movieModel.videoTitle)) {
                                MovieVideoActivity.this.videoTitle = MovieVideoActivity.this.movieModel.videoTitle;
                            } else {
                                MovieVideoActivity.this.videoTitle = "《" + MovieVideoActivity.this.movieModel.moviename + "》的预告片";
                            }
                            MovieVideoActivity.this.mediaPlayView.videoShareHelper.videoTitle = MovieVideoActivity.this.videoTitle;
                        }
                        if (TextUtils.isEmpty(MovieVideoActivity.this.vlogo) && StringUtils2.isNotEmpty(MovieVideoActivity.this.movieModel.logo)) {
                            MovieVideoActivity.this.mediaPlayView.videoShareHelper.videoShareLogo = MovieVideoActivity.this.movieModel.logo;
                        }
                    }
                }
            });
        }
    }
}
