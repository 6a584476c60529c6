/*
 * Runs a ShareSDK authorization as a short-lived screen. onCreate chooses the weibo platform and
 * starts authorization, and a later listener callback ends the activity through finishWith. Each
 * callback body is posted to the main looper, so the preference write, the toast and finish run on
 * the UI thread whatever thread the callback arrives on.
 */
package com.calrevex.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

/**
 * Authorizes the app with a weibo account for syncing: "FLAG_SNS" 1 is Sina weibo, 3 Tencent
 * weibo. On success the account's token is stored under the keys the sharing screens read
 * (AccessToken, AccessSecret, AccessUserId, AccessOpenId, AccessExpireIn, each with the flag
 * appended) together with sync_sina / sync_qq, and the result is RESULT_OK; otherwise
 * RESULT_CANCELED.
 */
public class AuthorizeActivity extends Activity implements PlatformActionListener {

    public static final int FLAG_SINA = 1;
    public static final int FLAG_QQ = 3;

    private int flag;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to Sina, and any flag other than 3 also selects Sina weibo. The
        // stored keys still use the flag as passed, so flag 2 writes AccessToken2 and sync_sina.
        flag = getIntent().getIntExtra("FLAG_SNS", FLAG_SINA);
        Platform platform = ShareSDK.getPlatform(this, flag == FLAG_QQ ? TencentWeibo.NAME : SinaWeibo.NAME);
        if (platform == null) {
            // With no platform there is nothing to authorize, so the screen ends at once with
            // RESULT_CANCELED.
            finishWith(false);
            return;
        }
        // The listener is attached before authorize so no callback is missed.
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformDb db = platform.getDb();
                SharedPreferences.Editor editor = getSharedPreferences("Calrevex", MODE_PRIVATE).edit();
                // Keys take the flag as a suffix, so Tencent writes AccessToken3, AccessOpenId3
                // and sync_qq.
                editor.putString("AccessToken" + flag, db.getToken());
                editor.putString("AccessSecret" + flag, db.getTokenSecret());
                editor.putString("AccessUserId" + flag, db.getUserId());
                editor.putString("AccessOpenId" + flag, db.get("openid"));
                // The expiry time is stored as its decimal string form.
                editor.putString("AccessExpireIn" + flag, String.valueOf(db.getExpiresTime()));
                editor.putBoolean(flag == FLAG_QQ ? "sync_qq" : "sync_sina", true);
                // commit writes synchronously, so the values are stored before the caller receives
                // RESULT_OK.
                editor.commit();
                finishWith(true);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AuthorizeActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                finishWith(false);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                finishWith(false);
            }
        });
    }

    private void finishWith(boolean ok) {
        // The result is set before finish so the caller's onActivityResult receives it.
        setResult(ok ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
