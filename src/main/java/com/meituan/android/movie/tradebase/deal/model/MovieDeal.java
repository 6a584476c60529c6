package com.meituan.android.movie.tradebase.deal.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.model.MovieDealPricePromotionInfo;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

/**
 * Gson model, kept from shrinking so field names still match the JSON keys.
 */
@Keep
public class MovieDeal implements Serializable {

  public static final String MT = "MT";
  public String cardTag;
  public int cardTagType; //0,1,2
  public String promotionLogo; //营销标签 view
  public String promotionTag; //营销标签 view
  public String merchantName;

  public int category;
  public String couponType; //券的类型
  public long dealId;
  public boolean groupDealFlag; //用来判断是否是拼团
  /**
   * Read from "originPrice" or from "value".
   */
  @SerializedName(alternate = "value", value = "originPrice")
  public double originalPrice;
  public double price;

  public long promotionId;
  public boolean gift; //是否赠品 false: 普通的券 true: 赠品券
  /**
   * Read from the JSON key "curNumber".
   */
  @SerializedName("curNumber")
  public long soldNumber;
  public String title;
  public String titleTag;//全称标题标签
  public String secondTitle;//全称标题副标题
  public String firstTitle;//拼装之后的全称标题
  @SerializedName(alternate = "pic", value = "imageUrl")
  public String imageUrl;//区别于竖版图

  public boolean canBuy;
  public double promotionPrice; //营销后价格

  public List<MovieMenu> menus; //正餐服务表
  public List<MovieDealTerm> terms; //服务条款
  public RefundTag refundTag;
  public int quantity;
  public int totalRemainNumber; //总余量
  public int userRemainNumber; //用户剩余可购数
  public int maxNumberPerUser;
  public int maxNumberPerOrder;
  public int maxNumberPerMobile;
  public String newDeal;
  public String redirectUrl;
  public String stid;
  public String recommendTag;//推荐文案,标签显示
  public int recommendPersonNum;//推荐人数显示

  public boolean canNotBuyReason;
  public boolean priceChange;
  public long useBeginTime;
  public long useEndTime;
  public long verifyBeginTime;
  public long verifyEndTime;
  public int buyButton; //按钮 0.不可购买，展示多模块套餐按钮 1.普通购买按钮
  public String curNumberDesc;//包括已抢购的展示,以及正在抢购的新文案
  public int suggestPepNum;

  public String unionPromotionTag;

  public String discountCardPrice;
  public String discountCardTag;
  public long discountCardPromotionId;

  public int getSuggestPepNum() {
    return suggestPepNum;
  }

  public void setSuggestPepNum(int suggestPepNum) {
    this.suggestPepNum = suggestPepNum;
  }

  /**
   * A null argument leaves the deal unchanged. originSellPrice must be a numeric string, or
   * parseDouble throws. An empty or null promotionPrice becomes 0. A missing activity clears
   * promotionTag to "". The title is replaced only when the new one is non-empty.
   */
  public void updatePromotionInfo(MovieDealPricePromotionInfo dealPromotionInfo) {
    if(null != dealPromotionInfo){
      price = Double.parseDouble(dealPromotionInfo.originSellPrice);
      promotionPrice = !TextFormatUtils.isEmptyOrNull(dealPromotionInfo.promotionPrice) ? Double.parseDouble(dealPromotionInfo.promotionPrice) : 0;
      promotionTag = dealPromotionInfo.activityPriceInfo != null ? dealPromotionInfo.activityPriceInfo.activityTag : "";

      //标题处理
      if (!TextUtils.isEmpty(dealPromotionInfo.title)) {
        this.title = dealPromotionInfo.title;
      }
    }

  }

  public double getDisplayPrice() {
    // The promotion price wins only when priceChange is set and the promotion price is above 0.
    // For example, price 39.9 with promotion 29.9 and priceChange true gives 29.9; with promotion
    // 0 it gives 39.9.
    return (!priceChange || promotionPrice <= 0) ? price : promotionPrice;
  }

  public MoviePromotionFlag getPromotionTagByList() {
    // Type 0 has no flag. Type 1 uses the new icon and type 2 the hot icon. Any other type gets
    // empty text with resource id -1. A null tag becomes "".
    if(cardTagType == 0){
      return null;
    }

    String text = "";
    int resId = -1;
    if (cardTagType == 1) {
      //新单
      text = TextUtils.isEmpty(cardTag) ? "" : cardTag;
      resId = R.drawable.movie_deal_new_icon;
      return new MoviePromotionFlag(text, resId);
    } else if (cardTagType == 2) {
      //热卖
      text = TextUtils.isEmpty(cardTag) ? "" : cardTag;
      resId = R.drawable.movie_deal_hot_icon;
      return new MoviePromotionFlag(text, resId);
    }
    return new MoviePromotionFlag("",-1);
  }

  public MoviePromotionFlag getPromotionTagByUnionPay() {
    // The union tag takes priority and uses the hot icon. Otherwise cardTag is shown with the new
    // icon. With both empty there is no flag.
    if (TextUtils.isEmpty(unionPromotionTag) && TextUtils.isEmpty(cardTag)) {
      return null;
    }
    if (!TextUtils.isEmpty(unionPromotionTag)) {
      String text = unionPromotionTag;
      int resId = R.drawable.movie_deal_hot_icon;
      return new MoviePromotionFlag(text, resId);
    } else if (!TextUtils.isEmpty(cardTag)) {
      String text = cardTag;
      int resId = R.drawable.movie_deal_new_icon;
      return new MoviePromotionFlag(text, resId);
    }
    return new MoviePromotionFlag("", -1);
  }

  public String getAllTitle() {
    // For example, firstTitle "A" and secondTitle "B" give "[A]B".
    return "[" + firstTitle + "]" + secondTitle;
  }

  public String getPrimaryTitle() {
    // Falls back to title when firstTitle is empty.
    return !TextUtils.isEmpty(firstTitle) ? firstTitle : title;
  }

  public String getTitle() {
    return title;
  }

  public String getFirstTitle() {
    return firstTitle;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public String getSecondTitle() {
    return secondTitle;
  }

  /**
   * 是否支持随时退
   */
  public boolean isTimeRefund() {
    // Only a value of exactly 1 counts as supported. A missing refundTag means not supported.
    return refundTag != null && refundTag.supportTimeRefund == 1;
  }

  public boolean isExpireRefund() {
    return refundTag != null && refundTag.supportExpireRefund == 1;
  }

  /**
   * 可购买的最大数量。
   */
  public int getAllowBuyMaxCount() {
    // The smallest of the positive limits. For example, user 5, order 0 and mobile 3 give 3. If no
    // limit is above 0 the result is 0. This runs synchronously.
    return Observable.just(maxNumberPerUser, maxNumberPerOrder, maxNumberPerMobile)
        .filter(integer -> integer > 0)
        .toSortedList()
        .map(integers -> CollectionUtils.isEmpty(integers) ? 0 : integers.get(0))
        .toBlocking().first();
  }

  public boolean isGift() {
    return gift;
  }

  public void setFirstTitle(String firstTitle) {
    this.firstTitle = firstTitle;
  }

  public void setGift(boolean gift) {
    this.gift = gift;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setSecondTitle(String secondTitle) {
    this.secondTitle = secondTitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Keep
  public static class RefundTag implements Serializable {

    public int supportExpireRefund;
    public int supportTimeRefund;

  }

  @Keep
  public static class MoviePromotionFlag implements Serializable {
    public String text;
    public int bgResId;

    public MoviePromotionFlag(String text, int bgResId) {
      this.text = text;
      this.bgResId = bgResId;
    }
  }

}
