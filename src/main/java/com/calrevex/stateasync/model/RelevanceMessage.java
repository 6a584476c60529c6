package com.calrevex.stateasync.model;

import com.calrevex.model.json.Relevance;

public class RelevanceMessage {
    public String text = "";
    public Relevance relevance;

    /**
     * relevance starts null; text is replaced by whatever the caller passes, possibly null.
     */
    public RelevanceMessage(String text) {
        this.text = text;
    }
}
