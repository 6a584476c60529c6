package com.calrevex.model.json;

import com.calrevex.model.DynamicNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user-center menu the server configures: its entries in display order.
 */
public class MYDynamicNode implements Serializable {

    public List<DynamicNode> data = new ArrayList<>();

    public int getSize() {
        return data == null ? 0 : data.size();
    }

    public DynamicNode getItem(int index) {
        return data != null && index >= 0 && index < data.size() ? data.get(index) : null;
    }
}
