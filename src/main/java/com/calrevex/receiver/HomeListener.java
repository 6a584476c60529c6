package com.calrevex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Detects Home and Recents presses through the system close-system-dialogs broadcast and forwards
 * both to a single listener.
 */
public class HomeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private IntentFilter filter;
    private OnHomePressListener listener;
    private InnerRecevier innerReceiver;

    /**
     * Static accessor the inner receiver uses to read whichever listener is current.
     */
    public static OnHomePressListener getListener(HomeListener homeListener) {
        return homeListener.listener;
    }

    public interface OnHomePressListener {
        void onHomePressed();
    }

    public HomeListener(Context context) {
        // When a patch handles construction, the early return leaves context and filter unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ecb916ef7578788b3c1c4aafb8786835", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ecb916ef7578788b3c1c4aafb8786835", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    /**
     * Call before register(). The receiver is created only here, so register() and unregister() do
     * nothing until a listener is set. Each call replaces innerReceiver, and unregister() removes
     * only the current one.
     */
    public void setListener(OnHomePressListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "027f470c2532f02394c189f15848d70b", 4611686018427387904L, new Class[]{OnHomePressListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "027f470c2532f02394c189f15848d70b", new Class[]{OnHomePressListener.class}, Void.TYPE);
            return;
        }
        this.listener = listener;
        innerReceiver = new InnerRecevier();
    }

    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "134c8f70aaea02c32a718eb13849ea5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "134c8f70aaea02c32a718eb13849ea5f", new Class[0], Void.TYPE);
        } else if (innerReceiver != null) {
            context.registerReceiver(innerReceiver, filter);
        }
    }

    /**
     * Must follow a matching register(). Android throws IllegalArgumentException when asked to
     * unregister a receiver that is not registered.
     */
    public void unregister() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4db9950eadd212412dfefcce16303a5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4db9950eadd212412dfefcce16303a5a", new Class[0], Void.TYPE);
        } else if (innerReceiver != null) {
            context.unregisterReceiver(innerReceiver);
        }
    }

    public class InnerRecevier extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String reasonKey;
        public String globalActionsValue;
        public String recentAppsValue;
        public String homeKeyValue;

        public InnerRecevier() {
            if (PatchProxy.isSupport(new Object[]{HomeListener.this}, this, changeQuickRedirect, false, "af18a81a328d08b18ab4b2f73dd26a59", 6917529027641081856L, new Class[]{HomeListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{HomeListener.this}, this, changeQuickRedirect, false, "af18a81a328d08b18ab4b2f73dd26a59", new Class[]{HomeListener.class}, Void.TYPE);
                return;
            }
            // onReceive compares against string literals, not these fields, so changing these
            // values does not change detection.
            this.reasonKey = "reason";
            this.globalActionsValue = "globalactions";
            this.recentAppsValue = "recentapps";
            this.homeKeyValue = "homekey";
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "09f5ba210cd4701a6508b4b724576103", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "09f5ba210cd4701a6508b4b724576103", new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && HomeListener.getListener(HomeListener.this) != null) {
                    // Home and Recents both report as onHomePressed. Other reasons, such as
                    // globalactions, are ignored.
                    if (reason.equals("homekey")) {
                        HomeListener.getListener(HomeListener.this).onHomePressed();
                    } else if (reason.equals("recentapps")) {
                        HomeListener.getListener(HomeListener.this).onHomePressed();
                    }
                }
            }
        }
    }
}
