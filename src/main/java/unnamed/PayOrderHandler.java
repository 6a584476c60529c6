/*
 * Delivers bitmaps to the pay success screen on the main thread, where the what code picks the
 * target: 1 goes to the header background through setHeaderBitmap and 2 to the header logo view.
 * The screen is held weakly, so a late message neither keeps a closed screen alive nor touches one
 * that is finishing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.calrevex.pay.PayOrderSuccessActivity;

import java.lang.ref.WeakReference;

/** Main-thread messages of the pay success screen: 1 the blurred header background, 2 the logo. */
public class PayOrderHandler extends Handler {
    private final WeakReference<PayOrderSuccessActivity> ref;

    public PayOrderHandler(PayOrderSuccessActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<PayOrderSuccessActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PayOrderSuccessActivity activity = ref.get();
        // Messages whose obj is not a Bitmap are dropped, as are all messages once the screen is
        // gone or finishing.
        if (activity == null || activity.isFinishing() || !(msg.obj instanceof Bitmap)) {
            return;
        }
        Bitmap bitmap = (Bitmap) msg.obj;
        if (msg.what == 1) {
            PayOrderSuccessActivity.setHeaderBitmap(activity, bitmap);
        } else if (msg.what == 2) {
            ImageView logo = PayOrderSuccessActivity.getHeaderLogo(activity);
            if (logo != null) {
                logo.setImageBitmap(bitmap);
            }
        }
    }
}
