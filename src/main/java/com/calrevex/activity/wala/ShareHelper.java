package com.calrevex.activity.wala;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.util.PrefUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.PlatformAccount;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;
import com.share.library.ShareConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Binds the weibo, pyq and wechat share toggles found in the activity's layout. Each selection is
 * mirrored into preferences on every change, so it survives the next screen.
 */
public class ShareHelper {
    /**
     * These strings are the stored preference keys, spelled as they are saved. Changing them drops
     * every user's saved choices.
     */
    public static final String SHARE_WEIBO_ENANBLE = "share_weibo_enanble";
    public static final String SHARE_PYQ_ENANBLE = "share_pyq_enanble";
    public static final String SHARE_WECHAT_ENANBLE = "share_wechat_enanble";
    public boolean isSendWala;
    public boolean isWalaSended;
    public boolean isBitmapCreate;
    private Activity activity;
    private TextView redPackage;
    public View sharePanel;
    private View shareWeibo;
    private View sharePyq;
    private View shareWechat;
    private View.OnClickListener shareToListener;
    private WeakHandler mHandler;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareHelper(Activity activity) {
        // When a patch is installed for a method, the call is dispatched to it and the body below
        // is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "7304854215ec054689917380af17eb26", 6917529027641081856L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "7304854215ec054689917380af17eb26", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // The authorize callback does not touch the view itself. It sends message 0 here instead.
        // This callback ignores what the message holds, so any message selects weibo and stores
        // the flag.
        this.mHandler = new WeakHandler(new Handler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "208f31b42b19e74ee1f644c4b37e0d60", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "208f31b42b19e74ee1f644c4b37e0d60", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                }
                ShareHelper.this.shareWeibo.setSelected(true);
                PrefUtils.putBoolean(ShareHelper.this.activity, ShareHelper.SHARE_WEIBO_ENANBLE, ShareHelper.this.shareWeibo.isSelected());
                return true;
            }
        });
        // activity must be set before initShareIcon, which looks up every view through it. The
        // handler callback reads it only later, when a message arrives.
        this.activity = activity;
        initShareIcon();
    }

    private void initShareIcon() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2099fe4bc530526f3e9ca5fe3b12531c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2099fe4bc530526f3e9ca5fe3b12531c", new Class[0], Void.TYPE);
            return;
        }
        this.redPackage = (TextView) this.activity.findViewById(R.id.wala_redpackage);
        Drawable[] compoundDrawables = this.redPackage.getCompoundDrawables();
        if (compoundDrawables != null && compoundDrawables.length > 0) {
            // setCompoundDrawables keeps each drawable's own bounds, so the left one is sized from
            // the dimens first. The top, right and bottom drawables are cleared.
            compoundDrawables[0].setBounds(0, 0, this.activity.getResources().getDimensionPixelOffset(R.dimen.wala_red_package_size_w), this.activity.getResources().getDimensionPixelOffset(R.dimen.wala_red_package_size_h));
            this.redPackage.setCompoundDrawables(compoundDrawables[0], null, null, null);
        }
        this.sharePanel = this.activity.findViewById(R.id.wala_share_panel);
        this.shareWeibo = this.activity.findViewById(R.id.wala_share_weibo);
        this.sharePyq = this.activity.findViewById(R.id.wala_share_pyq);
        this.shareWechat = this.activity.findViewById(R.id.wala_share_wechat);
        // A stored weibo choice is restored only while the stored authorization still holds, so an
        // expired login shows weibo unselected even if the flag is true.
        this.shareWeibo.setSelected(PrefUtils.getBoolean(this.activity, SHARE_WEIBO_ENANBLE, false) && getWeiboAuth(this.activity));
        this.sharePyq.setSelected(PrefUtils.getBoolean(this.activity, SHARE_PYQ_ENANBLE, false));
        // Wechat defaults to selected when nothing is stored yet, but only if WeChat is installed.
        // Pyq is restored from its flag without an install check.
        this.shareWechat.setSelected(PrefUtils.getBoolean(this.activity, SHARE_WECHAT_ENANBLE, true) && isWXAppInstalled());
        this.shareToListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1a1e7a69c3390d892c39fd96aa47c7aa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1a1e7a69c3390d892c39fd96aa47c7aa", new Class[]{View.class}, Void.TYPE);
                } else if (view == ShareHelper.this.shareWeibo) {
                    if (!ShareHelper.this.shareWeibo.isSelected()) {
                        if (ShareHelper.this.isWeiboInstalled()) {
                            if (ShareHelper.this.getWeiboAuth(ShareHelper.this.activity)) {
                                ShareHelper.this.shareWeibo.setSelected(true);
                                PrefUtils.putBoolean(ShareHelper.this.activity, ShareHelper.SHARE_WEIBO_ENANBLE, ShareHelper.this.shareWeibo.isSelected());
                                return;
                            }
                            // Weibo is installed but not authorized, so authorization is started.
                            // The toggle is selected later, through mHandler, only once valid
                            // credentials come back.
                            ShareDispatcher.authorize(ShareHelper.this.activity, new SharePlatform("SinaWeibo", "SinaWeibo"), new PlatformActionListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
                                    if (PatchProxy.isSupport(new Object[]{platform, new Integer(action), map}, this, changeQuickRedirect, false, "8282dfa6582cdb33f4e6f20d9ee229ba", 4611686018427387904L, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{platform, new Integer(action), map}, this, changeQuickRedirect, false, "8282dfa6582cdb33f4e6f20d9ee229ba", new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE);
                                        return;
                                    }
                                    String token = platform.getDb().getToken();
                                    String userId = platform.getDb().getUserId();
                                    // Select weibo through the handler once the authorization returned valid credentials
                                    if (StringUtils2.isNotEmpty(token) && StringUtils2.isNotEmpty(userId)) {
                                        // If the token or user id is empty, no message is sent and
                                        // weibo stays unselected. The same happens on error or
                                        // cancel, whose bodies are empty.
                                        ShareHelper.this.mHandler.sendEmptyMessage(0);
                                    }
                                }

                                @Override
                                public void onError(Platform platform, int action, Throwable e) {
                                }

                                @Override
                                public void onCancel(Platform platform, int action) {
                                }
                            });
                        } else {
                            // Without the weibo app the toggle stays unselected and nothing is
                            // stored.
                            DensityUtil.showToast(ShareHelper.this.activity, "要先安装微博才能分享哦！");
                        }
                    } else {
                        // Deselecting needs neither an install nor an authorization check.
                        ShareHelper.this.shareWeibo.setSelected(false);
                        PrefUtils.putBoolean(ShareHelper.this.activity, ShareHelper.SHARE_WEIBO_ENANBLE, ShareHelper.this.shareWeibo.isSelected());
                    }
                } else if (!ShareHelper.isWXAppInstalled()) {
                    DensityUtil.showToast(ShareHelper.this.activity, "要先安装微信才能分享哦！");
                } else if (view == ShareHelper.this.sharePyq) {
                    // Pyq and wechat are mutually exclusive. Selecting one clears the other and
                    // stores both flags. Deselecting leaves the other one as it was, so both can
                    // end up off.
                    ShareHelper.this.sharePyq.setSelected(ShareHelper.this.sharePyq.isSelected() ? false : true);
                    PrefUtils.putBoolean(ShareHelper.this.activity, ShareHelper.SHARE_PYQ_ENANBLE, ShareHelper.this.sharePyq.isSelected());
                    if (ShareHelper.this.sharePyq.isSelected()) {
                        ShareHelper.this.shareWechat.setSelected(false);
                        PrefUtils.putBoolean(ShareHelper.this.activity, ShareHelper.SHARE_WECHAT_ENANBLE, ShareHelper.this.shareWechat.isSelected());
                    }
                } else if (view == ShareHelper.this.shareWechat) {
                    ShareHelper.this.shareWechat.setSelected(ShareHelper.this.shareWechat.isSelected() ? false : true);
                    PrefUtils.putBoolean(ShareHelper.this.activity, ShareHelper.SHARE_WECHAT_ENANBLE, ShareHelper.this.shareWechat.isSelected());
                    if (ShareHelper.this.shareWechat.isSelected()) {
                        ShareHelper.this.sharePyq.setSelected(false);
                        PrefUtils.putBoolean(ShareHelper.this.activity, ShareHelper.SHARE_PYQ_ENANBLE, ShareHelper.this.sharePyq.isSelected());
                    }
                }
            }
        };
        // One listener serves all three toggles and tells them apart by the clicked view.
        this.shareWeibo.setOnClickListener(this.shareToListener);
        this.sharePyq.setOnClickListener(this.shareToListener);
        this.shareWechat.setOnClickListener(this.shareToListener);
    }

    private static boolean isWXAppInstalled() {
        // This builds a new WeChat API object from the application context on every call, so the
        // result reflects the current install state.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41428be16af5a7412978d27b9c0439b9", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "41428be16af5a7412978d27b9c0439b9", new Class[0], Boolean.TYPE)).booleanValue() : WXAPIFactory.createWXAPI(CalrevexApp.getAppContext(), com.share.library.ShareConfigs.getConfig().getWeixinAppId(), false).isWXAppInstalled();
    }

    /**
     * True only when neither pyq nor wechat is selected. The weibo choice does not affect the
     * result.
     */
    public boolean getIsHaveShareScreen() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b56593042adf2b25bfbcf35dd3d977d", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b56593042adf2b25bfbcf35dd3d977d", new Class[0], Boolean.TYPE)).booleanValue() : !getPyqSelected() && !getWechatSelected();
    }

    public boolean getWeiboSelected() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc742a85c12f2344b9980744806152b7", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc742a85c12f2344b9980744806152b7", new Class[0], Boolean.TYPE)).booleanValue() : this.shareWeibo.isSelected();
    }

    public boolean getPyqSelected() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f364f843eac369d5d7576d8984e25327", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f364f843eac369d5d7576d8984e25327", new Class[0], Boolean.TYPE)).booleanValue() : this.sharePyq.isSelected();
    }

    public boolean getWechatSelected() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8ca08a4a27df90e139a7e8d1c6c8b474", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8ca08a4a27df90e139a7e8d1c6c8b474", new Class[0], Boolean.TYPE)).booleanValue() : this.shareWechat.isSelected();
    }

    public void toggleShow(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3aabe817fca2689ff003a316f23da883", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "3aabe817fca2689ff003a316f23da883", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (show) {
            // A hidden panel takes no layout space.
            this.sharePanel.setVisibility(View.VISIBLE);
        } else {
            this.sharePanel.setVisibility(View.GONE);
        }
    }

    public void toggleRedpackageShow(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "58bf6e66b5648916da4a040accfe6eda", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "58bf6e66b5648916da4a040accfe6eda", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (show) {
            this.redPackage.setVisibility(View.VISIBLE);
        } else {
            this.redPackage.setVisibility(View.GONE);
        }
    }

    public boolean isWeiboInstalled() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "710590627929c6425baeeed7e2a52e88", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "710590627929c6425baeeed7e2a52e88", new Class[0], Boolean.TYPE)).booleanValue() : isAppInstalled(this.activity, "com.sina.weibo");
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        if (PatchProxy.isSupport(new Object[]{context, packageName}, null, changeQuickRedirect, true, "7d87481655aae3c990f2b01f95a153d5", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, changeQuickRedirect, true, "7d87481655aae3c990f2b01f95a153d5", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any exception, not only
            // NameNotFoundException, is treated as not installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The context argument is not read. The result is true only when the stored authorization is
     * valid and both user id and token are non-empty. The nickname is read but does not affect the
     * result.
     */
    public boolean getWeiboAuth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2ce6717465397b8a68475aa08e949260", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2ce6717465397b8a68475aa08e949260", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (platform.isAuthValid()) {
            PlatformAccount platformAccount = new PlatformAccount();
            platformAccount.userId = platform.getDb().getUserId();
            platformAccount.token = platform.getDb().getToken();
            platformAccount.nickname = platform.getDb().get("nickname");
            if (StringUtils2.isNotEmpty(platformAccount.userId) && StringUtils2.isNotEmpty(platformAccount.token)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
