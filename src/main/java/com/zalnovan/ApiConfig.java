/*
 * Gives the show request base address one name in this module.
 */
package com.zalnovan;

import com.jaldaria.MYHost;

/**
 * Base address of the show ticketing requests built in this module.
 */
public final class ApiConfig {
    /**
     * Assigned once when this class is initialized.
     */
    public static final String baseUrl = MYHost.showBase;

    private ApiConfig() {
    }
}
