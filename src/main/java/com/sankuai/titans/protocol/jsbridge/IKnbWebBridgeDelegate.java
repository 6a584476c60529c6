package com.sankuai.titans.protocol.jsbridge;

import com.sankuai.titans.protocol.webcompat.jshost.JsHost;

/**
 * Declares removal only; this interface has no method for adding a delegate JsHost.
 */
public interface IKnbWebBridgeDelegate {

    /**
     * 移除jsbridge代理
     * @param jsHost
     * */
    void removeDelegateJsHost(JsHost jsHost);
}
