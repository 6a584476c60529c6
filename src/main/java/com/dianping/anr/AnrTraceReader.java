package com.dianping.anr;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;

public class AnrTraceReader {
    public static final String TAG = "b";

    /**
     * Returns the section for processName, from the last "----" pid header through the "----" end
     * line, or "" when none matches. The match is by prefix, so "com.a" also matches "cmd line:
     * com.a:push".
     */
    public static String readAnrTrace(String anrPath, String processName) {
        BufferedReader reader = null;
        boolean isWrite = false;
        String writeBefore = "";
        String writeCmd = "";
        StringBuilder writeContent = new StringBuilder("");
        StringBuilder writeTrace = new StringBuilder("");
        File file = new File(anrPath);
        try {
            reader = new BufferedReader(new FileReader(file));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (line.startsWith("----") && line.contains("pid")) {
                    writeBefore = line;
                }
                // The line is lowercased but processName is not, so only a lowercase processName
                // can match.
                if (line.toLowerCase().contains("cmd line: ") && !line.toLowerCase().contains("cmd line: " + processName)) {
                    // Trace of another process: nothing is returned
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                    return "";
                }
                if (line.toLowerCase().contains("cmd line: " + processName)) {
                    isWrite = true;
                    writeCmd = line;
                }
                if (isWrite) {
                    writeContent.append(line);
                    writeContent.append("\n");
                    // The end marker line is kept in the output before reading stops.
                    if (line.startsWith("----") && line.contains("end")) {
                        break;
                    }
                }
            }
            if (isWrite) {
                writeTrace.append(writeBefore);
                writeTrace.append("\n");
                writeTrace.append(writeCmd);
                writeTrace.append(writeContent);
            }
            // The file is deleted only after a matching section was read, so the same trace is not
            // reported twice. A failed delete is only logged.
            if (isWrite && file.exists()) {
                if (file.delete()) {
                    Log.i(TAG, "-------->删除成功,anr的目标文件: " + file.getName());
                } else {
                    Log.i(TAG, "-------->删除失败.anr的目标文件: " + file.getName());
                }
            }
            try {
                reader.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // writeTrace is filled only after the loop, so a read failure returns "".
            e.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
            // Errors still close the reader before propagating.
            throw th;
        }
        return writeTrace.toString();
    }

    /**
     * Returns a file name, not a path, or "traces.txt" when the directory cannot be listed.
     */
    public static String findRecentTraceFile(String dirPath) {
        String[] listfile = new File(dirPath).list();
        if (listfile == null) {
            return "traces.txt";
        }
        long modifiedtime = 0;
        File resultfile = null;
        for (int i = 0; i < listfile.length; i++) {
            if (listfile[i].contains("trace")) {
                File file = new File(dirPath + "/" + listfile[i]);
                if (file.isFile() && file.lastModified() > modifiedtime) {
                    modifiedtime = file.lastModified();
                    resultfile = file;
                }
            }
        }
        // Only a trace file modified within the last five minutes counts
        if (resultfile == null || (System.currentTimeMillis() - resultfile.lastModified()) / 60000L >= 5L) {
            return null;
        }
        return resultfile.getName();
    }

    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
