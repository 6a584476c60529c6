package com.drarevel.account.net.retrofit;

import com.drarevel.account.UserCenter;
import com.drarevel.account.model.MYAccountType;
import com.drarevel.account.model.MYImageInfo;
import com.drarevel.account.model.MYResponceCodeBean;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.AccountService;
import com.drarevel.account.net.MYResponse;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.a0;
import com.sankuai.meituan.retrofit2.f0;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * @desc Account所有请求的实现类
 */
public class AccountServiceImpl implements AccountService {

    /**
     * Each field is set once in the constructor and refers to a service with its own Retrofit
     * instance, HTTP client and interceptor chain.
     */
    public UserServiceApi userServiceApi;
    public RiskVerifyServiceApi riskVerifyServiceApi;
    public UserServiceNewApi userServiceNewApi;

    /**
     * The services differ in base URL and chain. User-center calls use the secondary chain, the
     * risk API uses the chain from buildUserCenterInterceptors, and passport calls use the chain
     * from buildTfzInterceptors. Debug-only interceptors are fixed here, so the debug flag must be
     * set before construction.
     */
    public AccountServiceImpl() {
        RetrofitFactory factory = new RetrofitFactory();
        this.userServiceApi = factory.createSecondaryUserCenterService(UserServiceApi.class);
        DianpingServiceApi dianpingServiceApi = factory.createDianpingService(DianpingServiceApi.class);
        this.riskVerifyServiceApi = factory.createTfzService(RiskVerifyServiceApi.class);
        this.userServiceNewApi = factory.createUserCenterService(UserServiceNewApi.class);
    }

    /**
     * 验证票据
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> verifyTicketParams(Map<String, String> jsonStringMap) {
        String randStr = "";
        String ticket = "";
        String whiteKey = "";
        String scene = "";
        String businessScene = "";

        // jsonStringMap must not be null, since containsKey is called on it directly.
        if (jsonStringMap.containsKey("randStr")) {
            randStr = jsonStringMap.get("randStr");
        }
        if (jsonStringMap.containsKey("ticket")) {
            ticket = jsonStringMap.get("ticket");
        }
        if (jsonStringMap.containsKey("whiteKey")) {
            whiteKey = jsonStringMap.get("whiteKey");
        }
        if (jsonStringMap.containsKey("eventName")) {
            scene = jsonStringMap.get("eventName");
        }
        if (jsonStringMap.containsKey("biz")) {
            businessScene = jsonStringMap.get("biz");
        }
        String mode = "";
        if (jsonStringMap.containsKey("type")) {
            mode = jsonStringMap.get("type");
        }
        // The whole input map is serialized, so every entry the caller passed is sent as a JSON
        // string field.
        JSONObject jsonObject = new JSONObject(jsonStringMap);

        // This body is sent as JSON rather than as form fields, unlike the other account calls.
        RequestBody requestBody = f0.a(jsonObject.toString().getBytes(Util.UTF_8), "application/json; charset=utf-8");

        return riskVerifyServiceApi.verifyTicket(requestBody);
    }

    /**
     * 绑定手机号
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> bindMobile(Map<String, String> map) {
        return userServiceApi.bindMobile(map);
    }

    /**
     * 获取验证码信息
     *
     * @return MYResponse<MYImageInfo>
     */
    @Override
    public Observable<MYResponse<MYImageInfo>> captchaInfo(Map<String, String> map) {
        return userServiceNewApi.captchaInfo(map);
    }

    /**
     * 验证验证码信息是否一致
     *
     * @return MYResponse<MYResponceCodeBean>
     */
    @Override
    public Observable<MYResponse<MYResponceCodeBean>> captchaVerify(Map<String, String> map) {
        return userServiceNewApi.captchaVerify(map);
    }

    /**
     * 更改绑定手机号
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> changeBindMobile(Map<String, String> params) {
        return userServiceNewApi.changeBindMobile(params);
    }

    /**
     * 找回密码
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> findPassword(Map<String, String> params) {
        return userServiceNewApi.findPassword(params);
    }

    /**
     * 获取用户信息
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> getUserInfoByToken(Map<String, String> map) {
        return userServiceApi.getUserInfoByToken(map);
    }

    /**
     * 手机验证码快速登录
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> mobileQuickLogin(Map<String, String> params) {
        return userServiceNewApi.mobileQuickLogin(params);
    }

    /**
     * 注册
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> mobileRegister(Map<String, String> params) {
        return userServiceApi.mobileRegister(params);
    }

    /**
     * 刷新token
     *
     * @return MYResponse<String>
     */
    @Override
    public Observable<MYResponse<String>> refreshToken(Map<String, String> map) {
        // The token parameters travel as GET query parameters, not as form fields.
        return userServiceApi.refreshToken(map);
    }

