package com.jaldaria.show;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * Serializable bean made only of primitives and strings, so Java serialization needs nothing else.
 * No serialVersionUID is declared: adding, removing or retyping a field changes the default one
 * and makes earlier serialized copies unreadable.
 */
public class DramaAttention implements Serializable {
    /**
     * Only the constructor and the long and double setters check this redirect. The other
     * accessors carry no such check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int categoryId;
    private int cityId;
    private long createTime;
    private int currentAmount;
    private String detail;
    private long firstShowTime;
    private boolean hasInventory;
    private long lastShowTime;
    private double lat;
    private boolean limit;
    private double lng;
    private double maxPrice;
    private double minPrice;
    private String name;
    private int orderCount;
    private String poiInfo;
    private String posterUrl;
    private int premiumStatus;
    private String seatUrl;
    private int shopId;
    private String shopName;
    private String summary;
    private int ticketStatus;
    private long updateTime;
    private String address;
    private boolean cachedWithAdditionalInfo;
    private String cityName;
    private String minDiscount;
    private int performanceId;
    private String shopRegion;
    private String shortName;
    private String ticketNotes;

    /**
     * The patch dispatch runs after the implicit Object constructor. Fields keep Java defaults (0,
     * false, null) either way.
     */
    public DramaAttention() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bffd846227f14d903e15e537479bd14b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bffd846227f14d903e15e537479bd14b", new Class[0], Void.TYPE);
        }
    }

    public int getPerformanceId() {
        return performanceId;
    }

    public void setPerformanceId(int performanceId) {
        this.performanceId = performanceId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public int getPremiumStatus() {
        return premiumStatus;
    }

    public void setPremiumStatus(int premiumStatus) {
        this.premiumStatus = premiumStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopRegion() {
        return shopRegion;
    }

    public void setShopRegion(String shopRegion) {
        this.shopRegion = shopRegion;
    }

    /**
     * Not routed through a patch, so it returns the stored field even when a patch replaced
     * setLat.
     */
    public double getLat() {
        return lat;
    }

    /**
     * The primitive is boxed because dispatch takes an Object array. Double.TYPE keeps the
     * signature as double, so the patch matches setLat(double). When a patch is active, the field
     * is not assigned here and the patch must set it.
     */
    public void setLat(double lat) {
        if (PatchProxy.isSupport(new Object[]{new Double(lat)}, this, changeQuickRedirect, false, "3d5cbdb0e15fa66f20e4a70be0694a9f", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lat)}, this, changeQuickRedirect, false, "3d5cbdb0e15fa66f20e4a70be0694a9f", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.lat = lat;
        }
    }

    public double getLng() {
        return lng;
    }

    /**
     * Same routing as setLat; a patched call leaves lng untouched unless the patch writes it.
     */
    public void setLng(double lng) {
        if (PatchProxy.isSupport(new Object[]{new Double(lng)}, this, changeQuickRedirect, false, "a4a394ce313c06a46d99ed5330ab7d96", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(lng)}, this, changeQuickRedirect, false, "a4a394ce313c06a46d99ed5330ab7d96", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.lng = lng;
        }
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public long getFirstShowTime() {
        return firstShowTime;
    }

    /**
     * Boxed into Long, with Long.TYPE, so the patch sees setFirstShowTime(long). A patched call
     * skips the assignment below.
     */
    public void setFirstShowTime(long firstShowTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(firstShowTime)}, this, changeQuickRedirect, false, "44677555604a9cca0447322319413144", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(firstShowTime)}, this, changeQuickRedirect, false, "44677555604a9cca0447322319413144", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.firstShowTime = firstShowTime;
        }
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Same routing as setFirstShowTime. Nothing here checks that lastShowTime is not before
     * firstShowTime.
     */
    public void setLastShowTime(long lastShowTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(lastShowTime)}, this, changeQuickRedirect, false, "67bc0e62ff8060f94cc7a72fc21fbac7", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(lastShowTime)}, this, changeQuickRedirect, false, "67bc0e62ff8060f94cc7a72fc21fbac7", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.lastShowTime = lastShowTime;
        }
    }

    public double getMinPrice() {
        return minPrice;
    }

    /**
     * Same routing as setLat. No check ties minPrice to maxPrice, so callers may set them in any
     * order.
     */
    public void setMinPrice(double minPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(minPrice)}, this, changeQuickRedirect, false, "658f07ac4ea5e0a7cdd56ffc9e9c8800", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(minPrice)}, this, changeQuickRedirect, false, "658f07ac4ea5e0a7cdd56ffc9e9c8800", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.minPrice = minPrice;
        }
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    /**
     * Same routing as setLat. maxPrice may be set below minPrice without error.
     */
    public void setMaxPrice(double maxPrice) {
        if (PatchProxy.isSupport(new Object[]{new Double(maxPrice)}, this, changeQuickRedirect, false, "375441e02f2fedf2802975d0ecc730c3", 4611686018427387904L, new Class[]{Double.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Double(maxPrice)}, this, changeQuickRedirect, false, "375441e02f2fedf2802975d0ecc730c3", new Class[]{Double.TYPE}, Void.TYPE);
        } else {
            this.maxPrice = maxPrice;
        }
    }

    public String getSeatUrl() {
        return seatUrl;
    }

    public void setSeatUrl(String seatUrl) {
        this.seatUrl = seatUrl;
    }

    public boolean isHasInventory() {
        return hasInventory;
    }

    public void setHasInventory(boolean hasInventory) {
        this.hasInventory = hasInventory;
    }

    public boolean isLimit() {
        return limit;
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public int getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(int currentAmount) {
        this.currentAmount = currentAmount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public boolean isCachedWithAdditionalInfo() {
        return cachedWithAdditionalInfo;
    }

    public void setCachedWithAdditionalInfo(boolean cachedWithAdditionalInfo) {
        this.cachedWithAdditionalInfo = cachedWithAdditionalInfo;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTicketNotes() {
        return ticketNotes;
    }

    public void setTicketNotes(String ticketNotes) {
        this.ticketNotes = ticketNotes;
    }

    public String getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(String poiInfo) {
        this.poiInfo = poiInfo;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMinDiscount() {
        return minDiscount;
    }

    public void setMinDiscount(String minDiscount) {
        this.minDiscount = minDiscount;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Same routing as setFirstShowTime; a patched call leaves createTime unchanged unless the
     * patch assigns it.
     */
    public void setCreateTime(long createTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "401969fe7663f03515d467ac81488484", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(createTime)}, this, changeQuickRedirect, false, "401969fe7663f03515d467ac81488484", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.createTime = createTime;
        }
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Same routing as setFirstShowTime. updateTime is never compared with createTime.
     */
    public void setUpdateTime(long updateTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(updateTime)}, this, changeQuickRedirect, false, "ee1c6a9ae6959eedafe26061ad7adde8", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(updateTime)}, this, changeQuickRedirect, false, "ee1c6a9ae6959eedafe26061ad7adde8", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.updateTime = updateTime;
        }
    }
}
