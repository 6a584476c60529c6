package com.dianping.titansadapter.js;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titansadapter.IJSBPerformer;
import com.dianping.titansmodel.j_2;

import org.json.JSONObject;

public class StopLocatingJsHandler extends DelegatedJsHandler<JSONObject,j_2> {


    @Override
    public void exec() {
        // The same result object goes to either callback; only the failure path sets errorCode, to
        // -1.
        j_2 result = new j_2();
        IJSBPerformer performer = BridgeManager.getJSBPerformer();
        // A missing performer still answers the page, through failCallback, unlike the share and
        // upload handlers.
        if(performer != null){
            performer.stopLocating();
            this.successCallback(result);
        }else{
            result.errorCode = -1;
            this.failCallback(result);
        }
    }

    @Override
    public boolean isApiSupported() {
        return BridgeManager.getJSBPerformer() != null;
    }

    @Override
    public int jsHandlerType() {
        // Type 1 only when a performer exists and reports support for code 12.
        if (BridgeManager.getJSBPerformer() != null && BridgeManager
                .getJSBPerformer().isCommonSupported(12)) {
            return 1;
        }
        return super.jsHandlerType();
    }

    @Override
    public String getApiVersion() {
        return "1.2.0";
    }
}
