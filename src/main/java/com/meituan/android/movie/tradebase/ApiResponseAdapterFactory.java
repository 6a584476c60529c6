package com.meituan.android.movie.tradebase;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.drarevel.fluid.core.FluidException;
import com.drarevel.fluid.core.FluidParams;
import com.meituan.android.movie.tradebase.log.LoggerHolder;
import com.meituan.android.movie.tradebase.model.MovieErrorException;
import com.meituan.android.movie.tradebase.model.MovieResult;

import java.io.IOException;

/**
 * Turns error payloads into exceptions while parsing top-level classes under
 * com.meituan.android.movie. Every other type gets the plain delegate.
 */
public class ApiResponseAdapterFactory implements TypeAdapterFactory {

    /**
     * Read only when logging an error, on the thread doing the parsing. If it was not set there,
     * the log carries a null url.
     */
    public static ThreadLocal<String> currentUrl = new ThreadLocal<>();

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> tt) {
        // The delegate skips this factory, so parsing through it does not loop back here.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, tt);
        Class<? super T> rawClass = tt.getRawType();
        // Nested member classes are parsed without error checks.
        if (rawClass.isMemberClass())
            return delegate;

        if (!rawClass.getName().startsWith("com.meituan.android.movie."))
            return delegate;

        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        // nullSafe makes JSON null read as null and a null value write as JSON null, bypassing
        // this adapter.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // The whole element is buffered so "error" can be inspected before binding to T.
                JsonElement jsonElement = elementAdapter.read(in);
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.has("error")) {//抛出错误
                        String errorMessage = null;
                        // Stays -1 when the error object has no code.
                        int errorCode = -1;
                        JsonObject error = jsonObject.getAsJsonObject("error");
                        if (error != null && error.has("code")) {
                            errorCode = error.get("code").getAsInt();
                        }
                        // This code with an attach object is thrown as FluidException with attach
                        // as FluidParams. The message defaults to empty.
                        if (errorCode == 19000000 && error.has("attach")) {
                            JsonObject attach = error.getAsJsonObject("attach");
                            if (attach != null) {
                                String message = "";
                                if (error.has("message")) {
                                    message = error.get("message").getAsString();
                                }
                                logResponseError(jsonElement);
                                throw new FluidException(new Gson().fromJson(attach, FluidParams.class), message);
                            }
                        }

                        if (error != null && error.has("message")) {
                            errorMessage = error.get("message").getAsString();
                        }
                        // An error without a message falls through to normal parsing.
                        if (!TextUtils.isEmpty(errorMessage)) {
                            logResponseError(jsonElement);
                            throw new ApiException(errorMessage, errorCode);
                        }
                    }
                }
                // A MovieResult that parsed but reports failure is logged and thrown as
                // MovieErrorException.
                T result = delegate.fromJsonTree(jsonElement);
                if (result instanceof MovieResult) {
                    MovieResult movieResult = (MovieResult) result;
                    if (!movieResult.isSuccessful()) {
                        logResponseError(jsonElement);
                        throw toException(movieResult);
                    }
                }
                return result;
            }
        }.nullSafe();
    }

    /**
     * Logs the url and raw response at error level. The ApiException here only carries the text,
     * with code 0.
     */
    public void logResponseError(JsonElement response) {
        String url = currentUrl.get();
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        object.add("response", response);
        String message = object.toString();
        LoggerHolder.getInstance().e(ApiResponseAdapterFactory.class, "ResponseError", new ApiException(message, 0), null);
    }

    public final ApiException toException(MovieResult movieResult) {
        int errorCode = movieResult.getErrorCode();
        String errorMessage = movieResult.getErrorMessage();
        return new MovieErrorException(errorCode, errorMessage, movieResult);
    }
}
