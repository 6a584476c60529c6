package com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel;

import android.content.Context;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieDetailUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieTipsUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieTips;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.FirstResultTransformer;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 将movie信息的加载放到一个ViewModel
 */
public class MovieTipsViewModel extends MovieDetailBaseViewModel {

    /**
     * Holds the latest tips so later subscribers still receive a value. After a failed load that
     * value is null.
     */
    public BehaviorSubject<MovieTips> tipsSubject = BehaviorSubject.create();
    public ILoginSession loginSession;
    public IdentityViewModel<MovieDetailRepository.MovieRequest, Movie> tipsLoader;
    public MovieTipsUseCase tipsInteractor;
    public RequestParams<MovieDetailRepository.MovieRequest> tipsRequest;

    public MovieTipsViewModel(StateProvider stateProvider, Context context) {
        super(stateProvider);
        initDependencies(context);
    }

    /**
     * Final because the constructor calls it. An override would run before a subclass's own fields
     * were set.
     */
    public final void initDependencies(Context context) {
        loginSession = ProviderLoader.load(context, ILoginSession.class);
        MovieDetailRepository.MovieRequest params = new MovieDetailRepository.MovieRequest();
        tipsRequest = new RequestParams<>(params);
        tipsLoader = new IdentityViewModel<>(
                new MovieDetailUseCase(
                        AppSchedulerProvider.INSTANCE,
                        MovieDetailRepositoryFactory.getMovieDetailRepository(context)
                )
        );
        tipsInteractor = new MovieTipsUseCase(AppSchedulerProvider.INSTANCE,
                MovieDetailRepositoryFactory.getMovieDetailRepository(context));
    }

    @Override
    public Observable<Boolean> fetch(RequestParams<Long> params) {
        // The same MovieRequest is changed on every fetch. query carries the login token read at
        // fetch time.
        tipsRequest.extra.query = loginSession.getToken();
        tipsRequest.extra.movieId = params.extra;
        tipsRequest.setPolicy(params.policy);
        tipsLoader.load(tipsRequest);
        // Tips load separately from the returned state stream. A tips error arrives as null in
        // tipsSubject, so getTips subscribers are not terminated.
        tipsInteractor.execute(params).subscribe(new Action1<MovieTips>() {
            @Override
            public void call(MovieTips tips) {
                tipsSubject.onNext(tips);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                tipsSubject.onNext(null);
            }
        });
        // The returned states follow only the movie load, not the tips load.
        return tipsLoader.observeStates().compose(new FirstResultTransformer());
    }

    @Override
    public ViewModel observeResults() {
        return tipsLoader;
    }

    @Override
    public void onDestroy() {
        tipsLoader.clear();
    }

    public Observable<Movie> getMovie() {
        return tipsLoader.observeResults();
    }

    public Observable<MovieTips> getTips() {
        return tipsSubject.asObservable();
    }
}
