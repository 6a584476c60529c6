package com.calrevex.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * bindFlag is a plain string. The FLAG_ constants give its known values for comparison.
 */
public class BindResponse extends Feed {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String FLAG_ERROR = "errorInfo";
    public static final String FLAG_INFO = "bindInfo";
    public static final String FLAG_SUCCESS = "bindSuccess";
    public String bindFlag;

    public int commentCount;//":3,    #评论数
    public int spCodeCount;//":2,        #打印码数
    public int cardCount;//":1,        #卡数量
    public float bankcharge;//":0,    #优惠券
    public float othercharge;//":0,    #充值卡
    public LoginInfo loginInfo;

    public String errorMessage;//        #弹出错误文案

    public BindResponse() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53e23579d781e3fc797b3bb124519807", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53e23579d781e3fc797b3bb124519807", new Class[0], Void.TYPE);
        }
    }

    @Override
    public String toString() {
        // loginInfo is left out of this text.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6efadc7945af7ab9018fefea61c09031", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6efadc7945af7ab9018fefea61c09031", new Class[0], String.class) : "BindResponse{bindFlag='" + this.bindFlag + '\'' + ", commentCount=" + this.commentCount + ", spCodeCount=" + this.spCodeCount + ", cardCount=" + this.cardCount + ", bankcharge=" + this.bankcharge + ", othercharge='" + this.othercharge + '\'' + ", errorMessage='" + this.errorMessage + '\'' + '}';
    }

    /**
     * Login data as received. The string fields start empty, so convertLogin passes "" rather than
     * null unless a field was set to null.
     */
    public static class LoginInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int bindMobile;//  绑定手机状态
        public String memberEncode;
        public long memberid;
        public String mobile;
        public String nickname;
        public String email;
        public String headpic;
        public String personDes;

        public LoginInfo() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd79df07c9538060bb1a2c2d69f87481", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd79df07c9538060bb1a2c2d69f87481", new Class[0], Void.TYPE);
                return;
            }
            this.memberEncode = "";
            this.mobile = "";
            this.nickname = "";
            this.email = "";
            this.headpic = "";
            this.personDes = "";
        }

        /**
         * Builds a new Login on each call. Numbers become strings, so an unset memberid or
         * bindMobile becomes "0".
         */
        public Login convertLogin() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d29fb89421a4e5712db628df330159fc", 4611686018427387904L, new Class[0], Login.class)) {
                return (Login) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d29fb89421a4e5712db628df330159fc", new Class[0], Login.class);
            }
            Login login = new Login();
            login.memberEncode = this.memberEncode;
            login.memberID = String.valueOf(this.memberid);
            login.mobile = this.mobile;
            login.nickName = this.nickname;
            login.email = this.email;
            login.bindmobile = String.valueOf(this.bindMobile);
            login.headpic = this.headpic;
            login.personDes = this.personDes;
            return login;
        }
    }
}
