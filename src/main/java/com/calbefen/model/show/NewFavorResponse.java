package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class NewFavorResponse extends Result<NewFavorResponse.AddFavor> implements Serializable {

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing response.
     */
    @Keep
    public class AddFavor implements Serializable {
        public Integer id;
        public boolean everFavor; //是否曾今收藏过,  true说明是之前就收藏过了, false说明是这次新收藏
    }
}
