package com.calrevex.model;

import androidx.annotation.Keep;

import com.calbefen.model.show.MYShowOrder;
import com.calrevex.net.my.model.Result;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYShowOrderResponse extends Result<List<MYShowOrder>> implements Serializable {

    public List<MYShowOrder> list;

    /**
     * When list is null or empty, it takes the Result data and keeps it, so later calls return the
     * same list even if that is null.
     */
    public List<MYShowOrder> getList() {
        if (list == null || list.isEmpty()) {
            list = getData();
        }
        return list;
    }
}
