package com.drarevel.android.domain.base.request;

public class RequestParams<ExtP> {
    //数据获取策略
    public CachePolicy2 policy;

    //额外参数
    public ExtP extra;

    //分页和时间戳信息
    public PageCursor cursor;

    /**
     * Setters return this, so calls can be chained.
     */
    public RequestParams<ExtP> setPolicy(CachePolicy2 policy) {
        this.policy = policy;
        return this;
    }

    public RequestParams<ExtP> setExtra(ExtP extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Uses PreferCache and a fresh cursor: offset 0, limit 10, timestamp 0.
     */
    public RequestParams(ExtP extra) {
        this(CachePolicy2.PreferCache, extra, new PageCursor());
    }

    public RequestParams(CachePolicy2 policy, ExtP extra, PageCursor cursor) {
        this.policy = policy;
        this.extra = extra;
        this.cursor = cursor;
    }

}
