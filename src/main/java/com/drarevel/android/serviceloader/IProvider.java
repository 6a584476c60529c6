/*
 * Single-method contract shared by loadable services: init hands each one a Context.
 */
package com.drarevel.android.serviceloader;

import android.content.Context;

/**
 * A service that ProviderLoader builds from the asset config (no-arg constructor) and hands the
 * context to before first use.
 */
public interface IProvider {
    void init(Context context);
}
