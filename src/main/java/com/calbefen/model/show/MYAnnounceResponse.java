package com.calbefen.model.show;

import androidx.annotation.Keep;

import com.calbefen.net.model.Result;

import java.io.Serializable;

@Keep
public class MYAnnounceResponse extends Result<MYAnnounce> implements Serializable {

    public MYAnnounce myAnnounce;

    /**
     * Reads getData directly each time; the myAnnounce field is not used here.
     */
    public MYAnnounce getMyAnnounce() {
        return getData();
    }
}
