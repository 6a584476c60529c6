// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// ReactApplicationContext: the ReactContext of the application.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        // Falls back to the given context when getApplicationContext() is null; React Native
        // passes it unchecked.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
