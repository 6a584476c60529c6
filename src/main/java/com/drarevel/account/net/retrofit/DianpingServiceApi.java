package com.drarevel.account.net.retrofit;

/**
 * Declares no endpoints, so a service created from it offers no calls.
 */
public interface DianpingServiceApi {
}
