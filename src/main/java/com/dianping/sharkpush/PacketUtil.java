/*
 * Static helpers with no shared state except the id counter, which is atomic so ids can be drawn
 * from any thread.
 */
package com.dianping.sharkpush;

import java.util.concurrent.atomic.AtomicInteger;

/** Pieces of Shark push packets: request ids and big-endian numbers. */
public final class PacketUtil {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private PacketUtil() {
    }

    /** A new id for a request sent to the push server (positive, increasing, wrapping). */
    public static int nextId() {
        // Masking the sign bit keeps ids non-negative: after 2147483647 the counter wraps to
        // Integer.MIN_VALUE, which masks to 0, then 1, 2 and so on.
        return NEXT_ID.getAndIncrement() & Integer.MAX_VALUE;
    }

    /** The first two bytes as a big-endian unsigned 16-bit value. */
    public static char bytesToChar(byte[] b) {
        // The masks stop sign extension: bytes 0x01, 0x02 give 0x0102 = 258, and 0xFF, 0xFF give
        // 65535, not -1. Arrays shorter than two bytes throw.
        return (char) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    /** The first eight bytes as a big-endian long. */
    public static long bytesToLong(byte[] b) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            // Each step shifts in one byte, most significant first; the mask keeps a negative byte
            // from filling the upper bits with ones.
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    /**
     * The 16-bit checksum of a push token that push packets carry: the sum of its UTF-8 bytes,
     * modulo 2^16 (0 for no token).
     */
    public static char tokenChecksum(String token) {
        if (token == null) {
            return 0;
        }
        int sum = 0;
        for (byte b : token.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            // Bytes are added as values from 0 to 255: "ab" gives 97 + 98 = 195. Int overflow on a
            // very long token does not change the low 16 bits that are kept.
            sum += b & 0xFF;
        }
        return (char) (sum & 0xFFFF);
    }
}
