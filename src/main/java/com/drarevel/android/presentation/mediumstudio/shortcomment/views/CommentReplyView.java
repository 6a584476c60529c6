package com.drarevel.android.presentation.mediumstudio.shortcomment.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.SnackbarUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reply bar with an input field, a submit button and a comment-count badge.
 */
public class CommentReplyView extends LinearLayout {
    public EditText replyEdit = null;
    public Button replySubmit = null;

    public OnClickListener replyEditListener;
    public OnClickListener editClickListener;
    public OnClickListener submitClickListener;
    public OnReplySubmitListener submitCallback;
    public OnClickListener commentCountClickListener;

    public String loginTip = null;
    public int commentCount = 0;
    public ILoginSession loginSession;
    public int inputType;
    public int maxLines;
    public FrameLayout commentCountLayout;
    public TextView commentCountView;

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled for any non-empty text, including text that is only whitespace.
            // validateReply rejects that case.
            if (s.length() > 0) {
                replySubmit.setEnabled(true);
            } else {
                replySubmit.setEnabled(false);
            }
        }
    };

    /**
     * Shared dispatcher. The per-view listeners in init call it first and then their own extra
     * listener.
     */
    public View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.reply_edit) {
                if (editClickListener != null) {
                    editClickListener.onClick(v);
                }
                // Runs after editClickListener, so that listener fires even when the user is not
                // logged in.
                ensureLoggedIn();
            } else if (id == R.id.reply_submit) {
                if (submitCallback != null) {
                    submitCallback.onSubmit();
                }
            } else if (id == R.id.fl_comment_count) {
                onCommentCountClicked(v);
            }
        }
    };

    public CommentReplyView(Context context) {
        super(context);
        init();
    }

    public interface OnReplySubmitListener {
        void onSubmit();
    }

    public int getCount() {
        return commentCount;
    }

    public EditText getReplyEdit() {
        return replyEdit;
    }

    public Button getReplySubmit() {
        return replySubmit;
    }

    /**
     * 设置评论总数
     */
    public void setCommentCount(int count) {
        commentCount = count;
        // For example, 1000 or more shows "999+", and zero or less hides the badge.
        if (count < 1000) {
            commentCountView.setText(String.valueOf(count));
        } else {
            commentCountView.setText("999+");
        }
        commentCountView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * 用来监听输入框的点击
     */
    public void setEditExtraOnClick(OnClickListener listener) {
        editClickListener = listener;
    }

    /**
     * 设置评论框能否输入
     */
    public void setInputEnable(boolean isEnable) {
        // TYPE_NULL blocks typing. Enabling restores the input type read in init. maxLines is set
        // again afterwards, because changing the input type can reset the line settings.
        replyEdit.setInputType(isEnable ? inputType : InputType.TYPE_NULL);
        if (isEnable) {
            replyEdit.setMaxLines(maxLines);
        }
    }

    public void setLoginTip(String tip) {
        loginTip = tip;
    }

    /**
     * 设置评论按钮点击事件
     */
    public void setOnCommentCountClick(OnClickListener listener) {
        commentCountClickListener = listener;
    }

    /**
     * Checks run in order: empty, over 300 characters, then whitespace only. Only ASCII spaces are
     * left out of the count.
     */
    public boolean validateReply() {
        final String commentEdit = this.replyEdit.getText().toString();
        int validedSize = CommentReplyView.countNonSpaceChars(commentEdit);
        if (validedSize <= 0) {
            SnackbarUtils.showMessage(getContext(), R.string.reply_nocontent);
            return false;
        }
        if (validedSize < 1) {
            SnackbarUtils.showMessage(getContext(), R.string.comment_reply_is_short);
            return false;
        }
        if (validedSize > 300) {
            SnackbarUtils.showMessage(getContext(), R.string.reply_toomuch);
            return false;
        }
        // Strips all whitespace. For example, "\t\n" passes the count check with 2 characters but
        // strips to "", so it is rejected.
        Matcher matcher = Pattern.compile("\\s*|\n").matcher(commentEdit);
        String resultStr = matcher.replaceAll("");
        if (TextUtils.isEmpty(resultStr)) {
            SnackbarUtils.showMessage(getContext(), R.string.reply_nocontent);
            return false;
        }

        return true;
    }

    public void init() {
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);
        this.setVerticalGravity(Gravity.CENTER_VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CommentReplyView.inflate(getContext(), R.layout.comment_reply_layout, this);


        this.replyEdit = (EditText)this.findViewById(R.id.reply_edit);
        // Read from the inflated layout before setInputEnable changes them, so they can be
        // restored later. Login state is read only at this point.
        this.inputType = this.replyEdit.getInputType();
        this.maxLines = this.replyEdit.getMaxLines();
        setInputEnable(loginSession.isLogin());
        this.replyEdit.addTextChangedListener(textWatcher);
        this.replyEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                internalClickListener.onClick(v);
                if (replyEditListener != null) {
                    replyEditListener.onClick(v);
                }
            }
        });

        commentCountLayout = (FrameLayout) this.findViewById(R.id.fl_comment_count);
        commentCountLayout.setOnClickListener(internalClickListener);

        commentCountView = (TextView) commentCountLayout.findViewById(R.id.tv_comment_count);

        this.replySubmit = (Button)this.findViewById(R.id.reply_submit);
        // Disabled until the text watcher sees input.
        this.replySubmit.setEnabled(false);
        this.replySubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                internalClickListener.onClick(v);
                if (submitClickListener != null) {
                    submitClickListener.onClick(v);
                }
            }
        });

        // Overwrites any earlier tip. Since init runs in the constructor, a later setLoginTip call
        // takes effect.
        loginTip = getContext().getString(R.string.login_tip_refcomment);
    }

    public final void onCommentCountClicked(View v) {
        if (commentCountClickListener != null) {
            commentCountClickListener.onClick(v);
        }
    }

    /**
     * 已登录返回true 没登录启动登录activity
     */
    public final boolean ensureLoggedIn() {
        if (loginSession.isLogin()) {
            return true;
        }
        if (!TextUtils.isEmpty(loginTip)) {
            Toast.makeText(getContext(), loginTip, Toast.LENGTH_SHORT).show();
        }
        loginSession.login(getContext(), new ILoginSession.LoginCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
        return false;
    }

    /**
     * Only U+0020 is excluded. For example, "a b " returns 2, while tabs, newlines and full-width
     * spaces still count.
     */
    public static int countNonSpaceChars(String v) {
        int size = 0;
        final int length = v.length();
        for (int i = 0; i < length; i++) {
            char c = v.charAt(i);
            if (c == ' ') {
                size++;
            }
        }
        return length - size;
    }
}
