package com.calrevex.activity.wala;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Feed;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.AppConfig;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Bottom dialog for copying a comment's text and, when a comment id is set, reporting that
 * comment. Its arguments are plain fields filled through setArgs before the dialog is shown.
 */
public class ReportDialog extends DialogFragment implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String mId;
    private String mType;
    private String mContent;
    private Activity mActivity;
    private Context mContext;

    public ReportDialog() {
        // If PatchProxy reports a patch for this member, the call goes to the patch and the body
        // below is skipped. Every method and callback in this file starts with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8b38f008ddf7985c1719988ffdc1e81a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8b38f008ddf7985c1719988ffdc1e81a", new Class[0], Void.TYPE);
            return;
        }
        // Empty defaults mean a dialog shown after only setArgs(content) gets the copy-only
        // layout.
        this.mId = "";
        this.mType = "";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3452bb40e823ec2ceff41efd467a93f6", 4611686018427387904L, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "3452bb40e823ec2ceff41efd467a93f6", new Class[]{Bundle.class}, Dialog.class);
        } else {
            if (savedInstanceState != null) {
                this.mId = savedInstanceState.getString("mId", "");
                this.mType = savedInstanceState.getString("mType", "");
                this.mContent = savedInstanceState.getString("mContent");
                this.mActivity = getActivity();
            }
            Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
            // The feature must be requested before setContentView or
            // the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.report_dialog);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // This makes a full-width panel at the bottom edge.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.findViewById(R.id.id_cancel).setOnClickListener(this);
            dialog.findViewById(R.id.id_report).setOnClickListener(this);
            dialog.findViewById(R.id.id_copy).setOnClickListener(this);
            // Without a comment id only copying is offered
            if (StringUtils2.isBlank(this.mId)) {
                // id_wrapper is hidden and id_copy1 is shown in its place.
                dialog.findViewById(R.id.id_wrapper).setVisibility(View.GONE);
                dialog.findViewById(R.id.id_copy1).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.id_copy1).setOnClickListener(this);
            }
            // Kept for the clipboard and for toasts, which are shown after the dialog has been
            // dismissed.
            this.mContext = dialog.getContext();
            return dialog;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mId", this.mId);
        outState.putString("mType", this.mType);
        outState.putString("mContent", this.mContent);
    }

    public void setArgs(String commentid, String type, String content, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{commentid, type, content, activity}, this, changeQuickRedirect, false, "9de237594b7251dfb23e3c1be3a75ac4", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentid, type, content, activity}, this, changeQuickRedirect, false, "9de237594b7251dfb23e3c1be3a75ac4", new Class[]{String.class, String.class, String.class, Activity.class}, Void.TYPE);
            return;
        }
        this.mId = commentid;
        this.mType = type;
        this.mContent = content;
        this.mActivity = activity;
    }

    /**
     * Sets only the text to copy and leaves id, type and activity as they were.
     */
    public void setArgs(String content) {
        this.mContent = content;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "31dcf95ab466e1d1d8eda04bc41b9c7f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "31dcf95ab466e1d1d8eda04bc41b9c7f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Every button dismisses first, so cancel needs no case of its own. Later work goes
        // through mContext and mActivity, not the dismissed dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.id_copy:
            case R.id.id_copy1:
                ((ClipboardManager) this.mContext.getSystemService("clipboard")).setText(this.mContent.trim());
                Toast.makeText(this.mContext, "文本已复制到粘贴板", Toast.LENGTH_LONG).show();
                return;
            case R.id.id_report:
                if (UserManager.isLoggedIn()) {
                    report();
                    return;
                } else {
                    // Report once the user has logged in
                    LoginHelper.getInstance().login(this.mActivity, new Action1() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object obj) {
                            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "8a612435bfbc559dc233a157bfafe8d4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "8a612435bfbc559dc233a157bfafe8d4", new Class[]{Object.class}, Void.TYPE);
                            } else {
                                ReportDialog.this.report();
                            }
                        }
                    });
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Posts a report for mId with mType. The server method name travels as the "method" parameter
     * in the same map.
     */
    private void report() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e56b15672d3ec5ccd2ba3f68e8f9ec1a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e56b15672d3ec5ccd2ba3f68e8f9ec1a", new Class[0], Void.TYPE);
            return;
        }
        HashMap param = new HashMap<>();
        param.put("commentid", this.mId);
        param.put("type", this.mType);
        param.put("method", "com.calrevex.mobile.comment.report");
        FeedRequest<Feed> request = new FeedRequest<>(Feed.class, param, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On success a confirmation is shown. A failure shows the server's msg only when it is
            // non-blank, and otherwise shows nothing.
            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "cc8b1f5583cf6eea71310b09a83547fb", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "cc8b1f5583cf6eea71310b09a83547fb", new Class[]{Feed.class}, Void.TYPE);
                } else if (response.success()) {
                    Toast.makeText(ReportDialog.this.mContext, "举报成功", Toast.LENGTH_LONG).show();
                } else if (!StringUtils2.isBlank(response.msg)) {
                    Toast.makeText(ReportDialog.this.mContext, response.msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c05d5c320b202baa25e9813b56b16747", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c05d5c320b202baa25e9813b56b16747", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    // Every VolleyError gets the same generic network-error toast.
                    Toast.makeText(ReportDialog.this.mContext, "网络错误", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f440b4e1070eee02b4cf112ff4071ae6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f440b4e1070eee02b4cf112ff4071ae6", new Class[0], Void.TYPE);
                } else {
                    Log.d("report start", "start");
                }
            }
        });
        // Unlike the tag search, this request is added with a null first argument and gets no
        // setTag owner.
        ImageLoader2.getInstance(AppConfig.context).add(null, request, false);
    }
}
