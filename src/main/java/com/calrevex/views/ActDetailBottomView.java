package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.CommendAct;
import com.calrevex.model.DetailActFeed;
import com.calrevex.net.ShareUrls;
import com.calrevex.stateasync.InterestStateStore;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;

/**
 * Bottom bar of an activity detail screen with write, like and join buttons. Clicks are forwarded
 * to a Callback, and the bar redraws from the feed given to bindBottom.
 */
public class ActDetailBottomView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageWithTextView mWriteWalaBtn;
    private ImageWithTextView mLikeBtn;
    private TextView mJoinBtn;
    private View mDivider;
    private DetailActFeed mDetialModle;

    public ActDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When a patch is registered for a method, the patched body runs in place of the rest of
        // the method, which then returns.
        if(PatchProxy.isSupport(new Object[]{context,attrs}, this,changeQuickRedirect, false, "786b78148c186b3bd48621c27bb279ec",6917529027641081856L, new Class[]{Context.class,AttributeSet.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{context,attrs}, this,changeQuickRedirect, false, "786b78148c186b3bd48621c27bb279ec", new Class[]{Context.class,AttributeSet.class}, Void.TYPE);return;}
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "94f324527eab34525bc75d29f6b9c4fd",4611686018427387904L, new Class[0], Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "94f324527eab34525bc75d29f6b9c4fd", new Class[0], Void.TYPE);return;}
        super.onFinishInflate();
        // Children are inflated into this view only here, so the button fields stay null until
        // inflation has finished.
        inflate(getContext(), R.layout.activity_detail_bottom_view, this);
        mWriteWalaBtn = (ImageWithTextView) findViewById(R.id.btn_write_wala);
        mWriteWalaBtn.setOnClickListener(this);
        mLikeBtn = (ImageWithTextView) findViewById(R.id.btn_like);
        mLikeBtn.setOnClickListener(this);
        mJoinBtn = (TextView) findViewById(R.id.btn_joined);
        mJoinBtn.setOnClickListener(this);
        mDivider = findViewById(R.id.btn_divider);
    }

    @Override
    public void onClick(View v) {
        if(PatchProxy.isSupport(new Object[]{v}, this,changeQuickRedirect, false, "43149647a3aab8f881b7528bfa863635",4611686018427387904L, new Class[]{View.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{v}, this,changeQuickRedirect, false, "43149647a3aab8f881b7528bfa863635", new Class[]{View.class}, Void.TYPE);return;}
        // With no callback set, every click is dropped.
        if (mCallback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_write_wala:
                mCallback.onWriteWalBtnClick(v);
                break;
            case R.id.btn_like:
                mCallback.onLikeBtnClick(this);
                break;
            case R.id.btn_share:
                mCallback.onShareBtnClick(this);
                break;
            case R.id.btn_joined:
                 // Needs bindBottom to have run first, because mDetialModle is dereferenced
                 // without a check. The redirect info is handed over exactly as stored.
                 mCallback.onJoinBtnClick(mDetialModle.mRedirectInfo);
                 break;
        }
    }

    /**
     * feed must not be null; refresh reads its fields directly.
     */
    public void bindBottom(DetailActFeed feed) {
        if(PatchProxy.isSupport(new Object[]{feed}, this,changeQuickRedirect, false, "67d2ef44efc236ab0ead9c46064cad6e",4611686018427387904L, new Class[]{DetailActFeed.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{feed}, this,changeQuickRedirect, false, "67d2ef44efc236ab0ead9c46064cad6e", new Class[]{DetailActFeed.class}, Void.TYPE);return;}
        // Store the feed before refresh, which reads only this field and not the argument.
        mDetialModle = feed;
        refresh();
    }

    public void refresh() {
        if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "8ab7a97720d9b365fa518302e3d5a4ca",4611686018427387904L, new Class[0], Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "8ab7a97720d9b365fa518302e3d5a4ca", new Class[0], Void.TYPE);return;}
        DetailActFeed.RedirectInfo info = mDetialModle.mRedirectInfo;

        // The join button and the divider are never visible together; showing one hides the other.
        // A missing redirect info and an empty description both fall back to showing the divider.
        if(info!=null){
            // The enabled state is applied even when the button is about to be hidden.
            mJoinBtn.setEnabled(info.mCanClick);
            if(TextUtils.isEmpty(info.mActivityDescribe)){
                mJoinBtn.setVisibility(GONE);
                mDivider.setVisibility(VISIBLE);
            }else{
                mJoinBtn.setVisibility(VISIBLE);
                mJoinBtn.setText(info.mActivityDescribe);
                mDivider.setVisibility(GONE);
            }
        }else{
            mJoinBtn.setVisibility(GONE);
            mDivider.setVisibility(VISIBLE);
        }
        // The like state always comes from InterestStateStore, not from the feed's own fields.
        bindLike(mDetialModle.mActivity);
    }

    /**
     * Each call flips the interest state, so calling it twice returns to the starting state. The
     * order matters: toggle in the store, redraw from the store, then copy the new state into the
     * model.
     */
    public void syncLikeNum() {
        if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "71ee4aac48b022fcf636c91abbc0d25f",4611686018427387904L, new Class[0], Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "71ee4aac48b022fcf636c91abbc0d25f", new Class[0], Void.TYPE);return;}
            InterestStateStore.getInstance(getContext())
                    .toggleInterest(mDetialModle.mActivity);
            bindLike(mDetialModle.mActivity);
            boolean isLiked = InterestStateStore
                    .getInstance(getContext()).isInterested(mDetialModle.mActivity);
            // The model keeps the flag as the string "1" or "0", so it agrees with the store after
            // the toggle.
            mDetialModle.mActivity.isInterest = (isLiked ? "1" : "0");
            // One tracking event is sent per toggle, whichever direction it went.
            doUmengCustomEvent("FavorMovie", "");
    }

    /**
     * A null act leaves the like button showing whatever it showed before.
     */
    private void bindLike(CommendAct act) {
        if(PatchProxy.isSupport(new Object[]{act}, this,changeQuickRedirect, false, "3999092734d697ae206689f435f61019",4611686018427387904L, new Class[]{CommendAct.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{act}, this,changeQuickRedirect, false, "3999092734d697ae206689f435f61019", new Class[]{CommendAct.class}, Void.TYPE);return;}
        if(act != null) {
            if(InterestStateStore.getInstance(getContext()).isInterested(act)) {
                mLikeBtn.setImgResource(R.drawable.icon_biglike);
            } else {
                mLikeBtn.setImgResource(R.drawable.icon_bigdislike);
            }
            // The count shown is the store's count, formatted by StringUtils2.formatCount.
            mLikeBtn.setText(StringUtils2.formatCount(InterestStateStore.getInstance(getContext()).getInterestCount(act)));
        }
    }

    private Callback mCallback;

    /**
     * Passing null turns off click forwarding.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        public void onWriteWalBtnClick(View view);
        
        public void onLikeBtnClick(ActDetailBottomView mBottomView);
        
        public void onShareBtnClick(ActDetailBottomView mBottomView);

        public void onJoinBtnClick(DetailActFeed.RedirectInfo mRedirectInfo);
    }

    /**
     * mDetialModle.mActivity must be non-null when a platform is picked. Each handler reads its
     * title for the event label before the share content is built. Labels are the platform prefix
     * plus the title, for example "wechat_" followed by the title.
     */
    public void showShareDialog(final Bitmap shareLogo) {
        if(PatchProxy.isSupport(new Object[]{shareLogo}, this,changeQuickRedirect, false, "7f1f466563272cd1b890b042c1d623df",4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{shareLogo}, this,changeQuickRedirect, false, "7f1f466563272cd1b890b042c1d623df", new Class[]{Bitmap.class}, Void.TYPE);return;}
        ShareDialog dialog = new ShareDialog(getContext(),
                R.style.shareDialog, new ShareDialog.ShareListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareWeixin() {
                if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "ba9d0773347e1c5550e4e07a7aeee613",4611686018427387904L, new Class[0], Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "ba9d0773347e1c5550e4e07a7aeee613", new Class[0], Void.TYPE);return;}
                doUmengCustomEvent("ActivityDetail_Share",
                        "wechat_" + mDetialModle.mActivity.title);
                ShareContent share = getShareWXModule(shareLogo);
                ShareDispatcher.share(getContext(), share, new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
            }

            @Override
            public void onShareSina() {
                if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "bc31558d445efb99b22565edc5cda19c",4611686018427387904L, new Class[0], Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "bc31558d445efb99b22565edc5cda19c", new Class[0], Void.TYPE);return;}
                doUmengCustomEvent("ActivityDetail_Share",
                        "sina_" + mDetialModle.mActivity.title);
                ShareContent share = getShareWEIBOModule(shareLogo);
                ShareDispatcher.share(getContext(), share, new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), null);
            }

            @Override
            public void onShareQQ() {
                if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "5894b7fe1677b0d840b5fe3e28970e9b",4611686018427387904L, new Class[0], Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "5894b7fe1677b0d840b5fe3e28970e9b", new Class[0], Void.TYPE);return;}
                doUmengCustomEvent("ActivityDetail_Share",
                        "qq_" + mDetialModle.mActivity.title);
                ShareContent share = getShareQQModule(shareLogo);
                ShareDispatcher.share(getContext(), share, new SharePlatform("QQ", getResources().getString(R.string.share_qq)), null);
            }

            @Override
            public void onShareFriend() {
                if(PatchProxy.isSupport(new Object[0], this,changeQuickRedirect, false, "fe81e21808dc4d9a68e9851bf456ec9a",4611686018427387904L, new Class[0], Void.TYPE)){PatchProxy.accessDispatch(new Object[0], this,changeQuickRedirect, false, "fe81e21808dc4d9a68e9851bf456ec9a", new Class[0], Void.TYPE);return;}
                doUmengCustomEvent("ActivityDetail_Share",
                        "timeline_" + mDetialModle.mActivity.title);
                ShareContent share = getShareFRIENDSModule(shareLogo);
                ShareDispatcher.share(getContext(), share, new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
            }
        });
        dialog.show();
    }

    /**
     * WeChat and WeChat Moments share identical content, built by getShare with the app share URL.
     */
    public ShareContent getShareWXModule(Bitmap logo) {
        if(PatchProxy.isSupport(new Object[]{logo}, this,changeQuickRedirect, false, "6a4d1363f1c1f9bfd2a6319da034af23",4611686018427387904L, new Class[]{Bitmap.class}, ShareContent.class)){return (ShareContent) PatchProxy.accessDispatch(new Object[]{logo}, this,changeQuickRedirect, false, "6a4d1363f1c1f9bfd2a6319da034af23", new Class[]{Bitmap.class}, ShareContent.class);}
        return getShare(logo);
    }

    public ShareContent getShareFRIENDSModule(Bitmap logo) {
        if(PatchProxy.isSupport(new Object[]{logo}, this,changeQuickRedirect, false, "a9a962e54e4ba81bcf1f35b759f493ed",4611686018427387904L, new Class[]{Bitmap.class}, ShareContent.class)){return (ShareContent) PatchProxy.accessDispatch(new Object[]{logo}, this,changeQuickRedirect, false, "a9a962e54e4ba81bcf1f35b759f493ed", new Class[]{Bitmap.class}, ShareContent.class);}
        return getShare(logo);
    }

    /**
     * Returns null when the feed has no activity. The logo bitmap is attached as given, and may be
     * null.
     */
    private ShareContent getShare(Bitmap logo) {
        if(PatchProxy.isSupport(new Object[]{logo}, this,changeQuickRedirect, false, "9e6b50883e8f096c1c67f52c0d033b7a",4611686018427387904L, new Class[]{Bitmap.class}, ShareContent.class)){return (ShareContent) PatchProxy.accessDispatch(new Object[]{logo}, this,changeQuickRedirect, false, "9e6b50883e8f096c1c67f52c0d033b7a", new Class[]{Bitmap.class}, ShareContent.class);}
        if (mDetialModle.mActivity == null) {
            return null;
        }
        final ShareContent share = new ShareContent();
        share.title = mDetialModle.mActivity.title;
        share.summary = mDetialModle.mActivity.summary;
        // This uses the app share URL, while the Weibo and QQ variants use the web share URL.
        share.url = ShareUrls.getAppShareUrl(mDetialModle.mActivity.activityid);
        share.bitmap = logo;
        return share;
    }

    public ShareContent getShareWEIBOModule(Bitmap logo) {
        if(PatchProxy.isSupport(new Object[]{logo}, this,changeQuickRedirect, false, "cadfb30dfa2ee73ef10c2aba604ab5d9",4611686018427387904L, new Class[]{Bitmap.class}, ShareContent.class)){return (ShareContent) PatchProxy.accessDispatch(new Object[]{logo}, this,changeQuickRedirect, false, "cadfb30dfa2ee73ef10c2aba604ab5d9", new Class[]{Bitmap.class}, ShareContent.class);}
        if (mDetialModle.mActivity == null) {
            return null;
        }
        ShareContent module = new ShareContent();
        module.bitmap = logo;
        // Weibo gets no title or url field. The title, a mention and the web link are all packed
        // into the summary.
        module.summary = mDetialModle.mActivity.title + " @示例应用 "+ ShareUrls.getWebShareUrl(mDetialModle.mActivity.activityid);
        return module;
    }

    public ShareContent getShareQQModule(Bitmap logo) {
        if(PatchProxy.isSupport(new Object[]{logo}, this,changeQuickRedirect, false, "c4b9782d5b85ca0e354df1acd7b5b10b",4611686018427387904L, new Class[]{Bitmap.class}, ShareContent.class)){return (ShareContent) PatchProxy.accessDispatch(new Object[]{logo}, this,changeQuickRedirect, false, "c4b9782d5b85ca0e354df1acd7b5b10b", new Class[]{Bitmap.class}, ShareContent.class);}
        if (mDetialModle.mActivity == null) {
            return null;
        }
        ShareContent module = new ShareContent();
        module.title = mDetialModle.mActivity.title;
        module.summary = mDetialModle.mActivity.summary;
        module.url = ShareUrls.getWebShareUrl(mDetialModle.mActivity.activityid);
        module.bitmap = logo;
        // QQ is the only variant that also passes the activity's logo field alongside the bitmap.
        module.logo = mDetialModle.mActivity.logo;
        return module;
    }

    /**
     * category, action and value are ignored here. eventName is sent as both the key and the
     * label.
     */
    public void uploadGAEvent(String category, String action, String eventName, long value) {
        if(PatchProxy.isSupport(new Object[]{category, action, eventName, new Long(value)}, this,changeQuickRedirect, false, "096233f5e41b73f4ccd0faccf92fb741",4611686018427387904L, new Class[]{String.class, String.class, String.class, long.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{category, action, eventName, new Long(value)}, this,changeQuickRedirect, false, "096233f5e41b73f4ccd0faccf92fb741", new Class[]{String.class, String.class, String.class, long.class}, Void.TYPE);return;}
        doUmengCustomEvent(eventName, eventName);
    }

    /**
     * Only eventName and label reach the tracker; the other arguments are ignored.
     */
    public void uploadGAEvent(String category, String action, String eventName, long value,
                              String label) {
        if(PatchProxy.isSupport(new Object[]{category, action, eventName, new Long(value), label}, this,changeQuickRedirect, false, "973d7d8564bd64f6e852b87086a8d9d2",4611686018427387904L, new Class[]{String.class, String.class, String.class, long.class, String.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{category, action, eventName, new Long(value), label}, this,changeQuickRedirect, false, "973d7d8564bd64f6e852b87086a8d9d2", new Class[]{String.class, String.class, String.class, long.class, String.class}, Void.TYPE);return;}
        doUmengCustomEvent(eventName, label);
    }

    /**
     * All tracking in this view goes through here to EventTracker, using this view's context.
     */
    public void doUmengCustomEvent(String key, String label) {
        if(PatchProxy.isSupport(new Object[]{key, label}, this,changeQuickRedirect, false, "0a37583711d0ce5a8ef26eed829e1471",4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{key, label}, this,changeQuickRedirect, false, "0a37583711d0ce5a8ef26eed829e1471", new Class[]{String.class, String.class}, Void.TYPE);return;}
        EventTracker.trackEvent(getContext(), key, label);
    }

}
