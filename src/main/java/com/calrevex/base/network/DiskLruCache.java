/*
 * Keeps values on disk under hashed keys, one file per value index, and evicts whole entries by
 * file modification time. open checks a version file, builds the cache and trims it. get opens
 * every value of an entry and touches its files. edit returns an Editor whose commit moves
 * temporary files into place and then trims again. Size and recency are not tracked in memory;
 * they are recomputed each time by listing the directory.
 */
package com.calrevex.base.network;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A bounded cache of entries in a directory. Every entry has valueCount values, each kept in its
 * own file; an edit writes temporary files that replace the entry's files on commit. When the
 * files together grow past maxSize, the entries read or written longest ago are removed. A change
 * of appVersion empties the cache.
 */
public final class DiskLruCache implements Closeable {
    /**
     * Holds "appVersion:valueCount". It is skipped when sizing and evicting.
     */
    private static final String VERSION_FILE = "cache.version";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Set by close. After that, get, edit and flush throw IllegalStateException.
     */
    private boolean closed;

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File version = new File(directory, VERSION_FILE);
        // A change of either part empties the directory. Opening with version 3 and 2 values
        // writes "3:2"; a later open with version 4 finds a mismatch, deletes every file including
        // this one, and writes "4:2".
        String wanted = appVersion + ":" + valueCount;
        if (!wanted.equals(readText(version))) {
            deleteContents(directory);
            writeText(version, wanted);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        // Trims at once, so a maxSize smaller than the files already on disk takes effect before
        // the first read.
        cache.trimToSize();
        return cache;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    private static String name(String key) {
        try {
            // The MD5 hex of the key: 32 characters with no dot, so trimToSize can take everything
            // before the first dot as the entry's name.
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The fallback is also free of dots, so eviction can still split file names.
            return String.valueOf(key.hashCode());
        }
    }

    private File clean(String key, int index) {
        // Value files are named hash.index; dirty adds .tmp for values still being written.
        return new File(directory, name(key) + "." + index);
    }

    private File dirty(String key, int index) {
        return new File(directory, name(key) + "." + index + ".tmp");
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** The entry's values, or null when it is not (completely) in the cache. */
    public synchronized Snapshot get(String key) throws IOException {
        checkOpen();
        // Every value must exist. The first missing one closes the streams already opened and
        // reports a miss.
        InputStream[] ins = new InputStream[valueCount];
        long now = System.currentTimeMillis();
        for (int i = 0; i < valueCount; i++) {
            File f = clean(key, i);
            if (!f.exists()) {
                for (int j = 0; j < i; j++) {
                    closeQuietly(ins[j]);
                }
                return null;
            }
            // Touching each file on read is what makes the cache least-recently-used, because
            // trimToSize evicts by modification time.
            f.setLastModified(now);
            ins[i] = new FileInputStream(f);
        }
        return new Snapshot(key, ins);
    }

    /** An editor of the entry (a new one when it is not in the cache). */
    public synchronized Editor edit(String key) throws IOException {
        checkOpen();
        return new Editor(key);
    }

    private synchronized long size() {
        long total = 0;
        // Sums value files only. Temporary files of open edits and the version file do not count
        // against maxSize.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().endsWith(".tmp") && !VERSION_FILE.equals(f.getName())) {
                    total += f.length();
                }
            }
        }
        return total;
    }

    public synchronized void flush() {
        checkOpen();
        trimToSize();
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    private synchronized void trimToSize() {
        long size = size();
        if (size <= maxSize) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            // listFiles returns null when the directory cannot be read, which leaves the cache
            // untrimmed.
            return;
        }
        List<File> entries = new ArrayList<>();
        for (File f : files) {
            if (!f.getName().endsWith(".tmp") && !VERSION_FILE.equals(f.getName())) {
                entries.add(f);
            }
        }
        File[] sorted = entries.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Oldest modification time first, so the values read or written longest ago go
                // first.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : sorted) {
            if (size <= maxSize) {
                break;
            }
            // Evicts the whole entry whose file is oldest, not just that one file. With 2 values
            // and a limit exceeded by 30, deleting hash.0 (40 bytes) and hash.1 (20 bytes) lowers
            // the size by 60. A later file of an entry already evicted finds its siblings gone and
            // subtracts 0.
            String prefix = f.getName().substring(0, f.getName().indexOf('.'));
            for (int i = 0; i < valueCount; i++) {
                File part = new File(directory, prefix + "." + i);
                size -= part.length();
                part.delete();
            }
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Recurses so that subdirectories are emptied before they are deleted, since
                    // File.delete fails on a non-empty directory.
                    deleteContents(f);
                }
                f.delete();
            }
        }
    }

    private static String readText(File f) {
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            return readAll(in);
        } catch (IOException e) {
            // A missing or unreadable version file reads as null, which never matches, so the
            // cache is reset.
            return null;
        }
    }

    private static void writeText(File f, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** The values of one entry as read; close it when done. */
    public final class Snapshot implements Closeable {
        private final String key;
        private final InputStream[] ins;

        Snapshot(String key, InputStream[] ins) {
            this.key = key;
            this.ins = ins;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public String getString(int index) throws IOException {
            // Reads the stream to its end, so a second getString on the same index returns an
            // empty string.
            return readAll(ins[index]);
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                closeQuietly(in);
            }
        }
    }

    /** Writes new values of one entry; they replace the old ones on commit. */
    public final class Editor {
        private final String key;
        private final boolean[] written;

        Editor(String key) {
            this.key = key;
            this.written = new boolean[valueCount];
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // commit later moves only the indexes marked here.
            written[index] = true;
            return new FileOutputStream(dirty(key, index));
        }

        public void set(int index, String value) throws IOException {
            try (OutputStream out = newOutputStream(index)) {
                out.write(value.getBytes("UTF-8"));
            }
        }

        /** Values not written keep what the entry had (an empty value for a new entry). */
        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                for (int i = 0; i < valueCount; i++) {
                    File target = clean(key, i);
                    if (written[i]) {
                        File tmp = dirty(key, i);
                        // Deleting the old value first clears the way for the rename. A failed
                        // rename throws, leaving the later indexes of this entry as they were.
                        target.delete();
                        if (!tmp.renameTo(target)) {
                            throw new IOException("cannot commit " + target);
                        }
                    } else if (!target.exists()) {
                        // get needs a file for every index, so an index never written gets an
                        // empty file, while an existing value stays untouched.
                        writeText(target, "");
                    }
                }
                // Holding the cache lock makes get wait until every file is moved, and trimming
                // afterwards enforces maxSize after every write.
                trimToSize();
            }
        }

        public void abort() {
            for (int i = 0; i < valueCount; i++) {
                // Committed values are left in place, and a temporary file that does not exist is
                // simply skipped.
                dirty(key, i).delete();
            }
        }
    }
}
