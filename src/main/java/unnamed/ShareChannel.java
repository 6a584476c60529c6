package unnamed;

import com.share.library.SharePlatform;

/** A share platform (name and label) under the name the music share uses. */
public class ShareChannel extends SharePlatform {
    public static final String WECHAT = SharePlatform.WEIXIN;
    public static final String FRIEND_CIRCLE = SharePlatform.WEIXIN_TIMELINE;

    public ShareChannel(String name, String showName) {
        super(name, showName);
    }
}
