package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

import java.util.ArrayList;

/**
 * List of saved files; each element is checked as a FileItem.
 */
@MsiSupport
public class GetSavedFileListResponse {

    // 文件列表
    @MsiParamChecker(genericClass = FileItem.class)
    public ArrayList<FileItem> fileList;

    /**
     * One saved file entry with its path, save time and size.
     */
    @MsiSupport
    public static class FileItem {
        // 文件路径
        public String filePath;
        // 保存时的时间
        public long createTime;
        // 文件大小
        public long size;
    }
}
