package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.model.YPAddressInfo;
import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

@Keep
public class YPShowAddressResponse extends Result<List<YPAddressInfo>> implements Serializable {

    public List<YPAddressInfo> list;

    //处理data
    private void afterAnalyze() {
        if (this.list != null && !this.list.isEmpty()) {
            for (YPAddressInfo bean : list) {
                // A null part is appended as the text "null".
                bean.full_addr = bean.province_name + bean.city_name + bean.district_name + bean.addr;
                //接口返回地址id为recipientAddressId
                bean.id = String.valueOf(bean.recipientAddressId);
            }
        }
    }

    /**
     * Unlike the other responses, this reloads from getData and rebuilds every entry on each call.
     */
    public List<YPAddressInfo> getList() {
        list = getData();
        afterAnalyze();
        return list;
    }
}
