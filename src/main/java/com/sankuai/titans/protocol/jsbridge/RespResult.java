package com.sankuai.titans.protocol.jsbridge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/*
  jsbridge 返回给前端的 json 结构体

 */
public class RespResult<T> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public static final String FAIL = "fail";

    public RespResult() {
        // The return value is discarded; status and errorCode keep null and 0 until they are set.
        ErrorInfo.None.getCode();
        extras = new HashMap<>();
    }

    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("errorCode")
    @Expose
    public int errorCode;

    @SerializedName("errMsg")
    @Expose
    public String errMsg;

    @SerializedName("errorMsg")
    @Expose
    public String errorMsg;

    public final Map<String, Object> extras;

    public static class Builder<T> {
        public final RespResult<T> result;

        public Builder() {
            result = new RespResult<>();
        }

        public Builder<T> setStatus(@Status String status) {
            result.status = status;
            return this;
        }

        public Builder<T> setError(ErrorInfo error) {
            this.setError(error.getCode(), error.getMessage());
            return this;
        }

        public Builder<T> setError(int errCode, String errorMsg) {
            // Only a nonzero code forces FAIL; code 0 leaves status as it was.
            if (errCode != 0) {
                this.setStatus(FAIL);
            }
            result.errorCode = errCode;
            // Both JSON keys get the same text, so readers of either key see the message.
            result.errMsg = errorMsg;
            result.errorMsg = errorMsg;
            return this;
        }

        /**
         * Returns the same instance, so further builder calls still change it.
         */
        public RespResult<T> build() {
            return result;
        }
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
