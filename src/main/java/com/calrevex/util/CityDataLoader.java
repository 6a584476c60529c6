/*
 * Reads a data file by name, preferring a copy saved in the app's files directory over the one in
 * the assets, and turns the JSON text into province lists with Gson. The parse helpers never throw
 * on bad text and never return null, so callers can iterate the result directly.
 */
package com.calrevex.util;

import android.content.Context;

import com.calrevex.model.Provinces;
import com.calrevex.model.UserInfoProvinces;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Province/city/district lists of the address and city pickers, read from JSON files.
 */
public class CityDataLoader {

    /** The text of a JSON file shipped in the assets, or null when it cannot be read. */
    public static String loadJson(Context context, String fileName) {
        return FileUtil.readAssetFile(context, fileName);
    }

    /**
     * The text of a data file: the copy saved in the app's files directory when there is one,
     * else the one shipped in the assets; null when neither can be read.
     */
    public static String readFileContent(Context context, String fileName) {
        File saved = context.getFileStreamPath(fileName);
        // isFile is false for a missing path, so when no saved copy exists the assets copy is read
        // directly.
        if (saved != null && saved.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(saved);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                // The bytes are decoded as UTF-8 only after the whole file is read, so a
                // multi-byte character split across two buffer reads stays intact.
                return out.toString("UTF-8");
            } catch (Exception e) {
                // fall back to the shipped copy
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Reached when no saved copy exists or reading it failed part way.
        return loadJson(context, fileName);
    }

    /** The provinces (with their cities and districts) of the JSON list; empty when it is blank or malformed. */
    public static List<Provinces> parseProvinces(String json) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds Provinces
        // objects rather than generic maps.
        return parse(json, new TypeToken<List<Provinces>>() {
        });
    }

    /** The provinces of the user-profile city picker; empty when the text is blank or malformed. */
    public static List<UserInfoProvinces> parseUserInfoProvinces(String json) {
        return parse(json, new TypeToken<List<UserInfoProvinces>>() {
        });
    }

    private static <T> List<T> parse(String json, TypeToken<List<T>> type) {
        if (json == null || json.trim().length() == 0) {
            return new ArrayList<T>();
        }
        try {
            List<T> list = new Gson().fromJson(json, type.getType());
            // Gson gives null for JSON null, and its parse errors are RuntimeExceptions; both
            // cases become an empty list.
            return list == null ? new ArrayList<T>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<T>();
        }
    }
}
