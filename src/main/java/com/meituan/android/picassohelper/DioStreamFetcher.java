package com.meituan.android.picassohelper;

import com.meituan.dio.easy.DioEntry;
import com.meituan.dio.utils.IoUtils;

import java.io.InputStream;

/**
 * Dio 数据 to inputstream
 */
public class DioStreamFetcher implements com.squareup.picasso.load.data.a_2<InputStream> {
    public DioEntry request;
    public InputStream stream;

    public DioStreamFetcher(DioEntry request) {
        this.request = request;
    }

    @Override
    public void a() {
        // Clearing request makes getId return null, and b() must not be called afterwards.
        if (stream != null) {
            IoUtils.close(stream);
        }
        request = null;
    }

    @Override
    public String getId() {
        return request != null ? request.getId() : null;
    }

    @Override
    public InputStream b() throws Exception {
        // Kept in a field so a() can close it later.
        stream = request.getInputStream();
        return stream;
    }

    @Override
    public void cancel() {

    }

}
