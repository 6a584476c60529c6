package com.sankuai.titans.protocol.context;

public interface PageInfo {
    String getUrl();

    String getPageId();

    String getTitle();

    //获取原始url
    @Deprecated
    String getRawUrl();

    /**
     * Links the page back to the WebPageContext that hosts it.
     */
    WebPageContext getWebContext();
}
