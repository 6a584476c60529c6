// Stand-in for React Native (com.facebook.react), whose engine cannot run on the JVM: the Java side of the bridge (modules, view managers, bridge data types) with no JavaScript engine behind it.
// log.e: holds the installed page-performance logger: e.a() is the holder, b() the logger (null until one is set).
package com.facebook.react.log;

public final class e {
    private static final e INSTANCE = new e();
    private volatile b logger;

    private e() {
    }

    public static e a() {
        return INSTANCE;
    }

    public b b() {
        return logger;
    }

    public void a(b logger) {
        this.logger = logger;
    }
}
