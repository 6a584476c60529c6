package com.calrevex.xml.model;

import java.io.Serializable;

public class Goods implements Serializable {
	public String goodsId="";//商品id
	public String goodsName="";//商品名称
	public String shortName="";//商品短名称
	public String logo = "";//商品图片
	public String description = "";//商品描述
	public String oriPrice = "";//单价
	public String unitPrice = "";//单价
	public String maxBuy = "";//最大的购买数量
	public String summary = "";//一句话介绍
	public String relatedid = "";//影院id
	/**
	 * Values are bit flags that add up: 6 = 2 + 4 asks for mobile number and ID card.
	 */
	public String formInput = "";//表单输入 0无 1姓名 2手机号 4身份证 8校园卡号 16邮箱 32QQ 64MSN 128教育网邮箱 256公告证件类型
	public String booking = "";//是否可以购买  "0-不可以, >0-可以
	public String reason = "";

}
