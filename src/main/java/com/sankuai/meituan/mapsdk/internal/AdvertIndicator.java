/*
 * Answers forward and reverse geocoding through the device's Geocoder. Each answer is first
 * written as a JSON text (source, count, geocodes or regeocode), and Gson then reads that text
 * into the result model, so both listeners see the same data. The synchronous methods run on the
 * caller's thread. The async methods queue work on one shared background thread and post both
 * listeners on the main looper with the code. Listeners may be set or replaced at any time;
 * delivery uses whichever listener is set when the main-thread post runs.
 */
package com.sankuai.meituan.mapsdk.internal;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;
import com.sankuai.meituan.mapsdk.search.core.MTMapException;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeQuery;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeResult;
import com.sankuai.meituan.mapsdk.search.geocode.GeocodeSearch;
import com.sankuai.meituan.mapsdk.search.geocode.ReGeocodeQuery;
import com.sankuai.meituan.mapsdk.search.geocode.ReGeocodeResult;
import com.sankuai.meituan.mapsdk.search.interfaces.IGeocodeSearch;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The geocode search behind GeocodeSearch (the SDK names it so). It answers with the device's
 * geocoder (android.location.Geocoder): results are written as the search service's JSON
 * (geocodes / regeocode lists) and read back into the result models, so the JSON listener gets
 * the same text. Async searches run on one background thread and answer on the main thread with
 * code 1000 on success or the MTMapException code.
 */
public class AdvertIndicator implements IGeocodeSearch {

    /**
     * The executor is static, so async searches from every instance run one at a time, in the
     * order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final String SOURCE = "android_geocoder";

    private final Context context;
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These fields are volatile because they are written from any thread and read on the main
     * thread at delivery time.
     */
    private volatile GeocodeSearch.OnSearchListener searchListener;
    private volatile GeocodeSearch.OnSearchForJSONListener jsonListener;

    public AdvertIndicator(Context context) {
        // Keeps the application context when there is one, so that an instance does not hold on to
        // a shorter-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public GeocodeResult getGeocode(GeocodeQuery query) throws MTMapException {
        // The geocoder call blocks while the service answers, so call this method off the main
        // thread.
        return gson.fromJson(geocodeJson(query), GeocodeResult.class);
    }

    @Override
    public ReGeocodeResult getReGeocode(ReGeocodeQuery query) throws MTMapException {
        return gson.fromJson(reGeocodeJson(query), ReGeocodeResult.class);
    }

