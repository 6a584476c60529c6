package com.sankuai.titans.protocol.webcompat;

/** How an adaptor's web views are set up. */
public interface WebCompatConfig {
}
