// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: sharing and third-party sign-in, so a plain stand-in: no account is ever authorised, and authorising or sharing reports an error to the listener.
// Platform: one sharing/sign-in platform (Sina Weibo, QZone ...): its stored account and its actions.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public String getShowName() {
        return getName();
    }

    public Context getContext() {
        return context;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether the platform's app or web login can be used: no. */
    public boolean isValid() {
        return false;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /**
     * The flag is kept but nothing in this stub reads it. In ShareSDK, true makes authorising use
     * the web login instead of the platform's app.
     */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public void authorize() {
        fail(ACTION_AUTHORIZING);
    }

    public void authorize(String[] permissions) {
        fail(ACTION_AUTHORIZING);
    }

    /**
     * Getting a user's profile only reports onError with ACTION_USER_INFOR here. ShareSDK would
     * fetch the profile and pass it to onComplete.
     */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    private void fail(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new IllegalStateException(getName() + " is not available"));
            }
        });
    }

    /** What to share: text, title, image, url ... */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public ShareParams(HashMap<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key, Class<T> type) {
            return (T) params.get(key);
        }

        public void setText(String text) {
            set("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setImageUrl(String url) {
            set("imageUrl", url);
        }

        public void setImagePath(String path) {
            set("imagePath", path);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public void setTitleUrl(String url) {
            set("titleUrl", url);
        }

        public void setShareType(int type) {
            set("shareType", type);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
