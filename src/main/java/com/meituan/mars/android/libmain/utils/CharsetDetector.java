package com.meituan.mars.android.libmain.utils;

/**
 * Guesses a charset name from the first length bytes, testing ASCII, then UTF-8, then the GBK and
 * BIG5 scores.
 */
public class CharsetDetector {

    /**
     * A byte with its high bit set fails the test; length 0 returns true.
     */
    public static boolean isAscii(byte[] raw, int length) {
        for (int i = 0; i < length; i++) {
            int v = raw[i] & 0x80;
            if (v >= 1)
                return false;
        }
        return true;
    }

    public static String detectCharset(byte[] raw, int length) {
        // 判断是否所有字节都是ASCII编码
        if (isAscii(raw, length))
            return "UTF-8";

        if (isValidUtf8(raw, length) == true)
            return "UTF-8";
        // isGbkEncoded feeds bit 2 and replaceGbkSymbols bit 1. For example, 1 and 1 give 4 | 2 =
        // 6, which maps to GBK, and 0 maps to UNICODE. isGbkEncoded runs first, so it sees the
        // bytes before replaceGbkSymbols rewrites them.
        int b = 0;
        // 判断是否所有字节都是 GBK/GB2312编码字节
        b |= (isGbkEncoded(raw, length) << 2);
        b |= (replaceGbkSymbols(raw, length) << 1);

        switch (b) {
            case 6:
            case 7:
                return "GBK";
            case 4:
                return "GBK";
            case 2:
                return "GBK";
            case 3:
                return "BIG5";
            case 1:
                return "BIG5";
            case 5:
                return "BIG5";
            default:
                return "UNICODE";
        }
    }

    /**
     * An ASCII byte advances one position (i -= 1, then i += 2). Any other byte starts a pair read
     * big-endian, so 0xB0 0xA1 gives 45217. A pair outside 41377..65278 returns 0.
     */
    public static int isGbkEncoded(byte[] raw, int length) {
        int i = 0;
        int[] tmp = new int[2];
        for (i = 0; i < length; i += 2) {
            if ((tmp[0] = (raw[i] & 0xFF)) < 0x80) {
                i -= 1;
                continue;
            }
            if (i + 1 >= length)
                return 0;
            tmp[1] = (raw[i + 1] & 0xFF);
            int res = (((tmp[0] & 0xFF) << 8) & 0xFF00) | (tmp[1] & 0xFF);
            if (res > 65278 || res < 41377)
                return 0;
        }
        return 1;
    }

    /**
     * Same pair walk, with a wider lower bound of 33088. Pairs in the three listed ranges are
     * overwritten with two spaces in the caller's array.
     */
    public static int replaceGbkSymbols(byte[] raw, int length) {
        int i = 0;
        int[] tmp = new int[2];
        for (i = 0; i < length; i += 2) {
            if ((tmp[0] = (raw[i] & 0xFF)) < 0x80) {
                i -= 1;
                continue;
            }
            if (i + 1 >= length)
                return 0;
            tmp[1] = (raw[i + 1] & 0xFF);
            int res = (((tmp[0] & 0xFF) << 8) & 0xFF00) | (tmp[1] & 0xFF);
            if (res > 65278 || res < 33088)
                return 0;
            if ((res <= 45054 && res >= 43681) || (res <= 65278 && res >= 63649)
                    || (res <= 42912 && res >= 41280)) {
                raw[i] = (byte) 0x20;
                raw[i + 1] = (byte) 0x20;
            }
        }
        return 1;
    }

    /**
     * Returns true at the end of the first complete sequence of three or more bytes, and false at
     * the end of a two-byte one. Reaching len returns true only if the last byte was non-ASCII.
     */
    public static boolean isValidUtf8(byte[] rawtext, long len) {
        int seqLength = -1;
        long leftBytes = 0;
        int off = 0;
        boolean lastAscii = true;
        while (true) {
            long pos = off;
            if (pos >= len) {
                return !lastAscii;
            }
            int value = (rawtext[off] & 0xFF);

            // Casting the masked byte keeps the high bit, so this tests whether the byte is
            // non-ASCII.
            if ((byte) (rawtext[off] & 0x80) != 0) {
                if (leftBytes != 0) {
                    if (value < 128 || value > 191) {
                        return false;
                    }
                    leftBytes--;
                    if (leftBytes == 0) {
                        if (seqLength > 2) {
                            return true;
                        }
                        if (seqLength == 2) {
                            return false;
                        }
                    }
                } else if (value >= 128) {
                    long seq;
                    if (value >= 0xFC && value <= 0xFD) {
                        seq = 6;
                    } else if (value >= 0xF8) {
                        seq = 5;
                    } else if (value >= 0xF0) {
                        seq = 4;
                    } else if (value >= 0xE0) {
                        seq = 3;
                    } else {
                        // A continuation byte (0x80..0xBF) in lead position is invalid.
                        if (value < 0xC0) {
                            return false;
                        }
                        seq = 2;
                    }
                    seqLength = (int) seq;
                    // A sequence running past len is rejected.
                    if (pos + seq > len) {
                        return false;
                    }
                    leftBytes = seq - 1;
                }
                lastAscii = false;
            } else {
                lastAscii = true;
            }
            off++;
        }
    }
}
