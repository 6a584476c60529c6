package com.drarevel.android.net.gsonconvert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;

/**
 * A response model that parses the whole response JSON itself. GsonConverterFactory builds an
 * instance with its no-arg constructor and returns what customJsonParse gives.
 */
public interface CustomJsonParser<T> {
    T customJsonParse(Gson gson, JsonElement element) throws IOException;
}
