package com.drarevel.android.presentation.sns.webview.bridge;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Field names must match the JSON keys.
 */
@Keep
public class BridgeOpenPreview {
    public int index;
    public List<String> images;
    public PhotoPreviewLogMge logMge;
    public PhotoPreviewShareInfo shareInfo;

    @Keep
    public static class PhotoPreviewLogMge {
        public int type;
        public long id;
    }

    @Keep
    public static class PhotoPreviewShareInfo {
        public String shareText;
        public String title;
        public String link;
    }
}
