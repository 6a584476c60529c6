/*
 * Each walk call handles one folder. It filters the listing through the visitor and recurses into
 * accepted sub-folders when recursive is true. It then snapshots the accepted plain files as
 * FileInfo in listing order, and only after that calls visitDir. A visitor may therefore size or
 * delete a folder knowing its sub-folders are done.
 */
package com.meituan.android.cipstorage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Walks a folder tree depth-first; each folder is handed to the visitor with the accepted files
 * in it, after its sub-folders were visited.
 */
public class FileWalker {

    public interface Visitor {
        /**
         * Whether the file (or folder) takes part; a refused folder is not entered.
         */
        boolean accept(File file);

        void visitDir(File dir, Map<File, FileInfo> children);
    }

    public static void walk(File root, boolean recursive, Visitor visitor) {
        // A null root, a plain file or a null visitor ends the walk without any visitDir call.
        if (root == null || !root.isDirectory() || visitor == null) {
            return;
        }
        // listFiles returns null on an I/O error or missing permission, and visitDir is then still
        // called with an empty map.
        File[] children = root.listFiles();
        Map<File, FileInfo> files = new LinkedHashMap<>();
        if (children != null) {
            for (File c : children) {
                if (!visitor.accept(c)) {
                    continue;
                }
                if (c.isDirectory()) {
                    // With recursive false, accepted sub-folders are neither entered nor put in
                    // the map.
                    if (recursive) {
                        walk(c, true, visitor);
                    }
                } else {
                    files.put(c, new FileInfo(c));
                }
            }
        }
        visitor.visitDir(root, files);
    }
}
