package com.drarevel.android.data.search.vertical.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarevel.android.common.model.Movie;
import com.drarevel.android.net.gsonconvert.InputHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a mixed search response into groups by their "type", each with its own element class.
 * Groups keep the response order.
 */
@Keep
public class VerticalSearchResult implements InputHelper<VerticalSearchResult> {

    /**
     * correctionType values: 1 is movie correction, 2 is cinema correction.
     */
    public static final int CORRECTION_TYPE1 = 1;//影片纠错
    public static final int CORRECTION_TYPE2 = 2;//影院纠错

    public List<FacetInfo> facetList;
    public List<MovieListInfo> data;
    public int correctionType;
    public String correctionV2;
    public int algotype;


    @Override
    public VerticalSearchResult customJsonParse(Gson gson, JsonElement json) throws IOException {
        VerticalSearchResult verticalSearchResult = new VerticalSearchResult();
        // data starts empty and is never null, even when the response has no "data" key.
        verticalSearchResult.data = new ArrayList<>();
        try {
            if (json.isJsonObject()) {
                JsonObject object = json.getAsJsonObject();
                // An error object throws before data is read, so no partial result comes back with
                // an error.
                if (object.has("error")) {
                    convertErrorElement(object.get("error"));
                }

                if (object.has("data")) {
                    JsonArray jsonArray = null;
                    jsonArray = object.getAsJsonArray("data");


                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Every entry must be a JSON object; any other element throws and
                            // fails the whole response.
                            JsonObject dataObj = jsonArray.get(i).getAsJsonObject();
                            // Entries without "type" are skipped silently.
                            if (dataObj.has("type")) {
                                int type = dataObj.get("type").getAsInt();

                                // Types 0 and 3 both map to Movie. Types 5, 7 and any others are
                                // dropped.
                                if (type == 1) {
                                    MovieListInfo info = parseResponseList(verticalSearchResult, type, dataObj, gson, ActorInfo.class);
                                    verticalSearchResult.data.add(info);
                                } else if (type == 2) {
                                    MovieListInfo cinemaInfo = parseResponseList(verticalSearchResult, type, dataObj, gson, CinemaInfoSearch.class);
                                    verticalSearchResult.data.add(cinemaInfo);
                                } else if (type == 0) {
                                    MovieListInfo info = parseResponseList(verticalSearchResult, type, dataObj, gson, Movie.class);
                                    verticalSearchResult.data.add(info);
                                } else if (type == 4) {
                                    MovieListInfo info = parseResponseList(verticalSearchResult, type, dataObj, gson, NewsSearchInfo.class);
                                    verticalSearchResult.data.add(info);
                                } else if (type == 3) {
                                    MovieListInfo info = parseResponseList(verticalSearchResult, type, dataObj, gson, Movie.class);
                                    verticalSearchResult.data.add(info);
                                } else if (type == 6) {
                                    MovieListInfo showInfo = parseResponseList(verticalSearchResult, type, dataObj, gson, ShowInfo.class);
                                    verticalSearchResult.data.add(showInfo);
                                }
                            }
                        }
                    }
                }

                if (object.has("correctionType")) {
                    verticalSearchResult.correctionType = object.get("correctionType").getAsInt();
                }

                if (object.has("correctionV2")) {
                    verticalSearchResult.correctionV2 = object.get("correctionV2").getAsString();
                }


            }

            // A non-object root yields this empty result rather than an error.
            return verticalSearchResult;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Throws for any error object, with "message" or "" as its text. A non-object error value is
     * ignored and parsing goes on.
     */
    public static void convertErrorElement(JsonElement json) throws IOException {
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            int code = 0;
            if (object.has("code")) {
                code = object.get("code").getAsInt();
            }
            String msg = "";
            if (object.has("message")) {
                msg = object.get("message").getAsString();
            }
            throw new IOException(msg);
        }
    }


    private <T> MovieListInfo<T> parseResponseList(VerticalSearchResult verticalSearchResult, int type, JsonObject dataObj, Gson gson, Class<T> tClass) {
        MovieListInfo<T> info = new MovieListInfo<>();
        info.type = type;
        // "total" is required; without it this throws and the whole response fails.
        info.total = dataObj.get("total").getAsInt();
        List<T> list = new ArrayList<>();
        // A missing "list" gives an empty list. A "list" that is present but not an array throws.
        JsonArray listJsonArrays = dataObj.getAsJsonArray("list");
        if (listJsonArrays != null) {
            for (int i = 0; i < listJsonArrays.size(); i++) {
                T info2 = gson.fromJson(listJsonArrays.get(i), tClass);
                list.add(info2);
            }
        }
        info.list = list;
        return info;
    }
}
