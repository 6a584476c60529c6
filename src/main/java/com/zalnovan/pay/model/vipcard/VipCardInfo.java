package com.zalnovan.pay.model.vipcard;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 会员卡信息
 *
 */
public class VipCardInfo implements Parcelable, UnProguardable {

    private String imageUrl;

    private String title;

    private int price;

    private String typeId;

    private String subTypeId;

    private String validPeriod;

    private String buyCinemaNo;

    private String buySource;

    private String oldCardNo;

    /**
     * True when oldCardNo is null or empty. For example, null or "" gives true and "123" gives
     * false.
     */
    public boolean isOpen() {
        return TextUtils.isEmpty(oldCardNo);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }

    public String getValidPeriod() {
        return validPeriod;
    }

    public void setValidPeriod(String validPeriod) {
        this.validPeriod = validPeriod;
    }

    public String getBuyCinemaNo() {
        return buyCinemaNo;
    }

    public void setBuyCinemaNo(String buyCinemaNo) {
        this.buyCinemaNo = buyCinemaNo;
    }

    public String getBuySource() {
        return buySource;
    }

    public void setBuySource(String buySource) {
        this.buySource = buySource;
    }

    public String getOldCardNo() {
        return oldCardNo;
    }

    public void setOldCardNo(String oldCardNo) {
        this.oldCardNo = oldCardNo;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A mismatch shifts every
     * later value, for example reading price from a string slot.
     */
    protected VipCardInfo(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        price = in.readInt();
        typeId = in.readString();
        subTypeId = in.readString();
        validPeriod = in.readString();
        buyCinemaNo = in.readString();
        buySource = in.readString();
    }

    /**
     * Returns 0 because no field carries file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order in step with the Parcel constructor. Adding a field means adding it to both,
     * in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeInt(price);
        dest.writeString(typeId);
        dest.writeString(subTypeId);
        dest.writeString(validPeriod);
        dest.writeString(buyCinemaNo);
        dest.writeString(buySource);
    }

    /**
     * The Parcelable contract requires a static field named CREATOR. Renaming it breaks
     * unparceling.
     */
    public static final Parcelable.Creator<VipCardInfo> CREATOR = new Parcelable.Creator<VipCardInfo>() {
        @Override
        public VipCardInfo createFromParcel(Parcel in) {
            return new VipCardInfo(in);
        }

        @Override
        public VipCardInfo[] newArray(int size) {
            return new VipCardInfo[size];
        }
    };

    /**
     * Every field is printed except oldCardNo. A null string field prints as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("VipCardInfo{");
        sb.append("imageUrl='").append(imageUrl).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", price=").append(price);
        sb.append(", typeId='").append(typeId).append('\'');
        sb.append(", subTypeId='").append(subTypeId).append('\'');
        sb.append(", validPeriod='").append(validPeriod).append('\'');
        sb.append(", buyCinemaNo='").append(buyCinemaNo).append('\'');
        sb.append(", buySource='").append(buySource).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static List<VipCardInfo> create(String jsonData) {
        return (List) new Gson().fromJson(jsonData, new TypeToken<ArrayList<VipCardInfo>>() {
        }.getType());
    }

}
