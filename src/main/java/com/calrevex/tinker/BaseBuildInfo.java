package com.calrevex.tinker;

/**
 * 与app一块打包，但是不会随补丁更新的内容
 * */

public class BaseBuildInfo {
    /**
     * This field is public and not final, so code can reassign it at runtime.
     */
    public static String PATCH_NOTICE="I won't change with tinker patch!";
}
