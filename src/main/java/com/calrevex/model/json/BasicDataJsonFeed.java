package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.util.List;

public class BasicDataJsonFeed extends Feed {
    public List<BasicDomainData> domainData;

    public BasicDataJsonFeed() {

    }

    public void setDomainData(List<BasicDomainData> domainData) {
        this.domainData = domainData;
    }

    public List<BasicDomainData> getDomainData() {
        return domainData;
    }

    /**
     * Needs domainData set. Each entry is followed by ";", so two entries give "[...];[...];" and
     * an empty list gives "".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for(BasicDomainData domainData : domainData)
            sb.append(domainData.toString()).append(";");
        return sb.toString();
    }
}
