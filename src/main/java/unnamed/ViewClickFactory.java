package unnamed;

import android.app.Activity;
import android.view.View;

/** Click listeners of common title bar buttons. */
public final class ViewClickFactory {
    private ViewClickFactory() {
    }

    /** Back: leaves the screen as the back key does. */
    public static View.OnClickListener createBackListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };
    }
}
