package com.calrevex.util;

/**
 * Keys of the flags kept with {@link ToastUtil#put}.
 */
public class PrefKeys {
    /** Whether to warn before playing a video over the mobile network. */
    public static final String SHOW_WIFI_TIP = "show_wifi_tip";
    /** Set when the network changed while the app ran. */
    public static final String NETWORK_CHANGED = "network_changed";
}
