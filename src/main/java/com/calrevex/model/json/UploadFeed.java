package com.calrevex.model.json;

/**
 * Unlike the other feeds, it does not extend Feed. Every value, including sizes and flags, is a
 * string.
 */
public class UploadFeed {
    public String ignoreWaterMark;
    public String successFile;
    public String invalidFile;
    public String realName;
    public String notLimit;
    public String successField;
    public String paramchk;
    public String retSize;
    public String remotTmpPath;
    public String invalidField;
    public String retSizeFile;
}
