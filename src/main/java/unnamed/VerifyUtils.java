package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrevex.model.Member;
import com.calrevex.util.user.UserManager;

/**
 * The account check before paying: when the server answered with a code other than success and
 * the member has no bound mobile, the user is asked to bind one (with the message) and true is
 * returned; otherwise false.
 */
public final class VerifyUtils {
    private VerifyUtils() {
    }

    public static boolean checkVerify(final Context context, String code, String message) {
        if (TextUtils.isEmpty(code) || "0000".equals(code) || context == null) {
            return false;
        }
        Member member = UserManager.getMember(context);
        if (member != null && member.bindState) {
            return false;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(TextUtils.isEmpty(message) ? "为保护您的账户安全，请先绑定手机号" : message)
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(IntentFactory.createBindIntent(context));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
        return true;
    }
}
