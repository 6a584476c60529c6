/*
 * Static lookups of device identifiers. getIpAddress walks every network interface and returns the
 * first non-loopback IPv4 address. getAndroidId reads the secure ANDROID_ID setting. Each returns
 * "" instead of null when nothing is found.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Identifiers of the device for the ad reports: the IPv4 address, the Android id; the IMEI and
 * the MAC address are not readable by apps on current Android, so they are "".
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getIpAddress(Context context) {
        try {
            // Interfaces and their addresses are visited in the order the system lists them, so
            // when several interfaces are up, that order decides which address is returned; IPv6
            // addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces or addresses also yields "".
            return "";
        }
        return "";
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString gives null when the value is not set; that case is mapped to
        // "".
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        return "";
    }
}
