package com.sankuai.titans.protocol.bean.report;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TitansReportHeader {

    public static class CommonTag {
        @SerializedName("titansCoreVersion")
        @Expose
        public String titansCoreVersion;
    }

    @SerializedName("commonTag")
    @Expose
    public CommonTag commonTag;

    public static class HeaderBuilder {

        public TitansReportHeader header;

        public HeaderBuilder() {
            header = new TitansReportHeader();
        }

        public HeaderBuilder setTitansCoreVersion(String titansCoreVersion) {

            // commonTag is created on first use, so a header built without setTitansCoreVersion
            // has a null commonTag.
            if (header.commonTag == null) {
                header.commonTag = new CommonTag();
            }

            header.commonTag.titansCoreVersion = titansCoreVersion;
            return this;
        }


        /**
         * Returns the same header every time, so later setter calls also change headers already
         * built.
         */
        public TitansReportHeader build() {
            return header;

        }
    }

}
