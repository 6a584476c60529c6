package com.zalnovan.pay.model.coupon;

import com.zalnovan.ypbuild.UnProguardable;

/**
 * Mutable holder with a no-arg constructor and a getter/setter pair per field. Nothing is
 * validated; strings start as null and isMobileChk as 0.
 */
public class PayCouponInfo implements UnProguardable {

    private String useIp;
    private int isMobileChk;
    private String version;
    private String devId;
    private String bnsId;
    private String reduId;
    private String presellId;
    private String payReduId;
    private String acctNo;
    private String bankCardNo;
    private String vCardNo;
    private String cardId;
    private String encyCode;
    private String cardPass;

    public PayCouponInfo() {
    }

    public String getUseIp() {
        return useIp;
    }

    public void setUseIp(String useIp) {
        this.useIp = useIp;
    }

    public int getIsMobileChk() {
        return isMobileChk;
    }

    public void setIsMobileChk(int isMobileChk) {
        this.isMobileChk = isMobileChk;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getBnsId() {
        return bnsId;
    }

    public void setBnsId(String bnsId) {
        this.bnsId = bnsId;
    }

    public String getReduId() {
        return reduId;
    }

    public void setReduId(String reduId) {
        this.reduId = reduId;
    }

    public String getPresellId() {
        return presellId;
    }

    public void setPresellId(String presellId) {
        this.presellId = presellId;
    }

    public String getPayReduId() {
        return payReduId;
    }

    public void setPayReduId(String payReduId) {
        this.payReduId = payReduId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * The lower-case v in getvCardNo and setvCardNo is part of the method names; renaming it
     * changes the methods every caller uses.
     */
    public String getvCardNo() {
        return vCardNo;
    }

    public void setvCardNo(String vCardNo) {
        this.vCardNo = vCardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getEncyCode() {
        return encyCode;
    }

    public void setEncyCode(String encyCode) {
        this.encyCode = encyCode;
    }

    public String getCardPass() {
        return cardPass;
    }

    public void setCardPass(String cardPass) {
        this.cardPass = cardPass;
    }

    /**
     * Lists every field in declaration order. String values are quoted and print as 'null' when
     * unset, e.g. useIp='null', while isMobileChk prints bare, e.g. isMobileChk=0. The text starts
     * with DisInfo{ rather than the class name.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DisInfo{");
        sb.append("useIp='").append(useIp).append('\'');
        sb.append(", isMobileChk=").append(isMobileChk);
        sb.append(", version='").append(version).append('\'');
        sb.append(", devId='").append(devId).append('\'');
        sb.append(", bnsId='").append(bnsId).append('\'');
        sb.append(", reduId='").append(reduId).append('\'');
        sb.append(", presellId='").append(presellId).append('\'');
        sb.append(", payReduId='").append(payReduId).append('\'');
        sb.append(", acctNo='").append(acctNo).append('\'');
        sb.append(", bankCardNo='").append(bankCardNo).append('\'');
        sb.append(", vCardNo='").append(vCardNo).append('\'');
        sb.append(", cardId='").append(cardId).append('\'');
        sb.append(", encyCode='").append(encyCode).append('\'');
        sb.append(", cardPass='").append(cardPass).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
