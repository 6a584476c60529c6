package com.drarevel.android.service.share;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable so it can be passed through an Intent or Bundle. Every value in extras must also be
 * serializable, or serialization fails.
 */
public class ShareParams implements Serializable {
    /**
     * Defaults to 0 when no channel is set.
     */
    public int channel = 0;
    public String url;
    public String content;
    public String title;
    public String imageUrl;
    public String miniProgramPath;
    public Map<String, Object> extras;
}
