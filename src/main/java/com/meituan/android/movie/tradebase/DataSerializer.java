package com.meituan.android.movie.tradebase;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes values inside a {"data": ...} object and reads them back out of the same field.
 */
public class DataSerializer<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    public static final Gson GSON = new Gson();

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject jsonObject = new JsonObject();
        // A fresh Gson has none of the registered adapters, so src is written by default
        // reflection rather than by this serializer again.
        jsonObject.add("data", new Gson().toJsonTree(src));
        return jsonObject;
    }

    // 从 "data" 字段中读取对象
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // json must be an object or getAsJsonObject throws. A missing "data" field reads as null.
        return GSON.fromJson(json.getAsJsonObject().get("data"), typeOfT);
    }

}
