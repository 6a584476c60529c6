/*
 * An immutable value naming a location request's origin: the business id, the privacy scene token
 * and the API name, each set once in the constructor and read back through getters.
 */
package com.meituan.msi.provider;

/**
 * What a location request is for: the business asking, its privacy scene token, and the
 * request's options.
 */
public class ApiContext {
    public final String businessId;
    public final String sceneToken;
    public final String apiName;

    /**
     * None of the three values is checked, so any of them may be null.
     */
    public ApiContext(String businessId, String sceneToken, String apiName) {
        this.businessId = businessId;
        this.sceneToken = sceneToken;
        this.apiName = apiName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public String getApiName() {
        return apiName;
    }
}
