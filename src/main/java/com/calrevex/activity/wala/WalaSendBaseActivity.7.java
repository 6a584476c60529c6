package com.calrevex.activity.wala;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.main.WalaRelevanceActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.SearchCommendAct;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.json.ActorRelevance;
import com.calrevex.model.json.MovieRelevance;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.util.BlurUtils;
import com.calrevex.util.DialogHelper;
import com.calrevex.util.PrefUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import java.io.Serializable;

public abstract class WalaSendBaseActivity extends TranslucentActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mthis;
    public boolean finish;
    /**
     * Static and shared by every send screen.
     */
    protected static Comment comment;
    protected String name;
    /**
     * Static, so setting it affects all instances.
     */
    public static boolean whetherShowGuideView;//引导页显示标志
    /**
     * Static, so the label set last applies to every later global draft lookup from any instance.
     */
    private static String originLabelId;
    private boolean isShowTip;
    private View editBoxTip;
    private Bitmap bitmap;
    private ImageView walaBackground;

    /**
     * Same as the six-argument form, with no extra Serializable passed on.
     */
    public static void bindAndVerifyWala(boolean isPoll, boolean isGlobal, final Activity activity, String id,
                                         final Object relate) {
        // If a patch is installed for this method, the patched body runs instead and the rest is
        // skipped. The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate}, null, changeQuickRedirect, true, "046699c2b0ab011769a57156ff171d04", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate}, null, changeQuickRedirect, true, "046699c2b0ab011769a57156ff171d04", new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        bindAndVerifyWala(isPoll, isGlobal, activity, id, relate, null);
    }

    /**
     * Binds WalaSendService, looks up any saved draft for the signed-in user, then hands the
     * result to verifyToWala. The id falls back to the related object's id only when the caller
     * passes an empty id. A related object of any other type keeps the empty id.
     */
    public static void bindAndVerifyWala(final boolean isPoll, final boolean isGlobal, final Activity activity, String id,
                                         final Object relate, final Serializable serializable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "146ba57b3c8229a7fa8bafbf2eddd764", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "146ba57b3c8229a7fa8bafbf2eddd764", new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, WalaSendService.class);
        String s = id;
        // 未传入 id 时从关联对象中取 id
        if (relate != null && StringUtils2.isEmpty(id)) {
            if (relate instanceof ActorRelevance) {
                s = ((ActorRelevance) relate).id;
            } else if (relate instanceof MovieRelevance) {
                s = ((MovieRelevance) relate).id;
            } else if (relate instanceof Movie) {
                s = ((Movie) relate).movieid;
            } else if (relate instanceof Actor) {
                s = ((Actor) relate).id;
            } else if (relate instanceof Cinema) {
                s = ((Cinema) relate).cinemaId;
            } else if (relate instanceof SearchCommendAct) {
                s = ((SearchCommendAct) relate).activityid;
            } else if (relate instanceof Drama) {
                s = ((Drama) relate).dramaid;
            }
        }
        // A final copy is needed so the anonymous ServiceConnection can capture the resolved id.
        final String finalId = s;

        activity.bindService(intent, new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                if (PatchProxy.isSupport(new Object[]{componentName}, this, changeQuickRedirect, false, "820d75b2e0c000e35b938bb0032f15b9", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName}, this, changeQuickRedirect, false, "820d75b2e0c000e35b938bb0032f15b9", new Class[]{ComponentName.class}, Void.TYPE);
                } else {
                    // On disconnect this carries on as if no draft exists: the comment is null and
                    // so is the service, so the editor opens directly.
                    verifyToWala(isPoll, isGlobal, activity, this, (WalaSendService) null, null, finalId, relate, serializable);
                }
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                if (PatchProxy.isSupport(new Object[]{componentName, service}, this, changeQuickRedirect, false, "94fd60f274b58d7dd63c5efae80820c7", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName, service}, this, changeQuickRedirect, false, "94fd60f274b58d7dd63c5efae80820c7", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                WalaSendService walaSendService = ((WalaSendService.LocalBinder) service).getService();
                String mTag = UserManager.getUserKey(activity);
                // With no user key, no draft is looked up and verifyToWala is never called, so no
                // editor opens from this connection.
                if (!TextUtils.isEmpty(mTag)) {
                    Comment comment;
                    // Global mode looks up the draft by the shared label id, or the default draft
                    // when no label is set. Otherwise the draft is looked up by the target id.
                    if (isGlobal) {
                        if (StringUtils2.isNotEmpty(originLabelId)) {
                            comment = walaSendService.findDraft(originLabelId, mTag);
                        } else {
                            comment = walaSendService.findDefaultDraft(mTag);
                        }
                    } else {
                        comment = walaSendService.findComment(finalId, mTag);
                    }
                    verifyToWala(isPoll, isGlobal, activity, this, walaSendService, comment, finalId, relate, serializable);
                }
            }
        }, 1);
    }

    /**
     * Loads the sized image for url1, blurs it and shows it behind the send screen.
     */
    public void blurBackground(String url1) {
        if (PatchProxy.isSupport(new Object[]{url1}, this, changeQuickRedirect, false, "3616c2c4ed3cb1c547c540c3b8261f7b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url1}, this, changeQuickRedirect, false, "3616c2c4ed3cb1c547c540c3b8261f7b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // The sized url is what getSize parses, so decoding uses the width and height encoded
            // in it.
            final String url = UrlUtils.getSizedUrl(url1);
            ImageLoader2.getInstance(mthis).loadBytes(url, new com.android.volley.n.a<byte[]>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8122f023a92021a829a0a17ffda8bbbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8122f023a92021a829a0a17ffda8bbbc", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(byte[] resultDrawable) {
                    if (PatchProxy.isSupport(new Object[]{resultDrawable}, this, changeQuickRedirect, false, "b85f074125cf9b660f4e786cef21dc42", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{resultDrawable}, this, changeQuickRedirect, false, "b85f074125cf9b660f4e786cef21dc42", new Class[]{byte[].class}, Void.TYPE);
                        return;
                    }
                    int[] size = getSize(url);
                    Bitmap bitmap1 = ViewLocationUtil.decodeBitmap(resultDrawable, size);
                    // Blur radius is 20.
                    Bitmap blurBitmap = BlurUtils.blur(mthis, bitmap1, 20);
                    // 模糊失败时返回原图，遮罩加深
                    if (blurBitmap == bitmap1) {
                        // A higher alpha on the overlay hides more of an unblurred image.
                        findViewById(R.id.view_wala_send_background).setAlpha(0.9f);
                    } else {
                        findViewById(R.id.view_wala_send_background).setAlpha(0.7f);
                    }
                    walaBackground.setImageBitmap(blurBitmap);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the load land here. A failed download goes to
            // the empty onErrorResponse and leaves the background as it was.
            findViewById(R.id.view_wala_send_background).setAlpha(0.7f);
            walaBackground.setImageResource(R.drawable.stoke_bg_xml);
        }
    }

    // 从图片地址的 ?w=..&h=.. 参数中解析宽高
    private int[] getSize(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "f244dc0a88e8c93bbc42a7c4bba337a1", 4611686018427387904L, new Class[]{String.class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "f244dc0a88e8c93bbc42a7c4bba337a1", new Class[]{String.class}, int[].class);
        }
        // Falls back to {0, 0} when either "?w=" or "&h=" is missing or the width fails to parse.
        int[] size = new int[]{0, 0};
        try {
            int startW = url.indexOf("?w=");
            int endW = url.indexOf("&h=");
            int startH = endW + "&h=".length();
            // Height runs up to "&r=c" if present, otherwise to the end of the url. Example:
            // "...?w=300&h=400&r=c" gives {300, 400}, and "...?w=300&h=400" gives the same.
            int endH = url.indexOf("&r=c") == -1 ? url.length() : url.indexOf("&r=c");
            if (startW != -1 && endW != -1) {
                size[0] = Integer.valueOf(url.substring(startW + 3, endW));
                // If the height text is not a plain number, for example when some other parameter
                // follows "&h=", the exception is caught. Width stays set and height stays 0, e.g.
                // {300, 0}.
                size[1] = Integer.valueOf(url.substring(startH, endH));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Always returns false here.
     */
    public boolean showTip(int position) {
        return false;
    }

    public void toggleTip(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21ae49a29027f43e953bc626a5bef945", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21ae49a29027f43e953bc626a5bef945", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Once "edit_box_tip23" is stored as false, isShowTip stays false whatever show is. A
        // single hide is remembered across launches.
        isShowTip = (!PrefUtils.getBoolean(this, "edit_box_tip23", true)) ? false : show;
        if (!show) {
            PrefUtils.putBoolean(this, "edit_box_tip23", false);
        }
    }

    public void toggleTipView(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6cd9c94e1e8e647b9505d7069d335a34", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6cd9c94e1e8e647b9505d7069d335a34", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!show && editBoxTip.getVisibility() != View.GONE) {
            editBoxTip.setVisibility(View.GONE);
        }
    }

    /**
     * Non-global form with no Serializable, for callers that already hold the service and draft.
     */
    public static void verifyToWala(boolean isPoll, final Activity activity, final ServiceConnection conn, final WalaSendService walaSendService,
                                    final Comment comment, final String id, final Object relate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate}, null, changeQuickRedirect, true, "350b70f8b19ae29b0dbd9bea008030e9", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate}, null, changeQuickRedirect, true, "350b70f8b19ae29b0dbd9bea008030e9", new Class[]{Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        verifyToWala(isPoll, false, activity, conn, walaSendService, comment, id, relate, null);
    }

    /**
     * Decides which editor to open from the saved draft. If there is none, it opens the requested
     * kind. If the kind differs, it asks the user first. If the kind matches, it opens that
     * editor. In every branch except the matching-kind one, the service connection is released.
     */
    public static void verifyToWala(final boolean isFromPoll, final boolean isGlobal, final Activity activity, final ServiceConnection conn, final WalaSendService walaSendService,
                                    final Comment comment, final String id, final Object relate, final Serializable serializable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFromPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate, serializable}, null, changeQuickRedirect, true, "0bbd4f414a635ee3e848ef323fda9254", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFromPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate, serializable}, null, changeQuickRedirect, true, "0bbd4f414a635ee3e848ef323fda9254", new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class, Serializable.class}, Void.TYPE);
        } else if (comment == null) {
            // The editor opens 200 ms later, so the unbind below and the posted finish run before
            // it.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e06ad1f53900ccb7635df2bc7a17d51e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e06ad1f53900ccb7635df2bc7a17d51e", new Class[0], Void.TYPE);
                    } else if (isFromPoll) {
                        send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                    } else {
                        send2WalaTask(isGlobal, activity, id, relate, serializable);
                    }
                }
            }, 200);
            if (conn != null) {
                activity.unbindService(conn);
            }
            // Only in the no-draft path does a WalaRelevanceActivity that is still open close
            // itself. The finish is posted rather than called inline.
            if (activity instanceof WalaRelevanceActivity && !((WalaRelevanceActivity) activity).isFinished()) {
                new Handler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "556078be93059c22d95612ea1041e24e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "556078be93059c22d95612ea1041e24e", new Class[0], Void.TYPE);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        } else {
            // A saved draft of the other kind (poll or normal) than the one requested must be
            // resolved before editing. Either the user continues the saved kind, or it is deleted
            // and the requested kind starts fresh.
            boolean isPollWala = comment.isPollWala();
            if (isPollWala && !isFromPoll) {
                Dialog dialog = DialogHelper.createConfirmDialog(activity, new DialogHelper.ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Keeps the saved poll draft and opens the poll editor, even though a normal
                    // one was requested.
                    public void reDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c3a5a50fb7516f4492b55cf5440c350", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c3a5a50fb7516f4492b55cf5440c350", new Class[0], Void.TYPE);
                        } else {
                            send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                        }
                    }

                    // Deletes the saved poll draft before the normal editor opens.
                    public void cancelDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc9e464babfe72aa6e821f9b4e89f791", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc9e464babfe72aa6e821f9b4e89f791", new Class[0], Void.TYPE);
                        } else {
                            // The service is null when the caller used a public overload without
                            // one. In that case the old draft is not deleted before the new editor
                            // opens.
                            if (walaSendService != null) {
                                walaSendService.deleteComment(comment);
                            }
                            send2WalaTask(isGlobal, activity, id, relate, serializable);
                        }
                    }
                }, R.string.wala_verify_normal, R.string.poll_dialog_delete, R.string.wala_dialog_edit);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5e97cb7086d7e4dd51e60c525e96ec0f", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5e97cb7086d7e4dd51e60c525e96ec0f", new Class[]{DialogInterface.class}, Void.TYPE);
                            return;
                        }
                        // Every confirm-dialog path unbinds here on dismiss instead of right away.
                        // This keeps the service bound while cancelDo may still call
                        // deleteComment.
                        if (conn != null) {
                            activity.unbindService(conn);
                        }
                        if (activity instanceof SearchAllActivity) {
                            activity.finish();
                        }
                    }
                });
                dialog.show();
            } else if (!isPollWala && isFromPoll) {
                Dialog dialog = DialogHelper.createConfirmDialog(activity, new DialogHelper.ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Keeps the saved normal draft and opens the normal editor, even though a poll
                    // was requested.
                    public void reDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4aa0ae1ea297d4f99817198f80fac48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4aa0ae1ea297d4f99817198f80fac48", new Class[0], Void.TYPE);
                        } else {
                            send2WalaTask(isGlobal, activity, id, relate, serializable);
                        }
                    }

                    // Deletes the saved normal draft before the poll editor opens.
                    public void cancelDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ca6e504a0984604933de2abdb2258de", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ca6e504a0984604933de2abdb2258de", new Class[0], Void.TYPE);
                        } else {
                            if (walaSendService != null) {
                                walaSendService.deleteComment(comment);
                            }
                            send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                        }
                    }
                }, R.string.wala_verify_poll, R.string.wala_dialog_delete, R.string.wala_dialog_edit);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d1f61c9d34ca0d4ec73b95899d330650", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d1f61c9d34ca0d4ec73b95899d330650", new Class[]{DialogInterface.class}, Void.TYPE);
                            return;
                        }
                        if (conn != null) {
                            activity.unbindService(conn);
                        }
                        if (activity instanceof SearchAllActivity) {
                            activity.finish();
                        }
                    }
                });
                dialog.show();
            } else {
                // When the draft kind matches the request, the matching editor opens at once.
                // SearchAllActivity closes here, but not in the no-draft path.
                if (isFromPoll) {
                    send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                } else {
                    send2WalaTask(isGlobal, activity, id, relate, serializable);
                }
                if (activity instanceof SearchAllActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Only sets the flag. No view is shown here.
     */
    public static void setShowGuideView() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fcf630065e1e380703db516145295d23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fcf630065e1e380703db516145295d23", new Class[0], Void.TYPE);
        } else {
            whetherShowGuideView = true;
        }
    }

    /**
     * Opens WalaSend2Activity with "from" set to "circle". The rest of the start is left to
     * send2Task.
     */
    public static void send2WalaTask(boolean isGlobal, Activity activity, String id, Object relate, Serializable serializable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "867900303ee736ae5f8f0345f6692d4e", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "867900303ee736ae5f8f0345f6692d4e", new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, WalaSend2Activity.class);
        intent.putExtra("from", "circle");
        send2Task(isGlobal, activity, id, relate, intent, serializable);
    }

}
