package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.PageCursor;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieDetailUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.compat.MovieCompatActivity;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.SnackbarUtils;

import java.io.Serializable;
import java.util.HashMap;

import rx.functions.Action1;

public class MYMovieCommentListActivity extends MovieCompatActivity {

    public ILoginSession loginSession;
    public MediumRouter router;

    public BroadcastReceiver commentReceiver;

    public TextView titleView;
    public TextView writeCommentView;

    public long movieId;

    /**
     * The extra keys "id", "tag" and "total" must match the ones read in onCreate.
     */
    public static void startCommentList(Context context, long movieId, int userScore, int totalCount) {
        context.startActivity(new Intent(context, MYMovieCommentListActivity.class)
                .putExtra("id", movieId)
                .putExtra("tag", userScore)
                .putExtra("total", totalCount)
        );
    }

    /**
     * The write button gets its text and click action only from this broadcast. Until one arrives
     * it keeps whatever the layout defines. Each broadcast replaces the previous listener.
     */
    public final void registerCommentReceiver() {
        commentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Updates arriving while the activity is closing are dropped, so the views are not
                // touched.
                if (isFinishing()) {
                    return;
                }

                Serializable serializable = intent.getSerializableExtra("my_comment");
                // A missing comment and a comment with empty content are both treated as "no
                // comment yet", so the button offers to write one.
                if (serializable == null || TextUtils.isEmpty(((MovieComment) serializable).content)) {
                    writeCommentView.setText(R.string.community_to_comment);
                    writeCommentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loginSession.isLogin()) {
                                HashMap<String, Object> attributesList = new HashMap<>();
                                // The id is logged as a string, for example 1234 becomes "1234".
                                attributesList.put("movieId", movieId + "");
                                ProviderLoader.load(MYMovieCommentListActivity.this, IAnalyseClient.class).logMge("b_bhy76d38", attributesList);

                                MediumRouter.EditShortCommentParams params = new MediumRouter.EditShortCommentParams();
                                params.movieId = movieId;
                                // A fresh comment starts with score 0.
                                params.score = 0;
                                ActivityLauncher.startActivitySafely(MYMovieCommentListActivity.this, router.editMovieShortComment(params));
                            } else {
                                // When not logged in, the click only shows the tip and starts
                                // login. The user must tap again afterwards to continue.
                                SnackbarUtils.showMessage(MYMovieCommentListActivity.this.getApplicationContext(), R.string.tip_login_before_comment);
                                loginSession.login(v.getContext(), null);
                            }
                        }
                    });
                } else {
                    // From here on, only comments with non-empty content reach this branch.
                    final MovieComment myComment = (MovieComment) serializable;
                    writeCommentView.setText(R.string.community_my_comments);
                    writeCommentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (loginSession.isLogin()) {
                                HashMap<String, Object> attributesList = new HashMap<>();
                                attributesList.put("movieId", movieId + "");
                                ProviderLoader.load(MYMovieCommentListActivity.this, IAnalyseClient.class).logMge("b_rmg0u1ps", attributesList);

                                MYShortCommentDetailActivity.start(MYMovieCommentListActivity.this, movieId, myComment.id, myComment.userId,false);
                            } else {
                                SnackbarUtils.showMessage(MYMovieCommentListActivity.this.getApplicationContext(), R.string.tip_login_before_comment);
                                loginSession.login(v.getContext(), null);
                            }
                        }
                    });
                }
            }
        };
        // This action string must match the one used by whoever sends the updated comment.
        IntentFilter filter = new IntentFilter("com.drarevel.android.presentation.mediumstudio.mycommentupdated");
        LocalBroadcastManager.getInstance(this).registerReceiver(commentReceiver, filter);
    }

     public final void initActionBar() {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        View _view = LayoutInflater.from(this).inflate(R.layout.actionbar_comment_view, null);
        writeCommentView = _view.findViewById(R.id.tv_write_comment);
        titleView = _view.findViewById(R.id.title);
        titleView.setGravity(Gravity.LEFT);
        getSupportActionBar().setCustomView(_view, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void loadMovieTitle() {
        MovieDetailRepository.MovieRequest request = new MovieDetailRepository.MovieRequest();
        request.movieId = movieId;
        request.query = ProviderLoader.load(this, ILoginSession.class).getToken();

        MovieDetailUseCase useCase = new MovieDetailUseCase(AppSchedulerProvider.INSTANCE, MovieDetailRepositoryFactory.getMovieDetailRepository(this));
        // PreferCache may serve a cached movie. Errors are ignored, and the title then keeps its
        // layout text.
        useCase.execute2(new RequestParams<>(CachePolicy2.PreferCache, request, new PageCursor()))
                .subscribe(new Action1<Movie>() {
                    @Override
                    public void call(Movie movie) {
                        // reply_title is used as a format string with the movie name as its
                        // argument.
                        titleView.setText(String.format(getString(R.string.reply_title), movie.getNm()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medium_empty);

        loginSession = ProviderLoader.load(this, ILoginSession.class);
        router = ProviderLoader.load(this, MediumRouter.class);
        initActionBar();

        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // would duplicate it. The movie id, title load and receiver registration run every time.
        movieId = getIntent().getLongExtra("id", 0);
        loadMovieTitle();
        registerCommentReceiver();
        if (null == savedInstanceState) {
            int userScore = getIntent().getIntExtra("tag", 0);
            int totalCount = getIntent().getIntExtra("total", 0);

            FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
            tran.add(R.id.medium_container, MYMovieCommentListFragment.newInstance(movieId, userScore, totalCount));
            tran.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration done in registerCommentReceiver during onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commentReceiver);
    }
}
