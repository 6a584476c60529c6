package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.calrevex.R;
import com.calrevex.views.MsgReportView;

import java.lang.ref.WeakReference;

/** The bottom advert/message bar's rotation tick (message 5 from its timer): slides to the next item. */
public class MsgReportHandler extends Handler {
    private final WeakReference<MsgReportView> ref;

    public MsgReportHandler(MsgReportView view) {
        super(Looper.getMainLooper());
        ref = new WeakReference<MsgReportView>(view);
    }

    @Override
    public void handleMessage(Message msg) {
        MsgReportView view = ref.get();
        if (view == null || msg.what != 5 || view.mFlipper == null || view.mFlipper.getChildCount() <= 1) {
            return;
        }
        view.mFlipper.clearAnimation();
        view.mFlipper.setInAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.push_left_in));
        view.mFlipper.setOutAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.push_left_out));
        view.mFlipper.showNext();
    }
}
