package com.meituan.msi.api;

import com.google.gson.JsonElement;

/**
 * An API call read with Gson; the arguments stay a JSON tree until the API's request type is
 * known.
 */
public class GsonApiRequest<T extends JsonElement> extends ApiRequest<T> {
}
