package com.calbefen.model.pay;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * A named subclass fixes Result's type argument, so the list's element type survives erasure.
 */
@Keep
public class MYCouponListWrapper extends Result<List<MYCoupon>> implements Serializable {
    public static final String TAG = MYCouponListWrapper.class.getSimpleName();

}
