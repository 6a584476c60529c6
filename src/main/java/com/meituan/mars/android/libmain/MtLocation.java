package com.meituan.mars.android.libmain;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 通过定位接口返回的位置信息。为Android原生Location拓展了statusCode与message两项，statusCode取值见STATUS_*常量。
 * <p/>
 * 各个定位Provider可能会在getExtras()中带有如下扩展字段：<br>
 * fromWhere 定位结果来源 <br>
 * fp fp值 <br>
 * cityid_dp、cityid_mt 城市ID <br>
 * mall 商圈信息，其中含 id、idtype、name、malltype、floor、weight <br>
 * country、province、city、district、address 大致城市粒度信息 <br>
 * indoor 是否是在室内 <br>
 * detail 详细信息 <br>
 */
public class MtLocation extends Location {

	public static final String GEARS_PROVINCE = "province"; // 大致城市粒度信息，省份

	public static final String GEARS_CITY = "city"; // 大致城市粒度信息，城市

	public static final String GEARS_DISTRICT = "district"; // 大致城市粒度信息，城区

	public static final String GEARS_ADDRESS = "address"; // 大致城市粒度信息，详细地址

	public static final String GEARS_DP_CITY_ID = "cityid_dp";

	public static final String GEARS_MT_CITY_ID = "cityid_mt";

	public static final String GEARS_IS_MOCK = "ismock"; // 是否是模拟的结果

	public static final String GEARS_MALL = "mall"; // mall信息

	public static final String GEARS_MALL_ID = "id";

	public static final String GEARS_MALL_ID_TYPE = "idtype";

	public static final String GEARS_MALL_TYPE = "malltype";

	public static final String GEARS_MALL_NAME = "name";

	public static final String GEARS_MALL_FLOOR = "floor";

	public static final String GEARS_MALL_WEIGHT = "weight"; // 商圈权重

	public static final String GEARS_DETAIL = "detail"; // 详细信息

	public static final String GEARS_LOC_TYPE = "loctype";

	public static final String GEARS_FINGERPRINT = "fp"; // fp值

	public static final String GEARS_INDOOR = "indoor"; // 是否是室内

	public static final String GEARS_COUNTRY = "country";

	public static final String GEARS_FROM_WHERE = "fromWhere";

	public static final String HEADING = "heading"; // Heading信息


	public static final int STATUS_SUCCESS = 0; // 正常状态

	public static final int STATUS_SINGLE_WIFI_WITHOUT_CELL = 2; // 单wifi,无基站指纹
	
	public static final int STATUS_INVALID_PARAMETERS = 3; // 参数非法

	public static final int STATUS_NETWORK_ERROR = 4; // 网络错误

	public static final int STATUS_JSON_ERROR = 5; // Json解析错误

	public static final int STATUS_SERVER_ERROR = 6; // 服务端错误

	public static final int STATUS_AUTH_FAILED = 7; // 认证失败

	public static final int STATUS_CLIENT_EXCEPTION = 8; // 客户端未知错误

	public static final int STATUS_INIT_FAILED = 9; // 初始化失败

	public static final int STATUS_CLIENT_START_FAILED = 10; // 客户端启动失败

	public static final int STATUS_CELL_ERROR = 11; // 基站错误

	public static final int STATUS_PERMISSONS_ERROR = 12; //权限错误

	/**
	 * Codes are not declared in numeric order. Each value must stay unique because callers compare
	 * getStatusCode() against them.
	 */
	public static final int STATUS_CONTEXT_OR_CLIENT_NULL = 1;

	public static final int STATUS_HTTP_HIJACK_RESPONSE = 14; // http劫持

	public static final int STATUS_OPERATOR_HIJACK = 13;
	
	/**
	 * These defaults make a location built from a provider name alone a success with an empty
	 * message.
	 */
	public String mMessage = "";

	public int mStatusCode = STATUS_SUCCESS;

	/**
	 * Location's copy constructor does not carry these two fields, so they are copied here.
	 */
	public MtLocation(MtLocation location) {
		super(location);
		mStatusCode = location.getStatusCode();
		mMessage = location.getMessage();
	}

	public MtLocation(String provider) {
		super(provider);
	}

	/**
	 * The message is stored as given, including null, unlike setMessage.
	 */
	public MtLocation(Location location, int code, String message) {
		super(location);
		mStatusCode = code;
		mMessage = message;
	}

	public MtLocation(Location location, int code) {
		super(location);
		mStatusCode = code;
		mMessage = "";
	}

	/**
	 * The provider is the empty string, not null, so string switches on getProvider() fall to
	 * their default branch.
	 */
	public MtLocation(int code, String message) {
		super("");
		mStatusCode = code;
		mMessage = message;
	}

	public MtLocation(int code) {
		super("");
		mStatusCode = code;
		mMessage = "";
	}

	public MtLocation(String provider, int code) {
		super(provider);
		mStatusCode = code;
		mMessage = "";
	}

	/**
	 * @return 附带的信息
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * @return 状态码
	 */
	public int getStatusCode() {
		return mStatusCode;
	}

	/**
	 * Sets the message; empty values are ignored.
	 *
	 * @param message
	 *            The message to set.
	 */
	public void setMessage(String message) {
		// Null or empty input leaves the current message, so this cannot clear it.
		if (!TextUtils.isEmpty(message)) {
			mMessage = message;
		}
	}

	/**
	 * @param code
	 *            The statusCode to set.
	 */
	public void setStatusCode(int code) {
		mStatusCode = code;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order is Location fields, status code, then message. CREATOR reads in the same
		// order, so both must change together.
		super.writeToParcel(parcel, flags);
		parcel.writeInt(mStatusCode);
		parcel.writeString(mMessage);
	}

	public static final Parcelable.Creator<MtLocation> CREATOR = new Parcelable.Creator<MtLocation>() {
		@Override
		public MtLocation createFromParcel(Parcel in) {
			// Reads the Location part first, then status code and message, mirroring
			// writeToParcel.
			Location location = Location.CREATOR.createFromParcel(in);
			MtLocation locationEx = new MtLocation(location, in.readInt(), in.readString());
			return locationEx;
		}

		@Override
		public MtLocation[] newArray(int size) {
			return new MtLocation[size];
		}
	};
}
