package com.zalnovan.net;

import com.android.volley.Response;
import com.calrevex.model.CommonModel;
import com.google.gson.Gson;
import com.zalnovan.ypbuild.UnProguardable;

public class YPRequest<T extends YPResponse> extends YPBaseRequest<T> implements UnProguardable {

    public YPRequest(Class<T> clazz, YPParam param, Response.Listener<T> listener) {
        super(clazz, param, listener);
    }

    /**
     * 解析网络请求得到的数据
     *
     * @param responseString 网络返回String
     * @return YPResponse
     * @throws Exception
     */
    @Override
    public T parseObject(String responseString) throws Exception {
        // Gson returns null for a null or empty body, and a null result is returned to the caller
        // as is.
        T result = new Gson().fromJson(responseString, clazz);
        // Only CommonModel results get the afterAnalyze post-parse step. Other YPResponse types
        // are returned exactly as parsed.
        if (result != null && result instanceof CommonModel) {
            ((CommonModel) result).afterAnalyze();
        }
        return result;
    }
}
