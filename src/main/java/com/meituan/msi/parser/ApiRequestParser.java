package com.meituan.msi.parser;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.GsonApiRequest;
import com.meituan.msi.bean.ApiParams;
import com.meituan.msi.bean.MsiException;
import com.meituan.msi.container.ContainerContext;
import com.meituan.msi.util.JsonUtils;

/**
 * Builds API requests, either parsed from caller JSON or created empty for a container.
 */
public class ApiRequestParser {

    /**
     * Throws MsiException with code 400 when params or their JSON string is null, or when the JSON
     * parses to null.
     */
    public static ApiRequest<?> parseRequest(@Nullable ApiParams params, ApiCallback<String> apiCallback) throws MsiException {
        // Both clocks are read before parsing so the recorded start covers parse time as well.
        long start = SystemClock.elapsedRealtime();
        long start2 = System.currentTimeMillis();
        if (params != null && params.getJsonString() != null) {
            ApiRequest request = JsonUtils.fromJson(params.getJsonString(), GsonApiRequest.class);
            if (request == null) {
                throw new MsiException(400,"fail to parse params");
            } else {
                // The raw JSON string is kept on the request next to the parsed fields.
                request.setOriginRequestData(params.getJsonString());
                request.setExtra(params, start, start2);
                return request;
            }
        } else {
            throw new MsiException(400,"params is empty");
        }
    }

    /**
     * Creates an empty request with no parsed fields, tied to the given container and callback.
     */
    public static ApiRequest<?> createRequest(ContainerContext containerContext, ApiCallback<String> apiCallback) {
        ApiRequest request = new GsonApiRequest<>();
        request.setContainerContext(containerContext);
        request.setApiCallback(apiCallback);
        return request;
    }

}
