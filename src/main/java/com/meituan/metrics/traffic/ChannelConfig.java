/*
 * Lists the shared-preference files in the app's data directory and returns the names that match
 * the cips_ prefix pattern, without the cips_ and .xml around them.
 */
package com.meituan.metrics.traffic;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage channels (CIPStorageCenter) whose names start with a prefix, e.g. the
 * "bg_traffic_channel_&lt;process&gt;" channel of every process.
 */
public class ChannelConfig {

    public static String[] a(String prefix, Context context) {
        if (context == null || prefix == null) {
            // Null input gives null, while a missing or unreadable directory gives an empty array.
            return null;
        }
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File[] files = dir.listFiles();
        if (files == null) {
            return new String[0];
        }
        List<String> channels = new ArrayList<>();
        for (File f : files) {
            String name = f.getName();
            if (name.startsWith("cips_" + prefix) && name.endsWith(".xml")) {
                // With prefix bg_traffic_channel_, the file cips_bg_traffic_channel_main.xml
                // yields bg_traffic_channel_main.
                channels.add(name.substring("cips_".length(), name.length() - ".xml".length()));
            }
        }
        return channels.toArray(new String[0]);
    }
}
