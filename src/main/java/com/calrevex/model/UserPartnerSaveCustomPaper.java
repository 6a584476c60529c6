package com.calrevex.model;

import com.google.gson.annotations.SerializedName;

public class UserPartnerSaveCustomPaper extends Feed {
    /**
     * Gson reads the JSON key "success"; it stays false when absent.
     */
    @SerializedName("success")
    public boolean success;
}
