package com.facebook.yoga;

public class b_2 {

  // True when the value is the undefined (NaN) value
  public static boolean a(float v) {
    // Float.compare treats every NaN as equal to NaN, while == is false for NaN, so == could not
    // be used here.
    return Float.compare(v, Float.NaN) == 0;
  }
}
