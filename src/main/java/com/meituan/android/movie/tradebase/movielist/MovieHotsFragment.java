package com.meituan.android.movie.tradebase.movielist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.MovieBaseFragment;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;

/**
 * Holds a MovieHotsDelegate created in onCreateView.
 */
public class MovieHotsFragment extends MovieBaseFragment {
    public MovieHotsDelegate delegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on onCreateView having already created the delegate.
        delegate.onCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The delegate is null if the view was never created.
        if (delegate != null) delegate.onDetached();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.movie_pulltorefresh_listview_in_loadlayout, container, false);
        MovieLoadingLayoutBase loadingLayout = (MovieLoadingLayoutBase) view.findViewById(R.id.loading_layout);
        delegate = new MovieHotsDelegate(this, loadingLayout);
        return view;
    }
}
