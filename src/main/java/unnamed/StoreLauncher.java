package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calrevex.activity.common.AdActivity;
import com.calrevex.net.ShareUrls;

/** Opens the like-collecting mall (its page of the mobile site) in the app's web screen. */
public final class StoreLauncher {
    private StoreLauncher() {
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("title", "集赞商城");
        intent.putExtra("link", ShareUrls.buildUrl("mall/index.xhtml"));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
