package com.calrevex.tinker;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 *  tinker 相关 的base
 * */

public class GWApplication extends TinkerApplication {

    /**
     * The delegate is resolved from a string, so renaming that class also requires changing this
     * argument.
     */
    public GWApplication() {
        super(7,   // #1 int tinkerFlags  tinker的有效标志
                "com.calrevex.CalrevexApp",   // #2 String delegateClassName, Application代理类
                "com.tencent.tinker.loader.TinkerLoader",  // #3 String loaderClassName, 默认的TinkerLoader
                false);  // #4 boolean tinkerLoadVerifyFlag, Dalvik下是否校验odex
    }
}
