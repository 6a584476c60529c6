package com.calbefen.model.show;

import android.util.Log;

import androidx.annotation.Keep;

import com.calbefen.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Show detail model. afterAnalyze() must run after parsing to derive dates, prices, ids, venue and
 * top image from the raw fields.
 */
@SuppressWarnings("SpellCheckingInspection")
@Keep
public class Drama implements Serializable {

    /**
     * Fixed so stored serialized copies remain readable. Changing it breaks deserializing them.
     */
    public static final long serialVersionUID = 3901064579356370639L;
    public static final String TAG = Drama.class.getSimpleName();
    /**
     * 是否支持h5购票
     */
    public boolean support;
    /**
     * 票务须知
     */
    @SerializedName(value = "ticketNotes")
    public String ticketnotice;
    /**
     * Gson accepts any listed name. When several appear in one object, the last one read wins.
     */
    @SerializedName(value = "name", alternate = {"itemTitleCN", "item_title_cn", "item_title"})
    public String dramaname;
    @SerializedName(value = "englishname", alternate = {"itemTitleEN", "item_title_en"})
    public String englishname;
    public String state;
    @SerializedName(value = "type", alternate = {"type_name", "itemTypePName"})
    public String type;
    /**
     * 逗号分隔的价格列表
     */
    public String prices;
    /**
     * 文案导读
     */
    @SerializedName(value = "highlight", alternate = {"xiaoBianSaid", "editor_view"})
    public String highlight;
    public String commendsign;
    public String language;
    /**
     * 节目开始时间
     */
    @SerializedName(value = "releasedate", alternate = {"startTime", "start_time"})
    public String releasedate;
    /**
     * 节目结束时间
     */
    @SerializedName(value = "enddate", alternate = {"end_time", "endTime"})
    public String enddate;
    @SerializedName(value = "maxPrice", alternate = {"max_price", "priceMax"})
    public String maxPrice;
    /**
     * Filled by afterAnalyze from priceRange, or from lowestPrice when still empty.
     */
    public String minPreice;
    public String dramaid;
    public String citycode;
    @SerializedName(value = "cityName", alternate = {"city_name"})
    public String cityname;
    public String clickedtimes;
    public String content;
    public String vote_type;
    @SerializedName("modular_type")
    public String modular_type;
    public String bindmobile;
    public String prepay;
    /**
     * 是否显示验证码界面
     */
    @SerializedName("need_captcha")
    public String slidercheck;
    @SerializedName(value = "openSeat", alternate = {"voteTypeName", "no_seat_process"})
    public String openSeat;
    public String prioritize;
    public String openTeam;
    public String seatUrl;
    /**是否打开答题*/
    @SerializedName("is_need_answer")
    public String opencheck;
    public ArrayList<Answer> problem_list;
    public String generalmark;
    @SerializedName(value = "posterUrl", alternate = {"item_pic", "img_url"})
    public String logo;
    public int order_limit;
    @SerializedName("images")
    public List<Picture> pictures;
    @SerializedName("videos")
    public List<Video> videos;
    public Number lng;
    public Number lat;
    public boolean limit;
    @SerializedName("venue")
    public Venue venue;
    /**
     * Raw show-time text. afterAnalyze splits it into releasedate and enddate.
     */
    @SerializedName(value = "showTimeRange", alternate = {"show_time"})
    public String time_layout;
    public int categoryId;
    public String dramaPicture;

    public String appTopPic;
    public String videourl;
    public String iscollect;
    public String postUrlForShare;

    public String length;
    public String year;

    @SerializedName("sale_countdown_status")
    public String iscountdown;
    @SerializedName("sale_countdown_time")
    public String countdownTime;

    public boolean self;
    @SerializedName("shopName")
    public String theatrenames;
    @SerializedName("address")
    public String theatreaddress;
    public String shareLink;
    public String remind;

    public int isCurrentCity;
    public int followId;

    /**
     * 详情
     */
    @SerializedName("detail")
    public String description;

    /**
     * 剧场的ID
     */
    @SerializedName(value = "shopId")
    public String shopId;

    public String thirdPartyDesc;

    /*
    * 库存数
    * */
    public String inventoryCount;

    /**
     * Reads ticketStatus, which is separate from the sellstate used by isSellOut(). Both compare
     * against 4.
     */
    public boolean isRealSellOut() {
        return ticketStatus == 4;
    }

    public int ticketStatus;
    public int unusualSaleStatus;
    public PerformanceLabelVO performanceLabelVO;
    public SaleRemindVO saleRemindVO;

    public RelievedTagVO relievedTagVO;

    @SerializedName(value = "priceRangeType")
    public String priceRangeType;

    @SerializedName(value = "priceRange")
    public String priceRange;

    @SerializedName(value = "lowestPrice", alternate = {"min_price", "priceinfo"})
    public BigDecimal lowestPrice;

    public void setPriceRangeType(String priceRangeType) {
        this.priceRangeType = priceRangeType;
    }

    public String getPriceRangeType() {
        return priceRangeType;
    }

    public SaleRemindVO getSaleRemindVO() {
        return saleRemindVO;
    }

