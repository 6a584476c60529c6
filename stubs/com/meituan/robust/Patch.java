package com.meituan.robust;

/** Stand-in for the Robust hot-patch SDK: one downloaded patch. */
public class Patch {
}
