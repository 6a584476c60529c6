package com.zalnovan.pay.model.vipcard;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 工行 支付信息
 *
 */
public class VipCardIcbc implements UnProguardable {

}
