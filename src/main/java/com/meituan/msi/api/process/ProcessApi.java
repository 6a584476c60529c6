package com.meituan.msi.api.process;

import android.text.TextUtils;

import com.meituan.msi.MsiGlobals;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiResponse2;
import com.sankuai.common.utils.ProcessUtils;

public class ProcessApi implements IMsiApi {

    @MsiApiMethod(name = "getCurrentProcessInfo", response = ProcessInfoResponse.class)
    public void getCurrentProcessInfo(ApiResponse2 b) {
        String processName = ProcessUtils.getCurrentProcessName(MsiGlobals.getAppContext());
        // A null or empty name fails the call, so a successful response always has a process name.
        if (TextUtils.isEmpty(processName)) {
            b.fail("current process name is empty");
        } else {
            ProcessInfoResponse response = new ProcessInfoResponse();
            response.processName = processName;
            b.respond(response);
        }
    }

}
