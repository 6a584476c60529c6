package com.drarevel.account.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MYAccountType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Auth {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Id {

    }

    /**
     * Sent as thirdType by bindThirdMobile; empty until set.
     */
    public static String currectLoginType = "";
    /**
     * JSON text; verifyTicket reads its data and riskType fields.
     */
    public static String verifyAuthData;
    /**
     * The ticket of the last failed user-info response (ToastAndErrorUtils stores it).
     */
    public static String ticket;
}
