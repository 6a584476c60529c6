package com.meituan.mars.android.libmain.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Returns null on any failure, including null input.
 */
public class GzipUtils {

    /**
     * gzip压缩算法
     * @param data 待处理的数据
     * @return gzip 后的数据
     */
    public static byte[] gzip(byte[] data) {
        byte[] b = null;
        try {
            // 创建字节数组输出流(装载gzip压缩后的数据)
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 创建gzip输出流
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            // 把二进制数据写入gzip中
            gzip.write(data);
            // Must be called before toByteArray because close writes the remaining deflated bytes
            // and the gzip trailer. Reading the buffer earlier gives a truncated stream.
            gzip.close();
            // 获取gzip压缩后的字符
            b = bos.toByteArray();
            // 关闭输出流
            bos.close();
            LogUtils.d("ReporterUtils execute gz result: " + b.length + ", original size: " + data.length);

        } catch (Exception e) {
            b = null;
            LogUtils.log(GzipUtils.class, e);
        }
        // 返回
        return b;
    }
}
