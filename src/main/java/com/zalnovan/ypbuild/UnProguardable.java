package com.zalnovan.ypbuild;

/**
 * Marker for classes whose names and fields must survive shrinking, because Gson or reflection
 * reads them by name. It declares nothing.
 */
public interface UnProguardable {
}
