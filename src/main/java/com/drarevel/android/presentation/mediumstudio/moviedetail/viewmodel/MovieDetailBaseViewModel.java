package com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.base.state.StateLayout;
import com.drarevel.android.presentation.base.viewmodel.RequestStep;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;

import rx.Observable;

/**
 * One section of the movie detail page. The Long extra in each request is the movie id, and
 * subclasses do their loading in fetch.
 */
public abstract class MovieDetailBaseViewModel implements RequestStep<RequestParams<Long>> {

    public StateProvider stateProvider;
    public volatile boolean subscribed = false;

    public MovieDetailBaseViewModel(StateProvider stateProvider) {
        this.stateProvider = stateProvider;
    }

    public abstract ViewModel observeResults();

    public abstract Observable<Boolean> fetch(RequestParams<Long> params);


    /**
     * Final so that the first request binds the states stream to the StateLayout before the
     * subclass fetch runs. Later requests skip the binding.
     */
    @Override
    public final Observable<Boolean> handle(RequestParams<Long> params) {
        // Bind the view model's states to the state layout only on the first request
        if (!subscribed) {
            StateLayout stateLayout = stateProvider.getState();
            observeResults().observeStates().subscribe(stateLayout);
            subscribed = true;
        }
        return fetch(params);
    }

    public interface StateProvider {
        StateLayout getState();
    }
}
