package com.facebook.react.modules.log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.log.ReactPageManager;
import com.facebook.react.log.b;
import com.facebook.react.log.e;
import com.facebook.react.module.annotations.a;

@a(a = "NativeLogger")
public class ReactLoggerModule extends ReactContextBaseJavaModule
{

    public ReactLoggerModule(ReactApplicationContext context)
    {
        super(context);
    }

    /**
     * This string must match the name in the annotation, because JavaScript finds the module by
     * it.
     */
    @Override
    public String getName()
    {
        return "NativeLogger";
    }

    @ReactMethod
    public void logReactPageRenderCostTime(String pageName, int costTime)
    {
        b logger = e.a().b();
        // The logger from e.a().b() may be null; the timing is then dropped silently rather than
        // raising an error back to JavaScript.
        if (logger != null)
        {
            logger.a(pageName, costTime);
        }
    }

    @ReactMethod
    public void incJSNodeCreatedCount()
    {
        ReactPageManager.sharedInstance().incJSNodeCreatedCount();
    }
    
    @ReactMethod
    public void incNativeNodeCreatedCount()
    {
        ReactPageManager.sharedInstance().incNativeNodeCreatedCount();
    }
}
