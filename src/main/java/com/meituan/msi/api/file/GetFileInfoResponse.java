package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiSupport;

/**
 * Holds the size and digest reported for one local file.
 */
@MsiSupport
public class GetFileInfoResponse {

    // 本地文件的大小
    public long size;

    // 本地文件摘要
    public String digest;
}
