/*
 * Callback that SubsamplingScaleImageView uses to report any decode failure.
 */
package com.calbefen.view.scaleimage;

/**
 * Told when the image (its preview, the full image or a tile) could not be decoded.
 */
public interface IDecodeErrorListener {
    void onError();
}
