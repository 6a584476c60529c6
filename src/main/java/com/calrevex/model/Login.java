package com.calrevex.model;

/**
 * Every string field starts as "" and isError starts false, so a partly filled Login can be read
 * without null checks.
 */
public class Login {
    public String memberEncode;
    public String memberID;
    public String mobile;
    public String nickName;
    public String email;
    public boolean isError;
    public String errorMsg;
    public String bindmobile;
    public String headpic;
    public String personDes;
    public String alreadyRegistered;
    public String replyAuthority;
    public String otherInfo;

    public String token;
    public String uidForYp;

    public Login() {
        this.memberEncode = "";
        this.memberID = "";
        this.mobile = "";
        this.nickName = "";
        this.email = "";
        this.isError = false;
        this.errorMsg = "";
        this.bindmobile = "";
        this.headpic = "";
        this.personDes = "";
        this.alreadyRegistered = "";
        this.replyAuthority = "";
        this.otherInfo = "";
        this.token = "";
        this.uidForYp = "";
    }
}
