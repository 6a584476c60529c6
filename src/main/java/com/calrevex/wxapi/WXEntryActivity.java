package com.calrevex.wxapi;

import android.content.Intent;

import com.calrevex.util.StringUtils;
import com.drarevel.account.auth.WXEntryBaseActivity;
import com.share.library.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class WXEntryActivity extends WXEntryBaseActivity {


    public static final String WEIXIN_SHARE_ACTION = "weixinshare";
    public static final String EXTRA_RESULT = "result";

    @Override
    public boolean onHandleResp(BaseResp resp) {
        if (resp == null) {
            finish();
            return super.onHandleResp(resp);
        }
        String from = "";
        if (resp instanceof SendMessageToWX.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //分享成功
                    sendBroadcast(new Intent("SHARE_SUCCESS_ACTION"));
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    break;
                case BaseResp.ErrCode.ERR_BAN:
                    break;
            }
            int result = resp.errCode;

            Intent intent = new Intent(WEIXIN_SHARE_ACTION);
            intent.putExtra(EXTRA_RESULT, result);
            sendBroadcast(intent);
            ShareUtil.reportShare(getApplicationContext(), 1000L, from);
        } else if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //授权成功
                    SendAuth.Resp resp2 = (SendAuth.Resp) resp;
                    Intent intent = new Intent("AUTH_SUCCESS_FROM_WX");
                    intent.putExtra("AUTH_CODE", resp2.code);
                    intent.putExtra("AUTH_URL", resp2.url);
                    intent.putExtra("AUTH_STATE", resp2.state);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    break;
                case BaseResp.ErrCode.ERR_BAN:
                    break;
            }
            if (StringUtils.isEmpty(from)) {
                ShareUtil.reportShare(getApplicationContext(), 1000L, from);
            }
        } else if (resp instanceof AddCardToWXCardPackage.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    break;
                case BaseResp.ErrCode.ERR_BAN:
                    break;
            }
        } else {
            ShareUtil.reportShare(getApplicationContext(), 1000L, from);
        }
        finish();
        return super.onHandleResp(resp);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        finish();
    }

}
