package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

/** The settings the app's web pages need: scripts, storage, zoom to fit, and the app's user agent. */
public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    public static void applyDefaults(WebSettings settings, Context context) {
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String agent = settings.getUserAgentString();
        String app = " calrevex/" + PreferenceHelper.versionName;
        if (agent == null || !agent.contains(app.trim())) {
            settings.setUserAgentString((agent == null ? "" : agent) + app);
        }
    }

    public static void applySettings(WebSettings settings, Context context) {
        applyDefaults(settings, context);
    }

    public static void initSettings(WebSettings settings, Context context) {
        applyDefaults(settings, context);
    }

    public static void configure(WebSettings settings, Context context) {
        applyDefaults(settings, context);
    }
}
