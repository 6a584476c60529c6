/*
 * Screen a customer-service chat implements: it shows and scrolls an EMMessage list, launches an
 * image picker by Intent, runs a cancellable progress dialog and toasts, and manages its input
 * box.
 */
package com.calrevex.activity.usercenter.cs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.easemob.chat.EMMessage;

import java.util.List;

public interface CServiceView {

    void seekToMsg(int lastMsgIndex);

    void setup(List<EMMessage> messages);

    void notifyDataSetChanged();

    void showPickDialog();

    void pickPicByIntent(Intent chooseIntent, int requestCode);

    void setDialogMessage(String msg);

    void showDialog(String msg, DialogInterface.OnCancelListener listener);

    void dismissDialog();

    void toast(String tipMsg);

    void finish();

    Context getContext();

    void onWatchTextChanged(boolean button);

    void clearEditText();
}
