package com.drarevel.account.model;

import androidx.annotation.Keep;

@Keep
public class MYThirdLoginVo extends MYUserInfo {
    public int actionCode;

    public String authorizeEncryptCode;

    /**
     * Only actionCode 1 counts as bound; any other value gives false.
     */
    public boolean hasBindMobile(){
        return actionCode == 1;
    }
}
