package com.calrevex.model.pay;

import java.io.Serializable;

public class BindCard implements Serializable {

	/**
	 * The serial version is fixed; changing it stops older serialized cards from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	public String no;
	public String type;
	public String usage;
	public String name;
	public String discountid;
	/** 是否可解绑 **/
	public String cancelable; //0否 1是
}
