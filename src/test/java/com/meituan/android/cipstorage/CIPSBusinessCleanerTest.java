package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CIPSBusinessCleanerTest {

    /** A business that cleans by age in its legacy remove gets its files removed at a clean level. */
    @Test
    public void cleanLevelRemoveRunsTheLegacyRemove() {
        final StringBuilder ran = new StringBuilder();
        CIPSBusinessCleaner cleaner = new CIPSBusinessCleaner() {
            @Override
            public void remove(String backupRoot, long maxDays) {
                ran.append("remove ").append(backupRoot).append(' ').append(maxDays);
            }
        };
        cleaner.remove("/backup", null, 2, 7);
        assertEquals("remove /backup 7", ran.toString());
    }
}
