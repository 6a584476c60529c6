package com.calrevex.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.f;
import com.dianping.base.push.pushservice.i;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public i notificationHelper;

    public PushReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed619adced795a5c3d8795ebe62a8124", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed619adced795a5c3d8795ebe62a8124", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When PatchProxy reports a patch for this method, the patched code runs in place of the
        // body and the method returns early.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "c83ca7071026058d4b54276d6a75c76a", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "c83ca7071026058d4b54276d6a75c76a", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // The helper is created once per receiver instance and built from the application context,
        // not from the context passed to onReceive.
        if (this.notificationHelper == null) {
            this.notificationHelper = i.a(context.getApplicationContext());
        }
        String action = intent.getAction();
        // Any action other than the pass-through message and token actions is ignored.
        if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
            // Parse on a background scheduler, hand the result to the notification helper on the main thread
            rx.Observable.just(intent.getStringExtra("message")).map(message -> parsePushMessage(intent, message)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this.notificationHelper::a, PushReceiver::logParseError);
        } else if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            // The token is read through f.d(context), not from the intent extras.
            reportPushToken(context, f.d(context));
        }
    }

    static JSONObject parsePushMessage(Intent intent, String str) {
        if (PatchProxy.isSupport(new Object[]{intent, str}, null, changeQuickRedirect, true, "99f42849baed6c54ba75b76c6bc051c9", 4611686018427387904L, new Class[]{Intent.class, String.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{intent, str}, null, changeQuickRedirect, true, "99f42849baed6c54ba75b76c6bc051c9", new Class[]{Intent.class, String.class}, JSONObject.class);
        }
        // The message is re-read from the intent, so the str argument does not affect the result.
        try {
            return new JSONObject(intent.getStringExtra("message"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void logParseError(Throwable th) {
        if (PatchProxy.isSupport(new Object[]{th}, null, changeQuickRedirect, true, "ca9a868a5c9b334f5a4d59aded090e9b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{th}, null, changeQuickRedirect, true, "ca9a868a5c9b334f5a4d59aded090e9b", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // If the throwable has no message, string concatenation writes the literal text
            // "null".
            com.dianping.codelog.b.a(PushReceiver.class, "parse push message error:" + th.getMessage());
        }
    }

    private void reportPushToken(Context context, String token) {
        if (PatchProxy.isSupport(new Object[]{context, token}, this, changeQuickRedirect, false, "4d511caf1f1b34b3293fb08c5625561d", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, token}, this, changeQuickRedirect, false, "4d511caf1f1b34b3293fb08c5625561d", new Class[]{Context.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(token)) {
            com.calrevex.base.util.AppEnvironment.pushToken = token;
            new com.dianping.base.push.pushservice.c(context).c(token);
        }
    }
}
