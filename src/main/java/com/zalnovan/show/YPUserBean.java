/*
 * Adds one field to the parent bean. bonus is public and also has accessors, so direct writes and
 * setBonus change the same value, and it may be null.
 */
package com.zalnovan.show;

import com.calrevex.pay.model.YPOrderBonus;
import com.zalnovan.ypbuild.UnProguardable;

/**
 * The buyer part of a show order (mobile, level, sex, counts): com.calbefen.model.show.YPUserBean
 * under this module's name, plus the red packet the buyer applies to the order.
 */
public class YPUserBean extends com.calbefen.model.show.YPUserBean implements UnProguardable {
    public YPOrderBonus bonus;

    public YPOrderBonus getBonus() {
        return bonus;
    }

    public void setBonus(YPOrderBonus bonus) {
        this.bonus = bonus;
    }
}
