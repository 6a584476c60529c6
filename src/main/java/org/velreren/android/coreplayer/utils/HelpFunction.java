package org.velreren.android.coreplayer.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Which streams the device can decode: the resolution codes (r_t) asked of the play API, best
 * first, and the CPU clock they are judged by. A list starting with 32 means MP4 only (no native
 * TS decoder).
 */
public class HelpFunction {

    private static final String CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    /** The CPU's highest clock in kHz (from cpufreq), 0 when unknown. */
    public int guessCpuClock() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(CPU_MAX_FREQ));
            String line = reader.readLine();
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (IOException e) {
            return 0;
        } catch (NumberFormatException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The resolution codes to ask for, comma separated: without NEON/VFP only MP4 ("32,1"); a CPU
     * of 1.2 GHz and more also takes the high TS resolutions, a slower one the standard ones.
     */
    public String getTSTypeFormat() {
        if (!AndroidInfos.ifSupprotNeon() && !AndroidInfos.ifSupprotVfp()) {
            return "32,1";
        }
        return guessCpuClock() >= 1200000 ? "4,2,1,128" : "1,128";
    }
}
