package com.calrevex.model.drama;

import androidx.annotation.Keep;

import com.calrevex.util.StringUtils;
import com.calrevex.net.my.model.Result;

import java.io.Serializable;

/**
 * Overrides the success rule because this response reports its status only through the code
 * string.
 */
@Keep
public class AdviceWrapper extends Result<String> implements Serializable {
    public static final String TAG = AdviceWrapper.class.getSimpleName();

    /**
     * 响应是否成功
     *
     * @return true or false
     */
    @Override
    public boolean success() {
        // Only the exact code "200" counts as success. A null or empty code is false.
        return StringUtils.isNotEmpty(getCode()) && getCode().equals("200");
    }
}
