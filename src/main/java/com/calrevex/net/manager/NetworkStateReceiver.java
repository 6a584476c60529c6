package com.calrevex.net.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevex.util.PrefKeys;
import com.calrevex.util.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Receives broadcasts registered elsewhere; every one is handled as a network state change.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    public NetworkStateReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1baa88a9536df6dac78057f942b7a48f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1baa88a9536df6dac78057f942b7a48f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // If a patch is registered for this method, it handles the broadcast and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, "bc8266e8dc1e66447273ba49e90635f3", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, "bc8266e8dc1e66447273ba49e90635f3", new Class[]{Context.class, Intent.class}, Void.TYPE);
            return;
        }
        // The intent is never inspected, so every delivered broadcast counts as a change. The
        // manager is notified before the changed flag is stored.
        NetManager.getInstance().onNetworkStateChanged(context);
        ToastUtil.save(context, PrefKeys.NETWORK_CHANGED, Boolean.valueOf(true));
    }
}
