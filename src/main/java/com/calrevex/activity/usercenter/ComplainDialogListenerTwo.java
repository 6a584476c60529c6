package com.calrevex.activity.usercenter;

import com.calbefen.util.AlertDialogHelper;

/**
 * Both callbacks are empty, so choosing either button runs no code here.
 */
public class ComplainDialogListenerTwo implements AlertDialogHelper.ConfirmListener {
    public final MoreComplainActivity activity;

    public ComplainDialogListenerTwo(MoreComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reDo() {
    }

    @Override
    public void cancelDo() {

    }
}
