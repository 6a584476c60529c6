package com.calrevex.model.drama;

import com.calrevex.model.CommonModel;
import com.calrevex.util.StringUtils2;
import com.google.gson.annotations.SerializedName;
import com.zalnovan.net.YPResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Drama extends YPResponse implements CommonModel, Serializable {
    /**
     * Objects serialized earlier can only be read back while this value stays the same.
     */
    private static final long serialVersionUID = 3901064579356370639L;
    public String dramaid;
    /**
     * Gson accepts the primary name or any alternate. If several appear in one response, the last
     * one read wins.
     */
    @SerializedName(value = "name", alternate = {"itemTitleCN", "item_title_cn", "item_title"})
    public String dramaname;
    @SerializedName(alternate = {"itemTitleEN", "item_title_en"}, value = "englishname")
    public String englishname;
    public String dramatype;
    public String videourl;
    public String dramaPicture;
    public String year;
    public int order_limit;
    public String collectedtimes;
    public String clickedtimes;
    public String iscollect;
    public String replycount;
    public String dpicount;
    public String periodcount;
    public String pictureCount;
    public String stylecount;
    public String boughtcount;
    @SerializedName("buy")
    public String buyCount;
    public String content;
    @SerializedName("detail")
    public String description;
    public List<ContentItem> dramaContents;
    public List<ContentItem> dramaContents2;
    // 演出的类型名，已名称的形式提供
    @SerializedName(value = "type", alternate = {"type_name", "itemTypePName"})
    public String type;
    @SerializedName(value = "address")
    public String theatreaddress;
    // 场馆名
    @SerializedName(value = "shopName")
    public String theatrenames;
    @SerializedName("images")
    public List<Picture> pictures;
    @SerializedName("videos")
    public List<Video> videos;
    @SerializedName("tour_items")
    public List<MoreConcert> tours;
    // 演出时间
    @SerializedName(value = "showTimeRange", alternate = "show_time")
    public String time_layout;
    // 演出最低价格
    @SerializedName(alternate = {"min_price", "priceinfo"}, value = "lowestPrice")
    public BigDecimal lowestPrice;
    public BigDecimal minDiscount;
    @SerializedName(value = "priceRange")
    public String priceRange;
    private String stockOutRegister;
    public String prices;
    public String priceText;
    public String promo;
    @SerializedName(value = "posterUrl", alternate = {"item_pic", "img_url"})
    public String logo;
    @SerializedName(value = "releasedate", alternate = {"startTime", "start_time"})
    public String releasedate;          //演出开始日期
    @SerializedName(value = "enddate", alternate = {"end_time", "endTime"})
    public String enddate;              //演出结束日期
    public String addtime;
    public String length;
    @SerializedName(value = "maxPrice", alternate = {"max_price", "priceMax"})
    public String maxPrice;                 //最高价
    public String minPreice;              //最低价
    public int vcard_pay;
    public String showCal;
    @SerializedName("sale_countdown_time")
    public String countdownTime;
    @SerializedName("sale_countdown_status")
    public String iscountdown;              //是否有倒计时
    public String countdownMessge;
    public String countdownTime_diff;
    @SerializedName(value = "highlight", alternate = {"xiaoBianSaid", "editor_view"})
    public String highlight;
    public String highlight2;
    public String shortcontent;
    public String generalmark;
    public String commendsign;
    @SerializedName(alternate = {"itemTitleShort", "title_short"}, value = "briefname")
    public String briefname;
    @SerializedName(alternate = {"voteTypeName", "no_seat_process"}, value = "openSeat")
    public String openSeat;
    public String openMachine;
    //    选座图url
    public String seatUrl;
    //购票须知
    @SerializedName("ticketNotes")
    public String ticketnotice;
    @SerializedName("modular_type")
    public String modular_type;
    //提示文案
    public String tipForList;
    /**
     * "id" is one of the accepted names, so a plain id in the response lands here. afterAnalyze
     * copies it into dramaid.
     */
    @SerializedName(value = "performanceId", alternate = {"onlineId", "id"})
    public Integer performanceId;
    public String online_id;
    public String performanceTag;
    @SerializedName(alternate = "city_name", value = "cityName")
    public String cityname;
    @SerializedName(alternate = "city_id", value = "cityId")
    public Integer cityId;
    public String citycode;
    @SerializedName(alternate = "voteType", value = "seatType")
    public Integer seatType;
    public String vote_type;
    public String appToText;
    public String appToLink;
    public String appTopPic;
    public String postUrlForShare;
    public String shareLink;
    public String wapurl;
    public String allNearLink;
    public PerformanceLabelVO performanceLabelVO;

    // 售卖结构体
    @SerializedName("activities")
    public List<SaleInfo> saleInfos;
    @SerializedName(value = "itemStatus", alternate = {"item_status", "status"})
    public String sellstate;
    private SaleRemindVO saleRemindVO;

    @SerializedName(value = "item_intro")
    public String item_intro;
    @SerializedName("is_need_answer")
    public String opencheck;
    public int categoryId;
    //问题列表
    public ArrayList<Answer> problem_list;
    // 这一列是验证码字段
    @SerializedName("need_captcha")
    public String slidercheck;
    public String actors;
    public String director;
    public String charity;
    public String state;
    public String reduce;
    public String language;
    public String isscan;
    public String openTeam;     // 是否支持组队
    public String packages;
    public long curTime;
    public String warmPrompt;
    public List<Strategy> faqs;
    public List<Strategy> strategies;

    public int followId;
    public String remind;
    public String remindcontent;
    public String remindtext;
    public String remindtime;
    public String bindmobile;
    public int shopId;
    //演出地址经度
    public Number lng;
    //演出地址纬度
    public Number lat;

    public String pretype;
    public String prepay;
    public String prioritize;
    public String openOpus;
    public String openExpress;
    public String opustype;
    public String opuslink;
    public boolean limit;
    public String commentbody;
    public List<PoiInfoVO> poiInfos;

    public String commentId;

    public class Answer implements Serializable {
        public String a;
        public String b;
        public String c;
        public String d;
        public String t;
        public boolean isFlag = false;
    }

    public class SaleRemindVO implements Serializable {
        private int needRemind;                 // 需要提醒
        private String onSaleTime;              // 开售时间
        private String onSaleStatus;            // 开售状态
        private String countdownTime;           // 开售前倒计时
        private Boolean register;               // 是否已预约

        public int getNeedRemind() {
            return needRemind;
        }

        public void setNeedRemind(int needRemind) {
            this.needRemind = needRemind;
        }

        public String getOnSaleTime() {
            return onSaleTime;
        }

        public void setOnSaleTime(String onSaleTime) {
            this.onSaleTime = onSaleTime;
        }

        public String getOnSaleStatus() {
            return onSaleStatus;
        }

        public void setOnSaleStatus(String onSaleStatus) {
            this.onSaleStatus = onSaleStatus;
        }

        public String getCountdownTime() {
            return countdownTime;
        }

        public void setCountdownTime(String countdownTime) {
            this.countdownTime = countdownTime;
        }

        public Boolean getRegister() {
            return register;
        }

        public void setRegister(Boolean register) {
            this.register = register;
        }
    }

    public class SaleInfo implements Serializable {
        private String activity_type;
        private String name;
        private String desc;
        private String type_name;

        public String getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    public class PerformanceLabelVO implements Serializable {
        public Integer saleLabel;
        public Integer priceLabel;
        public Integer contentLabel;
    }


    public class Video implements Serializable {
        private String image;
        private String desc;
        private String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class Picture implements Serializable {
        private String image;
        private String desc;
        private String sort;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public List<MoreConcert> getTours() {
        return tours;
    }

    public void setTours(List<MoreConcert> tours) {
        this.tours = tours;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public SaleRemindVO getSaleRemindVO() {
        return saleRemindVO;
    }

    public void setSaleRemindVO(SaleRemindVO saleRemindVO) {
        this.saleRemindVO = saleRemindVO;
    }

    /**
     * The deserialized value is replaced by the venue built in afterAnalyze.
     */
    @SerializedName("venue")
    public Venue venue;
    @SerializedName("calrevex_id")
    public String calrevex_id;

    /**
     * Gson uses this constructor when it is present, so briefname stays "" rather than null if the
     * response omits it.
     */
    public Drama() {
        briefname = "";
        curTime = 0;
    }

    /**
     * Only the value 1 counts as card payment.
     */
    public boolean isPayVCard() {
        return vcard_pay == 1;
    }

    public String buildShareContent() {
        StringBuilder sb = new StringBuilder();
        sb.append("#").append(StringUtils2.isNotEmpty(dramaname) ? dramaname : "").append("#").append("@乐享城市网：");
        sb.append(StringUtils2.isNotEmpty(type) ? type : "");
        sb.append("《").append(StringUtils2.isNotEmpty(dramaname) ? dramaname : "").append("》-");
        sb.append(releasedate);
        if (StringUtils2.isNotEmpty(enddate)) {
            sb.append("至").append(enddate);
        }
        if (StringUtils2.isNotEmpty(theatrenames)) {
            sb.append("(").append(theatrenames).append(")");
        }
        if (StringUtils2.isNotEmpty(highlight)) {
            sb.append("-「").append(highlight).append("」");
        }
        return sb.toString();
    }

    /**
     * Uses the highlight text when present, otherwise a fixed invitation line.
     */
    public String shareContent() {
        StringBuilder sb = new StringBuilder();
        if (StringUtils2.isNotEmpty(highlight)) {
            sb.append(highlight);
        } else {
            sb.append("我发现了一个超棒的演出！快来乐享看看吧~");
        }

        return sb.toString();
    }

    /**
     * Gives "time，theatre". Either part appends as "null" when missing.
     */
    public String shareContentWithDateVenue() {
        StringBuilder sb = new StringBuilder();
        sb.append(time_layout);
        sb.append("，");
        sb.append(theatrenames);
        return sb.toString();
    }

    /**
     * True only for "Y" in either case. hasPrioritize, hasPrepay, isRemind and isNeedBind use the
     * same rule on their own fields.
     */
    public boolean hasOpus() {
        return StringUtils2.isNotEmpty(opustype) && opustype.equalsIgnoreCase("Y");
    }

    public boolean hasLink() {
        return StringUtils2.isNotEmpty(opuslink);
    }

    /**
     * True only for "1". isCountDown applies the same check to iscountdown.
     */
    public boolean hasTeam() {
        return StringUtils2.isNotEmpty(openTeam) && openTeam.equalsIgnoreCase("1");
    }

    public boolean hasPrioritize() {
        return StringUtils2.isNotEmpty(prioritize) && prioritize.equalsIgnoreCase("Y");
    }

    public boolean hasPrepay() {
        return StringUtils2.isNotEmpty(prepay) && prepay.equalsIgnoreCase("Y");
    }

    public boolean isRemind() {
        return StringUtils2.isNotEmpty(remind) && "Y".equalsIgnoreCase(remind);
    }

    public boolean isCountDown() {
        return StringUtils2.isNotEmpty(iscountdown) && "1".equalsIgnoreCase(iscountdown);
    }

    /**
     * Unlike the checks above, this comparison is case-sensitive and accepts exactly "1".
     */
    public boolean isCollected() {
        return "1".equals(iscollect);
    }

    /**
     * Returns 0 when collectedtimes is null or not a whole number, instead of throwing.
     */
    public int getCollectedTimes() {
        int c = 0;
        try {
            c = Integer.parseInt(collectedtimes);
        } catch (Exception e) {
        }
        return c;
    }

    public boolean isNeedBind() {
        return StringUtils2.isNotEmpty(bindmobile) && "Y".equalsIgnoreCase(bindmobile);
    }

    /**
     * vote_type is set from seatType in afterAnalyze, so this reads the value after that
     * conversion.
     */
    public boolean isSelectedSeat() {
        return "1".equalsIgnoreCase(vote_type);
    }

    public boolean isSelectedUnseat() {
        return "0".equalsIgnoreCase(vote_type);
    }

    public boolean isOpenAnswer() {
        return "1".equalsIgnoreCase(opencheck);
    }

    /**
     * 开启验证码
     */
    public boolean isOpenCaptcha() {
        if (slidercheck != null) {
            return slidercheck.equalsIgnoreCase("1");
        }
        return false;
    }

    /**
     * 是否是缺货登记
     */
    public boolean isStockOut() {
        // Only the exact text "1" marks stock-out registration.
        if (StringUtils2.isNotEmpty(stockOutRegister) && stockOutRegister.equals("1")) {
            return true;
        }
        return false;
    }

    public String inventoryCount;

    /**
     * Derives display fields from the raw response. Values filled in by this method overwrite
     * whatever the response sent, so run it once, after deserialization.
     */
    @Override
    public void afterAnalyze() {
        // Splits at the first "至". "A至B" gives releasedate "A" and enddate "B". Without "至", both
        // dates take the whole string. An empty time_layout leaves both dates as they were
        // deserialized.
        if (StringUtils2.isNotEmpty(time_layout)) {
            if (time_layout.contains("至")) {
                int end = time_layout.indexOf("至");
                releasedate = time_layout.substring(0, end);
                enddate = time_layout.substring(end + 1, time_layout.length());
            } else {
                releasedate = time_layout;
                enddate = time_layout;
            }
        }
        // Splits at the first "-". "80-380" gives minPreice "80", maxPrice "380" and prices
        // "80,380". "120" gives "120" for all three. This must run before the lowestPrice fallback
        // below, so that fallback applies only when priceRange is empty.
        if (StringUtils2.isNotEmpty(priceRange)) {
            if (priceRange.contains("-")) {
                int end = priceRange.indexOf("-");
                minPreice = priceRange.substring(0, end);
                maxPrice = priceRange.substring(end + 1, priceRange.length());
                prices = minPreice + "," + maxPrice;
            } else {
                minPreice = priceRange;
                maxPrice = priceRange;
                prices = maxPrice;
            }
        }
        // sellstate is replaced only when a label object exists. A null saleLabel still yields the
        // text "null".
        if (null != performanceLabelVO) {
            sellstate = String.valueOf(performanceLabelVO.saleLabel);
        }
        // String.valueOf on a null Integer gives "null", not null. So dramaid, citycode and
        // vote_type are never null after this. With no seatType, neither isSelectedSeat nor
        // isSelectedUnseat is true.
        dramaid = String.valueOf(performanceId);
        citycode = String.valueOf(cityId);
        vote_type = String.valueOf(seatType);
        if (StringUtils2.isEmpty(modular_type))
            modular_type = "0";
        // A null lowestPrice makes minPreice the text "null".
        if (StringUtils2.isEmpty(minPreice))
            minPreice = String.valueOf(lowestPrice);
        // When inventoryCount is null or not a whole number, order_limit keeps its current value
        // and the steps below still run.
        try {
            order_limit = Integer.valueOf(inventoryCount);
        } catch (NumberFormatException e) {
        }
        // A venue is always built from the flat fields. It replaces any "venue" object that came
        // in the response.
        Venue ventue = new Venue();
        ventue.setId(String.valueOf(shopId));
        ventue.setName(theatrenames);
        ventue.setAddr(theatreaddress);
        // Latitude comes first, then longitude. Missing values give "null,null".
        ventue.setCoordinate(lat + "," + lng);
        setVenue(ventue);
        // The first video supplies both the video url and the top picture.
        if (videos != null && videos.size() > 0) {
            videourl = videos.get(0).getUrl();
            appTopPic = videos.get(0).getImage();
        }
        // The first content picture is used only when no video image was set.
        if (StringUtils2.isEmpty(appTopPic) && pictures != null && pictures.size() > 0) {
            //如果视频图片为空，用内容图片作为头图
            appTopPic = pictures.get(0).getImage();
        }

    }


    /**
     * Static, so a venue does not hold a reference to a Drama. The inner classes above are
     * non-static and do hold one, and they serialize along with it.
     */
    public static class Venue implements Serializable {
        private String id; //场馆id
        private String name; //场馆名称
        private String desc; //演出场馆描述
        private String addr; //演出场馆地址
        private String coordinate; //经纬度 逗号隔开

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class ShowDetail implements Serializable {
        public String style;
        public String type;
        public String content; //内容
        public String childTags;
    }

    public class PoiInfoVO implements Serializable {
    }

    public static String COD = "cod";
}
