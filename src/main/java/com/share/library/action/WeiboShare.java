package com.share.library.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.share.library.OnShareListener;
import com.share.library.ShareData;

/**
 * 分享到微博
 */

public class WeiboShare implements IShareBase {
  public static final String TAG = "b";

  public Context context;

  public WeiboShare(Context context) {
    this.context = context;
  }

  @Override public void share(ShareData shareModule, OnShareListener shareListener) {
    Intent intent = new Intent(context, WeiboShareActivity.class);
    intent.putExtra("share_module", shareModule);
    try {
      // Request code 77. The status comes back only to an Activity caller, as the
      // "sina_weibo_share_status" extra. Other contexts need a new task and get no result.
      // shareListener is never called here.
      if (context instanceof Activity) {
        ((Activity) context).startActivityForResult(intent, 77);
      } else {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    } catch (Exception e) {
      Log.i(TAG, e.toString(), e);
    }
  }
}
