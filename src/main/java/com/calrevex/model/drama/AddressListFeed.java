/*
 * Collects Address entries in insertion order; getAddressList returns the live list that
 * addAddress appends to.
 */
package com.calrevex.model.drama;

import java.util.ArrayList;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

public class AddressListFeed extends Feed implements Serializable {

    public List<Address> addressList = new ArrayList<>();

    public void addAddress(Address address) {
        addressList.add(address);
    }

    public List<Address> getAddressList() {
        return addressList;
    }
}
