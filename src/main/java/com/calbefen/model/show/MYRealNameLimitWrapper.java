package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

/**
 * 每个ID每个演出下 限几张及详情
 */
@Keep
public class MYRealNameLimitWrapper extends Result<MYRealNameLimit> implements Serializable {

    public static final String TAG = MYRealNameLimitWrapper.class.getSimpleName();
}
