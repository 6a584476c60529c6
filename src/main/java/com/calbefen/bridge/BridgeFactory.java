package com.calbefen.bridge;

import com.drarevel.android.serviceloader.ProviderLoader;

/**
 * Every getter queries ProviderLoader on each call with the stored context.
 * AppContextHolder.setContext must run first, or the loader gets null.
 */
public class BridgeFactory {

    public static IBaseBridge getBaseBridge() {
        return ProviderLoader.load(AppContextHolder.getContext(), IBaseBridge.class);
    }

    public static IAdBridge getAdBridge() {
        return ProviderLoader.load(AppContextHolder.getContext(), IAdBridge.class);
    }

    public static IIntentLaunch getIntentLaunch(){
        return ProviderLoader.load(AppContextHolder.getContext(), IIntentLaunch.class);
    }

    public static ILocationBridge getLocationBridge() {
        return ProviderLoader.load(AppContextHolder.getContext(), ILocationBridge.class);
    }

    public static INetBridge getNetBridge() {
        return ProviderLoader.load(AppContextHolder.getContext(), INetBridge.class);
    }

}
