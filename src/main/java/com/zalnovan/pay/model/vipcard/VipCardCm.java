package com.zalnovan.pay.model.vipcard;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 移动会员卡 支付信息
 *
 */
public class VipCardCm implements UnProguardable {

}
