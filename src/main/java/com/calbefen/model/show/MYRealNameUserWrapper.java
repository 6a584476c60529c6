package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

/**
 * 用户实名信息列表
 */
@Keep
public class MYRealNameUserWrapper extends Result<List<MYSaveRealNameUser>> implements Serializable {

    /**
     * The payload is the list of saved real-name users; TAG is the class's simple name.
     */
    public static final String TAG = MYRealNameUserWrapper.class.getSimpleName();
}
