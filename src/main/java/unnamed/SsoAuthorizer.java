/*
 * Listens for the share SDK's Sina authorization. On completion it builds an OAuthToken from the
 * platform's PlatformDb, writes its parts to the "Calrevex" preferences under keys ending in 1,
 * and sets sync_sina. Error and cancel both report failure with no token. Every outcome reaches
 * the callback through a main-looper Handler, whatever thread the SDK calls from.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.cangol.oauth1.OAuthToken;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

/**
 * Receives the outcome of a Sina Weibo sign-in (SsoHandler.authorize): on success the token is
 * kept under the keys the share screens read (AccessToken1, AccessSecret1, AccessUserId1,
 * AccessOpenId1, AccessExpireIn1, sync_sina = true), as AuthorizeActivity keeps it; the callback
 * hears the outcome on the main thread.
 */
public class SsoAuthorizer implements PlatformActionListener {

    public interface SsoAuthorizeCallback {
        void onAuthorized(boolean success, OAuthToken token);
    }

    /**
     * Appended to each key name, giving for example "AccessToken1".
     */
    private static final int FLAG_SINA = 1;

    private final Activity activity;
    private final SsoAuthorizeCallback callback;
    /**
     * Posting through this handler moves the callback onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SsoAuthorizer(Activity activity, SsoAuthorizeCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        PlatformDb db = platform.getDb();
        // The expiry time is stored as its decimal string, and the token's last part is an empty
        // string.
        final OAuthToken token = new OAuthToken(db.getToken(), db.getTokenSecret(), db.getUserId(),
                db.get("openid"), String.valueOf(db.getExpiresTime()), "");
        SharedPreferences.Editor editor = activity.getSharedPreferences("Calrevex", Context.MODE_PRIVATE).edit();
        editor.putString("AccessToken" + FLAG_SINA, token.getToken());
        editor.putString("AccessSecret" + FLAG_SINA, token.getTokenSecret());
        editor.putString("AccessUserId" + FLAG_SINA, token.getUserId());
        editor.putString("AccessOpenId" + FLAG_SINA, token.getOpenId());
        editor.putString("AccessExpireIn" + FLAG_SINA, String.valueOf(db.getExpiresTime()));
        editor.putBoolean("sync_sina", true);
        // commit writes to disk before returning, so the stored token is in place before the
        // callback is posted.
        editor.commit();
        deliver(true, token);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        deliver(false, null);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling reports the same as an error, so the callback cannot tell them apart.
        deliver(false, null);
    }

    /** Reports the outcome to the screen (main thread). */
    void deliver(final boolean success, final OAuthToken token) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback means the outcome is just dropped; the token stays stored
                // anyway.
                if (callback != null) {
                    callback.onAuthorized(success, token);
                }
            }
        });
    }
}
