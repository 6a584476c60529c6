package com.drarevel.account.model;

import androidx.annotation.Keep;

/**
 * Holds its own code and msg instead of using the MYResponse wrapper.
 */
@Keep
public class MYRegisterAgreementInfo {
    public int code;
    public String msg;
    public String data;
}
