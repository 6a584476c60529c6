// Stand-in for the China Merchants Bank secure keyboard (cmb.pb.util), which no registry serves: payment, so a plain stand-in: it handles no page address (false), so the web page loads as usual.
// CMBKeyboardFunc: would catch the bank's keyboard calls in a pay page's URLs.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    private final Activity activity;

    public CMBKeyboardFunc(Activity activity) {
        this.activity = activity;
    }

    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}
