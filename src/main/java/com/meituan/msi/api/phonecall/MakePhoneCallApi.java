package com.meituan.msi.api.phonecall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msi.MsiGlobals;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiResponse2;

public class MakePhoneCallApi implements IMsiApi {

  public final Context context = MsiGlobals.getAppContext();

  @MsiApiMethod(name = "makePhoneCall", request = PhoneCallParam.class)
  public void makePhoneCall(PhoneCallParam param, ApiResponse2 b) {
    String phoneNumber = param.phoneNumber;
    if (!TextUtils.isEmpty(phoneNumber)) {
      Intent intent = new Intent();
      // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
      intent.setAction(Intent.ACTION_DIAL);
      // Needed because the activity is started from the application context, not from an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Uri data = Uri.parse("tel:" + phoneNumber);
      intent.setData(data);
      context.startActivity(intent);
      b.respond("");
    } else {
      b.respondError(400, "phoneNumber is empty");
    }
  }

}
