package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.activity.usercenter.UserTradeNoSeatViewActivity;
import com.calrevex.view.ScheduleSeatParentView;
import com.calrevex.model.OrderSeatsFeed;
import com.calrevex.views.CommonLoadView;

import java.lang.ref.WeakReference;

/**
 * Shows an order's seats (message 1 with the loaded OrderSeatsFeed): the seat map is drawn off
 * screen at the screen's width, as the date line cards do, and set into the seat image.
 */
public class SeatViewHandler extends Handler {
    private final WeakReference<UserTradeNoSeatViewActivity> ref;

    public SeatViewHandler(UserTradeNoSeatViewActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<UserTradeNoSeatViewActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserTradeNoSeatViewActivity activity = ref.get();
        if (activity == null || activity.isFinishing() || !(msg.obj instanceof OrderSeatsFeed)) {
            return;
        }
        OrderSeatsFeed feed = (OrderSeatsFeed) msg.obj;
        CommonLoadView loadView = UserTradeNoSeatViewActivity.getLoadView(activity);
        ImageView seatImage = UserTradeNoSeatViewActivity.getSeatImage(activity);
        if (feed.getOpiSeatInfoCount() == 0) {
            if (loadView != null) {
                loadView.noData();
            }
            return;
        }
        try {
            ScheduleSeatParentView view = new ScheduleSeatParentView(activity);
            view.setSeatDatas(feed);
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                    Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            if (seatImage != null) {
                seatImage.setImageBitmap(bitmap);
                seatImage.setVisibility(View.VISIBLE);
            }
            if (loadView != null) {
                loadView.loadSuccess();
            }
        } catch (RuntimeException e) {
            if (loadView != null) {
                loadView.loadFail();
            }
        }
    }
}
