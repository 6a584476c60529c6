package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NodeCinema implements Serializable {
    /**
     * allowRefund holds one of these; isAllowRefund accepts only 1, so any other code means no
     * refund.
     */
    public static final int REFUND_ALLOW = 1;
    public static final int REFUND_NOT_ALLOW = 0;
    public String actionUrl;
    public String address;
    public int allowRefund;
    /**
     * deal, dealPrice, sell and sellPrice default to -1, keeping an absent value apart from a real
     * 0.
     */
    public int deal = -1;
    public double dealPrice = -1;
    public long id;
    public String img;
    public double lat;
    public double lng;
    public Machine machine;
    public CinemaMigrate migrate;
    public String name;
    public long poiId;
    public int sell = -1;
    public double sellPrice = -1;
    public long shopId;
    public String takePlace;
    public String telephone;

    public String getActionUrl() {
        return actionUrl;
    }

    public String getAddress() {
        return address;
    }

    public int getAllowRefund() {
        return allowRefund;
    }

    public int getDeal() {
        return deal;
    }

    public double getDealPrice() {
        return dealPrice;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Machine getMachine() {
        return machine;
    }

    public CinemaMigrate getMigrate() {
        return migrate;
    }

    public String getName() {
        return name;
    }

    public long getPoiId() {
        return poiId;
    }

    public int getSell() {
        return sell;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public long getShopId() {
        return shopId;
    }

    public String getTakePlace() {
        return takePlace;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Exact match on REFUND_ALLOW; unknown codes count as not allowed.
     */
    public boolean isAllowRefund() {
        return allowRefund == REFUND_ALLOW;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllowRefund(int allowRefund) {
        this.allowRefund = allowRefund;
    }

    public void setDeal(int deal) {
        this.deal = deal;
    }

    public void setDealPrice(double dealPrice) {
        this.dealPrice = dealPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMachine(Machine machine) {
        this.machine = machine;
    }

    public void setMigrate(CinemaMigrate migrate) {
        this.migrate = migrate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public void setSell(int sell) {
        this.sell = sell;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setTakePlace(String takePlace) {
        this.takePlace = takePlace;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Only name, contact, image and deal/sell fields are printed; id, coordinates, machine and
     * migrate are left out.
     */
    @Override
    public String toString() {
        return "CinemaInfo{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", telephone='" + telephone + '\'' +
                ", takePlace='" + takePlace + '\'' +
                ", img='" + img + '\'' +
                ", deal=" + deal +
                ", dealPrice=" + dealPrice +
                ", sell=" + sell +
                ", sellPrice=" + sellPrice +
                '}';
    }

    /**
     * Cinema-level migration rule; MovieSeatOrder.cinemaAllowsMigrate reads only allow.
     */
    @Keep
    public static class CinemaMigrate implements Serializable {
        public int aheadMin;
        public boolean allow;
        public String notice;
        public String tag;

        public int getAheadMin() {
            return aheadMin;
        }

        public String getNotice() {
            return notice;
        }

        public String getTag() {
            return tag;
        }

        public boolean isAllow() {
            return allow;
        }

        public void setAheadMin(int aheadMin) {
            this.aheadMin = aheadMin;
        }

        public void setAllow(boolean allow) {
            this.allow = allow;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * String fields except takeTips default to "", so takeTips alone may be null.
     */
    @Keep
    public static class Machine implements Serializable {
        public String img = "";
        public String placement = "";
        /**
         * MovieSeatOrder.isMachineBad compares this with 10; without a machine it sees -1 instead.
         */
        public int status;
        public String tips = "";
        public String usePattern = "";
        public String takeTips;
        /**
         * Defaults to 0; MovieSeatOrder's machine-type check compares it with 1.
         */
        public int type = 0;

        public String getImg() {
            return img;
        }

        public String getPlacement() {
            return placement;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Getter and setter are spelled takTips but read and write the takeTips field.
         */
        public String getTakTips() {
            return takeTips;
        }

        public String getTips() {
            return tips;
        }

        public int getType() {
            return type;
        }

        public String getUsePattern() {
            return usePattern;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTakTips(String takTips) {
            this.takeTips = takTips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUsePattern(String usePattern) {
            this.usePattern = usePattern;
        }
    }

}
