package com.drarevel.android.data.mediumstudio.shortcomment;

import androidx.annotation.Keep;

/**
 * Returned by getWeichatQrcode. img holds whatever string the response gives.
 */
@Keep
public class MovieQrCodeWrap {
    public String img;
}
