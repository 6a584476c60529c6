package com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.viewmodel.FirstLoadedTransformer;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Loads hot comments, news, hot comment keys and box data for one movie. It also pushes the user's
 * own short comment whenever a matching local broadcast arrives.
 */
public class MovieDetailThridCommand extends MovieDetailBaseViewModel {

    public IdentityViewModel<Long, MovieDetailPageUseCase.MovieDetailPageData> detailLoader;
    public long movieId;
    public PublishSubject<MovieComment> shortCommentSubject = PublishSubject.create();

    public BroadcastReceiver commentReceiver;
    public Context context;

    public MovieDetailThridCommand(StateProvider stateProvider, Context context) {
        super(stateProvider);
        this.context = context;
        detailLoader = new IdentityViewModel<>(
                new MovieDetailPageUseCase(AppSchedulerProvider.INSTANCE, context)
        );
        // Registered for this object's whole lifetime. onDestroy must run, or the receiver stays
        // registered with LocalBroadcastManager and keeps this object reachable.
        commentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MovieComment comment = (MovieComment) intent.getSerializableExtra("short_comment");
                // Drops broadcasts for other movies. movieId stays 0 until the first fetch, so
                // before then only comments whose movieId is 0 get through.
                if (comment != null && comment.movieId == movieId) {
                    shortCommentSubject.onNext(comment);
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.drarevel.android.presentation.mediumstudio.myshortcommentupdated");
        LocalBroadcastManager.getInstance(context).registerReceiver(commentReceiver, filter);
    }


    @Override
    public ViewModel observeResults() {
        return detailLoader;
    }

    @Override
    public Observable<Boolean> fetch(RequestParams<Long> params) {
        // Set before loading starts so the receiver filters by the movie now being fetched.
        movieId = params.extra;
        detailLoader.load(params);
        return detailLoader.observeStates().compose(new FirstLoadedTransformer());
    }

    public Observable<MovieDetailPageUseCase.MovieDetailPageData> getDetail() {
        return detailLoader.observeResults();
    }

    /**
     * Emits the user's own comment from each loaded page, or null when the page has none. It then
     * also emits every matching broadcast comment, so subscribers must accept null.
     */
    public Observable<MovieComment> getComments() {
        return getDetail().map(new Func1<MovieDetailPageUseCase.MovieDetailPageData, MovieComment>() {
            @Override
            public MovieComment call(MovieDetailPageUseCase.MovieDetailPageData data) {
                MovieComment myComment = null;
                if (data != null && data.comments != null && data.comments.myComment != null) {
                    myComment = data.comments.myComment;
                }
                return myComment;
            }
        }).mergeWith(shortCommentSubject.asObservable());
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in the constructor.
        detailLoader.clear();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commentReceiver);
    }

}