    /**
     * 短信验证码
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> sendMobileValidCode(Map<String, String> params) {
        return userServiceNewApi.sendMobileValidCode(params);
    }

    /**
     * 第三方登录并绑定手机号
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> thirdBindMobile(Map<String, String> map) {
        return userServiceNewApi.thirdBindMobile(map);
    }

    /**
     * 是否允许解锁账户
     *
     * @return MYResponse<MYResponceCodeBean>
     */
    @Override
    public Observable<MYResponse<MYResponceCodeBean>> unlockAccountMobile(Map<String, String> map) {
        return userServiceApi.unlockAccountMobile(map);
    }

    /**
     * 编辑个人资料
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> updateUserBasicInfoByToken(Map<String, String> map) {
        return userServiceApi.updateUserBasicInfoByToken(map);
    }

    /**
     * 密码登录
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> userNamePasswdLogin(Map<String, String> params) {
        return userServiceNewApi.userNamePasswdLogin(params);
    }

    /**
     * 验证注册手机号
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> validRegisterMobileCode(Map<String, String> params) {
        return userServiceApi.validRegisterMobileCode(params);
    }

    /**
     * 验证更改绑定手机号的旧手机号
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> validateOldBindMobile(Map<String, String> params) {
        return userServiceNewApi.validateOldBindMobile(params);
    }

    /**
     * 上传头像
     *
     * @return MYResponse<MYUserInfo>
     */
    @Override
    public Observable<MYResponse<MYUserInfo>> uploadAvatar(File mPhotoFile) {
        // Parts are added in order, with the common request parameters first and the photo last.
        a0.a_2 builder = new a0.a_2();
        builder.a(a0.f);
        // When no common parameters are available, the request carries only the photo.
        Map<String, String> map = UserCenter.getInstance().buildRequestParams();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each value must be non-null, because getBytes is called on it directly. These
                // parts carry no filename.
                builder.a(a0.b_2.a(entry.getKey(), null, f0.a(entry.getValue().getBytes(Util.UTF_8), "application/json; charset=utf-8")));
            }
        }
        // 图片文件
        builder.a(a0.b_2.a("picFile", "picture.jpg", f0.a(mPhotoFile, "image/*")));
        return this.userServiceApi.uploadPhoto(builder.a());
    }

    /**
     * 第三方登录
     *
     * @return MYResponse<MYThirdLoginVo>
     */
    @Override
    public Observable<MYResponse<MYThirdLoginVo>> thirdLogin(int authTpye, int loginChannel, String authCode) {
        // Only types 1 to 4 build a request. Types 5, 6 and any other value throw
        // NoSuchElementException at call time, before any Observable exists, so callers must catch
        // it rather than handle it in onError.
        Map<String, Object> params = new HashMap<String, Object>(2);
        switch (authTpye) {
            case 1:
                // The catch never runs here because the key is a literal. A null authCode just
                // leaves the key out, so "{}" is sent as authParam.
                JSONObject wxauthParams = new JSONObject();
                try {
                    wxauthParams.put("code", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The static thirdType is set before the request is sent, so it holds the last
                // attempted channel even if that login fails.
                MYAccountType.currectLoginType = "gwl_wx";
                params.put("authParam", wxauthParams.toString());
                params.put("loginChannel", loginChannel);
                params.put("thirdType", "gwl_wx");
                return this.userServiceNewApi.authLogin(params);
            case 2:
                // Types 2 and 3 send the value under accessToken, while types 1 and 4 send it
                // under code.
                JSONObject qqauthParams = new JSONObject();
                try {
                    qqauthParams.put("accessToken", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MYAccountType.currectLoginType = "gwl_qq";
                params.put("authParam", qqauthParams.toString());
                params.put("loginChannel", loginChannel);
                params.put("thirdType", "gwl_qq");
                return this.userServiceNewApi.authLogin(params);
            case 3:
                JSONObject wbauthParams = new JSONObject();
                try {
                    wbauthParams.put("accessToken", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MYAccountType.currectLoginType = "gwl_wb";
                params.put("authParam", wbauthParams.toString());
                params.put("loginChannel", loginChannel);
                params.put("thirdType", "gwl_wb");
                return this.userServiceNewApi.authLogin(params);
            case 5:
                throw new NoSuchElementException("authTpye = " + authTpye + "：暂时不支持该渠道");
            case 6:
                throw new NoSuchElementException("authTpye = " + authTpye + "：暂时不支持该渠道");
            case 4:
                JSONObject aliAuthParams = new JSONObject();
                try {
                    aliAuthParams.put("code", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MYAccountType.currectLoginType = "gwl_alipay";
                params.put("authParam", aliAuthParams.toString());
                params.put("loginChannel", loginChannel);
                params.put("thirdType", "gwl_alipay");
                return this.userServiceNewApi.authLogin(params);
            default:
                throw new NoSuchElementException("authTpye = " + authTpye + "：没有与之匹配的渠道");
        }
    }

    /**
     * 获取支付宝授权信息
     *
     * @return MYResponse<String>
     */
    @Override
    public Observable<MYResponse<String>> getToken() {
        // Sends no query parameters of its own, so any parameters come only from the interceptor
        // chain.
        return this.userServiceApi.getAlipayAuth(Collections.emptyMap());
    }


}
