package com.calbefen.model;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class MemberAddressFeed extends Result<List<MemberAddress>> implements Serializable {
    public int addressCount = 0;
    public List<MemberAddress> addressList = new ArrayList<>();

    public MemberAddressFeed() {
    }

    /**
     * This adds and counts in one step, keeping addressCount equal to the number of items added
     * here.
     */
    public void addMemberAddress(MemberAddress memberAddress) {
        this.addressList.add(memberAddress);
        this.addressCount++;
    }

    public List<MemberAddress> getAddressList() {
        return addressList;
    }

    /**
     * This returns null instead of throwing when i is outside 0..addressCount-1.
     */
    public MemberAddress getItem(int i) {
        if (i < 0 || i >= addressCount) {
            return null;
        }
        return addressList.get(i);
    }

    public void setAddressList(List<MemberAddress> addressList) {
        this.addressList = addressList;
        this.addressCount = addressList == null ? 0 : addressList.size();
    }
}
