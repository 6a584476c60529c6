/*
 * Thin wrapper over the SDK factory: createApi forwards to a(context), while release and
 * onRequestSent both forward to the same b(context).
 */
package unnamed;

import android.content.Context;

import com.icbc.paysdk.ICBCAPI;

/** Makes the ICBC pay SDK's api (through the SDK's factory) and lets it go after a pay was started. */
public class IcbcPayHelper extends com.icbc.icbcfactory.b_2 {

    public ICBCAPI createApi(Context context) {
        return a(context);
    }

    public void release(Context context) {
        b(context);
    }

    /** The pay was handed to the SDK: the api is no longer needed here. */
    public void onRequestSent(Context context) {
        b(context);
    }
}
