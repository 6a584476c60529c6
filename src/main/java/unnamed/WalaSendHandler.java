package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.activity.wala.WalaSendActivity;
import com.calrevex.util.WalaContentTool;
import com.calrevex.views.ExpressionView;

import java.lang.ref.WeakReference;

/**
 * Message 18 of the wala send screen (sent 100 ms after the keyboard is hidden): opens the
 * expression panel in its place, creating the expression pages on first use, and turns the
 * face button into the keyboard button.
 */
public class WalaSendHandler extends Handler {
    public static final int SHOW_EXPRESSION = 18;

    private final WeakReference<WalaSendActivity> ref;

    public WalaSendHandler(WalaSendActivity activity) {
        super(Looper.getMainLooper());
        ref = new WeakReference<WalaSendActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WalaSendActivity activity = ref.get();
        if (activity == null || activity.isFinishing() || msg.what != SHOW_EXPRESSION) {
            return;
        }
        RelativeLayout layout = WalaSendActivity.getExpressionLayout(activity);
        if (WalaSendActivity.getExpressionView(activity) == null && layout != null) {
            View view = layout.findViewById(R.id.expression_view);
            if (view instanceof ExpressionView) {
                ExpressionView expressionView = WalaSendActivity.setExpressionView(activity, (ExpressionView) view);
                expressionView.initExpression(WalaContentTool.getExpressionMap());
                expressionView.bindEditText(WalaSendActivity.getContentEdit(activity));
            }
        }
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        View shareLayout = WalaSendActivity.getShareLayout(activity);
        if (shareLayout != null) {
            shareLayout.setVisibility(View.GONE);
        }
        if (WalaSendActivity.getFaceOrKeyView(activity) != null) {
            WalaSendActivity.getFaceOrKeyView(activity).setImageResource(R.drawable.icon_keyboard);
            WalaSendActivity.getFaceOrKeyView(activity).setTag("key");
        }
    }
}
