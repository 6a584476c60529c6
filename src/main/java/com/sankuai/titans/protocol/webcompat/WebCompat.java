package com.sankuai.titans.protocol.webcompat;

/** The web view an adaptor makes for a URL. */
public interface WebCompat {
}
