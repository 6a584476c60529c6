/*
 * Base class whose getType returns TYPE_NONE. Subclasses that do not override it all share type 0,
 * so PluginManager keeps only the last one registered.
 */
package com.meituan.android.yoda.plugins;

/**
 * A host extension of the verification SDK; the type tells which extension point it fills.
 */
public abstract class YodaPlugin {

    public static final int TYPE_NONE = 0;

    public int getType() {
        return TYPE_NONE;
    }
}
