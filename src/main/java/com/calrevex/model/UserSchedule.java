package com.calrevex.model;

import com.android.volley.cache.a;
import com.calrevex.util.AppConfig;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.pay.model.goods.Goods;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Ticket order card. The lists are created in the constructor; card details are derived lazily
 * from userScheduleItems by getItemData.
 */
public class UserSchedule implements Serializable,Cloneable{

    public static ChangeQuickRedirect changeQuickRedirect;
	private static final long serialVersionUID = 2287621669768813567L;
	public String playTime;// 播放时间
	public String cinemaId;// 影院id
	public String movieName;// 电影名称
	public String hightlight;
	public String travelType;// 交通
	public String definePaper;// 标志用户能不能定制票纸,1:可以,其他:不可以
	public String startpop;// 影片的评分
	public String pushStatus;
	public String validtime;// 时间(格式yyyy-MM-dd HH:mm:ss)
	public String movieLogo;//电影封面logo
	public String movieEnglishName;//英文名称
	public String movieGeneralmark;//分级
	public String movieId;//电影id
	public String cinemaName;//影院名称
	public String cinemaHall;//影厅名称
	public String address;//影院地址
	public String qrcode;//取票码
	public String shareLink;//分享链接
	public String seat;//座位
	public String tradeNo;//订单号
	public ClickableButtonEntity beginTimeEntity;
	/**
	 * 打车图标
	 */
	public String didiIcon;
	public String hlogo;
	
	public boolean hasFeature;
	
	public String uberIcon;
	
	public String uberEnable;
	
	private UserCardData cardData;
	public String displayCardTypes;
	public boolean isEnd = false;
	public boolean customTicketed = false;
	public boolean setOuted = false;
	public boolean isTaked = false;
	public boolean isHasGoods = false;
	public boolean supermanMoved = false;
	/**
	 * 取票密码的集合
	 */
	public List<TakeinfoPassword> pwdList;
	public List<ClickableButtonEntity> movieInfoList;
	public String fullMobileNum;
	
	public static class ClickableButtonEntity implements Serializable {
		public String title;
		public String icon;
		public String url;
		public int type = 0;
	}
	/**
	 * 取票密码实体对象
	 *
	 */
	public static class TakeinfoPassword implements Serializable {
		private static final long serialVersionUID = -412029720512030929L;
		public String title;
		public String value;
	}
	/**
	 * Schedule Item详情
	 */
	public class UserCardData implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;
		private static final long serialVersionUID = -8462608263312299617L;

		/** The red packet of the ticket: its share logo, dialog texts, share texts and page. */
		public String strREdPackShareLogo;
		public String strRedPackDialogTitle;
		public String strRedPackDialogContent;
		public String strRedPackShareTitle;
		public String strRedPackShareContent;
		public String strRedPackUrl;

        /**
        * 电话号码
        */
        public String strMobieNum;

        public String strCinemaMap;
        public String strCustomTitle;
        /**
        * coloreggs文案
        */
        public String strColoreggs;
        /**
        * 门票说明文案
        */
        public String strTicketDesctription;
        public String strGcedition;
        /**
        * 查询密码
        */
        public String strCheckPassword;
        /**
        * 推送信息
        */
        public String strPushFriendContent;
        /**
        * 电影院的x坐标
        */
        public String strCinemaPointX;
        /**
        * 电影院的y坐标
        */
        public String strCinemaPointY;
        
        public String strPointDesc;
        /**
        * Goods列表信息
        */
        public List<Goods> goodsBuyedList;
        /**
        * 座位图
        */
        public String strSeatMap;
        /**
        * 播放时间字符串
        */
        public String strPlaytimePlaytime;
        /**
        * 放映厅名称
        */
        public String strPlaytimeHall;
        /**
        * 座位名称
        */
        public String strPlaytimeSeat;

        public Date endDate;

        public Date playTimeDate;

        public String strCinemaGooglePointX;

        public String strCinemaGooglePointY;
        
        /**
         * Goods名称
         */
        public String strGoodsNames;
        /**
         * Goods商标
         */
        public String strGoodslogo;
        /**
         * Goods数量
         */
        public int strGoodsQuantity;
        /**
         * Goods单价
         */
        public String strGoodsunitprice;
        /**
         * Goods描述
         */
        public String strGoodsDescription;
        /**
         * Goods卡片号码
         */
        public String strGoodsCardno;
        
