package com.calrevex.activity.wala;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.net.SilentResponseListener;
import com.calrevex.service.WalaSendImageService;
import com.calrevex.stateasync.model.CommentShareState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.EventImageUploadState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.emoticon.EmojiconEditText;
import com.share.library.ShareArgs;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public abstract class WalaSendBaseActivity extends TranslucentActivity implements View.OnClickListener {
    /**
     * Static, so one comment is shared by every instance of this activity and outlives any single
     * one of them. The upload and share handlers below read and create it.
     */
    protected static Comment comment;

    public interface TimerTaskCallback {
        void end();

        void update(int curr);
    }//计时器

    protected boolean isGlobal;

    protected String tag;
    private Bitmap bitmap;
    public Movie movieModel;
    protected CommendAct actModel;
    protected Drama dramaModel;
    protected Theatre theatre;
    protected Cinema cinemaModel;
    protected Actor actorModel;
    protected String relatedid;
    protected Bitmap redPackageLogo;
    protected String title;
    protected EmojiconEditText walaContent;
    protected Button mBtnSend;
    public WalaSendImageService imageService;//上传的实现类
    public String redpackageWalaTag;
    public ShareHelper shareHelper;
    private ShareImage shareImage;//分享的生成图片类
    public boolean finish;
    protected TextView toastTextView;
    /********************************************** 红包Start ******************************************************/
    private boolean isRedpackageWala;//是否是红包点评
    private ShareDispatcher.ShareBitmapProvider shareFactory;

    /**
     * Type 0 is WeChat friends, 1 is Moments, 2 and 4 are Weibo, and 3 saves to the SD card. Any
     * other value does nothing. All branches except 3 read the static comment.
     */
    public void sendRedPackageShare(int type) {
        switch (type) {
            case 0://微信好友
                ShareContent shareContent = new ShareContent();
                String oTitle = comment.title;
                // The title gets the red-package prefix and falls back to the body when the title
                // is empty.
                if (StringUtils2.isNotEmpty(oTitle)) {
                    shareContent.title = "【领红包】 " + oTitle;
                } else shareContent.title = "【领红包】 " + comment.body;
                shareContent.content = comment.body;
                shareContent.image = getRedpackageShareLogo();
                shareContent.url = ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                ShareDispatcher.share(getApplicationContext(), shareContent, new SharePlatform("Wechat", "微信"), null);
                doUmengCustomEvent(appendLabel("ShareWX", "@SENDWALA"), appendValue(2000L, 5L));
                break;
            case 1://微信朋友圈
                ShareContent shareContent1 = new ShareContent();
                String oTitle1 = comment.title;
                if (StringUtils2.isNotEmpty(oTitle1)) {
                    shareContent1.title = "【领红包】 " + oTitle1;
                } else shareContent1.title = "【领红包】 " + comment.body;
                // Moments gets a title, image and link but no content text.
                shareContent1.image = getRedpackageShareLogo();
                shareContent1.url = ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                ShareDispatcher.share(getApplicationContext(), shareContent1, new SharePlatform("WechatMoments", "朋友圈"), null);
                doUmengCustomEvent(appendLabel("ShareFriend", "@SENDWALA"), appendValue(2100L, 5L));
                break;
            case 2://新浪微博
            case 4://新浪微博
                /**
                 * 微博分享图片不带链接，内容带链接
                 */
                ShareContent shareContent3 = new ShareContent();
                String oTitle2 = comment.title;
                if (StringUtils2.isNotEmpty(oTitle2))
                    shareContent3.content = "【领红包】 " + oTitle2 + ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                else
                    shareContent3.content = "【领红包】 " + comment.body + ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                ShareDispatcher.share(getApplicationContext(), shareContent3, new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), () -> getRedpackageShareLogo());
                break;
            case 3://保存sd卡
                // The saved picture is whatever bitmap shareFactory produces, and it is kept in
                // the bitmap field.
                bitmap = shareFactory.getBitmap();
                savePic(bitmap);
                break;
        }
    }

    /**
     * Without a red-package logo, the bundled icon is decoded again on every call.
     */
    public Bitmap getRedpackageShareLogo() {
        if (redPackageLogo == null)
            return BitmapFactory.decodeResource(getResources(), R.drawable.icon_xfyshareicon);
        return redPackageLogo;
    }

    /**
     * 分享
     */
    public void goShare() {
        TimerTask tt = new TimerTask(1, new TimerTaskCallback() {
            @Override
            public void end() {
                if (isDramaWala()) {
                    if (shareImage != null && shareImage.bitmap == null) {
                    }
                } else {
                    if (!shareHelper.getIsHaveShareScreen() && shareImage != null && shareImage.bitmap == null) {
                    }
                }
            }

            @Override
            public void update(int curr) {

            }
        });
        // The image share runs only with a comment, movie or drama data, at least one platform
        // selected, and a movie or drama wala.
        if (comment != null && (movieModel != null || dramaModel != null) && (shareHelper.getWeiboSelected() || shareHelper.getPyqSelected() || shareHelper.getWechatSelected()) && (isMovieWala() || isDramaWala())) {
            ShareArgs shareArgs = new ShareArgs();
            // The drama path needs dramaModel. In every other case the movie fields are used.
            if (isDramaWala() && dramaModel != null) {
                shareArgs.id = dramaModel.dramaid;
                shareArgs.name = dramaModel.dramaname;
                shareArgs.logo = dramaModel.logo;
                // appTopPic wins over dramaPicture. If both are empty, picture stays unset.
                if (StringUtils2.isNotEmpty(dramaModel.appTopPic) || StringUtils2.isNotEmpty(dramaModel.dramaPicture)) {
                    shareArgs.picture = StringUtils2.isNotEmpty(dramaModel.appTopPic) ? dramaModel.appTopPic : dramaModel.dramaPicture;
                }
                shareImage = new ShareImage(this, shareArgs, comment, dramaModel, () -> {
                    // Marks the bitmap as created and drops the timer callback before sharing.
                    // Each selected platform is then sent in the order Weibo, Moments, WeChat.
                    shareHelper.isBitmapCreate = true;
                    tt.removeCallback();
                    if (shareHelper.getWeiboSelected()) {
                        sendShareSina();
                    }
                    if (shareHelper.getPyqSelected()) {
                        sendShareFriendWithDialog();
                    }
                    if (shareHelper.getWechatSelected()) {
                        sendShareWeixinWithDialog();
                    }
                });
            } else {
                shareArgs.id = movieModel.movieid;
                shareArgs.name = movieModel.moviename;
                shareArgs.logo = movieModel.logo;
                shareArgs.picture = movieModel.hLogo;
                // A blank rank is sent as "0".
                shareArgs.rank = StringUtils2.isBlank(movieModel.rank) ? "0" : movieModel.rank;
                shareImage = new ShareImage(this, shareArgs, comment, movieModel, () -> {
                    shareHelper.isBitmapCreate = true;
                    tt.removeCallback();
                    if (shareHelper.getWeiboSelected()) {
                        sendShareSina();
                    }
                    if (shareHelper.getPyqSelected()) {
                        sendShareFriendWithDialog();
                    }
                    if (shareHelper.getWechatSelected()) {
                        sendShareWeixinWithDialog();
                    }
                });
            }
            shareImage.start();
            tt.start();
        } else if (isDramaWala() && comment.pictureList.size() > 0) {
            tt.start();
        }
    }


    private void savePic(Bitmap bmp) {
        FileOutputStream fos = null;
        try {
            DensityUtil.showToast(this, "正在保存到sd卡");
            // The millisecond timestamp names the file, so each save writes a new file in the same
            // folder.
            File file = new File("/sdcard/calrevex/save/" + System.currentTimeMillis() + ".png");
            // The explicit create runs only when the folder was missing. Otherwise
            // FileOutputStream creates the file itself.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            DensityUtil.showToast(this, "图片已保存至/sdcard/calrevex/save文件夹中");
        } catch (IOException e) {
            e.printStackTrace();
            DensityUtil.showToast(this, "保存失败");
        } catch (OutOfMemoryError e) {
            DensityUtil.showToast(this, "保存失败");
        } finally {
            // Closed in finally, so the stream is released on success, IOException and
            // OutOfMemoryError alike.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 设置是否是红包点评
     */
    public void setRedpackageWala(boolean isRedpackageWala) {
        this.isRedpackageWala = isRedpackageWala;
    }

    /**
     * 获取是否是红包点评
     */
    public boolean isRedpackageWala() {
        return isRedpackageWala;
    }

    /************************************************ 红包End ****************************************************/

    public void onEventMainThread(EventDeliverModel event) {
        Object o = event.payload;
        switch (event.eventType) {
            // Type 11 updates the send controls. Type 15 opens the post-send share page.
            case 11:
                EditCommentState state = (EditCommentState) o;
                editCommentState(state);
                break;
            case 15:
                Intent intent = new Intent(WalaSendBaseActivity.this, AdActivity.class);
                intent.putExtra("title", "发送成功分享页面");
                // With a null payload the share page still opens, but without a link or share
                // extras.
                if (event.payload != null) {
                    CommentShareState eventState = (CommentShareState) event.payload;
                    // A comment with neither title nor body closes the screen without opening the
                    // share page.
                    if (StringUtils2.isEmpty(comment.title) && StringUtils2.isEmpty(comment.body)) {//评论内容为空
                        finish();
                        return;
                    }
                    if (StringUtils2.isNotEmpty(eventState.comment.commenturl)) {
                        intent.putExtra("link", eventState.comment.commenturl);
                        intent.putExtra("come_from_wala", true);
                        intent.putExtra("SHARE_TITLE", eventState.comment.title);
                        intent.putExtra("SHARE_CONTENT", eventState.comment.body);
                        // The share image is picked by wala type in the order drama, movie,
                        // activity, cinema, theatre, actor. Other types use the comment's first
                        // picture. A missing model gives "".
                        String url = isDramaWala() ? (dramaModel != null ? dramaModel.logo : "") :
                                (isMovieWala() ? (movieModel != null ? movieModel.logo : "") :
                                        (isActiveWala() ? (actModel != null ? actModel.logo : "") :
                                                (isCinemaWala() ? (cinemaModel != null ? cinemaModel.logo : "") :
                                                        (isTheatreWala() ? (theatre != null ? theatre.logo : "") :
                                                                (isActorWala() ? (actorModel != null ? actorModel.headLogo : "") :
                                                                        ((DensityUtil.isEmpty(eventState.comment.pictureList) || eventState.comment.pictureList.size() <= 0 ? "" : eventState.comment.pictureList.get(0).getPictureUrl())))))));//电影封面等为空，取动态的配图作为分享配图
                        // Falls back to the comment's own logo when the chosen source gave no URL.
                        if (TextUtils.isEmpty(url) && comment != null && !TextUtils.isEmpty(comment.logoUrl))
                            url = comment.logoUrl;
                        intent.putExtra("SHARE_IMGBM", url);
                        intent.putExtra("related_tag", tag);
                    } else {
                        finish();
                        return;
                    }
                }
                startActivity(intent);
                // Closes this screen after starting the share page, whether or not a payload came
                // with the event.
                finish();
                break;
        }
    }


    public void onEventMainThread(EventImageUploadState state) {
        // Status 1002 is a failure, 1000 inserts one picture, 1001 means all uploads finished, and
        // 1003 adds a single uploaded picture.
        if (state.uploadStatus == 1002) {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
        } else if (state.uploadStatus == 1000) {
            walaContent.insertPics(state.url, state.path);
        } else if (state.uploadStatus == 1001) {
            if (comment == null)
                comment = new Comment();
            // Takes the service's full path and size lists in one go, rather than the per-file
            // appends done for 1003.
            comment.picturePath = imageService.successFiles;//传path串
            comment.pictureSize = imageService.retSizeFiles;//传宽高
            allHasUpload = true;
        } else if (state.uploadStatus == 1003) {
            if (comment == null)
                comment = new Comment();
            allHasUpload = true;
            // A comma goes in only after the first entry. Paths and sizes are appended in step, so
            // the nth path matches the nth size.
            if (!StringUtils2.isEmpty(comment.picturePath.toString())) {
                comment.picturePath.append(",");
                comment.pictureSize.append(",");
            }
            comment.picturePath.append(state.path);
            comment.pictureSize.append(state.fileName);
            walaContent.insertPics(state.path);
        }
    }

    public boolean allHasUpload;

    public void editCommentState(EditCommentState state) {
        Comment c = state.comment;
        // Without a relatedid, every edit event is ignored.
        if (StringUtils2.isEmpty(relatedid))
            return;
        // Global mode accepts "-1" as a wildcard or a match on the comment's source id. Otherwise
        // the comment must match relatedid by relateid or by conId, ignoring case.
        if (!(isGlobal ? (relatedid.equalsIgnoreCase("-1") || relatedid.equalsIgnoreCase(c.source.id)) : (c.relateid.equalsIgnoreCase(relatedid) || c.conId != null && c.conId.equalsIgnoreCase(relatedid))))
            return;
        // editType 0 locks the send button, 2 unlocks it and 1 marks success. Red-package walas
        // also close the waiting dialog on 1 and 2.
        if (isRedpackageWala()) {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 1) {
                hideWaittingDialog();
            } else if (state.editType == 2) {
                hideWaittingDialog();
                mBtnSend.setClickable(true);
            }
        } else if (movieModel != null) {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 2) {
                mBtnSend.setClickable(true);
            }
        } else if (dramaModel != null) {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 3) {
            } else if (state.editType == 1) {
                if (toastTextView != null) {
                    toastTextView.setText("哇啦发送成功");
                }
                if (shareHelper.getWeiboSelected() || shareHelper.getPyqSelected() || shareHelper.getWechatSelected()) {
                }
            } else if (state.editType == 2) {
                mBtnSend.setClickable(true);
            }
        } else {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 2) {
                mBtnSend.setClickable(true);
            } else if (state.editType == 1) {
                if (toastTextView != null) {
                    toastTextView.setText("哇啦发送成功");
                }
            }
        }
    }

    /**
     * 设置红包码的请求
     */
    public void setRedEnvelope() {
        // With no comment id there is nothing to attach the red envelope to, so no request is
        // sent.
        if (comment.commentid == null) return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("movieid", relatedid);
        params.put("commentid", comment.commentid);
        params.put("method", "com.calrevex.mobile.movie.setRedEnvelope");
        ApiRequest request = new ApiRequest(4, params, new SilentResponseListener());
        // Sent through the ImageLoader2 request queue with a silent listener, so the result is
        // never shown to the user.
        ImageLoader2.getInstance(this).addRequest(null, request, true);//发送请求
    }
}
