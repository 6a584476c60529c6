package com.zalnovan.url;

import android.text.TextUtils;

import com.calrevex.util.url.ShareDestination;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.ypbuild.UnProguardable;

import java.io.Serializable;

/**
 * Share target from page data. platForm holds the numeric code as text, and getType reads it back.
 */
public class YPSharePlatForm implements UnProguardable, Serializable {


    public static final transient int TYPE_SINA_WEIBO = 1;          //新浪微博
    public static final transient int TYPE_QQ_ZONE = 2;             //qq空间
    public static final transient int TYPE_WECHAT = 6;              //微信
    public static final transient int TYPE_WECHAT_FRIEND = 7;       // 微信朋友圈
    public static final transient int TYPE_QQ = 8;                  //qq
    public static final transient int TYPE_SAVETO_GALLERY = 9;      //保存到相册
    public static final transient int TYPE_UNKNOW = -1;             //未指定

    public static ChangeQuickRedirect changeQuickRedirect;

    public String platForm;

    public String url;

    public int getType(){
        // When a patch is installed for this method, PatchProxy returns its result and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca760e4019abab1f878db7056e24f91f", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca760e4019abab1f878db7056e24f91f", new Class[0], Integer.TYPE);
        }
        // A null, empty or non-numeric platForm yields TYPE_UNKNOW. For example, "6" yields 6 and
        // "wx" yields -1.
        int type = TYPE_UNKNOW;
        if( !TextUtils.isEmpty(platForm)){
            try{
                type = Integer.parseInt(platForm);
            }catch (Exception e){
            }
        }

        return type;
    }

    public ShareDestination getShareDestination(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6aad8cdfe654d9d12cb331bd900378a9", 4611686018427387904L, new Class[0], ShareDestination.class)) {
            return (ShareDestination) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6aad8cdfe654d9d12cb331bd900378a9", new Class[0], ShareDestination.class);
        }
        ShareDestination destination = ShareDestination.SHARE_DEST_UNKOWN;
        // Codes with no case here, such as 3 to 5 or -1, leave SHARE_DEST_UNKOWN.
        switch (getType()){
            case TYPE_QQ:
                destination = ShareDestination.SHARE_DEST_QQ;
                break;
            case TYPE_WECHAT:
                destination = ShareDestination.SHARE_DEST_WEIXIN;
                break;
            case TYPE_WECHAT_FRIEND:
                destination = ShareDestination.SHARE_DEST_FRIEND_GROUP;
                break;
            case TYPE_QQ_ZONE:
                destination = ShareDestination.SHARE_DEST_QZONE;
                break;
            case TYPE_SAVETO_GALLERY:
                destination = ShareDestination.SHARE_DEST_SAVE;
                break;
            case TYPE_SINA_WEIBO:
                destination = ShareDestination.SHARE_DEST_SINA;
                break;
        }

        return destination;
    }



    public YPSharePlatForm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74aa9ce797f153af425d7a86c21a44c6", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74aa9ce797f153af425d7a86c21a44c6", new Class[0], Void.TYPE);
        }
    }

    public YPSharePlatForm(int type, String url) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), url}, this, changeQuickRedirect, false, "c801d263e86da6680d34cd3ee8d2f67d", 6917529027641081856L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), url}, this, changeQuickRedirect, false, "c801d263e86da6680d34cd3ee8d2f67d", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Stored as a decimal string so getType can parse it back; 7 becomes "7".
        this.platForm = type+"";
        this.url = url;
    }

    public YPSharePlatForm(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "d0f2f5846e29f72f7474d2dd7996d6c8", 6917529027641081856L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "d0f2f5846e29f72f7474d2dd7996d6c8", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // url stays null with this constructor.
        this.platForm = type+"";
    }
}
