/*
 * Serializable bean pairing a typeval string with its list of Bank entries. The accessors only
 * read and write the public fields.
 */
package com.calrevex.model.pay;

import java.io.Serializable;
import java.util.List;

public class TencentPayBankType implements Serializable {

    public List<Bank> banks;
    public String typeval;

    public List<Bank> getBanks() {
        return banks;
    }

    public String getTypeval() {
        return typeval;
    }

    public void setBanks(List<Bank> banks) {
        this.banks = banks;
    }

    public void setTypeval(String typeval) {
        this.typeval = typeval;
    }
}
