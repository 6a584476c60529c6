// Stand-in for the Meituan dynamic native-library loader (com.meituan.android.loader), which no registry serves.
// b_2: the "loader ready" listener as the shrunk build names it.
package com.meituan.android.loader;

public interface b_2 {
    void a();
}
