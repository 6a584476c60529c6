/*
 * Retrofit asks the factory for one converter per declared type. The response converter parses the
 * body once into a JsonElement and then routes it by the raw type: CustomJsonParser types get a
 * newly created instance to parse it, classes that declare a data field are read whole after the
 * error check, and all other types are read from the extracted data member. JSON syntax errors
 * come back as IOException, so callers deal with a single failure type. The request converter
 * writes each value through Gson's adapter for its declared type into UTF-8 bytes.
 */
package com.drarevel.android.net.gsonconvert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.f0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Retrofit converter of the presentation modules. A response model implementing CustomJsonParser
 * parses the whole response itself (a fresh instance's customJsonParse gives the result); any
 * other type is read with Gson from the response's "data" member (the response itself when it
 * has none), after an "error" object has been turned into a ResponseCodeException. Request
 * bodies are written as JSON.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Matches the UTF-8 writer used in the request converter.
     */
    private static final String MEDIA_TYPE = "application/json; charset=UTF-8";
    private final Gson gson;

    /**
     * Private, so instances come only from create; a null Gson fails here rather than at the first
     * conversion.
     */
    private GsonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // Resolved once for each converter, so every response only reuses the raw type.
        final Class<?> rawType = TypeToken.get(type).getRawType();
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // A null body gives a null result without any parsing.
                if (value == null) {
                    return null;
                }
                JsonElement element;
                // The charset comes from the Content-Type header, with UTF-8 as the fallback.
                Reader reader = new InputStreamReader(value.source(), charset(value.contentType()));
                try {
                    element = new JsonParser().parse(reader);
                } catch (JsonParseException e) {
                    throw new IOException(e.getMessage(), e);
                } finally {
                    reader.close();
                }
                // Checked before the data-field rule, so a CustomJsonParser that also has a data
                // field still parses the response itself; no error check runs for it here, so it
                // receives error responses unless it calls checkResponse itself.
                if (CustomJsonParser.class.isAssignableFrom(rawType)) {
                    return newParser(rawType).customJsonParse(gson, element);
                }
                try {
                    // A page model that holds the answer's "data" list itself, with "paging" or
                    // other keys beside it, is read from the whole answer.
                    if (hasDataField(rawType)) {
                        JsonParseUtils.checkResponse(element);
                        // Example: {"data":[...],"paging":{...}} is read into a class with data
                        // and paging fields, not reduced to the array.
                        return gson.fromJson(element, type);
                    }
                    // Example: {"data":{"id":1}} is read from {"id":1}; a response without a data
                    // member is read whole.
                    return gson.fromJson(JsonParseUtils.extractData(element), type);
                } catch (JsonParseException e) {
                    throw new IOException(e.getMessage(), e);
                }
            }
        };
    }

    private static boolean hasDataField(Class<?> type) {
        // getDeclaredField sees only one class's own fields, so the loop climbs the superclasses
        // up to Object; a field named data at any level counts.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredField("data");
                return true;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return false;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Looked up once for each declared parameter type, not on every call.
        @SuppressWarnings("unchecked")
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(out, Charset.forName("UTF-8")));
                adapter.write(writer, value);
                // Closing the writer flushes the buffered text into out before the bytes are
                // taken.
                writer.close();
                return f0.a(out.toByteArray(), MEDIA_TYPE);
            }
        };
    }

    private static CustomJsonParser<?> newParser(Class<?> rawType) throws IOException {
        try {
            // Needs a no-argument constructor, made accessible so that a private one also works;
            // any failure, including a missing or throwing constructor, becomes an IOException
            // that names the class.
            Constructor<?> constructor = rawType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (CustomJsonParser<?>) constructor.newInstance();
        } catch (Exception e) {
            throw new IOException("cannot create " + rawType.getName(), e);
        }
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            // Example: for application/json; charset="utf-8" the second part yields utf-8 once the
            // eight-character prefix and the quotes are removed.
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (Exception ignored) {
                        // An unknown or malformed charset name stops the search, and UTF-8 is
                        // used, as it is when the header is null or has no charset.
                        break;
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }
}
