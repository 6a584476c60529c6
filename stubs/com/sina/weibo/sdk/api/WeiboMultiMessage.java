// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: sign-in and sharing, so a plain stand-in: Weibo is never installed, and authorising reports an error.
// WeiboMultiMessage: a share made of a text and/or an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
