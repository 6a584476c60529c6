package unnamed;

import android.content.DialogInterface;

import com.calrevex.pay.PayOrderActivity;

/** The confirm button of the pay screen's tip dialog (PayOrderActivity's onHelpDialogConfirm). */
public final class HelpDialogLambdas {
    private HelpDialogLambdas() {
    }

    public static DialogInterface.OnClickListener create(final PayOrderActivity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PayOrderActivity.onHelpDialogConfirmed(activity, dialog, which);
            }
        };
    }
}
