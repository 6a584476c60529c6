package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * Only filePath is required; fileType may be left null and showMenu defaults to false.
 */
@MsiSupport
public class OpenDocumentParam {
    // 文件路径
    @MsiParamChecker(required = true)
    public String filePath;
    // 文件类型，可选
    public String fileType;
    // 是否展示菜单
    public boolean showMenu;
}
