package com.calrevex.activity.usercenter.cs;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.calrevex.model.Member;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps the chat SDK login in the private "hx_shared" preferences. User and conversation queries
 * are forwarded to UserManager and EMChatManager.
 */
public class CSDaoImpl implements CSDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SharedPreferences mSharedPrefs;
    private Context mContext;

    public CSDaoImpl(Context mContext) {
        if (PatchProxy.isSupport(new Object[]{mContext}, this, changeQuickRedirect, false,
                "df713a89c874aa2bc1d0026fa1601feb", 6917529027641081856L,
                new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mContext}, this, changeQuickRedirect, false,
                    "df713a89c874aa2bc1d0026fa1601feb", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mContext = mContext;
        mSharedPrefs = this.mContext.getSharedPreferences("hx_shared", Context.MODE_PRIVATE);
    }

    @Override
    public String getHxUserName() {
        // Returns null when no login has been written or after removeHxLoginInfo.
        return PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "966d304f07a61977e4864182a2b0c1d6", 4611686018427387904L, new Class[]{}, String.class)
                ? (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                "966d304f07a61977e4864182a2b0c1d6", new Class[]{}, String.class)
                : mSharedPrefs.getString("hx_user_name", null);
    }

    @Override
    public void writeHxLoginInfo(String userName, String password) {
        if (PatchProxy.isSupport(new Object[]{userName, password}, this, changeQuickRedirect, false,
                "3d68b54b03f66ff0a4dc273b182c205b", 4611686018427387904L,
                new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userName, password}, this, changeQuickRedirect, false,
                    "3d68b54b03f66ff0a4dc273b182c205b", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // apply writes to disk asynchronously, but getHxUserName sees the new value at once. The
        // key "hx_passwrod" is spelled the same here and in removeHxLoginInfo, and the two must
        // stay identical or the removal misses it.
        mSharedPrefs.edit().putString("hx_user_name", userName).putString("hx_passwrod", password).apply();
    }

    @Override
    public boolean isGwLogin() {
        return PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "18b061a77e55f10091a24efffd87ad51", 4611686018427387904L, new Class[]{}, Boolean.TYPE)
                ? ((Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                "18b061a77e55f10091a24efffd87ad51", new Class[]{}, Boolean.TYPE)).booleanValue()
                : UserManager.isLogin();
    }

    @Override
    public Member getGwUserMember() {
        return PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "a535d25c6958e2fc4708a620fa0918dd", 4611686018427387904L, new Class[]{}, Member.class)
                ? (Member) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                "a535d25c6958e2fc4708a620fa0918dd", new Class[]{}, Member.class)
                : UserManager.getMember(mContext);
    }

    @Override
    public void loadAllConversations() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3afd24485400abf76477a135c9fd4f62",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "3afd24485400abf76477a135c9fd4f62", new Class[]{}, Void.TYPE);
            return;
        }
        EMChatManager.getInstance().loadAllConversations();
    }

    @Override
    public EMConversation getConversation(String username) {
        return PatchProxy.isSupport(new Object[]{username}, this, changeQuickRedirect, false,
                "e9d8ff4a3d1b727663986d1f12b0ae0d", 4611686018427387904L, new Class[]{String.class},
                EMConversation.class)
                ? (EMConversation) PatchProxy.accessDispatch(new Object[]{username}, this, changeQuickRedirect, false,
                "e9d8ff4a3d1b727663986d1f12b0ae0d", new Class[]{String.class}, EMConversation.class)
                : EMChatManager.getInstance().getConversation(username);
    }

    @Override
    public void removeHxLoginInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7d2b17dd3935ee94cb79f9953e17b715",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "7d2b17dd3935ee94cb79f9953e17b715", new Class[]{}, Void.TYPE);
            return;
        }
        // Removes exactly the two keys that writeHxLoginInfo writes. Any other entries in
        // "hx_shared" remain.
        mSharedPrefs.edit().remove("hx_user_name").remove("hx_passwrod").apply();
    }

}
