/*
 * Reads JSON from the assets and turns the city list text into an MYCityResponse through Gson.
 */
package com.calrevex.util;

import android.content.Context;

import com.calrevex.base.city.MYCityResponse;
import com.google.gson.Gson;

/**
 * Reading the JSON files shipped in the assets.
 */
public class JsonUtil {

    /** The asset file's text (UTF-8), or null when it cannot be read. */
    public static String readAssetFile(Context context, String fileName) {
        return FileUtil.readAssetFile(context, fileName);
    }

    /**
     * The city list of the show screens from its JSON text, grouped as the network copy is
     * ({@link MYCityResponse#updateData()}); null when the text is empty or malformed.
     */
    public static MYCityResponse parseCityResponse(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            MYCityResponse response = new Gson().fromJson(json, MYCityResponse.class);
            if (response != null) {
                // updateData runs only on a parsed object, so the returned response is already
                // grouped the same way as one fetched from the network.
                response.updateData();
            }
            return response;
        } catch (Exception e) {
            // Any parse failure, including malformed JSON, gives null instead of an exception.
            return null;
        }
    }
}
