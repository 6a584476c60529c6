package com.drarevel.android.presentation.mediumstudio.shortcomment;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieCommentsPageUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.HotCommentKeysUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.HotCommentKeys;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.viewmodel.PageMapViewModel;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Pages movie comments with a selectable sort. Separately loads hot keys and publishes them on
 * hotKeysSubject.
 */
public class HotCommentViewModel extends PageMapViewModel<MovieDetailRepository.CommentListRequest, MovieComment> {

    public MovieDetailRepository repository;

    public PublishSubject<HotCommentKeys> hotKeysSubject = PublishSubject.create();

    /**
     * Read only in prepareRequest, so a change takes effect on the next page request.
     */
    public int sortType = 0;

    public HotCommentViewModel(MovieDetailRepository repository) {
        super(new MovieCommentsPageUseCase(AppSchedulerProvider.INSTANCE, repository));
        this.repository = repository;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void beforeRequest(RequestParams<MovieDetailRepository.CommentListRequest> requestParams) {
        MovieDetailRepository.HotCommentKeysRequest request = new MovieDetailRepository.HotCommentKeysRequest();
        request.movieId = requestParams.extra.movieId;
        HotCommentKeysUseCase hotCommentKeysUseCase = new HotCommentKeysUseCase(AppSchedulerProvider.INSTANCE, repository);
        hotCommentKeysUseCase.execute2(new RequestParams<MovieDetailRepository.HotCommentKeysRequest>(request))
                .subscribe(RxObservers.toObserver(new Action1<HotCommentKeys>() {
                    @Override
                    public void call(HotCommentKeys hotCommentKeys) {
                        hotKeysSubject.onNext(hotCommentKeys);
                    }
                }));
    }

    public Observable<HotCommentKeys> observeHotKeys() {
        return hotKeysSubject.share();
    }

    @Override
    public void load(RequestParams<MovieDetailRepository.CommentListRequest> requestParams) {
        // Written before the base call so the base preparation works with the chosen sort value,
        // which is carried in offset.
        requestParams.extra.offset = sortType;
        super.load(requestParams);
    }
}
