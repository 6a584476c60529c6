package com.calrevex.model.pay;

import java.io.Serializable;

public class TencentPayBankType implements Serializable {

    public String banks;
    public String typeval;

    public String getBanks() {
        return banks;
    }

    public String getTypeval() {
        return typeval;
    }

    public void setBanks(String banks) {
        this.banks = banks;
    }

    public void setTypeval(String typeval) {
        this.typeval = typeval;
    }
}
