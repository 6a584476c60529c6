package com.drarevel.android.data.search.vertical;

import android.content.Context;

import com.drarevel.android.data.search.vertical.model.VerticalSearchResult;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.service.net.CacheTimes;
import com.drarevel.android.service.net.INetService;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class VerticalSearchRepositoryImpl implements VerticalSearchRepository{
	/**
	 * Volatile for the double-checked lock in getInstance.
	 */
	public static volatile VerticalSearchRepositoryImpl instance;
	public INetService netService;

	public VerticalSearchRepositoryImpl(Context context) {
		this.netService = ProviderLoader.load(context, INetService.class);
		createService(CachePolicy2.ForceCache.getValue(),CacheTimes.ZERO);
	}

	/**
	 * One shared instance bound to the application context. Contexts passed after the first call
	 * are ignored.
	 */
	public static VerticalSearchRepositoryImpl getInstance(Context context) {
		if (instance == null) {
			synchronized (VerticalSearchRepositoryImpl.class) {
				if (instance == null) {
					instance = new VerticalSearchRepositoryImpl(context.getApplicationContext());
				}
			}
		}

		return instance;
	}

	/**
	 * Every value is sent as a string. The stype value is the JSON from toStypeJson, and limit and
	 * offset come from the cursor. A null keyword is stored as a null map value.
	 */
	public final Map<String, String> buildQueryMap(RequestParams<VerticalSearchExtp> requestParams) {
		Map<String, String> queryMap = new HashMap<>();
		queryMap.put("almtype", String.valueOf(requestParams.extra.almType));
		queryMap.put("keyword", requestParams.extra.keyword);
		queryMap.put("stype", requestParams.extra.toStypeJson());
		queryMap.put("refer", String.valueOf(requestParams.extra.refer));
		queryMap.put("iscorrected", requestParams.extra.isCorrected);
		queryMap.put("limit", String.valueOf(requestParams.cursor.getLimit()));
		queryMap.put("offset", String.valueOf(requestParams.cursor.getOffset()));
		return queryMap;
	}

	public final VerticalSearchService createService(String cachePolicy, String cacheTime) {
		return netService.create(VerticalSearchService.class, cachePolicy,
				cacheTime);
	}

	@Override
	public Observable<VerticalSearchResult> search(RequestParams<VerticalSearchExtp> requestParams) {
		// Search always goes to the network with a zero cache time, so results are never served
		// from the cache.
		return createService(CachePolicy2.ForceNetWork.getValue(), CacheTimes.ZERO).getVerticalSearchResult(buildQueryMap(requestParams));
	}
}
