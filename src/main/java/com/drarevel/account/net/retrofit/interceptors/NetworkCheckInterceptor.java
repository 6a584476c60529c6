package com.drarevel.account.net.retrofit.interceptors;

import android.content.Context;

import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.exception.MyNoNetworkException;
import com.drarevel.account.utils.CommonUtils;
import com.sankuai.meituan.retrofit2.u;

import java.io.IOException;

/**
 * 检查网络状态
 */

public class NetworkCheckInterceptor implements u {

    @Override
    public com.sankuai.meituan.retrofit2.raw.b_2 intercept(u.a_2 chain) throws IOException {
        Context context = UserCenter.getAppContext();
        // With no app context the check is skipped and the request proceeds.
        if (context != null) {
            if (!CommonUtils.isNetworkAvailable(context)) {
                UserCenter.getInstance().reportError(NetworkCheckInterceptor.class,context.getString(R.string.my_not_newwork),context.getString(R.string.my_not_newwork));
                // This is thrown before the chain proceeds. subscribeWithErrorHandling shows this
                // exception's own message rather than the generic text.
                throw new MyNoNetworkException(context.getString(R.string.my_not_newwork));
            }
        }

        return chain.a(chain.request());
    }

}
