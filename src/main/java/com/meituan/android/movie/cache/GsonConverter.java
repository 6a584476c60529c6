/*
 * Serializer built on one shared Gson instance. deserialize decodes an entry's bytes as UTF-8 JSON
 * into the type that the request reports. serialize writes the response against that same type, so
 * both directions use the same shape.
 */
package com.meituan.android.movie.cache;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Stores responses as UTF-8 JSON, read back as the method's response type.
 */
public class GsonConverter implements Serializer {

    public final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object deserialize(InputStream in, CacheRequest request) throws Exception {
        // The charset is fixed here and in serialize, so bytes written by one method decode in the
        // other whatever the device default charset is.
        Reader reader = new InputStreamReader(in, "UTF-8");
        return gson.fromJson(reader, request.getResponseType());
    }

    @Override
    public void serialize(OutputStream out, CacheRequest request, Object object) throws Exception {
        Writer writer = new OutputStreamWriter(out, "UTF-8");
        gson.toJson(object, request.getResponseType(), writer);
        // The writer buffers output, so this flush pushes the JSON into out; out itself is left
        // open for the caller to close.
        writer.flush();
    }
}
