package com.calbefen.model.pay;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * A mobile number with a list of YPOrderBonus entries. bonus stays null when the response omits
 * it.
 */
@Keep
public class YPShowUser implements Serializable {
    public String mobile;
    public List<YPOrderBonus> bonus;

    public List<YPOrderBonus> getBonus() {
        return bonus;
    }

    public void setBonus(List<YPOrderBonus> bonus) {
        this.bonus = bonus;
    }
}
