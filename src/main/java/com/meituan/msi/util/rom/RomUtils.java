package com.meituan.msi.util.rom;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.msi.log.MsiLogger;

import java.lang.reflect.Method;

public class RomUtils {
    public static String romType;
    public static String romVersion;

    public static boolean isFlyme() {
        return isRom("FLYME");
    }


    public static boolean isMiui() {
        return isRom("MIUI");
    }

    /**
     * Detection runs once; romType and romVersion are cached and reused by every later call.
     */
    public static boolean isRom(String vendor) {
        if (romType != null) {
            return romType.equals(vendor);
        } else {
            // Probe order matters: the first non-empty property decides the type, so a device
            // exposing several keys is classified by the earliest match.
            romVersion = getSystemProperty("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(romVersion)) {
                romType = "MIUI";
            } else {
                romVersion = getSystemProperty("ro.build.version.emui");
                if (!TextUtils.isEmpty(romVersion)) {
                    romType = "EMUI";
                } else {
                    romVersion = getSystemProperty("ro.build.version.opporom");
                    if (!TextUtils.isEmpty(romVersion)) {
                        romType = "OPPO";
                    } else {
                        romVersion = getSystemProperty("ro.vivo.os.version");
                        if (!TextUtils.isEmpty(romVersion)) {
                            romType = "VIVO";
                        } else {
                            romVersion = getSystemProperty("ro.smartisan.version");
                            if (!TextUtils.isEmpty(romVersion)) {
                                romType = "SMARTISAN";
                            } else {
                                // Flyme is recognised from the build display string rather than
                                // from a system property.
                                romVersion = Build.DISPLAY;
                                if (romVersion.toUpperCase().contains("FLYME")) {
                                    romType = "FLYME";
                                } else {
                                    romVersion = "unknown";
                                    // Fallback type is the upper-cased manufacturer, with
                                    // romVersion set to "unknown".
                                    romType = Build.MANUFACTURER.toUpperCase();
                                }
                            }
                        }
                    }
                }
            }
        }

        return romType.equals(vendor);
    }

    public static Class systemPropertiesClass;
    public static Method systemPropertiesGet;

    /**
     * Returns "" when the property cannot be read, so callers only need an emptiness check.
     */
    public static String getSystemProperty(String configKey) {
        // If the class lookup fails, the field stays null and the lookup is tried again on the
        // next call.
        if (systemPropertiesClass == null) {
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
                systemPropertiesGet = systemPropertiesClass.getMethod("get", String.class);
            } catch (Exception ex) {
                MsiLogger.log(ex.getMessage());
            }
        }

        try {
            // A null static target works because SystemProperties.get is static; a failed lookup
            // leaves systemPropertiesGet null, and that case also falls into the catch below.
            return (String) systemPropertiesGet.invoke(null, configKey);
        } catch (Exception ex) {
            return "";
        }
    }
}
