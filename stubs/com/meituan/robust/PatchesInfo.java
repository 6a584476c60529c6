package com.meituan.robust;

/** Stand-in for the Robust hot-patch SDK: the list of classes a patch replaces. */
public interface PatchesInfo {
}
