package com.drarevel.account.net.retrofit;

import com.drarevel.account.model.MYImageInfo;
import com.drarevel.account.model.MYResponceCodeBean;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.MYResponse;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

/**
 * Passport endpoints. Every method is a form-encoded POST that sends the caller's map as fields
 * unchanged, so callers must supply every key the server needs.
 */
public interface UserServiceNewApi {

    @FormUrlEncoded
    @POST("/api/passport/v1/validOriginMobileBeforeChangeBind")
    Observable<MYResponse<MYUserInfo>> validateOldBindMobile(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/passport/v1/bindMobileAIO")
    Observable<MYResponse<MYUserInfo>> changeBindMobile(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/passport/v1/sendSMSAIO")
    Observable<MYResponse<MYUserInfo>> sendMobileValidCode(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/passport/v1/thirdAuthOpenIdLoginWithMobile")
    Observable<MYResponse<MYUserInfo>> thirdBindMobile(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/passport/v1/passwordRetrieval")
    Observable<MYResponse<MYUserInfo>> findPassword(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/passport/v1/mobileQuickLogin")
    Observable<MYResponse<MYUserInfo>> mobileQuickLogin(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/passport/v1/userNamePasswdLogin")
    Observable<MYResponse<MYUserInfo>> userNamePasswdLogin(@FieldMap Map<String, String> fields);

    /**
     * The only method taking Object values, so callers can pass non-string fields such as the
     * integer loginChannel alongside strings.
     */
    @FormUrlEncoded
    @POST("/api/passport/v1/thirdAuthOpenIdLogin")
    Observable<MYResponse<MYThirdLoginVo>> authLogin(@FieldMap Map<String, Object> fields);

    /**
     * Returns image info for a captcha that captchaVerify then checks, both through the same
     * passport service.
     */
    @FormUrlEncoded
    @POST("/api/passport/v1/captcha/info")
    Observable<MYResponse<MYImageInfo>> captchaInfo(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/passport/v1/captcha/verify")
    Observable<MYResponse<MYResponceCodeBean>> captchaVerify(@FieldMap Map<String, String> fields);

}
