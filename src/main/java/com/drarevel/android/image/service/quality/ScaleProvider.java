/*
 * A single-method interface, so any implementation or lambda can supply the scale factor.
 */
package com.drarevel.android.image.service.quality;

/**
 * The factor ImageUrlUtils scales requested image sizes by (e.g. for the screen density).
 */
public interface ScaleProvider {
    double getScale();
}
