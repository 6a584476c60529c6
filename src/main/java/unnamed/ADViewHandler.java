package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.calrevex.R;
import com.calrevex.views.ADView;

import java.lang.ref.WeakReference;

/** The advert bar's rotation tick (message 5 from its timer): slides to the next advert. */
public class ADViewHandler extends Handler {
    private final WeakReference<ADView> ref;

    public ADViewHandler(ADView view) {
        super(Looper.getMainLooper());
        ref = new WeakReference<ADView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        ADView view = ref.get();
        if (view == null || msg.what != 5 || view.mFlipper == null || view.mFlipper.getChildCount() <= 1) {
            return;
        }
        view.mFlipper.clearAnimation();
        view.mFlipper.setInAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.push_left_in));
        view.mFlipper.setOutAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.push_left_out));
        view.showNext();
    }
}
