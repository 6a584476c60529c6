package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrevex.activity.common.AdActivity;

/** Opens a web page in the app's web screen (title optional; login: the page wants a member). */
public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static void open(Context context, String url, String title, boolean login) {
        if (context == null || url == null) {
            return;
        }
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(AdActivity.WEB_LINK, url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        intent.putExtra("login", login);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
