package com.calrevex.activity.usercenter.cs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Base row for the customer service chat list. Subclasses inflate their own layout and bind
 * message-specific content. This class finds the avatar, progress bar and status views, which
 * every row layout must contain under the shared ids.
 */
public abstract class CSChatRowLayout extends LinearLayout {
    protected static final String TAG = "CSChatRowLayout";
    public static ChangeQuickRedirect changeQuickRedirect;

    protected LayoutInflater inflater;

    protected Activity activity;
    protected Context context;
    protected EMMessage message;
    protected BaseAdapter adapter;
    protected int position;

    protected ImageView userAvatarView;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected CSMessageItemCallback itemCallback;

    protected EMCallBack messageSendCallback;
    protected EMCallBack messageReceiveCallback;

    /**
     * The context must be an Activity, or the cast below throws ClassCastException. When a Robust
     * patch handles this constructor, no field is set and initView does not run.
     */
    public CSChatRowLayout(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, message, new Integer(position), adapter}, this,
                changeQuickRedirect, false, "87293776ba5e3e4234c535304420cd24", 6917529027641081856L,
                new Class[]{Context.class, EMMessage.class, Integer.TYPE, BaseAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, message, new Integer(position), adapter}, this,
                    changeQuickRedirect, false, "87293776ba5e3e4234c535304420cd24",
                    new Class[]{Context.class, EMMessage.class, Integer.TYPE, BaseAdapter.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        // initView calls subclass hooks from this constructor, before any subclass field
        // initializers have run. Those hooks must therefore not rely on subclass fields.
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f5f6915911d451d8648dfc6d425442a1",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "f5f6915911d451d8648dfc6d425442a1", new Class[]{}, Void.TYPE);
            return;
        }
        // The layout has to be inflated into this row before iv_userhead, pb_sending and
        // msg_status can be found.
        onInflatView();

        // This will find the views which are common to every kind of chat row.
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        progressBar = (ProgressBar) findViewById(R.id.pb_sending);
        statusView = (ImageView) findViewById(R.id.msg_status);

        // Subclass lookups run after the common ones, so they can already use the shared views.
        onFindViewById();
    }

    /**
     * Set up the view. Chat rows are reused, so all the content is bound in this method.
     */
    public void setUpView(EMMessage message, int position, CSMessageItemCallback itemCallback) {
        if (PatchProxy.isSupport(new Object[]{message, new Integer(position), itemCallback}, this, changeQuickRedirect,
                false, "0c46991a045ae0e2d1c8eed94afe54db", 4611686018427387904L,
                new Class[]{EMMessage.class, Integer.TYPE, CSMessageItemCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Integer(position), itemCallback}, this,
                    changeQuickRedirect, false, "0c46991a045ae0e2d1c8eed94afe54db",
                    new Class[]{EMMessage.class, Integer.TYPE, CSMessageItemCallback.class}, Void.TYPE);
            return;
        }
        // setUpView is the only place itemCallback is assigned, and setUpBaseView dereferences it.
        // A null callback therefore throws here.
        this.message = message;
        this.position = position;
        this.itemCallback = itemCallback;

        // The shared avatar is bound first, then the subclass content, then the listeners.
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "723a03b2ff5b8990a378413846a0a2d9",
                4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "723a03b2ff5b8990a378413846a0a2d9", new Class[]{}, Void.TYPE);
            return;
        }
        // set the avatar, common to every chat row
        itemCallback.setUserAvatar(message, userAvatarView);
    }

    public abstract void onInflatView();

    public abstract void onFindViewById();

    public abstract void onSetUpView();

    public abstract void onBubbleClick();

    public abstract void onUpdateView();

    public void setMessageSendCallback() {
    }

    public void setMessageReceiveCallback() {
    }

    private void setClickListener() {
    }


    public void updateView() {
    }
}
