package com.calbefen.activity;

import android.content.Intent;
import android.net.Uri;

import com.calbefen.model.show.MYShowOrder;
import com.calbefen.util.AlertDialogHelper;

/**
 * Confirm handler that offers to dial the order's service number; cancelling does nothing.
 */
public class DialServiceCallback implements AlertDialogHelper.ConfirmListener {

    public final YPMyShowOrderDetailActivity activity;
    public final MYShowOrder order;

    public DialServiceCallback(YPMyShowOrderDetailActivity activity, MYShowOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void reDo() {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        Intent dialintent = new Intent();
        dialintent.setAction(Intent.ACTION_DIAL);
        dialintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialintent.setData(Uri.parse("tel:" + order.getTpServiceNo()));
        activity.startActivity(dialintent);
    }

    @Override
    public void cancelDo() {
        
    }
}
