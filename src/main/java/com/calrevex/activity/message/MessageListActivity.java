package com.calrevex.activity.message;

import android.os.Bundle;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.main.fragment.MessageFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Screen that hosts the message MessageFragment declared in the layout from getContentView and
 * asks it to load messages on creation.
 */
public class MessageListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MessageFragment messageFragment;

    public MessageListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e149d4484b9bfe1799fb9b52fcb8eb6b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e149d4484b9bfe1799fb9b52fcb8eb6b", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_messagelist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a redirect is installed for this method, the call is handed to it and the body
        // below is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "00336878dc41c67f020fe6b1baa063ca", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "00336878dc41c67f020fe6b1baa063ca", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle(getString(R.string.side_message_center));
        // Runs after super.onCreate so the fragment lookup sees the layout; a null lookup makes
        // requestMsg throw.
        refreshMessages();
        EventTracker.track(this, "message_list_inter", "点击");
    }

    public void refreshMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7464cc645f4887d031340c4c52334ceb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7464cc645f4887d031340c4c52334ceb", new Class[0], Void.TYPE);
            return;
        }
        // The fragment is looked up again on every call and not null-checked.
        this.messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id.messagefragment);
        this.messageFragment.requestMsg();
    }
}
