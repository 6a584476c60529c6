/*
 * Builds an explicit intent for UserBindMobile from the given context with no extras; starting it
 * is left to the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calrevex.activity.usercenter.UserBindMobile;

/** Intents of the account screens. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** The screen that binds a mobile number to the account. */
    public static Intent createBindIntent(Context context) {
        return new Intent(context, UserBindMobile.class);
    }
}
