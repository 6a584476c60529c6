/*
 * Builds the OnClickListener for the pay screen's single-button dialog. It passes the clicked
 * dialog and button id to PayOrderActivity.onSingleDialogConfirmed, together with the screen the
 * listener was created for.
 */
package unnamed;

import android.content.DialogInterface;

import com.calrevex.pay.PayOrderActivity;

/** The confirm button of the pay screen's message dialog (PayOrderActivity's onShowDialogConfirm). */
public final class DialogLambdas {
    private DialogLambdas() {
    }

    public static DialogInterface.OnClickListener create(final PayOrderActivity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PayOrderActivity.onSingleDialogConfirmed(activity, dialog, which);
            }
        };
    }
}
