package com.drarevel.android.presentation.sns.webview.bridge;

import androidx.annotation.Keep;

import java.util.HashMap;

/**
 * Gson fills these fields by name; bid and lab go straight to logMge.
 */
@Keep
public class BridgeLogMge {
    public String bid;
    public HashMap<String, Object> lab;
}
