package com.facebook.yoga;

/**
 * Class to ease packing and unpacking of floats into single long values.
 */
public class c_2 {
  public static long a(float lhs, float rhs) {
    // lhs goes to the high 32 bits and rhs to the low 32. Example: a(1f, 2f) gives
    // 0x3F80000040000000.
    return (long) Float.floatToRawIntBits(lhs) << 32 | (Float.floatToRawIntBits(rhs) & 0xFFFFFFFFL);
  }

  /**
   * The ints become floats first, so magnitudes above 2^24 may be rounded.
   */
  public static long a(int lhs, int rhs) {
    return a((float) lhs, (float) rhs);
  }
}
