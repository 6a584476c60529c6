/*
 * A singleton that names the crash monitor's files under one directory. It builds per-kind crash
 * and stage paths tagged with a random id fixed for this process, fixed current and status paths,
 * and lists, ages and matches the backup_ files. init must run before any path is asked for: dir()
 * falls back to a snare folder under java.io.tmpdir, and init never replaces a directory already
 * set.
 */
package com.meituan.snare;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Where the crash monitor keeps its files: files/snare/ holds one crash file and one stage file
 * per crash kind (named after the kind and this run's crash id), the memory record
 * ("current"), its status file and backups ("backup_<tag>_...").
 */
public final class AdvertConfigProvider {

    private static final AdvertConfigProvider INSTANCE = new AdvertConfigProvider();
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms, which is one week.
     */
    private static final long STALE_MS = 7L * 24 * 3600 * 1000;

    private File dir;
    /**
     * A new random UUID per process, so each run uses new crash and stage names; kind java gives
     * java-<uuid>.crash.
     */
    private final String runId = UUID.randomUUID().toString();

    private AdvertConfigProvider() {
    }

    public static AdvertConfigProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call with a non-null context sets the directory. The result of mkdirs is not
     * checked.
     */
    synchronized void init(Context context) {
        if (dir == null && context != null) {
            dir = new File(context.getFilesDir(), "snare");
            dir.mkdirs();
        }
    }

    private File dir() {
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"), "snare");
            dir.mkdirs();
        }
        return dir;
    }

    public String getCrashUuid(String kind) {
        return kind + "-" + runId;
    }

    public String getCrashFilePath(String kind) {
        return new File(dir(), getCrashUuid(kind) + ".crash").getAbsolutePath();
    }

    public String getStageFilePath(String kind) {
        return new File(dir(), getCrashUuid(kind) + ".stage").getAbsolutePath();
    }

    public String getCurrentFilePath() {
        return new File(dir(), "current").getAbsolutePath();
    }

    public String getStatusFilePath() {
        return new File(dir(), "status").getAbsolutePath();
    }

    public boolean removeFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Backups older than a week. */
    public File[] getStaleFiles() {
        List<File> out = new ArrayList<>();
        File[] all = getBackupFiles();
        if (all != null) {
            long now = System.currentTimeMillis();
            for (File f : all) {
                // A file whose lastModified cannot be read reports 0, so it counts as stale.
                if (now - f.lastModified() > STALE_MS) {
                    out.add(f);
                }
            }
        }
        return out.toArray(new File[0]);
    }

    public File[] getBackupFiles() {
        // listFiles returns null when the directory cannot be listed, and getStaleFiles treats
        // that as no backups.
        return dir().listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().startsWith("backup_");
            }
        });
    }

    public boolean matchesTag(String tag, String path) {
        // The underscore after the tag keeps tag a from matching backup_ab_... files.
        return tag != null && path != null && new File(path).getName().startsWith("backup_" + tag + "_");
    }
}
