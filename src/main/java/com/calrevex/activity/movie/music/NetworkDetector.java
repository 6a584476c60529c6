/*
 * Wraps a connectivity broadcast receiver whose registration is tracked by a flag, so register and
 * unRegister may be called repeatedly; each matching broadcast becomes one listener callback.
 */
package com.calrevex.activity.movie.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Tells its listener about every connectivity broadcast between register and unRegister. The
 * listener checks the network state itself.
 */
public class NetworkDetector {
    private Context mContext;
    private NetworkChangedListener mListener;
    /**
     * Guards against registering twice and against unregistering a receiver that was never
     * registered.
     */
    private boolean mRegistered;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking the action as well means the callback fires only for connectivity changes,
            // even if other intents arrive.
            if (mListener != null && intent != null
                    && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                mListener.onNetworkChanged();
            }
        }
    };

    public NetworkDetector(Context context, NetworkChangedListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void register() {
        if (!mRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mRegistered = true;
        }
    }

    public void unRegister() {
        if (mRegistered) {
            // The flag is cleared before the call, so a failing unregister still leaves the
            // detector able to register again.
            mRegistered = false;
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
        }
    }

    public interface NetworkChangedListener {
        void onNetworkChanged();
    }
}
