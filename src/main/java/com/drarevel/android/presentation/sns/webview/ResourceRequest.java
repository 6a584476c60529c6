package com.drarevel.android.presentation.sns.webview;

import java.util.List;

/**
 * primaryUrls and secondaryUrls are overwritten with local uris by ResourcePool.fetchResources.
 */
public class ResourceRequest {
    public String key;
    public String version;
    public String label;
    public List<String> primaryUrls;
    public List<String> secondaryUrls;

}
