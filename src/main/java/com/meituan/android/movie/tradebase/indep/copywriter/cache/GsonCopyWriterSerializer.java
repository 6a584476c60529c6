package com.meituan.android.movie.tradebase.indep.copywriter.cache;

import com.google.gson.Gson;
import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterBean;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class GsonCopyWriterSerializer implements CopyWriterSerializer {

    public final Gson gson;

    public GsonCopyWriterSerializer(Gson gson) {
        this.gson = gson;
    }

    public static GsonCopyWriterSerializer createDefault() {
        return new GsonCopyWriterSerializer(new Gson());
    }

    @Override
    public void write(OutputStream outputStream, MovieCopyWriterBean copyWriterBean) throws Exception {
        // The same charset is used in read, so a bean round-trips unchanged.
        Writer writer = new OutputStreamWriter(outputStream, "UTF-8");
        gson.toJson(copyWriterBean, MovieCopyWriterBean.class, writer);
        // Closing the writer flushes buffered JSON and also closes outputStream, so the caller's
        // later close acts on an already closed stream.
        writer.close();
    }

    @Override
    public MovieCopyWriterBean read(InputStream is) throws Exception {
        // Closing the reader here also closes is.
        InputStreamReader reader = new InputStreamReader(is, "UTF-8");
        final MovieCopyWriterBean calendarPrices = gson.fromJson(reader, MovieCopyWriterBean.class);
        reader.close();
        return calendarPrices;
    }
}
