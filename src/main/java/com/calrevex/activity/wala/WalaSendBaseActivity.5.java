package com.calrevex.activity.wala;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.calrevex.R;
import com.calrevex.activity.common.ShareImageActivity;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.net.ShareUrls;
import com.calrevex.service.WalaSendService;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.emoticon.EmojiconEditText;
import com.share.library.ShareArgs;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

/**
 * Abstract base for the wala compose screens. It holds the editor, emoticon panel, big-image
 * preview, loading and WeChat dialogs, and the share logic.
 */
public abstract class WalaSendBaseActivity extends TranslucentActivity implements
        View.OnClickListener {

    private LoadingDialog waittingDialog;
    private GoWechatDialog goWechatDialog = null;
    public Movie movieModel;
    protected Drama dramaModel;
    public EmoticonsUtils emoticonUtils;
    protected Context mthis;
    protected EmojiconEditText walaContent;
    protected ImageView walaFace;
    protected boolean isUserInputAt;
    protected WalaSendService mService;
    /**
     * Static, so every instance shares one comment. The share text and the cancel listener in
     * showWaittingDialog both read it.
     */
    protected static Comment comment;
    protected BigImagePreview mImgBig;
    private ShareImage shareImage;
    private ShareDispatcher.ShareBitmapProvider shareFactory;
    /**
     * One slot for every countdown. The WeChat prompt, the loading timeout and the drama share
     * paths all reuse it, and each assignment replaces the reference.
     */
    private TimerTask timerTask;
    protected Bitmap redPackageLogo;
    private boolean isRedpackageWala;
    protected String name = null;
    private Bitmap bitmap;

    public interface TimerTaskCallback {
        void end();

        void update(int leftSeconds);
    }

    /**
     * Appends an actor tag at the end of the text, not at the cursor. Actor id 12 named "A" gives
     * @[{"tag":"star","id":"12","name":"A"}]. The "@" is left out when the user already typed it.
     */
    public void addEditActor(final Actor actor) {
        if (walaContent != null && actor != null) {
            int start = walaContent.getSelectionStart();

            String JSONObj = "[{\"tag\":\"star\",\"id\":\"" + actor.id
                    + "\",\"name\":\"" + actor.name + "\"}]";
            String nameString = walaContent.getText().toString();
            walaContent.setText(nameString + (isUserInputAt ? "" : "@") + JSONObj);

            // setText does not keep the old caret, so it is moved to the end of the new text.
            walaContent.setSelection(walaContent.getText().length());

            new WeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emoticonUtils.showKeyboard();
                    walaContent.requestFocus();
                }
            }, 500);
        }
        // Runs even when nothing was inserted, so each pick uses up the "@ already typed" flag.
        isUserInputAt = false;
    }

    /**
     * Unlike addEditActor, this inserts the theatre tag at the current cursor position.
     */
    public void addEditThreater(final Theatre theatre) {
        if (walaContent != null && theatre != null) {
            int start = walaContent.getSelectionStart();
            Editable edit = walaContent.getText();
            String JSONObj = "[{\"tag\":\"theatre\",\"id\":\"" + theatre.theatreid + "\",\"name\":\""
                    + theatre.theatrename + "\"}]";
            edit.insert(start, (isUserInputAt ? "" : "@") + JSONObj);
            new WeakHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    emoticonUtils.showKeyboard();
                    walaContent.requestFocus();
                }
            }, 500);
        }
        isUserInputAt = false;
    }

    public void scrollToBottom(final ScrollView scroll) {
        new WeakHandler().post(new Runnable() {
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void hideSoft() {
        if (emoticonUtils.isKeyBoardshowing()) {
            walaFace.setImageResource(R.drawable.icon_walaemo);
            // The tag and the icon are reset together, so the face button shows its default state
            // again.
            walaFace.setTag("face");
            if (emoticonUtils != null)
                emoticonUtils.hideEmoticonsView();
            KeyboardUtils.hideSoftKeyboard(walaContent);
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes one layer per press, in this order: the keyboard, then the emoticon panel,
        // then the big image preview. Only then does it leave the screen.
        if (emoticonUtils.isKeyBoardshowing()) {
            emoticonUtils.hideKeyboard();
        } else if (!emoticonUtils.hideEmoticonsView(true)) {
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
            } else {
                super.onBackPressed();
            }

        }

    }

    /**
     * 显示打开微信弹窗
     */
    private void showGoWechatDialog(int shareType) {
        // Shows a 2-second "go to WeChat" countdown, then starts the share. 1 shares to Moments
        // and 0 to a WeChat chat. Any other value only shows the dialog.
        try {
            goWechatDialog = new GoWechatDialog(mthis);
            goWechatDialog.show();
            timerTask = new TimerTask(2, new TimerTaskCallback() {

                @Override
                public void update(int leftSeconds) {
                    goWechatDialog.update(
                            mthis.getResources()
                                    .getString(R.string.wala_go_wechat,
                                            String.valueOf(leftSeconds))
                                    .toString());
                }

                @Override
                public void end() {
                    goWechatDialog.dismiss();
                    goWechatDialog = null;

                }
            });
            timerTask.start();
            if (shareType == 1) {
                sendShare(1);
            } else if (shareType == 0) {
                sendShare(0);
            }
        } catch (Exception e) {

        }
    }

    public void showWaittingDialog(String msg) {
        // A new dialog is built on every call and replaces the field.
        waittingDialog = new LoadingDialog(this);
        waittingDialog.setCancelable(true);
        if (!waittingDialog.isShowing()) {
            waittingDialog.show();
            waittingDialog.setMessage(msg);
        }

        // Stops any countdown already running, including the WeChat prompt, so only this 10-second
        // timeout stays active.
        if (timerTask != null) {
            timerTask.stop();
        }

        timerTask = new TimerTask(10, new TimerTaskCallback() {

            @Override
            public void update(int leftSeconds) {
            }

            @Override
            public void end() {
                // If the send has not finished within 10 seconds, the dialog closes by itself.
                if (waittingDialog != null && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                    waittingDialog = null;
                }
            }
        });
        timerTask.start();
        if (waittingDialog != null) {
            waittingDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog, which setCancelable(true) allows, marks the
                            // static comment as failed.
                            mService.failSend(comment);
                        }
                    });
        }
    }


    public void hideWaittingDialog() {
        if (waittingDialog != null && waittingDialog.isShowing()) {

            waittingDialog.dismiss();

            // Removing the callback keeps end() from running later on a dialog that is already
            // dismissed.
            if (timerTask != null) {
                timerTask.removeCallback();
            }

            timerTask = null;
        }
        // Cleared even when the dialog was not showing, so the next showWaittingDialog starts
        // fresh.
        waittingDialog = null;

    }

    // 0: WeChat, 1: Moments, 2: Weibo via share page, 3: save image, 4: Weibo directly
    public void sendShare(int shareType) {

        // Red-packet walas use a separate share flow for every share type.
        if (isRedpackageWala()) {
            sendRedPackageShare(shareType);
            return;
        }

        switch (shareType) {
            case 0:
                ShareContent shareContent = new ShareContent();
                shareContent.contentType = 2;
                ShareDispatcher.share(getApplicationContext(), shareContent,
                        new SharePlatform("Wechat", "微信"), shareImage == null ? shareFactory : new ShareDispatcher.ShareBitmapProvider() {
                            @Override
                            public Bitmap getBitmap() {
                                return shareImage == null ? null : shareImage.bitmap;
                            }
                        });
                doUmengCustomEvent(appendLabel("ShareWX", "@SENDWALA"), appendValue(2000L, 5L));
                break;
            case 1:
                ShareContent shareContent1 = new ShareContent();
                shareContent1.contentType = 2;
                ShareDispatcher.share(getApplicationContext(), shareContent1,
                        new SharePlatform("WechatMoments", "朋友圈"), shareImage == null ? shareFactory : new ShareDispatcher.ShareBitmapProvider() {
                            @Override
                            public Bitmap getBitmap() {
                                return shareImage == null ? null : shareImage.bitmap;
                            }
                        });
                doUmengCustomEvent(appendLabel("ShareFriend", "@SENDWALA"), appendValue(2100L, 5L));
                break;
            case 2:
                ShareContent shareContent2 = new ShareContent();
                doUmengCustomEvent(appendLabel("ShareSina", "@SENDWALA"), appendValue(2300L, 5L));
                Intent intent = new Intent(this, ShareImageActivity.class);
                Bundle bundle = new Bundle();
                if (isDramaWala()) {
                    // Example for drama "X" with mark "8": 与你分享#X#的哇啦。@示例应用 上评8 分 followed by a
                    // URL. The URL points to the wala when commentid is set, otherwise to the
                    // drama page. The mark part is dropped when the mark is empty.
                    shareContent2.text = "与你分享#" + dramaModel.dramaname + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.dramaUrl(dramaModel.dramaid, 3));
                    bundle.putString("TYPE_SHARE", "TYPE_WALA");
                    ShareArgs shareArgs = new ShareArgs();
                    shareArgs.id = dramaModel.dramaid;
                    shareArgs.name = dramaModel.dramaname;
                    shareArgs.logo = dramaModel.logo;
                    // An empty mark is sent as "0". Dramas use generalmark and movies use rank.
                    shareArgs.mark = StringUtils2.isEmpty(dramaModel.generalmark) ? "0" : dramaModel.generalmark;
                    bundle.putSerializable("share_args", shareArgs);
                } else {
                    shareContent2.text = "与你分享#" + movieModel.moviename + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.movieUrl(movieModel.movieid, 3));
                    bundle.putString("TYPE_SHARE", "TYPE_WALA");
                    ShareArgs shareArgs = new ShareArgs();
                    shareArgs.id = movieModel.movieid;
                    shareArgs.name = movieModel.moviename;
                    shareArgs.logo = movieModel.logo;
                    shareArgs.mark = StringUtils2.isEmpty(movieModel.rank) ? "0" : movieModel.rank;
                    bundle.putSerializable("share_args", shareArgs);
                }
                bundle.putSerializable("wala_model", comment);
                bundle.putSerializable("SHARE_MODULE", shareContent2);
                bundle.putSerializable("SHARE_TYPE", new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)));
                // The share page gets an image file path. It is set only when saving returns a
                // path.
                String imagePath1 = ShareDispatcher.saveBitmap(shareFactory.getBitmap());
                if (imagePath1 != null)
                    shareContent2.imagePath = imagePath1;
                intent.putExtras(bundle);
                if (isDramaWala()) {
                    // Starts a 2-second countdown whose callbacks do nothing. This replaces the
                    // shared timerTask reference without stopping the old one.
                    timerTask = new TimerTask(2, new TimerTaskCallback() {

                        @Override
                        public void update(int leftSeconds) {

                        }

                        @Override
                        public void end() {

                        }
                    });
                    timerTask.start();
                }

                startActivity(intent);
                break;
            case 4:
                ShareContent shareContent3 = new ShareContent();
                if (isDramaWala()) {
                    shareContent3.text = "与你分享#" + dramaModel.dramaname + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.dramaUrl(dramaModel.dramaid, 3));
                    timerTask = new TimerTask(2, new TimerTaskCallback() {

                        @Override
                        public void update(int leftSeconds) {

                        }

                        @Override
                        public void end() {

                        }
                    });
                    timerTask.start();
                } else {
                    shareContent3.text = "与你分享#" + movieModel.moviename + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.movieUrl(movieModel.movieid, 3));
                }
                ShareDispatcher.share(getApplicationContext(), shareContent3,
                        new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), shareImage == null ? shareFactory : new ShareDispatcher.ShareBitmapProvider() {
                            @Override
                            public Bitmap getBitmap() {
                                // Direct Weibo sharing prefers redPackageLogo over the ShareImage
                                // bitmap.
                                return redPackageLogo != null ? redPackageLogo : (shareImage == null ? null : shareImage.bitmap);
                            }
                        });
                break;
            case 3:
                // The bitmap is kept in a field before it is passed to savePic.
                bitmap = shareFactory.getBitmap();
                savePic(bitmap);
                break;
            default:
                break;
        }
    }

}
