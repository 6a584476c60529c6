package com.calrevex.activity.movie.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import unnamed.ImageLoader;
import com.calrevex.activity.movie.music.entity.OnlineSong;
import com.calrevex.model.json.SharePlatform;

import java.util.regex.Matcher;

import unnamed.ApiError;
import unnamed.AppGlobals;
import unnamed.HttpRequestManager;
import unnamed.ShareChannel;
import unnamed.ShareConfigManager;
import com.share.library.ShareContent;
import unnamed.ShareManager;

/**
 * Builds share content for one song and sends it to WeChat, WeChat Moments or Weibo. Each instance
 * shares at most once, because all three runnables share the alreadShared flag.
 */
public class MovieMusicShare {
    private String mMovieName;
    private OnlineSong mSong;
    private Context mContext;
    private Bitmap mAlbumLogo;
    private boolean alreadShared;

    private MovieMusicShare(Context context, String movieName, OnlineSong onlineSong) {
        mContext = context;
        this.mSong = onlineSong;
        this.mMovieName = movieName;
    }

    public static MovieMusicShare newMusicShare(Context context, String movieName, OnlineSong onlineSong) {
        return new MovieMusicShare(context, movieName, onlineSong);
    }

    /**
     * Waits for the album logo to load, since the WeChat card carries it as the image. Nothing is
     * shared if the logo never arrives as a bitmap.
     */
    public void shareToWechat() {
        checkAlbumLogo(mSong.album_logo, mWechatRunnable);
    }

    public void shareToFriendCycle() {
        checkAlbumLogo(mSong.album_logo, mFriendRunnable);

    }

    /**
     * Runs at once without loading the logo, because the Weibo content carries no image.
     */
    public void shareToWebo() {
        mWeiboRunnable.run();
    }

    /**
     * Fills placeholders in a template from the share config. Only the first occurrence of each
     * placeholder is replaced, and an empty value leaves its placeholder in the text. Example:
     * "%songname - %songer" with song "A" and singers "B" gives "A - B". A null template returns
     * null; song must not be null.
     */
    public static String parseShareContent(String share, String movieName, OnlineSong song) {
        if (null != share) {
            // values are inserted literally, so '$' or '\' in names do not break the replacement
            if (!TextUtils.isEmpty(song.song_name)) {
                share = share.replaceFirst("%songname", Matcher.quoteReplacement(song.song_name));
            }
            if (!TextUtils.isEmpty(song.singers)) {
                share = share.replaceFirst("%songer", Matcher.quoteReplacement(song.singers));
            }

            if (!TextUtils.isEmpty(movieName)) {
                share = share.replaceFirst("%moviename", Matcher.quoteReplacement(movieName));
            }
        }
        return share;
    }


    /**
     * song_mid is appended as is between the fixed prefix and the ADTAG parameter, so a null
     * song_mid becomes the text "null".
     */
    public static String appendMusicLinkUrl(OnlineSong song) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("http://c.y.qq.com/v8/playsong.html?songmid=").append(song.song_mid).append("&ADTAG=gewala");
        return stringBuilder.toString();
    }

    public static String appendWeiboMusicLinkUrl(OnlineSong song) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("http://c.y.qq.com/v8/playsong.html?songmid=").append(song.song_mid).append("&ADTAG=gewala");
        return stringBuilder.toString();
    }

    /**
     * 分享到微信的runnable
     */
    private Runnable mWechatRunnable = new Runnable() {
        @Override
        public void run() {


            // The flag is set before the config lookup. Once any runnable has run, later share
            // calls on this instance do nothing, even if this one found no config. It also keeps a
            // second logo callback from sharing twice.
            if (!alreadShared) {
                alreadShared = true;
                SharePlatform sharePlatform = ShareConfigManager.getInstance().getSharePlatform("music");
                // Without a "music" config or a WeChat entry in it, nothing is shared.
                if (null != sharePlatform && null != sharePlatform.weixin) {

                    ShareContent shareContent = new ShareContent();
                    shareContent.title = parseShareContent(sharePlatform.weixin.title, mMovieName, mSong);
                    shareContent.content = parseShareContent(sharePlatform.weixin.content, mMovieName, mSong);
                    shareContent.musicUrl = mSong.listen_file;
                    shareContent.linkUrl = appendMusicLinkUrl(mSong);
                    shareContent.image = mAlbumLogo;
                    shareContent.type = 5;
                    ShareChannel shareChannel = new ShareChannel(ShareChannel.WECHAT, "微信");

                    ShareManager.share(mContext, shareContent, shareChannel, null);

                }

            }
        }
    };
    /**
     * 分享到朋友圈的runnable
     */
    private Runnable mFriendRunnable = new Runnable() {
        @Override
        public void run() {
            // This is the same single-share guard as the WeChat runnable, using the same flag.
            if (!alreadShared) {
                alreadShared = true;
                SharePlatform sharePlatform = ShareConfigManager.getInstance().getSharePlatform("music");
                if (null != sharePlatform && null != sharePlatform.pengyouquan) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = parseShareContent(sharePlatform.pengyouquan.title, mMovieName, mSong);
                    shareContent.content = parseShareContent(sharePlatform.pengyouquan.content, mMovieName, mSong);
                    shareContent.musicUrl = mSong.listen_file;
                    shareContent.linkUrl = appendMusicLinkUrl(mSong);
                    shareContent.image = mAlbumLogo;
                    shareContent.type = 5;
                    ShareChannel shareChannel = new ShareChannel(ShareChannel.FRIEND_CIRCLE, "朋友圈");

                    ShareManager.share(mContext, shareContent, shareChannel, null);

                }

            }
        }

    };
    /**
     * 分享到微博的runnable
     */
    private Runnable mWeiboRunnable = new Runnable() {
        @Override
        public void run() {
            if (!alreadShared) {
                alreadShared = true;
                SharePlatform sharePlatform = ShareConfigManager.getInstance().getSharePlatform("music");
                if (null != sharePlatform && null != sharePlatform.blog) {
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = parseShareContent(sharePlatform.blog.title, mMovieName, mSong);
                    shareContent.content = parseShareContent(sharePlatform.blog.content, mMovieName, mSong);
                    shareContent.musicUrl = mSong.listen_file;
                    shareContent.linkUrl = appendWeiboMusicLinkUrl(mSong);
                    ShareChannel shareChannel = new ShareChannel(ShareChannel.WEIBO, "微博");
                    ShareManager.share(mContext, shareContent, shareChannel, null);

                }
            }
        }
    };

    private void checkAlbumLogo(String logoUrl, final Runnable postRunnable) {
        HttpRequestManager.getImageLoader(AppGlobals.appContext)
                .get(logoUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // The share runs only when a non-null bitmap arrives. An error or a null
                        // bitmap has no effect.
                        if (response.getBitmap() != null) {
                            mAlbumLogo = response.getBitmap();
                            if (null != postRunnable) {
                                postRunnable.run();
                            }
                        }
                    }

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void onErrorResponse(ApiError error) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }
}
