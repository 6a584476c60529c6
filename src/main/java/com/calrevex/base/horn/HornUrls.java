package com.calrevex.base.horn;

import android.content.Context;

import com.calrevex.base.init.ContextHolder;
import com.calrevex.util.StringUtils;

/**
 * horn远程配置
 */

public class HornUrls {
    /**
     * 收藏列表
     */
    public static String getCollectListUrl() {
        // Each getter prefers the remote value in HornConfig. Only when it is null or empty does
        // it fall back to a built-in staging or production link.
        String url = HornConfig.getShowCollectUrl();
        if (StringUtils.isNotEmpty(url)) {
            return url;
        }
        if (isTestEnvironment()) {
            url = "http://h5.staging.example/app/myshow/index.html?#/collect-list";
        } else {
            url = "https://h5.shows.example/app/myshow/index.html?#/collect-list";
        }
        return url;
    }

    /**
     * 搜索
     */
    public static String getSearchUrl() {
        String url = HornConfig.getShowSearchUrl();
        if (StringUtils.isNotEmpty(url)) {
            return url;
        }
        if (isTestEnvironment()) {
            url = "http://h5.staging.example/app/myshow/index.html#/search";
        } else {
            url = "https://h5.shows.example/app/myshow/index.html#/search";
        }
        return url;
    }

    /**
     * 首页
     */
    public static String getMovieShowUrl() {
        String url = HornConfig.getDramaHomeUrl();
        if (StringUtils.isNotEmpty(url)) {
            return url;
        }
        if (isTestEnvironment()) {
            url = "http://h5.staging.example/app/movieshow/index.html?notitlebar=1";
        } else {
            url = "https://h5.shows.example/app/movieshow/index.html?notitlebar=1";
        }
        return url;
    }

    /**
     * 是否切换到测试环境
     */
    public static boolean isTestEnvironment() {
        // The test environment is selected only when the int ":api" in the private "Calrevex"
        // preferences equals 1. A missing key or any other value means production. Preferences are
        // read on every call.
        return ContextHolder.getContext().getSharedPreferences("Calrevex", Context.MODE_PRIVATE).getInt(":api", 0) == 1;
    }

    /**
     * 订单列表
     */
    public static String getOrderListUrl() {
        String url = HornConfig.getShowOrderListUrl();
        if (StringUtils.isNotEmpty(url)) {
            return url;
        }
        if (isTestEnvironment()) {
            url = "http://h5.staging.example/app/myshow/#/order-list";
        } else {
            url = "https://h5.shows.example/app/myshow/#/order-list";
        }
        return url;
    }

    public static String getShowListUrl(String dramaCategoryId) {
        String url = HornConfig.getDramaCategoryUrl();
        if (StringUtils.isNotEmpty(url)) {
            // String.replace substitutes every "{id}" in the remote template.
            return url.replace("{id}", dramaCategoryId);
        }
        if (isTestEnvironment()) {
            url = "http://h5.staging.example/app/myshow/index.html#/list/{id}".replace("{id}", dramaCategoryId);
        } else {
            url = "https://h5.shows.example/app/movieshow/index.html#/list/{id}".replace("{id}", dramaCategoryId);
        }
        return url;
    }

    public static String getDramaDetailUrl(String dramaID) {
        String url = HornConfig.getDramaDetailUrl();
        if (StringUtils.isNotEmpty(url)) {
            // Every "{dramaID}" is replaced. A null dramaID throws from String.replace.
            return url.replace("{dramaID}", dramaID);
        }
        if (isTestEnvironment()) {
            url = "http://h5.staging.example/app/myshow/index.html#/detail/{{dramaID}}".replace("{{dramaID}}", dramaID);
        } else {
            url = "https://h5.shows.example/app/movieshow/index.html#/detail/{{dramaID}}".replace("{{dramaID}}", dramaID);
        }
        return url;
    }

    public static String getOrderDetailUrl(String orderID) {
        String url = HornConfig.getDramaOrderDetailUrl();
        if (StringUtils.isNotEmpty(url)) {
            // Every "{orderid}" is replaced. A null orderID throws here and below.
            return url.replace("{orderid}", orderID);
        }
        if (isTestEnvironment()) {
            url = "http://h5.staging.example/app/myshow/?#/order-detail?id={orderid}";
        } else {
            url = "https://h5.shows.example/app/movieshow/?#/order-detail?id={orderid}";
        }
        // Fallback templates get the same substitution as the remote one.
        return url.replace("{orderid}", orderID);
    }
}
