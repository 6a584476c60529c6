/*
 * Carries one URL, readable both through the public final field and through getUrl, into
 * LifecyclePlugin.onWebUrlLoad.
 */
package com.sankuai.titans.protocol.lifecycle;

/** A URL the page is about to load. */
public class UrlLoadEvent {

    public final String url;

    public UrlLoadEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
