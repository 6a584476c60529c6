package unnamed;

import com.zalnovan.pay.wx.WXPayInfo;

/**
 * The WeChat pay parameters of an order (the getters of {@link WXPayInfo}).
 */
public interface PayRequestParams extends WXPayInfo {
}