        private List<UserScheduleItem> scheduleItems;
        /**
         * Inner class, so each instance holds its enclosing UserSchedule, which initData reads and
         * which serialization carries along. Strings start empty and dates at construction time
         * until initData overwrites them.
         */
        public UserCardData(){
              if (PatchProxy.isSupport(new Object[]{UserSchedule.this}, this, changeQuickRedirect, false, "b787aaa8446f7c5c025c27eabd786cbf", 6917529027641081856L, new Class[]{UserSchedule.class}, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[]{UserSchedule.this}, this, changeQuickRedirect, false, "b787aaa8446f7c5c025c27eabd786cbf", new Class[]{UserSchedule.class}, Void.TYPE);
                  return;
              }

              endDate = new Date();
              playTimeDate = new Date();
              goodsBuyedList = new ArrayList<Goods>();

              strCheckPassword = "";

              strCinemaMap = "";
              strCinemaPointX = "";
              strCinemaPointY = "";
              
              strCinemaGooglePointX = "";
              strCinemaGooglePointY = "";

              strColoreggs = "";
              strCustomTitle = "";

              strGcedition = "";
              strMobieNum = "";

              strPlaytimeHall = "";
              strPlaytimePlaytime = "";
              strPlaytimeSeat = "";

              strPointDesc = "";
              strPushFriendContent = "";
              strTicketDesctription = "";
              
              strGoodsNames = "";
              strGoodslogo = "";
              strGoodsQuantity = 0;
              strGoodsunitprice = "";
              strGoodsDescription = "";
              strGoodsCardno = "";

              strSeatMap = "";
          }
        /**
         * Walks all items in order; when a type repeats, the later item overwrites the fields set
         * by the earlier one. Unknown types are ignored.
         */
        public void initData() {
        	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52008be6ceebd67b187f598bf51b8928", 4611686018427387904L, new Class[0], Void.TYPE)) {
        		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52008be6ceebd67b187f598bf51b8928", new Class[0], Void.TYPE);
        		return;
        	}
          // A null item list leaves every default in place.
          scheduleItems = UserSchedule.this.getUserSechduleItems();
          if(scheduleItems != null) {
              for (int i = 0; i < scheduleItems.size(); i++) {
              final UserScheduleItem scheduleItem = scheduleItems.get(i);

              final String type = scheduleItem.getType();
              if ("movie".equals(type)) {
                  
                  strTicketDesctription = scheduleItem.getDescription();
                  strColoreggs = (String) scheduleItem.getExtra("coloreggs");
                  strPointDesc = (String) scheduleItem.getExtra("pointDesc");
                  String strPlaytime = (String) scheduleItem.getExtra("playtime");
                  String endtime = (String) scheduleItem.getExtra("endtime");
                  strGcedition = (String) scheduleItem.getExtra("gcedition");
                  // A parse failure keeps the previous dates: if playtime parses but endtime does
                  // not, playTimeDate is updated while endDate keeps its construction time.
                  SimpleDateFormat datefomatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                  try {
                    playTimeDate = datefomatter.parse(strPlaytime);
                    endDate = datefomatter.parse(endtime);
                  } catch(Exception e) {
                    e.printStackTrace();
                  }

              } else if("leave".equals(type)) {
                  
                  strCinemaMap = (String) scheduleItem.getExtra("glogo");
                  strCinemaPointX = (String) scheduleItem.getExtra("bpointx");
                  strCinemaPointY = (String) scheduleItem.getExtra("bpointy");
                  strCinemaGooglePointX = (String) scheduleItem.getExtra("pointx");
                  strCinemaGooglePointY = (String) scheduleItem.getExtra("pointy");

                  strPushFriendContent = scheduleItem.getDescription();
              } else if("takeInfo".equals(type)) {

                  strMobieNum = (String) scheduleItem.getExtra("mobile");
                  strCheckPassword = (String) scheduleItem.getExtra("checkpass");

              } else if("customPaper".equals(type)) {
                  
                  strCustomTitle = (String) scheduleItem.getExtra("paper");

              } else if("seatMap".equals(type)) {
                  
                  strPlaytimeHall = (String) scheduleItem.getExtra("roomname");
                  strPlaytimePlaytime = (String) scheduleItem.getExtra("playtime");
                  strPlaytimeSeat = (String) scheduleItem.getExtra("seat");
              } else if("goodsOrderList".equals(type)) {

                  // Cleared first, so only goods from the last goodsOrderList item remain.
                  goodsBuyedList.clear();
                  @SuppressWarnings("unchecked")
                  Vector<Map<String, String>> slist = (Vector<Map<String, String>>)scheduleItem.getExtra("goodsOrderList");
                  if(slist != null && slist.size() > 0){
                    for(Map<String, String> m : slist){
                        
                      Goods goods = new Goods();
                      goods.goodsName = m.get("goodsName");
                      goods.summary= m.get("goodsSummary");
                      goods.quantity = m.get("goodsQuantity");
                      goods.unitPrice = m.get("goodsUnitprice");
                      goods.password = m.get("goodsTakePass");
                      goods.mobile = m.get("goodsOrderFullmobile");
                      goodsBuyedList.add(goods);
                    }
                  }

              }else if("bsActivity".equals(type)) {
        		strGoodsNames = (String) scheduleItem.getExtra("goodsname");
        		strGoodslogo = (String) scheduleItem.getExtra("logo");
        		// A missing or non-numeric quantity leaves strGoodsQuantity unchanged, 0 by
        		// default.
        		try{
        			strGoodsQuantity = Integer.valueOf((String)scheduleItem.getExtra("quantity"));
        		}catch (Exception e) {
        		}
        		strGoodsunitprice = (String) scheduleItem.getExtra("unitprice");
        		strGoodsDescription = (String) scheduleItem.getExtra("summary");
        		strGoodsCardno = (String) scheduleItem.getExtra("cardno");
              }
            }
          }
        
        }
    }

    /**
     * 子票单
     */
    private List<UserScheduleItem> userScheduleItems;

    /**
     * Set once getItemData builds cardData and never reset, so items added afterwards are not
     * reflected in the card.
     */
    private boolean isInit = false;
    
    public UserSchedule()
    {
    	// If a patch handles construction, the three lists stay null.
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b1cc94459b9440563124c61ce257c4c", 6917529027641081856L, new Class[0], Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b1cc94459b9440563124c61ce257c4c", new Class[0], Void.TYPE);
    		return;
    	}
        userScheduleItems = new ArrayList<UserScheduleItem>();
        pwdList = new ArrayList<UserSchedule.TakeinfoPassword>();
        movieInfoList = new ArrayList<UserSchedule.ClickableButtonEntity>();
    }
    
    /**
     * Only "1" counts; null or any other value gives false.
     */
    public boolean canDefinePaper()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45acd755f2b11987277ded5adc167cdb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45acd755f2b11987277ded5adc167cdb", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return ("1".equalsIgnoreCase(definePaper));
    }

    public List<UserScheduleItem> getUserSechduleItems() {
        return userScheduleItems;
    }

    public void addUserScheduleItem(UserScheduleItem scheduleItem) {
    	if (PatchProxy.isSupport(new Object[]{scheduleItem}, this, changeQuickRedirect, false, "23c5592fcf26b2c86497663bdf777a7e", 4611686018427387904L, new Class[]{UserScheduleItem.class}, Void.TYPE)) {
    		PatchProxy.accessDispatch(new Object[]{scheduleItem}, this, changeQuickRedirect, false, "23c5592fcf26b2c86497663bdf777a7e", new Class[]{UserScheduleItem.class}, Void.TYPE);
    		return;
    	}
        userScheduleItems.add(scheduleItem);
    }
    
    /**
     * Independent of the isEnd field. True once the current time reaches validtime, parsed in the
     * default time zone; a null or unparseable validtime gives false.
     */
    public boolean isEnd()
    {
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27d7777fa7728eb645d6e04e661a89f0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
    		return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27d7777fa7728eb645d6e04e661a89f0", new Class[0], Boolean.TYPE)).booleanValue();
    	}
    	SimpleDateFormat datefomatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long currtime_long = System.currentTimeMillis();

        //检查是否过期
        try {
            long long_start = datefomatter.parse(validtime).getTime();
            if(currtime_long >= long_start) {
                return true;
            } else {
                return false;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据类型拿到票单
     * @param type 票单的类型
     */
    public UserScheduleItem getScheduleItemByType(String type){
    	if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "a28b993469014681afd2e31124594f06", 4611686018427387904L, new Class[]{String.class}, UserScheduleItem.class)) {
    		return (UserScheduleItem) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "a28b993469014681afd2e31124594f06", new Class[]{String.class}, UserScheduleItem.class);
    	}
        if(StringUtils2.isNotEmpty(type) && userScheduleItems != null) {
            for(UserScheduleItem item : userScheduleItems) {
                if(type.equalsIgnoreCase(item.getType())) {
                    return item;
                }
            }
        }
        return null;
    }
    
    /**
     * Shallow copy from Object.clone: the lists, cardData and other references are shared with the
     * original.
     */
    @Override
	public Object clone() throws CloneNotSupportedException
	{
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "142094b7eec213683e5a19bf16eaed45", 4611686018427387904L, new Class[0], Object.class)) {
    		return PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "142094b7eec213683e5a19bf16eaed45", new Class[0], Object.class);
    	}
		return super.clone();
	}
    /**
     * Answers from the first goodsOrderList item only; false when there is none.
     */
    public boolean hasGoods(){
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd5d936cd0a0b87639deadc6a9f433e2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd5d936cd0a0b87639deadc6a9f433e2", new Class[0], Boolean.TYPE);
		}
    	UserScheduleItem item = getScheduleItemByType("goodsOrderList");
    	if(item != null){
    		return item.hasGoods();
    	}
    	return false;
    }
    
    /**
     * Built on the first call and cached; the same instance is returned afterwards.
     */
    public UserCardData getItemData()
    {
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0b1aecf0e56c1d84c470df61efb842c", 4611686018427387904L, new Class[0], UserCardData.class)) {
			return (UserCardData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0b1aecf0e56c1d84c470df61efb842c", new Class[0], UserCardData.class);
		}
        if(!isInit || cardData == null) {
            isInit = true;
            cardData = new UserCardData();
            cardData.initData();
        }
        return cardData;
    }
    /**
     * displayCardTypes is a comma list, e.g. "1,3": card 3 matches, but "1, 3" would not, since
     * parts are not trimmed. A null displayCardTypes gives false.
     */
    public boolean containTheCard(int card) {
    	if (PatchProxy.isSupport(new Object[]{card}, this, changeQuickRedirect, false, "635ed0b6facedf15a600ee75518b43ae", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[]{card}, this, changeQuickRedirect, false, "635ed0b6facedf15a600ee75518b43ae", new Class[]{Integer.TYPE}, Boolean.TYPE);
		}
    	try {
    		String[] types = displayCardTypes.split(",");
    		for(int i=0;i<types.length;i++){
    			if(types[i].equalsIgnoreCase(""+card)){
    				return true;
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
    /**
     * True when not yet taken and either the show starts within 30 minutes and has not ended, or
     * the distance lies strictly between 0 and 1.5. Otherwise checked again in the first hour
     * after the end.
     */
    public boolean shouldJumpUserSchedule(){
    	if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cc6482a476e4dfa71b9287b10d9a947", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
			return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cc6482a476e4dfa71b9287b10d9a947", new Class[0], Boolean.TYPE);
		}
    	// -1 marks an unknown location; it fails the distance > 0 test, so only the time rule
    	// applies.
    	float distance = -1;
		try {
			double px =  Double.valueOf(getItemData().strCinemaPointX);
			double py =  Double.valueOf(getItemData().strCinemaPointY);
			// getDistance takes the y coordinate before x.
			distance = DensityUtil.getDistance(py, px);
		} catch (Exception e) {
			distance = -1;
		}
		//距离放映厅还剩不到30分钟
		boolean b1 = getItemData().playTimeDate.getTime()-System.currentTimeMillis() < 30*60*1000 && System.currentTimeMillis()-getItemData().endDate.getTime()<0;
		boolean b2 = (distance > 0 && distance < 1.5);
		if(!isTaked && (b1 || b2)){
			return true;
		}else{
			//电影结束1小时内，请求和缓存都要有
			long lessEnd = System.currentTimeMillis()-getItemData().endDate.getTime();
			if(lessEnd > 0 && lessEnd < 60*60*1000){
				// The lookup key is "usercard_walacontent_" plus tradeNo; true when nothing is
				// found or the entry fails the checks below.
				a.c entry = a.a(AppConfig.context).b("usercard_walacontent_" + tradeNo);
				if(entry == null || entry.b || entry.a == null){
					return true;
				}
			}
		} 
		return false;
    }

    public String cinemaTraffic;
    public boolean isWholeTheater;
    public boolean isRedPack;
}
