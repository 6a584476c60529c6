package com.drarevel.account.net.retrofit;

import com.drarevel.account.model.MYResponceCodeBean;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.MYResponse;
import com.sankuai.meituan.retrofit2.a0;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

/**
 * @desc UserService API
 */

public interface UserServiceApi {

    /**
     * 绑定手机号
     *
     * @return MYResponse<MYUserInfo>
     */
    @FormUrlEncoded
    @POST("/api/account/v1/bindMobile")
    Observable<MYResponse<MYUserInfo>> bindMobile(@FieldMap Map<String, String> fields);

    /**
     * 获取支付宝授权信息
     *
     * @return MYResponse<String>
     */
    @GET("/api/account/v1/getAlipayAuth")
    Observable<MYResponse<String>> getAlipayAuth(@QueryMap Map<String, String> fields);

    /**
     * 获取用户信息
     *
     * @return MYResponse<MYUserInfo>
     */
    @GET("/api/account/v1/getUserInfoByToken")
    Observable<MYResponse<MYUserInfo>> getUserInfoByToken(@QueryMap Map<String, String> fields);

    /**
     * 注册
     *
     * @return MYResponse<MYUserInfo>
     */
    @FormUrlEncoded
    @POST("/api/account/v1/mobileRegister")
    Observable<MYResponse<MYUserInfo>> mobileRegister(@FieldMap Map<String, String> fields);

    /**
     * 刷新token
     *
     * @return MYResponse<String>
     */
    @GET("/api/account/v1/renewLoginToken")
    Observable<MYResponse<String>> refreshToken(@QueryMap Map<String, String> fields);

    /**
     * 是否允许解锁账户
     *
     * @return MYResponse<MYResponceCodeBean>
     */
    @FormUrlEncoded
    @POST("/api/account/v1/validUnlockCountMobileCode")
    Observable<MYResponse<MYResponceCodeBean>> unlockAccountMobile(@FieldMap Map<String, String> fields);

    /**
     * 修改个人资料
     *
     * @return MYResponse<MYUserInfo>
     */
    @FormUrlEncoded
    @POST("/api/account/v1/updateUserBasicInfoByToken")
    Observable<MYResponse<MYUserInfo>> updateUserBasicInfoByToken(@FieldMap Map<String, String> fields);

    /**
     * 验证注册的手机号
     *
     * @return MYResponse<MYUserInfo>
     */
    @FormUrlEncoded
    @POST("/api/account/v1/validRegisterMobileCode")
    Observable<MYResponse<MYUserInfo>> validRegisterMobileCode(@FieldMap Map<String, String> fields);

    /**
     * 上传图片
     *
     * @return MYResponse<MYUserInfo>
     */
    @POST("/api/account/v1/uploadUserPicByToken")
    Observable<MYResponse<MYUserInfo>> uploadPhoto(@Body a0 body);
}
