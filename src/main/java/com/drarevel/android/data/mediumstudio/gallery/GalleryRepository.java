package com.drarevel.android.data.mediumstudio.gallery;

import android.content.Context;

import com.drarevel.android.data.mediumstudio.gallery.model.PhotoInfosWrap;
import com.drarevel.android.data.mediumstudio.gallery.model.PhotoTypesWrap;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoInfo;
import com.drarevel.android.domain.repository.mediumstudio.gallery.model.PhotoType;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GalleryRepository implements com.drarevel.android.domain.repository.mediumstudio.gallery.GalleryRepository {

    public volatile static GalleryRepository instance;
    public INetService netService;

    public GalleryRepository(Context context) {
        netService = ProviderLoader.load(context, INetService.class);
    }


    /**
     * Double-checked locking; the volatile field lets the unlocked first read see a fully built
     * instance. Only the application context reaches the service loader, so a caller's Activity is
     * not held by the singleton.
     */
    public static GalleryRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (GalleryRepository.class) {
                if (instance == null) {
                    instance = new GalleryRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final GalleryService createService(String requestCacheLevel, String okHttpCacheLevel) {
        return netService.create(GalleryService.class, requestCacheLevel, okHttpCacheLevel);
    }

    // 照片类型

    @Override
    public Observable<List<PhotoType>> getPhotoTypes(RequestParams<PhotoRequest> params) {
        // Photo types never use a cache: forced network with zero cache time.
        return createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO)
                .getMoviePhotoTypeList(params.extra.id, params.extra.type)
                .map(new Func1<PhotoTypesWrap, List<PhotoType>>() {
                    @Override
                    public List<PhotoType> call(PhotoTypesWrap wrap) {
                        // A null body becomes a null list, not an error, so subscribers must
                        // handle null.
                        return wrap != null ? wrap.types : null;
                    }
                });
    }

    // 按类型获取图片 PhotoInfo

    @Override
    public Observable<List<PhotoInfo>> getPhotos(RequestParams<PagedPhotoRequest> params) {
        // Here the caller's policy decides, with a half-hour cache time. params.extra.sort is what
        // gets sent as the type query parameter.
        return createService(params.policy.getValue(),CacheTimes.HALF_HOUR)
                .getMoviePhotoListByType(params.extra.movieId, params.extra.sort, params.extra.subjectType)
                .map(new Func1<PhotoInfosWrap, List<PhotoInfo>>() {
                    @Override
                    public List<PhotoInfo> call(PhotoInfosWrap wrap) {
                        // As with types, a null body maps to a null list.
                        return wrap != null ? wrap.photos : null;
                    }
                });
    }

}
