/*
 * Extends LoginUtils with a sign-in that also fetches and keeps the member's account, with checks
 * on that kept account, and with a follow or unfollow dialog. The account fetched after sign-in is
 * stored through UserManager.saveMember and in CalrevexApp.appSession under "member_info", which
 * hasMemberInfo and hasPayPassword read. Following goes from openFollowDialog through a confirm
 * dialog to sendFollow, which sends the change and updates the member on success.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.volley.VolleyError;
import com.calrevex.CalrevexApp;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.user.UserManager;
import com.zalnovan.net.RequestManager;

import java.util.HashMap;

/**
 * Sign-in state and flow (as {@link LoginUtils}), the member's profile and following members.
 */
public class LoginUtil extends LoginUtils {

    /** Told whether a sign-in asked for succeeded. */
    public interface LoginCallback extends LoginUtils.LoginCallback {
    }

    /** Told when a member's follow state changed, or when the member at a position went away. */
    public interface StateChangeListener {
        void changeState(Member member);

        void remove(int position);
    }

    /**
     * Signs in (or, when signed in, goes on at once) showing the loading indicator in the given
     * style with the message meanwhile, then fetches the signed-in member's account (balance, wabi,
     * points, pay password) and keeps it for {@link #getMemberInfo}; the callback hears the outcome,
     * fail() when the sign-in or the fetch failed.
     */
    public static void login(final android.content.Context context, com.calrevex.util.DialogUtil.LoadingStyle style,
                             String message, final LoginCallback callback) {
        // The indicator stays up until onPostCommon or fail below dismisses it.
        com.calrevex.util.DialogUtil.showLoading(context, style, message);
        // Resolves to LoginUtils.login(context, callback): a member already signed in goes
        // straight to userLogin, and a context without an activity goes straight to fail.
        login(context, new LoginCallback() {
            @Override
            public void userLogin() {
                // Fetches the account with the member's encoded id and the city code kept in
                // appSession; the cast expects that entry to be a String or null.
                CollectRequest.load(new FeedCallbacks.FeedCallback() {
                    // Set only by onLoad; if it is still null at onPostCommon, the fetch brought
                    // nothing and the caller hears fail.
                    private Member account;

                    @Override
                    public void preLoad() {
                    }

                    @Override
                    public void onLoad(Feed feed) {
                        account = (Member) feed;
                        UserManager.saveMember(context, account);
                        CalrevexApp.appSession.put("member_info", account);
                    }

                    @Override
                    public void onPostCommon() {
                        // The indicator is dismissed before the caller is told, whether or not
                        // there is a callback.
                        com.calrevex.util.DialogUtil.dismissLoading(context);
                        if (callback == null) {
                            return;
                        }
                        if (account != null) {
                            callback.userLogin();
                        } else {
                            callback.fail();
                        }
                    }

                    @Override
                    public void error() {
                    }

                    @Override
                    public void toast(String message) {
                    }
                }, getMemberEncode(), (String) CalrevexApp.appSession.get("city_code"));
            }

            @Override
            public void fail() {
                // A failed or refused sign-in also dismisses the indicator and skips the account
                // fetch.
                com.calrevex.util.DialogUtil.dismissLoading(context);
                if (callback != null) {
                    callback.fail();
                }
            }
        });
    }

    /** Whether the signed-in member's account was fetched and is kept (see above). */
    public static boolean hasMemberInfo(android.content.Context context) {
        // A kept account alone is not enough; the member must also be signed in now.
        return isLogin() && CalrevexApp.appSession.get("member_info") != null;
    }

    /**
     * Whether the member has set a pay password: the kept account's accountintegrity is "false"
     * when none is set; false while no account is kept.
     */
    public static boolean hasPayPassword() {
        Member member = (Member) CalrevexApp.appSession.get("member_info");
        // Only the exact text "false" means no pay password; a null accountintegrity or any other
        // value counts as set.
        return member != null && !"false".equals(member.accountintegrity);
    }

    /**
     * Asks whether to follow member (or to stop following a followed one) and sends the change;
     * on success member.relationship is updated and listener.changeState(member) is called. A
     * signed-out user is asked to sign in first. title replaces the dialog's message when given.
     */
    public static void openFollowDialog(final Activity activity, String title, final StateChangeListener listener,
                                        final Member member, final int position) {
        if (activity == null || member == null) {
            return;
        }
        // A signed-out user only gets the sign-in screen; the dialog is not shown afterwards.
        if (!isLogin()) {
            login(activity);
            return;
        }
        // The follow state is read when the dialog opens, and confirming sends the opposite, so a
        // followed member is unfollowed.
        final boolean following = member.isFavored();
        // A given title is used as it is for both directions; otherwise one of two built-in
        // prompts is picked by the current state.
        String message = title != null ? title : (following ? "取消关注TA？" : "关注TA？");
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendFollow(activity, member, !following, listener);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void sendFollow(final Activity activity, final Member member, final boolean follow,
                                   final StateChangeListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("attentionid", member.memberId);
        params.put("type", follow ? "add" : "cancel");
        params.put("memberEncode", getMemberEncode());
        params.put("method", "com.calrevex.mobile.community.addOrCancelAttention");
        // Sent through RequestManager's queue; the listener gets either the parsed Feed or an
        // ApiError.
        ApiRequest<Feed> request = new ApiRequest<Feed>(4, params, new ApiListeners.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed feed) {
                // An empty error on the reply means success.
                if (feed != null && StringUtils.isEmpty(feed.error)) {
                    // relationship is set to 1 after a follow and 0 after an unfollow before the
                    // listener is told.
                    member.relationship = follow ? 1 : 0;
                    if (listener != null) {
                        listener.changeState(member);
                    }
                } else {
                    // A null reply passes a null message to ToastUtils.showError.
                    ToastUtils.showError(activity, feed == null ? null : feed.error);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                ToastUtils.showError(activity, error == null ? null : error.getMessage());
            }
        });
        RequestManager.getInstance().add(request);
    }
}
