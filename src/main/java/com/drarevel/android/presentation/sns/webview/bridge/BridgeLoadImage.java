package com.drarevel.android.presentation.sns.webview.bridge;

import androidx.annotation.Keep;

@Keep
public class BridgeLoadImage {
    public String url;
    /**
     * Echoed back to renderImage so the page can match the answer to its request.
     */
    public int id;
}
