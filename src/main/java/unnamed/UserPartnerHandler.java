package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.activity.usercenter.UserPartnerActivity;

import java.lang.ref.WeakReference;

/**
 * The movie partner screen's steps (message arg1): 1001 the card's blurred poster is the
 * background (obj); 1002 the cards from the network are in (the loading layer goes); 1003 the
 * card picked for where the user is opens big; 1004 there are no cards; 1005 loading failed
 * (the text offers a retry).
 */
public class UserPartnerHandler extends Handler {
    private final WeakReference<UserPartnerActivity> ref;

    public UserPartnerHandler(UserPartnerActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<UserPartnerActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        UserPartnerActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.arg1) {
            case 1001: {
                ImageView background = UserPartnerActivity.getBgLogo(activity);
                if (background != null && msg.obj instanceof Bitmap) {
                    background.setImageBitmap((Bitmap) msg.obj);
                }
                break;
            }
            case 1002: {
                View loadLayout = UserPartnerActivity.getLoadLayout(activity);
                if (loadLayout != null) {
                    loadLayout.setVisibility(View.GONE);
                }
                UserPartnerActivity.refreshSmallCards(activity);
                break;
            }
            case 1003:
                UserPartnerActivity.showBigCard(activity);
                break;
            case 1004:
                showText(activity, "暂无观影卡片");
                break;
            case 1005:
                if (!UserPartnerActivity.isDataLoaded(activity)) {
                    showText(activity, "加载失败，点击重试");
                }
                break;
            default:
                break;
        }
    }

    private static void showText(UserPartnerActivity activity, String text) {
        View loadLayout = UserPartnerActivity.getLoadLayout(activity);
        if (loadLayout != null) {
            loadLayout.setVisibility(View.VISIBLE);
        }
        View loading = UserPartnerActivity.getLoadingView(activity);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        TextView loadText = UserPartnerActivity.getLoadText(activity);
        if (loadText != null) {
            loadText.setText(text);
            loadText.setVisibility(View.VISIBLE);
        }
    }
}
