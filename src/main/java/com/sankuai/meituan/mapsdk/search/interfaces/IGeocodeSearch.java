/*
 * Pairs each search with a blocking form, which returns its result or throws MTMapException, and
 * an Async form that returns nothing. The listener setters are the only way this interface offers
 * to receive Async results and JSON output, so set them before an Async call.
 */
package com.sankuai.meituan.mapsdk.search.interfaces;

import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeQuery;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeResult;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeSearch;
import com.sankuai.meituan.mapsdk.search.geocode.ReGeocodeQuery;
import com.sankuai.meituan.mapsdk.search.geocode.ReGeocodeResult;

/** Address to position (geocode) and position to address (reverse geocode) search. */
public interface IGeocodeSearch {

    GeocodeResult getGeocode(GeocodeQuery geocodeQuery) throws MTMapException;

    void getGeocodeAsync(GeocodeQuery geocodeQuery);

    ReGeocodeResult getReGeocode(ReGeocodeQuery reGeocodeQuery) throws MTMapException;

    void getReGeocodeAsync(ReGeocodeQuery reGeocodeQuery);

    void setOnSearchForJSONListener(GeocodeSearch.OnSearchForJSONListener listener);

    void setOnSearchListener(GeocodeSearch.OnSearchListener listener);
}
