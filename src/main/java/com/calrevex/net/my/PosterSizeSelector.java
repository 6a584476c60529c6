package com.calrevex.net.my;

import com.calbefen.net.state.NetworkState;
import com.calbefen.util.ScreenUtils;

public class PosterSizeSelector {

    // Picks the poster size path from screen size, network state and requested quality.
    public static String selectSize(boolean isHighQuality) {
        boolean activeNetWork = NetworkState.getInstance().isActiveNetwork();
        // Sizes are checked largest first, so a screen that also passes a smaller check gets the
        // bigger sizes.
        boolean isXXLargeScreen = ScreenUtils.isXXLargeScreen(null);
        if (isXXLargeScreen) {
            // With an active network the smaller pair is used; otherwise one step larger, e.g.
            // /150.200/ becomes /240.320/.
            if (activeNetWork) {
                return isHighQuality ? "/240.320/" : "/150.200/";
            } else {
                return isHighQuality ? "/360.480/" : "/240.320/";
            }
        }

        boolean isXLargeScreen = ScreenUtils.isXLargeScreen(null);
        if (isXLargeScreen) {
            if (activeNetWork) {
                return isHighQuality ? "/150.200/" : "/96.128/";
            } else {
                return isHighQuality ? "/240.320/" : "/150.200/";
            }
        }

        boolean isLargeScreen = ScreenUtils.isLargeScreen(null);
        if (isLargeScreen) {
            if (activeNetWork) {
                return isHighQuality ? "/96.128/" : "/60.80/";
            } else {
                return isHighQuality ? "/150.200/" : "/96.128/";
            }
        }

        // Fallback for any other screen, whatever the network state.
        return isHighQuality ? "/96.128/" : "/60.80/";
    }
}
