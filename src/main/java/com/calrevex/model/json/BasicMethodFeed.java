package com.calrevex.model.json;

import com.calrevex.model.Feed;

import java.util.List;

public class BasicMethodFeed extends Feed {

    public List<BasicMethod> domainMethod;

    public BasicMethodFeed() {

    }

    public List<BasicMethod> getMethods() {
        return domainMethod;
    }

    /**
     * Needs domainMethod set. Each method's text is followed by ";", so an empty list gives "".
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for(BasicMethod method : domainMethod)
            sb.append(method.toString()).append(";");
        return sb.toString();
    }
}
