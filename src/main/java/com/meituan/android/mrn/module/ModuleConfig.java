/*
 * Plain holder of a module's name and its enabled flag, which defaults to true.
 */
package com.meituan.android.mrn.module;

/** Settings of one MRN native module, as the host's config provider gives them. */
public class ModuleConfig {
    public String moduleName;
    public boolean enabled = true;
}
