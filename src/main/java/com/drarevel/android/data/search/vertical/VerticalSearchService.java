package com.drarevel.android.data.search.vertical;

import com.drarevel.android.data.search.vertical.model.VerticalSearchResult;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

public interface VerticalSearchService {
	/**
	 * Every entry in the options map is sent as a query parameter. The map is built by
	 * VerticalSearchRepositoryImpl.buildQueryMap.
	 */
	@GET("/mmdb/search/integrated/keyword/v1/list.json")
	Observable<VerticalSearchResult> getVerticalSearchResult(@QueryMap Map<String, String> options);
}
