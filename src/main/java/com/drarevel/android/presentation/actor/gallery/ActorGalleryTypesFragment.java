package com.drarevel.android.presentation.actor.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarevel.android.common.view.PagerSlidingTabStrip;
import com.drarevel.android.domain.actor.interactors.ActorPhotoTypesUseCase;
import com.drarevel.android.domain.actor.repository.model.PhotoType;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.actor.R;
import com.drarevel.android.presentation.actor.dataimpl.ActorRepositoryProvider;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Loads an actor's photo types and shows one ActorPhotoFragment tab per type.
 */
public class ActorGalleryTypesFragment extends BaseGuideFragment<Long, List<PhotoType>> {

    public long actorId;
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public IdentityViewModel photoTypesViewModel;

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container) {
                return inflater.inflate(R.layout.actor_fragment_gallery_type, container, false);
            }
        };
    }

    @Override
    public ViewModel createViewModel() {
        // Kept in a field because onViewCreated subscribes to its results.
        photoTypesViewModel = new IdentityViewModel<>(new ActorPhotoTypesUseCase(AppSchedulerProvider.INSTANCE, ActorRepositoryProvider.getActorRepository(getContext())));
        return photoTypesViewModel;
    }

    @Override
    public RequestParams<Long> createRequest() {
        // The request carries only the actor id.
        return new RequestParams<>(actorId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actorId = getArguments().getLong("id");
        getArguments().getString("name");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        photoTypesViewModel.observeResults().compose(this.<List<PhotoType>>bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<List<PhotoType>>() {
            @Override
            public void call(List<PhotoType> photoTypes) {
                populatePages(photoTypes);
            }
        }));
    }

    public static ActorGalleryTypesFragment newInstance(Bundle bundle) {
        // Copies the bundle so the fragment does not share the activity's extras.
        Bundle bd = new Bundle(bundle);
        ActorGalleryTypesFragment fragment = new ActorGalleryTypesFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    public final void populatePages(final List<PhotoType> list) {
        // A null list leaves the pager without an adapter.
        if (list == null) return;
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            // Fragments are cached by position, so getItem returns the same instance for a tab.
            // Each new result builds a new adapter with an empty cache.
            public Map<Integer, Fragment> fragments = new HashMap<>();

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment == null) {
                    // Each tab gets the parent's arguments plus the type of its own entry.
                    fragment = ActorPhotoFragment.newInstance(getArguments(), list.get(position).type);
                    fragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).desc;
            }

        });
        tabStrip.setViewPager(viewPager);
        // Keeps up to six pages on each side alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(6);
    }

}
