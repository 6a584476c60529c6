package com.meituan.android.cipstorage;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 缓存目录清理策略
 */
public final class ExpiredCacheCleaner extends ProcessLockFactory.Task {

    @Override
    public void clean(StrategyConfig config) {
        // Stop before touching the disk if this task was already interrupted.
        checkInterrupted();

        long cleanMaxAge = config.getCleanMaxAge();

        String internalSubPath = CipsPaths.getCipsDirPath(false);
        String externalSubPath = CipsPaths.getCipsDirPath(true);

        // When set, the parent of each cips dir is walked instead, so its sibling directories are
        // cleaned too.
        if (config.isCleanParentDir()) {
            internalSubPath = new File(internalSubPath).getParent();
            externalSubPath = new File(externalSubPath).getParent();
        }

        List<String> ignoreDirs = config.getIgnoreDirs();

        new DirCleaner(internalSubPath, cleanMaxAge, ignoreDirs, this).clean(true);

        // Checked again between the two roots, so an interrupt stops the run before the external
        // walk starts.
        checkInterrupted();

        new DirCleaner(externalSubPath, cleanMaxAge, ignoreDirs, this).clean(true);
    }

    @Override
    public boolean shouldRun(StrategyConfig config) {
        return config.isAutoClean();
    }

    @Override
    public String getName() {
        return "clean.cache";
    }

    public static class DirCleaner {
        public final long createTime;
        public final String path;
        public final List<String> keepPaths;
        public final long maxAge;
        public final ProcessLockFactory.Task owner;

        public DirCleaner(String path, long maxAge, List<String> keepPaths, ProcessLockFactory.Task owner) {
            // Seconds since epoch; maxAge and FileInfo times are compared against it, so they must
            // use seconds too.
            this.createTime = System.currentTimeMillis() / 1000L;
            this.path = path;
            this.maxAge = maxAge;
            this.keepPaths = keepPaths;
            this.owner = owner;
        }

        /**
         * 根据配置判断是否可以清理
         */
        public boolean isDeletable(File file) {
            if (CipsFileUtils.isInPaths(keepPaths, file)) {
                return false;
            }
            return true;
        }

        /**
         * 清理
         */
        public long clean(boolean tevent) {
            final long[] sz = new long[1];

            File root = new File(path);

            FileWalker.walk(root, true, new FileWalker.Visitor() {
                @Override
                public boolean accept(File file) {
                    // With a null owner the walk cannot be interrupted.
                    if (DirCleaner.this.owner != null) {
                        DirCleaner.this.owner.checkInterrupted();
                    }
                    return isDeletable(file);
                }

                @Override
                public void visitDir(File dir, Map<File, FileInfo> children) {
                    int childrenSize = children.size();
                    for (Map.Entry<File, FileInfo> entry : children.entrySet()) {
                        FileInfo mtfile = entry.getValue();
                        // abs() also keeps entries dated in the future; e.g. with maxAge 604800
                        // anything within 7 days either way is kept.
                        if (Math.abs(createTime - mtfile.getTime()) < maxAge) {
                            continue;
                        }
                        File file = entry.getKey();
                        if (isDeletable(file)) {
                            long fileSize = file.length();
                            sz[0] += fileSize;
                            // Counts the children still left; the directory goes only when none
                            // remain.
                            childrenSize--;
                            file.delete();
                        }
                    }
                    // A directory with no children at all is removed too, whatever its age.
                    if (childrenSize <= 0) {
                        CipsFileUtils.delete(dir);
                    }
                }
            });

            // Reporting is optional; the freed byte total is returned either way.
            if (tevent) {
                CIPSGlobal.report("cache", sz[0], null);
            }

            return sz[0];
        }
    }
}
