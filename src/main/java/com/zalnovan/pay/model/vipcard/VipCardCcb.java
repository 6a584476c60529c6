package com.zalnovan.pay.model.vipcard;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * 建行支付信息
 *
 */
public class VipCardCcb implements UnProguardable {

}
