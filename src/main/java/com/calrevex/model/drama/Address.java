package com.calrevex.model.drama;

import java.io.Serializable;

/**
 * A delivery address. Every value, including defaultAddress, is kept as a string.
 */
public class Address implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**地址ID*/
	public String addressid;
	/**收件人*/
	public String realname;
	/**手机号*/
	public String mobile;
	/**地址*/
	public String address;
	/**简要地址*/
	public String shortAddress;
	/**是否是默认地址*/
	public String defaultAddress;
	/**区县*/
	public String countycode;
	public String countyname;
	/**城市*/
	public String citycode;
	public String cityname;
	/**省份*/
	public String provincecode;
	public String provincename;
	/**邮编*/
	public String postalcode;
}
