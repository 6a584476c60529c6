package com.calrevex.trade.network;

import android.content.Context;

import com.calrevex.base.network.ApiClient;
import com.calrevex.base.LazyHolder;
import com.calrevex.trade.GsonProvider;
import com.google.gson.Gson;
import com.meituan.android.movie.cache.CachePolicy;
import com.meituan.android.movie.tradebase.bridge.IMovieRetrofitFacade;

/**
 * 访问后端 API 的 Facade
 */
public final class TradeRetrofitServiceFacade implements IMovieRetrofitFacade {
  /**
   * Every service call goes through this one client.
   */
  public ApiClient mFacade;

  @Override
  public void init(Context context) {

  }

  @Override
  public <T> T forRetrofitService(Class<T> service, CachePolicy policy) {
    // Uses the shared Gson when the caller supplies none.
    return forRetrofitService(service, policy, GsonProvider.getGson());
  }

  @Override
  public <T> T forRetrofitService(Class<T> service, CachePolicy policy, Gson gson) {
    // Every service uses ResponseCacheSerializer, so unsuccessful MovieResult responses never
    // reach the cache.
    return mFacade.fetchFromDefaultUrl(service, policy, ResponseCacheSerializer.getInstance(), gson);
  }

  public static TradeRetrofitServiceFacade getInstance() {
    return FACADE_PROVIDER.get();
  }

  public TradeRetrofitServiceFacade() {
    mFacade = new ApiClient();
  }

  public static final LazyHolder<TradeRetrofitServiceFacade> FACADE_PROVIDER = new LazyHolder<TradeRetrofitServiceFacade>() {
    @Override
    public TradeRetrofitServiceFacade create() {
      return new TradeRetrofitServiceFacade();
    }
  };
}
