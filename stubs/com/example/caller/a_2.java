// Stand-in for the Agricultural Bank of China pay caller (com.example.caller), which no registry serves: payment, so a plain stand-in: the bank app is never installed, so nothing is paid.
// a_2: b(activity) whether the bank app is installed (no); a(...) would start it.
package com.example.caller;

import android.app.Activity;

public class a_2 {
    public static boolean b(Activity activity) {
        return false;
    }

    public static void a(Activity activity, String packageName, String className, String method, String tokenId) {
    }
}