    public void setSaleRemindVO(SaleRemindVO saleRemindVO) {
        this.saleRemindVO = saleRemindVO;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    @Keep
    public static class Venue implements Serializable {
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "addr")
        public String addr;
        @SerializedName(value = "coordinate")
        public String coordinate;
        @SerializedName(value = "id")
        public String id;

        public String desc;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    @Keep
    public class Picture implements Serializable {

        @SerializedName(value = "image")
        public String image;
        @SerializedName(value = "desc")
        public String desc;
        @SerializedName(value = "sort")
        public String sort;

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

    @Keep
    public class Video implements Serializable {

        @SerializedName(value = "image")
        public String image;
        @SerializedName(value = "desc")
        public String desc;
        @SerializedName(value = "url")
        public String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public long curTime = 0L;


    /**
     * Overwrites parsed values in place. Call it only after all raw fields are set, because later
     * steps read what earlier steps wrote.
     */
    public void afterAnalyze() {
        if (StringUtils.isNotEmpty(time_layout)) {
            //时间段
            if (time_layout.contains("至")) {
                // Only the first "至" splits: "A至B" gives releasedate "A" and enddate "B", and any
                // later "至" stays in enddate.
                int index = time_layout.indexOf("至");
                releasedate = time_layout.substring(0, index);
                enddate = time_layout.substring(index + 1, time_layout.length());
            } else {
                // With no separator, the single value becomes both start and end date.
                releasedate = enddate = this.time_layout;
            }
        }
        // For range type "1", priceRange is copied into prices as-is, and minPreice is left to the
        // lowestPrice fallback below.
        if (isPriceUnSet()) {
            prices = priceRange;
        } else if (StringUtils.isNotEmpty(priceRange)) {
            if (priceRange.contains("-")) {
                // "80-680" gives minPreice "80", maxPrice "680" and prices "80,680". Only the
                // first "-" splits.
                int index = priceRange.indexOf("-");
                minPreice = priceRange.substring(0, index);
                maxPrice = priceRange.substring(index + 1, priceRange.length());
                prices = minPreice + "," + maxPrice;
            } else {
                // A single price fills minimum, maximum and prices alike.
                minPreice = maxPrice = prices = priceRange;
            }
        }
        if (performanceLabelVO != null) {
            // Overrides any parsed itemStatus, so isSellOut() follows saleLabel whenever the label
            // object is present.
            sellstate = String.valueOf(performanceLabelVO.saleLabel);
        }
        // String.valueOf turns a null Integer into the text "null", so these fields are never null
        // after this point.
        dramaid = String.valueOf(performanceId);
        citycode = String.valueOf(cityId);
        vote_type = String.valueOf(seatType);

        if (StringUtils.isEmpty(modular_type)) {
            // Defaults to "0" when absent or empty.
            modular_type = Integer.toString(0);
        }
        // Runs after the priceRange step, so lowestPrice only fills a minimum still missing. A
        // null lowestPrice yields "null".
        if (StringUtils.isEmpty(minPreice)) {
            minPreice = String.valueOf(lowestPrice);
        }
        // A null or non-integer inventoryCount leaves order_limit as it was.
        try {
            order_limit = Integer.valueOf(inventoryCount);
        } catch (NumberFormatException e) {
        }
        // Replaces any parsed venue with one built from the flat shop fields. coordinate is
        // "lat,lng", e.g. "31.2,121.4", and null parts print as "null".
        Venue venue = new Venue();
        venue.setId(String.valueOf(shopId));
        venue.setName(theatrenames);
        venue.setAddr(theatreaddress);
        venue.setCoordinate(lat + "," + lng);
        setVenue(venue);
        // The first video supplies both videourl and appTopPic.
        if (videos != null && !videos.isEmpty()) {
            videourl = videos.get(0).getUrl();
            appTopPic = videos.get(0).getImage();
        }
        if (StringUtils.isEmpty(appTopPic)) {
            //兜底
            if (pictures != null && !pictures.isEmpty()) {
                // The first picture is used only when no video supplied an image.
                appTopPic = pictures.get(0).getImage();
            }
        }
    }

    /**
     * These "Y" checks ignore case and return false for null or empty values.
     */
    public boolean hasPrioritize() {
        return StringUtils.isNotEmpty(prioritize) && "Y".equalsIgnoreCase(prioritize);
    }

    public boolean isOpenAnswer() {
        return "1".equalsIgnoreCase(opencheck);
    }

    public boolean isRemind() {
        return StringUtils.isNotEmpty(remind) && "Y".equalsIgnoreCase(remind);
    }

    public boolean isNeedBind() {
        return StringUtils.isNotEmpty(bindmobile) && "Y".equalsIgnoreCase(bindmobile);
    }

    public boolean hasPrepay() {
        return StringUtils.isNotEmpty(prepay) && "Y".equalsIgnoreCase(prepay);
    }

    /**
     * 验证码开关：! 表示打开
     */
    public boolean isOpenCaptcha() {
        // True only when slidercheck is "!". Null or any other text gives false.
        return !(slidercheck == null || !"!".equalsIgnoreCase(slidercheck));
    }

    public boolean isSelectedSeat() {
        // vote_type is copied from seatType in afterAnalyze, so this and isSelectedUnseat()
        // reflect seatType only after that runs.
        return "1".equalsIgnoreCase(vote_type);
    }

    public boolean isSelectedUnseat() {
        return "0".equalsIgnoreCase(vote_type);
    }

    public boolean isPriceUnSet() {
        // Exact match on "1". It also picks which price path afterAnalyze takes.
        return StringUtils.isNotEmpty(priceRangeType) && "1".equals(priceRangeType);
    }


    public boolean hasTeam() {
        // Uses "!" as its on marker, like the captcha switch.
        return StringUtils.isNotEmpty(openTeam) && "!".equalsIgnoreCase(openTeam);
    }

    public boolean isStockOut() {
        return StringUtils.isNotEmpty(stockOutRegister)
                && "1".equals(stockOutRegister);
    }

    public boolean isSellOut() {
        return StringUtils.isNotEmpty(sellstate) && "4".equals(sellstate);
    }


    public boolean isCountDown() {
        return StringUtils.isNotEmpty(iscountdown) && "1".equalsIgnoreCase(iscountdown);
    }

    public boolean isCollected() {
        // True only when iscollect is exactly "0". Null gives false.
        return "0".equals(iscollect);
    }

    public int isSupportH5() {
        return support ? 1 : 0;
    }


    public String shareContentWithDateVenue() {
        // Null fields print as "null". The separator is a full-width comma.
        return time_layout + "，" + theatrenames;
    }

    public String shareContent() {
        // Falls back to a fixed line when highlight is empty.
        StringBuilder modTicketContent = new StringBuilder();
        if (StringUtils.isNotEmpty(highlight)) {
            modTicketContent.append(highlight);
        } else {
            modTicketContent.append("我发现了一个超棒的演出！快来星幕看看吧~");
        }
        return modTicketContent.toString();
    }

    /**
     * Builds "#name#…：type《name》-start至end(theatre)-「highlight」". Name and type fall back to
     * empty, end, theatre and highlight are left out when empty, and releasedate is appended even
     * when null.
     */
    public String buildShareContent() {
        StringBuilder info = new StringBuilder();
        info.append("#").append(StringUtils.isNotEmpty(dramaname) ? dramaname : "").append("#");
        info.append("@星幕生活网：");
        info.append(StringUtils.isNotEmpty(type) ? type : "");
        info.append("《")
                .append(StringUtils.isNotEmpty(dramaname) ? dramaname : "").append("》");
        info.append("-").append(releasedate);

        if (StringUtils.isNotEmpty(enddate)) {
            info.append("至").append(enddate);
        }
        if (StringUtils.isNotEmpty(theatrenames)) {
            info.append("(").append(theatrenames).append(")");
        }
        if (StringUtils.isNotEmpty(highlight)) {
            info.append("-「").append(highlight).append("」");
        }
        return info.toString();
    }

    /**
     * Returns 0 when collectedtimes is null or not a number, after logging the parse failure.
     */
    public int getCollectedTimes() {
        int num = 0;
        try {
            num = Integer.parseInt(collectedtimes);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        return num;
    }

    public String collectedtimes;

    /**
     * Parsed as Integer. afterAnalyze copies it into vote_type as text.
     */
    @SerializedName(value = "seatType", alternate = {"voteType"})
    public Integer seatType;

    @SerializedName(value = "performanceId", alternate = {"onlineId", "id"})
    public Integer performanceId;
    /**
     * May be overwritten in afterAnalyze from performanceLabelVO.saleLabel.
     */
    @SerializedName(value = "itemStatus", alternate = {"item_status", "status"})
    public String sellstate;

    @SerializedName(value = "cityId", alternate = {"city_id"})
    public Integer cityId;

    public String stockOutRegister;

    @Keep
    public class PerformanceLabelVO implements Serializable {
        public Integer saleLabel;
        public Integer contentLabel;
        public Integer priceLabel;
    }

    @Keep
    public class SaleRemindVO implements Serializable {

        public String countdownTime;
        public String onSaleTime;
        public String onSaleStatus;
        public Boolean register;
        public int needRemind;

        public String getCountdownTime() {
            return countdownTime;
        }

        public void setCountdownTime(String countdownTime) {
            this.countdownTime = countdownTime;
        }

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

        public Boolean getRegister() {
            return register;
        }

        public void setRegister(Boolean register) {
            this.register = register;
        }
    }

    @Keep
    public class RelievedTagVO implements Serializable {
        public List<String> tag;
        public Integer isRelieved;
    }

    /**
     * Element type of problem_list. isFlag starts false.
     */
    @Keep
    public class Answer implements Serializable {
        public String t;
        public String a;
        public String b;
        public String c;
        public String d;
        public boolean isFlag = false;
    }

    @Keep
    public class SaleInfo implements Serializable {
        public String activity_type;
        public String type_name;
        public String name;
        public String desc;

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_name() {
            return type_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
