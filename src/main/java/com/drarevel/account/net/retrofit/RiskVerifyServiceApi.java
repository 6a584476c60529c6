package com.drarevel.account.net.retrofit;

import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.MYResponse;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

/**
 * @desc 风控服务 API
 */
public interface RiskVerifyServiceApi {

    /**
     * 风控票据验证
     *
     * @param requestBody 请求参数
     * @return MYResponse<MYUserInfo>
     */
    @POST("/pmvc/verifyTicket")
    Observable<MYResponse<MYUserInfo>> verifyTicket(@Body RequestBody requestBody);

}
