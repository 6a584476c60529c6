/*
 * Pays a signed Alipay order on a worker thread and reports the result string to a Handler as a
 * message with the caller's what code and the string as obj. With rsa the SDK's PayTask does the
 * blocking pay. Otherwise the wallet's IAlixPay service is bound through the application context;
 * the binder callback hands the interface to the worker through lock and alixPay. The worker then
 * pays, unbinds and sends the result.
 */
package com.calrevex.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.alipay.android.app.IAlixPay;
import com.alipay.sdk.app.PayTask;

/**
 * Pays a signed Alipay order: through the Alipay app SDK when the wallet supports it (rsa), else
 * through the wallet's secure payment service. The result string (resultStatus={..};memo={..};
 * result={..}) is sent to the handler as message what.
 */
public class MobileSecurePayer {
    private static final String TAG = "MobileSecurePayer";

    private final boolean rsa;
    private final Object lock = new Object();
    /**
     * Written by the connection callbacks and read by the worker, always under lock; it is null
     * until connected and is cleared after every payment.
     */
    private IAlixPay alixPay;

    public MobileSecurePayer(boolean rsa) {
        this.rsa = rsa;
    }

    /** Starts the payment on a worker thread; false when the payment service cannot be bound. */
    public boolean pay(final String orderInfo, final Handler handler, final int what, final Activity activity) {
        if (rsa) {
            // PayTask.pay blocks until the user finishes in the wallet, so it runs off the
            // caller's thread and pay returns at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = new PayTask(activity).pay(orderInfo, true);
                    send(handler, what, result);
                }
            }).start();
            return true;
        }
        // Binding through the application context keeps the connection from being tied to the
        // activity, which may finish while the payment is still running.
        final Context app = activity.getApplicationContext();
        final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // notifyAll wakes the worker waiting below as soon as the binder arrives on the
                // main thread.
                synchronized (lock) {
                    alixPay = IAlixPay.Stub.asInterface(service);
                    lock.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                synchronized (lock) {
                    alixPay = null;
                }
            }
        };
        Intent intent = new Intent(IAlixPay.class.getName());
        boolean bound;
        try {
            // A RuntimeException from bindService is logged and treated as not bound, so the
            // caller gets false and no message is sent.
            bound = app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            Log.i(TAG, e.toString(), e);
            bound = false;
        }
        if (!bound) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    IAlixPay pay;
                    synchronized (lock) {
                        if (alixPay == null) {
                            // Waits at most 30 seconds for the connection; if it has not arrived
                            // by then pay stays null and a null result is sent.
                            lock.wait(30000L);
                        }
                        pay = alixPay;
                    }
                    if (pay != null) {
                        result = pay.Pay(orderInfo);
                    }
                } catch (Exception e) {
                    Log.i(TAG, e.toString(), e);
                } finally {
                    // Runs on success, failure and timeout alike: the service is unbound and the
                    // shared interface cleared, and only then is the result sent.
                    try {
                        app.unbindService(connection);
                    } catch (RuntimeException ignored) {
                    }
                    synchronized (lock) {
                        alixPay = null;
                    }
                }
                send(handler, what, result);
            }
        }).start();
        return true;
    }

    /**
     * With a null handler the result is dropped; otherwise obtainMessage takes the message from
     * the handler's pool, with what as its code and the result string, or null, as obj.
     */
    private static void send(Handler handler, int what, String result) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, result);
            handler.sendMessage(msg);
        }
    }
}
