package com.sankuai.titans.protocol.services;

/** The services of one web page. */
public interface PageService {
    /** The URL the page was opened with. */
    String getPageUrl();
}
