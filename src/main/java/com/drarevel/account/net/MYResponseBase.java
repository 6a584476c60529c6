package com.drarevel.account.net;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Response delivered from the account back end without any data wrap
 */
@Keep
public class MYResponseBase implements Serializable {

    public boolean success;

    /**
     * The presenters' response-error handlers read message from this object.
     */
    public ResponseError error;

    @Keep
    public static class ResponseError implements Serializable {

        /**
         * 错误码
         */
        public int code;

        public String action;

        public String message;

        /**
         * 图片验证src
         */
        public String src;

        /**
         * 图片验证requestCode
         */
        public String requestCode;

        @Override
        public String toString() {
            return "ResponseError{" +
                    "code=" + code +
                    ", action='" + action +
                    ", message='" + message +
                    ", src='" + src +
                    ", requestCode='" + requestCode + "'" +
                    '}';
        }
    }
}
