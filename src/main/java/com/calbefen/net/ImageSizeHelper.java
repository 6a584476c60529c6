package com.calbefen.net;

import com.calbefen.net.state.NetworkState;
import com.calbefen.util.ScreenUtils;

/**
 * Computes the image size suffix for the screen size and network state.
 */
public class ImageSizeHelper {

    /**
     * The suffix has the form "/width.height/", and every size is in a 3:4 ratio. thumbnail=true
     * returns the next larger size. A slow network drops one size, except on the smallest screens,
     * where both branches agree. Screens are tested from largest down. Example: an XLarge screen
     * on a fast network with thumbnail=true gives "/240.320/".
     */
    public static String getImageSizeSuffix(boolean thumbnail) {
        boolean slowNetwork = NetworkState.getInstance().isSlowNetwork();
        if (ScreenUtils.isXXLargeScreen(null)) {
            if (slowNetwork) {
                return thumbnail ? "/240.320/" : "/150.200/";
            } else {
                return thumbnail ? "/360.480/" : "/240.320/";
            }

        } else if (ScreenUtils.isXLargeScreen(null)) {
            if (slowNetwork) {
                return thumbnail ? "/150.200/" : "/96.128/";
            } else {
                return thumbnail ? "/240.320/" : "/150.200/";
            }
        } else if (ScreenUtils.isLargeScreen(null)) {
            if (slowNetwork) {
                return thumbnail ? "/96.128/" : "/60.80/";
            } else {
                return thumbnail ? "/150.200/" : "/96.128/";
            }
        } else {
            if (slowNetwork) {
                return thumbnail ? "/96.128/" : "/60.80/";
            } else {
                return thumbnail ? "/96.128/" : "/60.80/";
            }
        }
    }
}
