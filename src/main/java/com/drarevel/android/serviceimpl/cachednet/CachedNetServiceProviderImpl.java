package com.drarevel.android.serviceimpl.cachednet;

import android.content.Context;

import com.drarevel.android.net.gsonconvert.GsonConverterFactory;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * init must run before create, because create reads mContext when it loads the call factory and
 * builds the disk cache.
 */
public class CachedNetServiceProviderImpl implements INetService {

    public Retrofit mRetrofit;
    public Map<String, Object> serviceMap;
    public Context mContext;

    @Override
    public void init(Context context) {
        serviceMap = new HashMap<>();
        mContext = context.getApplicationContext();

    }

    @Override
    public <T> T create(Class<T> serviceClass, String policy, String expiry) {
        // Built lazily on the first create call, then reused by every later call.
        if (mRetrofit == null){
            ICallFactoryProvider provider = ProviderLoader.load(mContext, ICallFactoryProvider.class);
            mRetrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(CacheManager.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl("http://api.cinema.example")
                    .callFactory(provider.getCallFatory())
                    .build();
        }
        // Retrofit proxies are cached by fully qualified class name and reused.
        Object service = serviceMap.get(serviceClass.getName());
        if (service == null){
            service = mRetrofit.create(serviceClass);
            serviceMap.put(serviceClass.getName(), service);
        }
        // A new CacheManager is made for each call, so policy and expiry apply only to the
        // returned service. The disk cache underneath stays shared.
        CacheManager cacheManager = new CacheManager(mContext);
        cacheManager.setPolicy(policy);
        cacheManager.setExpiry(expiry);
        return cacheManager.createCachedService(serviceClass, serviceClass.cast(service));
    }
}
