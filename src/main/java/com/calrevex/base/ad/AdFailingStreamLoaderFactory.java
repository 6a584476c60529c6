package com.calrevex.base.ad;

import com.bumptech.glide.load.data.c_2;
import com.bumptech.glide.load.model.stream.e_2;
import com.bumptech.glide.o;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream loader factory whose fetch always throws IOException, so every load through it fails
 * without touching the network.
 */
public class AdFailingStreamLoaderFactory implements e_2<String> {
    @Override
    public c_2<InputStream> a(final String model, int width, int height) {
        return new c_2<InputStream>() {
            @Override
            public InputStream a(o priority) throws Exception {
                throw new IOException("Forced Glide network failure");
            }

            @Override
            public void a() { }

            @Override
            public String getId() {
                // Returns the model string as the id, so loads are identified by their URL.
                return model;
            }

            @Override
            public void cancel() { }
        };
    }
}
