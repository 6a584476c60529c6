package com.drarevel.android.presentation.actor.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.drarevel.android.common.view.gallery.GalleryAdapter;
import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.domain.actor.interactors.ActorPhotosUseCase;
import com.drarevel.android.domain.actor.repository.ActorRepository;
import com.drarevel.android.domain.actor.repository.model.PhotoInfo;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.presentation.actor.R;
import com.drarevel.android.presentation.actor.dataimpl.ActorRepositoryProvider;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.IdentityViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Grid of one photo type for one actor. Tapping a photo opens it in the image viewer.
 */
public class ActorPhotoFragment extends BaseGuideFragment<ActorRepository.ActorPhotosParams, List<PhotoInfo>> {

    public long actorId;
    public int photoType;
    public LayoutViewFactory<GridView> pullRefresh;
    public GridView gridView;
    public GalleryAdapter photoAdapter;

    @Override
    public ViewFactory createViewFactory() {
        // Kept in a field because onViewCreated takes the grid from it.
        pullRefresh = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_grid);
        return pullRefresh;
    }

    @Override
    public ViewModel createViewModel() {
        return new IdentityViewModel<>(new ActorPhotosUseCase(AppSchedulerProvider.INSTANCE, ActorRepositoryProvider.getActorRepository(getContext())));
    }

    @Override
    public RequestParams<ActorRepository.ActorPhotosParams> createRequest() {
        ActorRepository.ActorPhotosParams params = new ActorRepository.ActorPhotosParams(actorId, photoType);
        return new RequestParams<>(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold "id" and "type", and newInstance adds "type". A missing key reads as
        // 0.
        this.actorId = getArguments().getLong("id");
        getArguments().getString("name");
        this.photoType= getArguments().getInt("type");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = pullRefresh.getRefreshableView();
        gridView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // Four columns with 3dp between rows.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(DisplayUtils.dpToPx(3));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs getItems() to return an ArrayList, since the intent stores it as
                // Serializable. The position indexes that same list, so the viewer opens at the
                // tapped photo.
                Intent intent = ActorGalleryImageActivity.createIntent(view.getContext(), actorId, (ArrayList<PhotoItem>) photoAdapter.getItems(), position);
                if (intent != null) {
                    ActorPhotoFragment.this.startActivity(intent);
                }
            }
        });
        photoAdapter = new GalleryAdapter(getContext());
        gridView.setAdapter(photoAdapter);
        // Each PhotoInfo becomes a PhotoItem, with olink as the full url and tlink as the
        // thumbnail. A null result maps to null.
        viewModel.observeResults().map(new Func1<List<PhotoInfo>, List<PhotoItem>>() {
            @Override
            public List<PhotoItem> call(List<PhotoInfo> photoInfos) {
                if (photoInfos != null) {
                    List<PhotoItem> result = new ArrayList<>(photoInfos.size());
                    for (PhotoInfo item : photoInfos) {
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.url = item.olink;
                        photoItem.thumbnailUrl = item.tlink;
                        result.add(photoItem);
                    }
                    return result;
                }
                return null;
            }
        }).compose(this.<List<PhotoItem>>bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<List<PhotoItem>>() {
            @Override
            public void call(List<PhotoItem> photoItems) {
                photoAdapter.setItems(photoItems);
            }
        }));
    }

    public static ActorPhotoFragment newInstance(Bundle bundle, int index) {
        // Copies the bundle so the caller's arguments are not changed when "type" is added.
        Bundle bd = new Bundle(bundle);
        bd.putInt("type", index);
        ActorPhotoFragment fragment = new ActorPhotoFragment();
        fragment.setArguments(bd);
        return fragment;
    }

}
