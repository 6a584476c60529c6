package com.meituan.msi.api;

/**
 * A class whose @MsiApiMethod methods are MSI APIs.
 */
public interface IMsiApi {
}
