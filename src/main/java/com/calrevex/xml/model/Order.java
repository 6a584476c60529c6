package com.calrevex.xml.model;

import com.calrevex.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;

public class Order implements Serializable {

	public String orderId="";
	public String tradeNo="";
	public String addTime="";
	public String mobile="";
	public String cinemaName="";
	public String movieName="";
	public String movieid="";
	public String openTime="";
	public String seat="";
	public String amount="";
	//0 等待支付状态 1 出票成功 2 退款状态 3  支付失败
	public String status="";
	public String checkpass="";
	public String cinemaid="";
	public String mpid="";
	//除了成功外其他状态的出错原因
	public String passmsg="";
	public String goodsname="";
	public String summary="";
	public String unitprice="";
	public String quantity="";
	public String movielogo="";

	// delenable:0-可删除,order模块取值 1-不可删除,order模块取值
	public String delenable = "0";
	public String roomname = "";

	public String diaryid = "";


	//pointx表示纬度值 乘1000000来表示显示的经纬度。例如北京西站真实经纬度是纬度:39.89438 经度:116.321861，那么这里纬度pointx=39894380，pointy=116321861
	public String linename = "";
	public String stationname = "";
	public String exitnumber = "";

	public String transport = "";
	public String address = "";

	public String pointx = "";
	public String pointy = "";
	public String placeId = "";
	public String orderType = "";
	public String placeName = "";

	//2为体育订单使用
	public String goodstag = "";

	public boolean isGoodsOrder = false;
	
	public String definePaper = "";
	public String ordertitle = "";
	public String goodslogo = "";
	
	public String pwd = "";  //验证码
	
	public String goodstype = "";  //商品类型
	
	public String playendtime;  //结束时间
	
	private static HashMap<String,String> parserPropertyMap=new HashMap<String,String>();

	//序列化为字符串时各字段的分隔符
	public String SPLITESTR = "&&&";

	static{
		// Keys are the parsed names and values are the fields they fill; for example, "playtime"
		// fills openTime.
		parserPropertyMap.put("orderid","orderId");
		parserPropertyMap.put("tradeno","tradeNo");
		parserPropertyMap.put("addtime","addTime");
		parserPropertyMap.put("mobile","mobile");
		parserPropertyMap.put("cinemaname","cinemaName");
		parserPropertyMap.put("moviename","movieName");
		parserPropertyMap.put("playtime","openTime");
		parserPropertyMap.put("seat","seat");
		parserPropertyMap.put("amount","amount");
		parserPropertyMap.put("status","status");
		parserPropertyMap.put("checkpass","checkpass");
		parserPropertyMap.put("cinemaid","cinemaid");
		parserPropertyMap.put("mpid","mpid");
		parserPropertyMap.put("passmsg","passmsg");
		parserPropertyMap.put("goodsname","goodsname");
		parserPropertyMap.put("summary","summary");
		parserPropertyMap.put("unitprice","unitprice");
		parserPropertyMap.put("quantity","quantity");
		parserPropertyMap.put("movieid","movieid");
		parserPropertyMap.put("movielogo","movielogo");
		parserPropertyMap.put("diaryid","diaryid");
		parserPropertyMap.put("linename","linename");
		parserPropertyMap.put("stationname","stationname");
		parserPropertyMap.put("exitnumber","exitnumber");
		parserPropertyMap.put("transport","transport");
		parserPropertyMap.put("address","address");
		parserPropertyMap.put("pointx","pointx");
		parserPropertyMap.put("pointy","pointy");
		parserPropertyMap.put("placeid","placeId");
		parserPropertyMap.put("ordertype","orderType");
		parserPropertyMap.put("placename","placeName");
		parserPropertyMap.put("delenable","delenable");
		parserPropertyMap.put("definePaper","definePaper");
		parserPropertyMap.put("ordertitle","ordertitle");
		parserPropertyMap.put("goodslogo","goodslogo");
		parserPropertyMap.put("goodstag","goodstag");
		parserPropertyMap.put("roomname","roomname");
		parserPropertyMap.put("goodstype","goodstype");
		parserPropertyMap.put("playendtime","playendtime");
	}

	public Order(){

	}

	/**
	 * Reads the format written by toString. Only exactly 16 parts are read; any other count leaves
	 * every field at its default. String.split drops trailing empty parts, so an empty last part
	 * also gives fewer than 16.
	 */
	public Order (String orderStr){
		if (StringUtils.isNotBlank(orderStr)) {
			String[] data = orderStr.split(SPLITESTR);
			if (data.length == 16) {

				this.movielogo = data[0];

				this.movieName = data[1];

				this.movieid = data[2];

				this.mpid = data[3];

				this.openTime = data[4];
				this.cinemaName = data[5];

				this.address = data[6];

				this.tradeNo = data[7];

				this.roomname = data[8];

				this.seat = data[9];

				this.mobile = data[10];

				this.playendtime = data[11];

				this.pointx = data[12];

				this.pointy = data[13];

				// Part 14 is openTime again and overwrites the value from part 4. toString writes
				// the same field into both slots.
				this.openTime = data[14];

				// The last part is read into pwd, while toString fills that slot from passmsg
				// through get8bitNumberInString.
				this.pwd = data[15];

			}
		}
	}
	
	public String getMovielogo() {
		if(StringUtils.isEmpty(movielogo))
			return null;
		// An empty logo gives null; "a.jpg" becomes "a.jpg?h=160&w=120&r=c".
		return movielogo + "?h=160&w=120&r=c";
	}

	public String getGoodsLogo() {
		if(StringUtils.isEmpty(goodslogo))
			return null;

		return goodslogo + "?h=160&w=120&r=c";
	}

	public static HashMap<String, String> getParserPropertyMap() {
		return parserPropertyMap;
	}

	@Override
	public String toString() {
		// StringBuilder writes a null field as the text "null", which reads back as that text.
		// playendtime has no default, so this applies to it when unset.
		StringBuilder sb = new StringBuilder();

		sb.append(movielogo);sb.append(SPLITESTR);
		sb.append(movieName);sb.append(SPLITESTR);
		sb.append(movieid);sb.append(SPLITESTR);
		sb.append(mpid);sb.append(SPLITESTR);
		sb.append(openTime);sb.append(SPLITESTR);
		sb.append(cinemaName);sb.append(SPLITESTR);
		sb.append(address);sb.append(SPLITESTR);
		sb.append(tradeNo);sb.append(SPLITESTR);
		sb.append(roomname);sb.append(SPLITESTR);
		sb.append(seat);sb.append(SPLITESTR);
		sb.append(mobile);sb.append(SPLITESTR);
		sb.append(playendtime);sb.append(SPLITESTR);
		sb.append(pointx);sb.append(SPLITESTR);
		sb.append(pointy);sb.append(SPLITESTR);
		sb.append(openTime);sb.append(SPLITESTR);
		sb.append(StringUtils.get8bitNumberInString(passmsg));//pwd

		return sb.toString();
	}

	/**
	 * 判断是否是活动
	 * @return
	 */
	public boolean isActivity(){
		// Case-insensitive, so "Activity" and "ACTIVITY" also match.
		return (StringUtils.isNotBlank(goodstype) && "activity".equalsIgnoreCase(goodstype));
	}
}
