package com.drarevel.android.data.mediumstudio.mine;

import android.content.Context;

import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.mine.MineRepository;
import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Observable;

public class WishMovieRepository implements MineRepository {

    //单例模式，懒加载形式
    public volatile static WishMovieRepository instance;
    public INetService netService;
    public ILoginSession loginSession;
    public IEnvironment environment;

    public WishMovieRepository(Context context) {
        netService = ProviderLoader.load(context, INetService.class);
        loginSession = ProviderLoader.load(context, ILoginSession.class);
        environment = ProviderLoader.load(context, IEnvironment.class);
    }

    /**
     * Same lazy double-checked singleton as the gallery repository; only the application context
     * is handed to the loaded services.
     */
    public static WishMovieRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (WishMovieRepository.class) {
                if (instance == null) {
                    instance = new WishMovieRepository(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final UserWishService createService(String requestCacheLevel, String okHttpCacheLevel) {
        return netService.create(UserWishService.class, requestCacheLevel, okHttpCacheLevel);
    }

    @Override
    public Observable<PageBase<WishMovie>> getWishMovies(RequestParams<WishMovieRequest> params) {
        // Token, city id and uuid are read on each call, so a new login applies to the next
        // request. The double cast through a raw Observable skips the compile-time check: the
        // response must really be a PageBase<WishMovie>, or subscribers fail with
        // ClassCastException.
        return (Observable<PageBase<WishMovie>>) (Observable) createService("force_network", CacheTimes.ZERO)
                .getUserWishs(
                        params.cursor.getLimit(),
                        params.cursor.getOffset(),
                        loginSession.getToken(),
                        environment.getCityId(),
                        environment.getUuid(),
                        params.extra.movieId
                );
    }
}
