/*
 * A gzip output stream whose compression level can be chosen; any level outside 1 to 9, including
 * 0 and the default -1, becomes 9.
 */
package com.meituan.mars.android.libmain.utils.log4l;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipCompresstream extends GZIPOutputStream{

    public GzipCompresstream(OutputStream out, int level) throws IOException {
        super(out);

        if(level <= 0 || level > 9)
            level = 9;

        def.setLevel(level);
    }

    public GzipCompresstream(OutputStream out) throws IOException{
        this(out, -1);
    }
}
