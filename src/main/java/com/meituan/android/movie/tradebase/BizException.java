package com.meituan.android.movie.tradebase;

public class BizException extends RuntimeException {

    public int code;

    public Object data;

    public BizException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public BizException(String detailMessage, int code, Object data) {
        this(detailMessage, code);
        this.data = data;
    }

    /**
     * A non-zero own code wins. Otherwise the code of a direct ApiException cause is used, and
     * deeper causes are not searched. With neither, the result is 0.
     */
    public int getCode() {
        if (code != 0)
            return code;
        Throwable throwable = getCause();
        if (throwable instanceof ApiException) {
            return ((ApiException) throwable).getCode();
        }
        return 0;
    }

}
