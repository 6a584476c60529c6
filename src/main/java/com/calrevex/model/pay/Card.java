package com.calrevex.model.pay;

import java.util.HashMap;

/**
 * 扫码卡
 * 
 */
public class Card {
	/**
	 * Type and edition codes are plain strings, to be compared against the cardtype and edition
	 * fields.
	 */
	public static final String CARDTYPE_C = "C";
	public static final String CARDTYPE_D = "D";
	public static final String CARDTYPE_A = "A";
	public static final String CARDTYPE_B = "B";
	public static final String EDITION_3D = "3D";// 3D卡
	public static final String EDITION_2D = "2D";
	public static final String EDITION_IAMX = "IMAX";
	public static final String EDITION_IMAX4D = "IMAX4D";
	public static final String EDITION_4D = "4D";
	public static final String EDITION_ALLIN = "ALLIN";
	public static final String EDITION_ALL = "ALL";
	public static final String AMOUNT_5 = "5";
	public static final String AMOUNT_10 = "10";
	public static final String AMOUNT_15 = "15";
	
	public String cardNo;
	public String name;
	public String startTime;
	public String endTime;
	// 1为可用 0为不可用
	public String status;
	/**
	 * 卡内可以支持的影片版本，3D、2D、IMAX，如果为空则无法切换
	 */
	public String edition;
	public String amount;
	public String cardtype;

	/**
	 * Raw map from lowercase tag name to field name. Only fields listed here get parsed, so a new
	 * field needs an entry.
	 */
	private static final HashMap propertyMap;

	public Card() {

	}

	/** which field we need parse */
	static {
		propertyMap = new HashMap();
		propertyMap.put("cardno", "cardNo");
		propertyMap.put("name", "name");
		propertyMap.put("starttime", "startTime");
		propertyMap.put("endtime", "endTime");
		propertyMap.put("status", "status");
		propertyMap.put("edition", "edition");
		propertyMap.put("amount", "amount");
		propertyMap.put("cardtype", "cardtype");
	}

	/**
	 * @return name - parser property mapping
	 */
	public static HashMap getParserPropertyMap() {
		// Returns the shared static map itself, so any change a caller makes affects every later
		// parse.
		return propertyMap;
	}
}
