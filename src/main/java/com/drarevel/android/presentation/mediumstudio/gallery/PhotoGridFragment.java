package com.drarevel.android.presentation.mediumstudio.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.drarevel.android.common.view.gallery.GalleryAdapter;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.gallery.GalleryPhotoListUseCase;
import com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoInfo;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.GalleryRepositoryFactory;
import com.drarevel.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class PhotoGridFragment extends BaseGuideFragment<GalleryRepository.PhotoRequest, List<PhotoInfo>> {

    public long galleryId;
    public LayoutViewFactory<GridView> refreshView;
    public GridView gridView;
    public GalleryAdapter adapter;
    public int type;
    public int subject;

    @Override
    public ViewFactory createViewFactory() {
        refreshView = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_grid);
        return refreshView;
    }

    @Override
    public ViewModel createViewModel() {
        return new IdentityViewModel<>(new GalleryPhotoListUseCase(AppSchedulerProvider.INSTANCE, GalleryRepositoryFactory.getGalleryRepository(getContext())));
    }

    @Override
    public RequestParams<GalleryRepository.PhotoRequest> createRequest() {
        GalleryRepository.PhotoRequest request = new GalleryRepository.PagedPhotoRequest(galleryId, subject, type);
        return new RequestParams<GalleryRepository.PhotoRequest>(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        galleryId = getArguments().getLong("");
        getArguments().getString("name");
        type = getArguments().getInt("type");
        subject = getArguments().getInt("subject");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = refreshView.getRefreshableView();
        gridView.setGravity(Gravity.CENTER);
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(DisplayUtils.dpToPx(3.0F));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = MYMovieGalleryImageActivity.newIntent(view.getContext(), galleryId, (ArrayList<PhotoItem>) adapter.getItems(), position);
                startActivity(intent);
            }
        });
        adapter = new GalleryAdapter(getContext());
        gridView.setAdapter(adapter);
        viewModel.observeResults().map(new Func1<List<PhotoInfo>, List<PhotoItem>>() {
            @Override
            public List<PhotoItem> call(List<PhotoInfo> photoInfos) {
                if (photoInfos != null) {
                    List<PhotoItem> photos = new ArrayList<>(photoInfos.size());
                    for (PhotoInfo photoInfo : photoInfos) {
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.url = photoInfo.olink;
                        photoItem.thumbnailUrl = photoInfo.tlink;
                        photos.add(photoItem);
                    }
                    return photos;
                }
                return null;
            }
        }).compose(this.<List<PhotoItem>>bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<List<PhotoItem>>() {
            @Override
            public void call(List<PhotoItem> objects) {
                adapter.setItems(objects);
            }
        }));
    }

    public static PhotoGridFragment newInstance(Bundle args, int type) {
        Bundle arguments = new Bundle(args);
        arguments.putInt("type", type);
        PhotoGridFragment fragment = new PhotoGridFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

}
