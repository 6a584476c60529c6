package unnamed;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** Builds notifications (AndroidX's compat builder). */
public final class NotificationBuilder {
    private NotificationBuilder() {
    }

    public static class Builder extends NotificationCompat.Builder {
        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            super(context);
        }
    }
}
