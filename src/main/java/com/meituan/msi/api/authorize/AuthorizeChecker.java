package com.meituan.msi.api.authorize;

import com.meituan.msi.bean.ApiResponse2;

/**
 * Checked per call; apiResponse is the callback of the call being authorized, so a checker can
 * answer through it.
 */
public interface AuthorizeChecker {

    /**
     * 检查当前授权是否可用
     *
     * @param param       jsapi授权所需要的数据
     * @param apiResponse 当前调用的回调对象
     * @return 是否可用
     */
    boolean isAuthorized(AuthorizeParam param, ApiResponse2 apiResponse);
}
