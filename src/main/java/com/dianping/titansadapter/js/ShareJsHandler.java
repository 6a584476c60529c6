package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansmodel.apimodel.f_2;
import com.dianping.titansmodel.j_2;

/**
 * Titans ShareJsHandler
 */
public class ShareJsHandler extends DelegatedJsHandler<f_2,j_2> {
    @Override
    public void exec() {
        // If no performer is registered, exec returns without calling back, so the page gets
        // neither success nor failure.
        if(BridgeManager.getJSBPerformer() != null){
            BridgeManager.getJSBPerformer().share(this.args(),this);
        }
    }

    @Override
    public boolean isApiSupported() {
        return BridgeManager.getJSBPerformer() != null;
    }

    @Override
    public int jsHandlerType() {
        // Type 1 only when a performer exists and reports support for code 20; otherwise the base
        // class decides.
        if (BridgeManager.getJSBPerformer() != null && BridgeManager.getJSBPerformer().isCommonSupported(20)){
            return 1;
        }
        return super.jsHandlerType();
    }
}
