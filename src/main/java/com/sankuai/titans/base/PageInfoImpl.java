package com.sankuai.titans.base;

import com.sankuai.titans.protocol.context.WebPageContext;

public final class PageInfoImpl implements com.sankuai.titans.protocol.context.PageInfo {

    public final String pageName;

    @Deprecated
    public final String legacyName;

    public final WebPageContext container;

    public String title;

    public String url;

    /**
     * pageName, legacyName and container are fixed here; title and url stay null until their
     * setters run.
     */
    public PageInfoImpl(String pageName, String legacyName, long createTime, WebPageContext container) {
        this.pageName = pageName;
        this.legacyName = legacyName;
        this.container = container;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The page id is the pageName.
     */
    @Override
    public String getPageId() {
        return pageName;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The raw URL comes from legacyName, so setUrl never changes it.
     */
    @Override
    public String getRawUrl() {
        return legacyName;
    }

    @Override
    public WebPageContext getWebContext() {
        return container;
    }
}
