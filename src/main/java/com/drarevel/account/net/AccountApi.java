package com.drarevel.account.net;

import android.text.TextUtils;

import com.drarevel.account.UserCenter;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.model.CaptchaParams;
import com.drarevel.account.model.MYAccountType;
import com.drarevel.account.model.MYImageInfo;
import com.drarevel.account.model.MYResponceCodeBean;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.model.MYUserInfoParams;
import com.drarevel.account.net.retrofit.AccountServiceImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * Static calls that build string form maps and pass them to one lazily created AccountService.
 */
public class AccountApi {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile AccountApi instance;
    public AccountService service;

    /**
     * The lock is taken only while instance is still null; the second check stops two threads from
     * each creating one.
     */
    public static AccountApi getInstance() {
        if (instance == null) {
            synchronized (AccountApi.class) {
                if (instance == null) {
                    instance = new AccountApi();
                }
            }
        }

        return instance;
    }

    public static Observable<MYResponse<MYUserInfo>> mobileRegister(AccountResult result) {
        // Null fields are put as null values, which HashMap allows.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("password", result.password);
        params.put("nickName", result.nickName);
        params.put("mobileValidCode", result.mobileValidCode);
        return getInstance().getService().mobileRegister(params);
    }

    /**
     * 发送手机验证码
     */
    public static Observable<MYResponse<MYUserInfo>> sendMobileValidCode(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        // Numbers become text by concatenation, e.g. bizType 3 becomes "3".
        params.put("userId", UserCenter.getInstance().getUserId() + "");
        params.put("bizType", result.bizType + "");
        params.put("captcha", result.captcha);

        params.put("accountType", result.accountType + "");
        params.put("thirdType", "gwl_mobile");
        // loginToken is sent only when it is non-empty.
        if (!TextUtils.isEmpty(result.loginToken)) {
            params.put("loginToken", result.loginToken);
        }
        return getInstance().getService().sendMobileValidCode(params);
    }

    /**
     * 绑定第三方
     */
    public static Observable<MYResponse<MYUserInfo>> bindThirdMobile(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        // authParam is nested JSON text inside the form map, e.g.
        // {"mobileValidCode":"1234","scene":"16"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileValidCode", result.mobileValidCode);
            jsonObject.put("scene", "16");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("authParam", jsonObject.toString());
        params.put("mobile", result.mobile);
        params.put("ticket", result.ticket);
        params.put("accountType", result.accountType + "");
        // Read from static state, so currectLoginType must be set before this call or an empty
        // string is sent.
        params.put("thirdType", MYAccountType.currectLoginType);
        return getInstance().getService().thirdBindMobile(params);
    }

    /**
     * 解锁账号的接口
     */
    public static Observable<MYResponse<MYResponceCodeBean>> unlockAccount(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("mobileValidCode", result.mobileValidCode);

        return getInstance().getService().unlockAccountMobile(params);
    }

    /**
     * 用户名和密码登录的接口
     */
    public static Observable<MYResponse<MYUserInfo>> loginByPassword(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", result.userName);
        params.put("password", result.password);
        params.put("thirdType", "gwl_mobile");
        return getInstance().getService().userNamePasswdLogin(params);
    }

    public static Observable<MYResponse<MYUserInfo>> validateRegisterCode(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("mobileValidCode", result.mobileValidCode);
        return getInstance().getService().validRegisterMobileCode(params);
    }

    // 验证旧手机验证码的有效性
    public static Observable<MYResponse<MYUserInfo>> validateOldMobile(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("mobileValidCode", result.mobileValidCode);
        params.put("scene", "15");
        return getInstance().getService().validateOldBindMobile(params);
    }

