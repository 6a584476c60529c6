package com.calrevex.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.activity.movie.adapter.ActorMovieAdapter;
import com.calrevex.activity.movie.adapter.OnMovieItemClickListener;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Movie;
import com.calrevex.util.ScreenUtil;
import com.calrevex.views.CommonLoadView;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the movies passed in through the intent and opens a movie's detail page when one is
 * tapped.
 */
public class ActorMovieActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PinkActionBar mActionBar;
    private ListView mListView;
    private ActorMovieAdapter adapter;
    private List movieList;
    private CommonLoadView loadingView;

    public ActorMovieActivity() {
        // Each method first asks the patch runtime whether a replacement is installed; if so, the
        // call goes there and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0c5fb7bddf5b15f2a5cd7aa9b2d789d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0c5fb7bddf5b15f2a5cd7aa9b2d789d", new Class[0], Void.TYPE);
        } else {
            // This list is set only on the unpatched path, and initData replaces it with the
            // intent extra anyway.
            movieList = new ArrayList();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_actor_movie;
    }

    @Override
    public boolean enableActionBarOverlay() {
        // Content is drawn under the status bar, which is why the title bar gets a top margin of
        // the status bar height.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "375bec3c75947d70da1ffe7e60c50ec7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "375bec3c75947d70da1ffe7e60c50ec7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The default action bar is hidden; the PinkActionBar in the layout takes its place.
        this.hideActionBar();
        initView();
        // initData uses the list and loading views, so initView must run first.
        initData();
    }


    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db9ab5bd66b1184b9105a6c1a831521e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db9ab5bd66b1184b9105a6c1a831521e", new Class[0], Void.TYPE);
            return;
        }

        mActionBar = (PinkActionBar) findViewById(R.id.actor_movie_title);
        mActionBar.setTitle(getString(R.string.calrevex_main_movie));
        ((RelativeLayout.LayoutParams) mActionBar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(getApplicationContext());
        mActionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3360742e485202b525510cc008a0952", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3360742e485202b525510cc008a0952", new Class[0], Void.TYPE);
                } else {
                    onBackClicked();
                }
            }
        });

        mListView = (ListView) findViewById(R.id.simple_listview);
        loadingView = (CommonLoadView) findViewById(R.id.tipRL);

    }

    final void onBackClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1f0af35ee0727b01748d5032c5f0bd9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1f0af35ee0727b01748d5032c5f0bd9a", new Class[0], Void.TYPE);
            return;
        }
        finish();
    }


    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "17fc946dce50c2d522f885a5abcfbcd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "17fc946dce50c2d522f885a5abcfbcd5", new Class[0], Void.TYPE);
            return;
        }
        // The extra replaces the constructor's list and may be null.
        movieList = (List) getIntent().getSerializableExtra("movielist");
        // The loading view stays visible when the list is null or empty.
        if (movieList != null && movieList.size() > 0) {
            loadingView.setVisibility(View.GONE);
        }
        // Taps go through onMovieClicked so that method can be patched on its own.
        adapter = new ActorMovieAdapter(this, movieList, new OnMovieItemClickListener() {
            @Override
            public void onMovieClick(ImageView view, Movie movie) {
                if (PatchProxy.isSupport(new Object[]{view, movie}, this, changeQuickRedirect, false, "e1028d6969d9a86ef84109f1a82f59d3", 4611686018427387904L, new Class[]{ImageView.class, Movie.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, movie}, this, changeQuickRedirect, false, "e1028d6969d9a86ef84109f1a82f59d3", new Class[]{ImageView.class, Movie.class}, Void.TYPE);
                    return;
                }
                onMovieClicked(view, movie);
            }
        });

        mListView.setAdapter(adapter);
    }

    final void onMovieClicked(ImageView view, Movie movie) {
        if (PatchProxy.isSupport(new Object[]{view, movie}, this, changeQuickRedirect, false, "fc2cac4883c3b27fa091893de9ddd26a", 4611686018427387904L, new Class[]{ImageView.class, Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, movie}, this, changeQuickRedirect, false, "fc2cac4883c3b27fa091893de9ddd26a", new Class[]{ImageView.class, Movie.class}, Void.TYPE);
            return;
        }

        MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
        // movieid must be a decimal string, or parseLong throws NumberFormatException, for example
        // on "abc" or null.
        params.movieId = Long.parseLong(movie.movieid);
        params.movieName = movie.moviename;
        startActivity(new CalrevexRouterProvider().movieDetail(params));
    }


}
