/*
 * Fragment shell for the upcoming list: it inflates a loading layout that contains the
 * pull-to-refresh pinned list and hands it to MovieUpcomingDelegate, which does all the list work.
 */
package com.meituan.android.movie.tradebase.movielist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.MovieBaseFragment;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;

/**
 * Creates the delegate in onCreateView and forwards lifecycle to it. onActivityCreated relies on
 * the presenter already existing.
 */
public class MovieUpcomingFragment
        extends MovieBaseFragment {

    /**
     * Set in onCreateView and read by the later lifecycle methods; it stays null if the view was
     * never created.
     */
    public MovieUpcomingDelegate presenter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root and the framework adds it to
        // the container.
        View rootView = inflater.inflate(R.layout.movie_pulltorefresh_pinnedlistview_in_loadlayout, container, false);
        MovieLoadingLayoutBase loadingLayout = (MovieLoadingLayoutBase) rootView.findViewById(R.id.loading_layout);
        presenter = new MovieUpcomingDelegate(this, loadingLayout);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaching the model and starting the first load happen here, once both the view and the
        // delegate exist.
        presenter.onCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Delegate teardown runs before the fragment's own.
        presenter.onDetached();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
