package com.calrevex.activity.usercenter;

import com.calbefen.util.AlertDialogHelper;

/**
 * Both callbacks are empty, so choosing either button runs no code here.
 */
public class ComplainDialogListenerOne implements AlertDialogHelper.ConfirmListener {
    public final MoreComplainActivity activity;

    public ComplainDialogListenerOne(MoreComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reDo() {
    }

    @Override
    public void cancelDo() {

    }
}
