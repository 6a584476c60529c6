package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * Parameter for deleting a saved file; filePath must be present.
 */
@MsiSupport
public class RemoveSavedFileParam {
    // 文件路径
    @MsiParamChecker(required = true)
    public String filePath;
}
