package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.apimodel.g_2;
import com.dianping.titansmodel.k;

public class UploadPhotoJsHandler extends DelegatedJsHandler<g_2,k> {


    @Override
    public void exec() {
        // With no performer registered, nothing is called back to the page.
        if (BridgeManager.getJSBPerformer() != null) {
            BridgeManager.getJSBPerformer().uploadPhoto(this.args(),this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return BridgeManager.getJSBPerformer() != null;
    }

    @Override
    public int jsHandlerType() {
        // Type 1 only when a performer reports support for code 22; else the base class value.
        if (BridgeManager.getJSBPerformer() != null && BridgeManager.getJSBPerformer().isCommonSupported(22)) {
            return 1;
        }
        return super.jsHandlerType();
    }
}
