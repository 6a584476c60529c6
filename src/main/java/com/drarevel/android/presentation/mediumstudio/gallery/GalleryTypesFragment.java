package com.drarevel.android.presentation.mediumstudio.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarevel.android.common.view.PagerSlidingTabStrip;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.gallery.GalleryPhotoTypesUseCase;
import com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoType;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.GalleryRepositoryFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class GalleryTypesFragment extends BaseGuideFragment<GalleryRepository.PhotoTypeRequest, List<PhotoType>> {

    public long galleryId;
    public ViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    public int subject;

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container) {
                return inflater.inflate(R.layout.movie_galleries_fragment_gallery_type, container, false);
            }
        };
    }

    @Override
    public ViewModel createViewModel() {
        return new IdentityViewModel<>(new GalleryPhotoTypesUseCase(AppSchedulerProvider.INSTANCE, GalleryRepositoryFactory.getGalleryRepository(getContext())));
    }

    @Override
    public RequestParams<GalleryRepository.PhotoTypeRequest> createRequest() {
        GalleryRepository.PhotoTypeRequest request = new GalleryRepository.PhotoTypeRequest(galleryId, subject);
        return new RequestParams<GalleryRepository.PhotoTypeRequest>(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryId = getArguments().getLong("");
        getArguments().getString("name");
        subject = getArguments().getInt("subject");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = view.findViewById(R.id.view_pager_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        viewModel.observeResults().compose(this.<List<PhotoType>>bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<List<PhotoType>>() {
            @Override
            public void call(List<PhotoType> objects) {
                showTypes(objects);
            }
        }));
    }

    public static GalleryTypesFragment newInstance(Bundle args) {
        Bundle arguments = new Bundle(args);
        GalleryTypesFragment fragment = new GalleryTypesFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public final void showTypes(final List<PhotoType> types) {
        if (types == null) {
            return;
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            public Map<Integer, Fragment> fragments = new HashMap<>();

            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = fragments.get(position);
                if (fragment == null) {
                    fragment = PhotoGridFragment.newInstance(GalleryTypesFragment.this.getArguments(), types.get(position).type);
                    fragments.put(position, fragment);
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return types.get(position).desc;
            }
        });
        tabStrip.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(6);
    }
}
