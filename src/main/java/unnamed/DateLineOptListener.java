/*
 * Bridges the date line item views to their screen. Each DateLineOptHandler callback is passed
 * straight to the matching on-method of UserDateLineActivity, and startLight returns that method's
 * answer. The screen is held strongly, so the listener keeps it alive for as long as the listener
 * is referenced.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calrevex.usercenter.UserDateLineActivity;
import com.calrevex.view.DateLineItemView;

import java.util.Map;

/** What the date line's items ask of their screen (big seat map, machine position, wala, score, map, torch). */
public class DateLineOptListener implements DateLineItemView.DateLineOptHandler {
    private final UserDateLineActivity activity;

    public DateLineOptListener(UserDateLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showBigSeatImage(Bitmap bitmap) {
        activity.onShowBigSeatImage(bitmap);
    }

    @Override
    public void machinePosition(String otherData) {
        activity.onMachinePosition(otherData);
    }

    @Override
    public void sendWala() {
        activity.onSendWala();
    }

    @Override
    public void score() {
        activity.onScore();
    }

    @Override
    public void toMap(Map<String, String> tag) {
        activity.onToMap(tag);
    }

    @Override
    public boolean startLight() {
        return activity.onStartLight();
    }
}
