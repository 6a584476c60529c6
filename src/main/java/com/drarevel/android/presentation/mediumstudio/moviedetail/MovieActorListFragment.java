package com.drarevel.android.presentation.mediumstudio.moviedetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.drarevel.android.common.model.Actor;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieActorGroupsUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActorGroupList;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.functions.Action1;

/**
 * Lists a movie's actors in expandable groups with a pinned group header. Tapping an actor opens
 * that actor's detail page. It must be created through newInstance, because onCreate reads its
 * arguments unguarded.
 */
public class MovieActorListFragment extends BaseGuideFragment<Long, MovieActorGroupList> {
    public long movieId;

    public PinnedHeaderWithExpandableListView listView;
    public AdvertIndicator adapter;
    public static MovieActorListFragment newInstance(long movieId) {
        Bundle args = new Bundle();
        args.putLong("id", movieId);
        MovieActorListFragment fragment = new MovieActorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container) {
                View view = inflater.inflate(R.layout.movie_detail_related_actor_list, container, false);
                // listView and adapter are only assigned when this factory runs, and onViewCreated
                // relies on both.
                listView = (PinnedHeaderWithExpandableListView) view.findViewById(R.id.list);
                // A zero divider height removes dividers between list rows.
                listView.setDividerHeight(0);
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // The pinned header uses the same group-title layout, inflated against the list
                // without attaching.
                listView.setHeaderView(layoutInflater.inflate(R.layout.movie_detail_actor_group_title, listView, false));

                adapter = new AdvertIndicator(listView);
                listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        if (adapter != null) {
                            // Every child in the adapter is expected to be an Actor. Any other
                            // child type would fail this cast.
                            Actor actor = (Actor) adapter.getChild(groupPosition, childPosition);
                            MediumRouter.ActorDetailParams params = new MediumRouter.ActorDetailParams();
                            params.actorId = actor.getId();
                            MediumRouter router = ProviderLoader.load(getContext(), MediumRouter.class);
                            ActivityLauncher.startActivitySafely(getContext(),router.actorDetail(params));
                            // Returning true marks the click as handled. Returning false, when
                            // there is no adapter, leaves default handling.
                            return true;
                        }
                        return false;
                    }
                });
                return listView;
            }
        };
    }

    @Override
    public ViewModel<Long, MovieActorGroupList> createViewModel() {
        return new IdentityViewModel<>(new MovieActorGroupsUseCase(AppSchedulerProvider.INSTANCE,
                MovieDetailRepositoryFactory.getMovieDetailRepository(getContext())));
    }

    @Override
    public RequestParams<Long> createRequest() {
        return new RequestParams<Long>(Long.valueOf(movieId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" gives 0, and that 0 is what createRequest sends.
        movieId = getArguments().getLong("id");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.observeResults().compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<MovieActorGroupList>() {
            @Override
            public void call(MovieActorGroupList movieActorGroupList) {
                // The adapter is reattached on every result before its groups are replaced.
                listView.setAdapter(adapter);
                adapter.setGroups(movieActorGroupList.relations);
            }
        }));
    }
}