    @Override
    public void getGeocodeAsync(final GeocodeQuery query) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // When a search fails, json and result stay null and only the code changes, so
                // listeners get null data with the error code.
                String json = null;
                GeocodeResult result = null;
                int code = MTMapException.CODE_SUCCESS;
                try {
                    json = geocodeJson(query);
                    result = gson.fromJson(json, GeocodeResult.class);
                } catch (MTMapException e) {
                    code = e.getCode();
                }
                // The values are copied into finals so the main-thread Runnable can capture them.
                final String fJson = json;
                final GeocodeResult fResult = result;
                final int fCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each listener is read into a local once, so a concurrent set to null
                        // between the check and the call cannot cause a NullPointerException.
                        GeocodeSearch.OnSearchListener l = searchListener;
                        if (l != null) {
                            // Both listeners are told, the object listener first and then the JSON
                            // listener.
                            l.onGeocodeSearched(query, fResult, fCode);
                        }
                        GeocodeSearch.OnSearchForJSONListener j = jsonListener;
                        if (j != null) {
                            j.onGeocodeSearched(query, fJson, fCode);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void getReGeocodeAsync(final ReGeocodeQuery query) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String json = null;
                ReGeocodeResult result = null;
                int code = MTMapException.CODE_SUCCESS;
                try {
                    json = reGeocodeJson(query);
                    result = gson.fromJson(json, ReGeocodeResult.class);
                } catch (MTMapException e) {
                    code = e.getCode();
                }
                final String fJson = json;
                final ReGeocodeResult fResult = result;
                final int fCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        GeocodeSearch.OnSearchListener l = searchListener;
                        if (l != null) {
                            l.onReGeocodeSearched(query, fResult, fCode);
                        }
                        GeocodeSearch.OnSearchForJSONListener j = jsonListener;
                        if (j != null) {
                            j.onReGeocodeSearched(query, fJson, fCode);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setOnSearchForJSONListener(GeocodeSearch.OnSearchForJSONListener listener) {
        this.jsonListener = listener;
    }

    @Override
    public void setOnSearchListener(GeocodeSearch.OnSearchListener listener) {
        this.searchListener = listener;
    }

    private String geocodeJson(GeocodeQuery query) throws MTMapException {
        // A null query or an empty address fails with the required-parameter code before the
        // geocoder is touched.
        if (query == null || TextUtils.isEmpty(query.getAddress())) {
            throw new MTMapException(MTMapException.CODE_MTMAP_WITHOUT_REQUIRED_PARAMETER_ERROR);
        }
        // The city is prefixed with no separator: city "A" and address "B" give "AB".
        String address = TextUtils.isEmpty(query.getCity()) ? query.getAddress() : query.getCity() + query.getAddress();
        List<Address> found;
        try {
            // Asks for at most 10 matches.
            found = geocoder().getFromLocationName(address, 10);
        } catch (IOException | IllegalArgumentException e) {
            MapLogger.logException(e);
            throw new MTMapException(MTMapException.CODE_MTMAP_THIRD_PART_REQUEST_RESPONSE_ERROR);
        }
        JsonArray list = new JsonArray();
        // A null match list is treated as empty, giving count 0 and an empty geocodes array.
        if (found != null) {
            for (Address a : found) {
                list.add(toJson(a));
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("source", SOURCE);
        root.addProperty("count", list.size());
        root.add("geocodes", list);
        return root.toString();
    }

    private String reGeocodeJson(ReGeocodeQuery query) throws MTMapException {
        // The location must be "lng,lat" text. A null query, an empty string or an unparsable
        // string all give the required-parameter code.
        LatLngPoint point = query == null ? null : BannerView.parseLatLng(query.getLocation());
        if (point == null) {
            throw new MTMapException(MTMapException.CODE_MTMAP_WITHOUT_REQUIRED_PARAMETER_ERROR);
        }
        Integer limit = query.getLimit();
        List<Address> found;
        try {
            // A missing or non-positive limit becomes 1. For example, limit 5 asks for up to 5
            // addresses, while 0 or -3 asks for 1.
            found = geocoder().getFromLocation(point.latitude, point.longitude, limit == null || limit <= 0 ? 1 : limit);
        } catch (IOException | IllegalArgumentException e) {
            MapLogger.logException(e);
            throw new MTMapException(MTMapException.CODE_MTMAP_THIRD_PART_REQUEST_RESPONSE_ERROR);
        }
        JsonArray list = new JsonArray();
        if (found != null) {
            for (Address a : found) {
                JsonObject o = toJson(a);
                // Reverse results add the country name on top of the fields shared with forward
                // results.
                o.addProperty("country", a.getCountryName());
                list.add(o);
            }
        }
        JsonObject root = new JsonObject();
        root.addProperty("source", SOURCE);
        // Unlike the forward JSON, this one has no count field.
        root.add("regeocode", list);
        return root.toString();
    }

    private Geocoder geocoder() throws MTMapException {
        // Devices without a geocoder backend fail with the service-unavailable code. A new
        // Geocoder is made on every call, using the default locale at that moment.
        if (!Geocoder.isPresent()) {
            throw new MTMapException(MTMapException.CODE_MTMAP_THIRD_PART_SERVICE_UNAVAILABLE_ERROR);
        }
        return new Geocoder(context, Locale.getDefault());
    }

    private static JsonObject toJson(Address a) {
        JsonObject o = new JsonObject();
        StringBuilder line = new StringBuilder();
        // The address lines are joined with no separator, from index 0 up to the maximum index
        // inclusive. When there are no lines, getMaxAddressLineIndex is -1, the loop is skipped
        // and the text is "".
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            if (a.getAddressLine(i) != null) {
                line.append(a.getAddressLine(i));
            }
        }
        o.addProperty("formatted_address", line.toString());
        o.addProperty("province", a.getAdminArea());
        o.addProperty("city", a.getLocality());
        o.addProperty("district", a.getSubLocality());
        o.addProperty("street", a.getThoroughfare());
        o.addProperty("number", a.getSubThoroughfare());
        // The location is written only when both coordinates are present, formatted as "lng,lat"
        // by BannerView.
        if (a.hasLatitude() && a.hasLongitude()) {
            o.addProperty("location", BannerView.formatLatLng(new LatLngPoint(a.getLatitude(), a.getLongitude())));
        }
        return o;
    }
}
