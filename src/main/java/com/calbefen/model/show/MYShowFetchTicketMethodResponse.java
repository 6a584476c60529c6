package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;
import java.util.List;

@Keep
public class MYShowFetchTicketMethodResponse extends Result<List<MYShowFetchTicketMethod>> implements Serializable {

    public List<MYShowFetchTicketMethod> methodList;

    /**
     * Caches the payload on first call; a null or empty list re-reads getData on every call.
     */
    public List<MYShowFetchTicketMethod> getMethodList() {
        if (methodList == null || methodList.isEmpty()) {
            methodList = getData();
        }
        return methodList;
    }
}
