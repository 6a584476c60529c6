package com.drarevel.account.net;

import com.drarevel.account.model.MYImageInfo;
import com.drarevel.account.model.MYResponceCodeBean;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.model.MYUserInfo;

import java.io.File;
import java.util.Map;

import rx.Observable;

/**
 * Transport behind AccountApi. The maps are the form fields AccountApi builds, and each call
 * returns a MYResponse typed by what that request gives back.
 */
public interface AccountService {
    Observable<MYResponse<MYUserInfo>> mobileRegister(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> sendMobileValidCode(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> thirdBindMobile(Map<String, String> params);

    Observable<MYResponse<MYResponceCodeBean>> unlockAccountMobile(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> userNamePasswdLogin(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> validRegisterMobileCode(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> validateOldBindMobile(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> changeBindMobile(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> verifyTicketParams(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> mobileQuickLogin(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> findPassword(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> updateUserBasicInfoByToken(Map<String, String> params);

    /**
     * Takes the file itself instead of a field map.
     */
    Observable<MYResponse<MYUserInfo>> uploadAvatar(File file);

    Observable<MYResponse<MYUserInfo>> bindMobile(Map<String, String> params);

    Observable<MYResponse<MYResponceCodeBean>> captchaVerify(Map<String, String> params);

    Observable<MYResponse<MYImageInfo>> captchaInfo(Map<String, String> params);

    Observable<MYResponse<MYUserInfo>> getUserInfoByToken(Map<String, String> params);

    /**
     * Takes no parameters; refreshToken gets an empty map from refreshToken2.
     */
    Observable<MYResponse<String>> getToken();

    Observable<MYResponse<String>> refreshToken(Map<String, String> params);

    /**
     * The only call with typed arguments instead of a map; they are passed through from
     * AccountApi.thirdLogin.
     */
    Observable<MYResponse<MYThirdLoginVo>> thirdLogin(int thirdAccType, int code, String openId);
}
