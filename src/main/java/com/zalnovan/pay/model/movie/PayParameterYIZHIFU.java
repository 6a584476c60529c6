package com.zalnovan.pay.model.movie;

import com.zalnovan.ypbuild.UnProguardable;

import java.util.List;

/**
 * Read-only holder. There are no setters and no defaults, so every getter here may return null,
 * including getPayParams().
 */
public class PayParameterYIZHIFU implements UnProguardable {

    private String payNo;

    private String httpMethod;

    private String httpEncoding;

    private String payUrl;

    private List<PayParamYIZHIFU> payParams;

    public String getPayNo() {
        return payNo;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getHttpEncoding() {
        return httpEncoding;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public List<PayParamYIZHIFU> getPayParams() {
        return payParams;
    }


    /**
     * One name/value pair. Entries in payParams are not null-checked here, and neither are their
     * fields.
     */
    public static class PayParamYIZHIFU implements UnProguardable {

        private String paramName;

        private String paramValue;

        public String getParamValue() {
            return paramValue;
        }

        public String getParamName() {
            return paramName;
        }
    }

}
