package com.calbefen.model.show;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class YPUserBean implements Serializable {

    public int bonus_size;
    public int level;
    public String mobile;
    public int address_size;
    public int sex;

    public int getAddress_size() {
        return address_size;
    }

    public int getBonus_size() {
        return bonus_size;
    }

    public int getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setAddress_size(int address_size) {
        this.address_size = address_size;
    }

    public void setBonus_size(int bonus_size) {
        this.bonus_size = bonus_size;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

}
