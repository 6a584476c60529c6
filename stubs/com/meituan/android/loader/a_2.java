// Stand-in for the Meituan dynamic native-library loader (com.meituan.android.loader), which no registry serves.
// a_2: the download callback as the shrunk build names it (no methods have to be overridden).
package com.meituan.android.loader;

public class a_2 {
}
