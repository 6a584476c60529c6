/*
 * Base type for a task that handles backup files whose names carry fileTag; subclasses decide what
 * handleFile does with each file.
 */
package com.meituan.snare;

import java.io.File;

/** Uploads backup files whose name carries its tag. */
public abstract class UploadTask {

    public final String fileTag;

    public UploadTask(String fileTag) {
        this.fileTag = fileTag;
    }

    public abstract void handleFile(File file);
}
