package com.calrevex.activity.usercenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.model.BindStatus;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.user.UserManager;

import java.util.HashMap;

/**
 * Snapshot of the account binding states, cached under the "Calrevex" preferences file.
 */
public class BindingState {

    /**
     * Binding values for every state field. Server codes map to these as 1 to BINDED, 3 to
     * BINDING, anything else to UNBIND.
     */
    public static final int STATE_UNBIND = 0;
    public static final int STATE_BINDING = 1;
    public static final int STATE_BINDED = 2;

    public int stateBindingQQ;
    public int stateBindingWeibo;
    public int stateBindingWeChat;
    public int stateBindingCalrevex;
    public int stateImportContact;
    public boolean isPullSinaFriends;
    public String qqName;
    public String weixinName;
    public String sinaName;
    public String calrevexName;

    public interface Callback {
        void onStateBack(BindingState state);
    }

    public BindingState() {
    }

    // API返回的绑定状态
    public static void requestBindingState(final Context context, final Callback stateCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("method", "com.calrevex.mobile.community.bindStatus");
        FeedRequest<BindStatus.BindStatusWrapper> request = new FeedRequest<>(BindStatus.BindStatusWrapper.class, params, new n.a<BindStatus.BindStatusWrapper>() {
            @Override
            public void onResponse(BindStatus.BindStatusWrapper wrapper) {
                // A null wrapper or data writes nothing and never calls the callback.
                if (wrapper != null) {
                    BindStatus data = wrapper.data;
                    if (data != null) {
                        BindingState state = new BindingState();
                        // Only QQ, Weibo and WeChat can be STATE_BINDING. Calrevex and contact
                        // import are only bound or unbound.
                        state.stateBindingQQ = data.bindQQ == 1 ? STATE_BINDED : data.bindQQ == 3 ? STATE_BINDING : STATE_UNBIND;
                        state.stateBindingWeibo = data.bindSina == 1 ? STATE_BINDED : data.bindSina == 3 ? STATE_BINDING : STATE_UNBIND;
                        state.stateBindingWeChat = data.bindWeixin == 1 ? STATE_BINDED : data.bindWeixin == 3 ? STATE_BINDING : STATE_UNBIND;
                        state.stateBindingCalrevex = data.bindCalrevex == 1 ? STATE_BINDED : STATE_UNBIND;
                        state.stateImportContact = data.uploadMobile == 1 ? STATE_BINDED : STATE_UNBIND;
                        state.isPullSinaFriends = data.bindSinaFriend == 1;
                        state.qqName = data.qqName;
                        state.weixinName = data.weixinName;
                        state.sinaName = data.sinaName;
                        state.calrevexName = data.calrevexName;
                        // The cache is written before the callback, so readState inside the
                        // callback already sees the new values.
                        BindingState.writeState(context, state);
                        if (stateCallback != null) {
                            stateCallback.onStateBack(state);
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (stateCallback != null) {
                    // On error the callback gets null and the cached state stays as it was.
                    stateCallback.onStateBack(null);
                }
            }

            @Override
            public void onStart() {

            }
        });
        // The tag is shared with SocialAccountBindingPresenter.CANCEL_TAG.
        request.setTag(SocialAccountBindingPresenter.CANCEL_TAG);
        ImageLoader2.get(context).add("", request, true);
    }

    // 从SharedPreferences中获取账号状态
    public static BindingState readState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        // This flag tells an unwritten cache from an all-unbound one. Null means no state was ever
        // saved or it was removed.
        if (sp.getBoolean("gw_is_set_binding_state", false)) {
            BindingState state = new BindingState();
            state.stateBindingQQ = sp.getInt("gw_binding_state_qq", STATE_UNBIND);
            state.stateBindingWeibo = sp.getInt("gw_binding_state_weibo", STATE_UNBIND);
            state.stateBindingWeChat = sp.getInt("gw_binding_state_wechat", STATE_UNBIND);
            state.stateBindingCalrevex = sp.getInt("gw_binding_state_calrevex", STATE_UNBIND);
            state.stateImportContact = sp.getInt("gw_binding_state_contact", STATE_UNBIND);
            state.isPullSinaFriends = sp.getBoolean("gw_binding_sina_friends", false);
            state.qqName = sp.getString("gw_binding_qq_nickname", null);
            state.weixinName = sp.getString("gw_binding_wechat_nickname", null);
            state.sinaName = sp.getString("gw_binding_weibo_nickname", null);
            state.calrevexName = sp.getString("gw_binding_calrevex_nickname", null);
            return state;
        }
        return null;
    }

    public static void removeState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        sp.edit()
                .remove("gw_is_set_binding_state")
                .remove("gw_binding_state_qq")
                .remove("gw_binding_state_weibo")
                .remove("gw_binding_state_wechat")
                .remove("gw_binding_state_calrevex")
                .remove("gw_binding_state_contact")
                .remove("gw_binding_qq_nickname")
                .remove("gw_binding_weibo_nickname")
                .remove("gw_binding_wechat_nickname")
                .remove("gw_binding_calrevex_nickname")
                .remove("gw_binding_sina_friends")
                .apply();
    }

    // 往SharedPreferences中写入账号绑定状态
    public static void writeState(Context context, BindingState state) {
        SharedPreferences sp = context.getSharedPreferences("Calrevex", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Without this flag readState returns null even though the other keys are set.
        editor.putBoolean("gw_is_set_binding_state", true);
        editor.putInt("gw_binding_state_qq", state.stateBindingQQ);
        editor.putInt("gw_binding_state_weibo", state.stateBindingWeibo);
        editor.putInt("gw_binding_state_wechat", state.stateBindingWeChat);
        editor.putInt("gw_binding_state_calrevex", state.stateBindingCalrevex);
        editor.putInt("gw_binding_state_contact", state.stateImportContact);
        editor.putBoolean("gw_binding_sina_friends", state.isPullSinaFriends);
        editor.putString("gw_binding_qq_nickname", state.qqName);
        // Keys must match readState and removeState. The weibo key holds sinaName.
        editor.putString("gw_binding_weibo_nickname", state.sinaName);
        editor.putString("gw_binding_wechat_nickname", state.weixinName);
        editor.putString("gw_binding_calrevex_nickname", state.calrevexName);
        editor.apply();

        // This only ever sets the user flag to true. Writing an unbound state leaves an earlier
        // true in place.
        if(getBindState(state)){
            UserManager.setBindState(context, true);
        }
    }

    public boolean isSinaEnable() {
        // Needs both a bound Weibo account and the Sina friend pull enabled.
        return STATE_BINDED == stateBindingWeibo && isPullSinaFriends;
    }

    // 微博绑定中或可用，或已导入通讯录
    public static boolean getBindState(BindingState state) {
        // A null state, such as an empty cache, counts as not bound.
        return state != null && (isSinaBindLookAt(state) || state.stateImportContact == STATE_BINDED);
    }

    public static boolean getBindState(Context context) {
        return getBindState(BindingState.readState(context));
    }

    public static boolean isSinaBindLookAt(BindingState state) {
        // A pending Weibo binding counts even before the friend pull is on.
        return state != null && (state.stateBindingWeibo == STATE_BINDING || state.isSinaEnable());
    }
}
