/*
 * Two-way outcome interface: a list of local files on success, an exception on failure.
 */
package com.meituan.met.mercury.load.core;

import java.io.File;
import java.util.List;

/**
 * Outcome of a resource request: the local files of the resources, or why they are not there.
 */
public interface LoadCallback {

    void onSuccess(List<File> resources);

    void onFail(Exception e);
}
