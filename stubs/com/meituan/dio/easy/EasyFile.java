// Stand-in for Meituan DIO (com.meituan.dio), which no registry serves and of which the first commit holds
// no module: a file system over packed resource archives. EasyFile: one file of it. This stand-in reads
// plain files (no archive format): the path names an ordinary file on disk.
package com.meituan.dio.easy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class EasyFile {
    private final File file;

    public EasyFile(File file) {
        this.file = file;
    }

    public EasyFile(String path) {
        this(new File(path));
    }

    public boolean exists() {
        return file.isFile();
    }

    public String getPath() {
        return file.getPath();
    }

    public long length() {
        return file.length();
    }

    public InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public byte[] readBytes() throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = getInputStream();
        try {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return data;
    }
}