    // 真正修改手机号的请求
    public static Observable<MYResponse<MYUserInfo>> changeMobile(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("mobileValidCode", result.mobileValidCode);
        params.put("thirdType", "gwl_mobile");
        params.put("scene", "13");
        MYUserInfo userInfo = UserCenter.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.token)) {
            params.put("token", userInfo.token);
        }
        return getInstance().getService().changeBindMobile(params);
    }

    // 行为验证校验
    public static Observable<MYResponse<MYUserInfo>> verifyTicket(String resultData) {
        Map<String, String> params = new HashMap<>();
        try {
            // verifyAuthData needs data and riskType, and resultData needs randstr and ticket. The
            // incoming randstr is sent as randStr.
            JSONObject dataJson = new JSONObject(MYAccountType.verifyAuthData);
            JSONObject resultJson = new JSONObject(resultData);

            params.put("randStr", resultJson.getString("randstr"));
            params.put("ticket", resultJson.getString("ticket"));
            params.put("whiteKey", dataJson.getString("data"));
            params.put("eventName", dataJson.getString("riskType"));
            params.put("biz", "1");
            params.put("type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getInstance().getService().verifyTicketParams(params);
    }

    /**
     * 手机快捷登录
     */
    public static Observable<MYResponse<MYUserInfo>> quickLogin(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("mobileValidCode", result.mobileValidCode);
        params.put("accountType", "8");//手机号+验证码类型
        params.put("thirdType", "gwl_mobile");//手机方式登录
        params.put("scene", "9");//手机的验证场景码
        return getInstance().getService().mobileQuickLogin(params);
    }

    /**
     * 用户重置密码
     */
    public static Observable<MYResponse<MYUserInfo>> resetPassword(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("mobileValidCode", result.mobileValidCode);
        params.put("newPassword", result.newPassword);
        params.put("thirdType", "gwl_mobile");
        params.put("scene", "14"); // 找回密码code
        return getInstance().getService().findPassword(params);
    }

    public static Observable<MYResponse<MYUserInfo>> updateUserInfo(MYUserInfoParams params) {
        Map<String, String> map = new HashMap<>();
        // Empty text fields are left out. cityId + "" is never empty, so 0 is sent as "0".
        putIfNotEmpty(map, "nickName", params.nickName);
        putIfNotEmpty(map, "cityId", params.cityId + "");
        putIfNotEmpty(map, "avatarUrl", params.avatarUrl);
        putIfNotEmpty(map, "email", params.email);
        putIfNotEmpty(map, "birthday", params.birthday);
        putIfNotEmpty(map, "personalSignature", params.personalSignature);

        // Always sent, including 0.
        map.put("gender", params.gender + "");
        map.put("avatarType", params.avatarType + "");

        return getInstance().getService().updateUserBasicInfoByToken(map);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither is put.
     */
    public static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * 上传用户头像
     */
    public static Observable<MYResponse<MYUserInfo>> uploadAvatar(File file) {
        return getInstance().getService().uploadAvatar(file);
    }


    /**
     * 获取验证图片的captcha
     */
    public static Observable<MYResponse<MYImageInfo>> getCaptchaInfo(CaptchaParams result) {
        Map<String, String> map = new HashMap<>();
        putIfNotEmpty(map, "action", result.action);
        long userId = UserCenter.getInstance().getUserId();
        // user is added only when userId is non-zero.
        if (userId != 0) {
            putIfNotEmpty(map, "user", userId + "");
        }
        return getInstance().getService().captchaInfo(map);
    }

    /**
     * 验证用户输入图片验证结果
     */
    public static Observable<MYResponse<MYResponceCodeBean>> verifyCaptcha(CaptchaParams params) {
        Map<String, String> map = new HashMap<>();
        putIfNotEmpty(map, "captcha", params.captcha);
        putIfNotEmpty(map, "requestCode", params.requestCode);
        putIfNotEmpty(map, "action", params.action);
        putIfNotEmpty(map, "mobile", params.mobile);
        return getInstance().getService().captchaVerify(map);
    }

    public static Observable<MYResponse<MYUserInfo>> bindMobile2(AccountResult result) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", result.mobile);
        params.put("mobileValidCode", result.mobileValidCode);
        return getInstance().getService().bindMobile(params);
    }

    public static Observable<MYResponse<MYUserInfo>> getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty map.
        return getInstance().getService().getUserInfoByToken(params);
    }

    public static Observable<MYResponse<String>> getToken() {
        return getInstance().getService().getToken();
    }

    public static Observable<MYResponse<String>> refreshToken2() {
        HashMap<String, String> params = new HashMap<>();
        return getInstance().getService().refreshToken(params);
    }

    public static Observable<MYResponse<MYThirdLoginVo>> thirdLogin(int thirdAccType, int code, String openId) {
        return getInstance().getService().thirdLogin(thirdAccType, code, openId);
    }

    /**
     * synchronized, so concurrent first calls create only one service.
     */
    public final synchronized AccountService getService() {
        if (service == null) {
            service = createService();
        }

        return service;
    }

    /**
     * Returns a new AccountServiceImpl on every call; getService caches the first one.
     */
    public final AccountService createService() {
        AccountService service = new AccountServiceImpl();

        return service;
    }
}
