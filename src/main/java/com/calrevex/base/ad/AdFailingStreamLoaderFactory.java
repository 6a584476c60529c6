package com.calrevex.base.ad;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream loader factory whose fetch always throws IOException, so every load through it fails
 * without touching the network.
 */
public class AdFailingStreamLoaderFactory implements StreamModelLoader<String> {
    @Override
    public DataFetcher<InputStream> getResourceFetcher(final String model, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) throws Exception {
                throw new IOException("Forced Glide network failure");
            }

            @Override
            public void cleanup() { }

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
