package com.jaldaria.model;

import com.calrevex.model.UpGrade;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

/**
 * Response wrapper; Gson reads the JSON "data" object into upGrade. upGrade stays null when the
 * response has no data key.
 */
public class UpGradeResponse extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "data")
    private UpGrade upGrade;

    public UpGradeResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "382cac70769a13c56eec2cf8b0eab867", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "382cac70769a13c56eec2cf8b0eab867", new Class[0], Void.TYPE);
        }
    }

    public UpGrade getUpGrade() {
        return upGrade;
    }

    public void setUpGrade(UpGrade upGrade) {
        this.upGrade = upGrade;
    }
}
