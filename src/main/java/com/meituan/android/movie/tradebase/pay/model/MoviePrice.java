package com.meituan.android.movie.tradebase.pay.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meituan.android.movie.tradebase.DataSerializer;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * One price cell. The subclass is chosen by name, and T is the type that ext is parsed into.
 */
@Keep
public class MoviePrice<T> implements Serializable {

    public static final String TYPE_DISCOUNT_CARD = "discountCard";
    public static final String TYPE_GUIDE_DISCOUNT_CARD = "guideDiscountCard";
    public static final String TYPE_UNION_DISCOUNT_CARD = "cardSelected";
    public static final String TYPE_MIGRATE = "migrate";
    public static final String TYPE_ACTIVITY_AND_COUPON = "drarevelActivityAndCoupon";
    public static final String TYPE_GUIDE_POINT_CARD = "guidePointCard";
    public static final String TYPE_POINT_CARD = "pointCard";
    public static final String TYPE_DEAL_SELECTED = "dealSelected";
    public static final String TYPE_DEAL_PAYMONEY = "payMoney";
    public static final String TYPE_DEAL_UNION_PROMOTION = "dealUnionPromotion";
    public static final String TYPE_SUPER_VIP = "svip";
    public static final String TYPE_OTHER = "other";
    public String name = "";
    public String display;
    public T ext;

    /**
     * Returns a plain MoviePrice for a null or empty name. Names with no branch, including
     * TYPE_UNION_DISCOUNT_CARD, TYPE_DEAL_SELECTED and TYPE_OTHER, return null.
     */
    public static MoviePrice newInstance(String name) {
        if (TextUtils.isEmpty(name)) {
            return new MoviePrice();
        }

        if (TYPE_DISCOUNT_CARD.equals(name)) {
            return new MoviePriceDiscountCard();
        } else if (TYPE_GUIDE_DISCOUNT_CARD.equals(name)) {
            return new MoviePriceGuideDiscountCard();
        } else if (TYPE_MIGRATE.equals(name)) {
            return new MoviePriceMigrate();
        } else if (TYPE_ACTIVITY_AND_COUPON.equals(name)) {
            return new MoviePriceActivityAndCoupon();
        } else if (TYPE_GUIDE_POINT_CARD.equals(name)) {
            return new MoviePriceGuidePointCard();
        } else if (TYPE_POINT_CARD.equals(name)) {
            return new MoviePricePointCard();
        } else if (TYPE_DEAL_UNION_PROMOTION.equals(name)) {
            return new MoviePriceDealUnionPromotion();
        } else if (TYPE_DEAL_PAYMONEY.equals(name)) {
            return new MoviePricePayMoney();
        } else if (TYPE_SUPER_VIP.equals(name)) {
            return new MoviePriceSuperVipDiscount();
        }

        return null;
    }

    public static class MoviePriceDeserializer extends DataSerializer<MoviePrice> {

        @Override
        public MoviePrice deserialize(final JsonElement json, final Type typeOfT,
                                      final JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();

            String name = null;
            if (jsonObject.has("name")) {
                name = jsonObject.get("name").getAsString();
            }

            MoviePrice price = newInstance(name);
            // Unknown names give null, and MoviePayOrder's parser drops those cells.
            if (price == null) {
                return null;
            }
            // When "name" is absent, this overwrites the "" default with null.
            price.name = name;

            if (jsonObject.has("display")) {
                price.display = jsonObject.get("display").getAsString();
            }
            // the ext type is the generic argument of the concrete subclass
            if (jsonObject.has("ext") && price.getClass().getGenericSuperclass() instanceof ParameterizedType) {
                // Each subclass returned by newInstance must extend MoviePrice directly with a
                // concrete type argument. "ext" must be a JSON object.
                price.ext = context.deserialize(jsonObject.getAsJsonObject("ext"), ((ParameterizedType) price.getClass()
                        .getGenericSuperclass()).getActualTypeArguments()[0]);
            }

            return price;
        }

    }

}
