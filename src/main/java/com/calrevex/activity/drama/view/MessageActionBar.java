package com.calrevex.activity.drama.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Frame layout that inflates message_ationbar into itself. A click on the message icon is
 * forwarded to the listener set through setMessageListenner.
 */
public class MessageActionBar extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private PinkActionBar.OnActionBarClickListener messageListener;
    private ImageView messageIcon;
    private TextView messageText;
    private View actionBarView;


    public MessageActionBar(Context context) {
        super(context);
        // When PatchProxy reports a patch for this constructor, the patch runs instead of
        // initView, so the child view fields stay null unless the patch sets them.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b75d1ae9bec1b1ca67ae9b20a64785ab", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b75d1ae9bec1b1ca67ae9b20a64785ab", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public MessageActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "de3f107a848423644f34d4051007df98", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "de3f107a848423644f34d4051007df98", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public MessageActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a0c099b414bc58de0881f305db8dc4b2", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "a0c099b414bc58de0881f305db8dc4b2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95542cd3142847097a8c705ea76e0da9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95542cd3142847097a8c705ea76e0da9", new Class[0], Void.TYPE);
            return;
        }
        // Passing this as the root attaches the inflated layout as a child. The returned view is
        // this frame, so the lookups below search the new children.
        actionBarView = LayoutInflater.from(getContext()).inflate(R.layout.message_ationbar, this);
        messageIcon=(ImageView) actionBarView.findViewById(R.id.personal_center_iv_message);
        messageText=(TextView)actionBarView.findViewById(R.id.personal_center_tv_msg);
        // The listener is read at click time, not bound here. A listener set after inflation still
        // takes effect.
        messageIcon.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7b894df0cd29e798a0ec7743a1be193d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7b894df0cd29e798a0ec7743a1be193d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clicks before any listener is set, or after it is cleared with null, are
                // ignored.
                if (messageListener != null) {
                    messageListener.onActionBarClicked();
                }
            }
        });
    }


    /**
     * Needs initView to have run. Otherwise messageText is null and this throws.
     */
    public void setText(String text){
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "fefc7d4767cf904993f00c545b620e6a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "fefc7d4767cf904993f00c545b620e6a", new Class[]{String.class}, Void.TYPE);
        } else {
            messageText.setText(text);
        }
    }

    public void setText(int resId){
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "a4ca8d03c44fb5fffcccfa34bc7c0c35", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "a4ca8d03c44fb5fffcccfa34bc7c0c35", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            messageText.setText(resId);
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns icon clicks into no-ops.
     */
    public void setMessageListenner(PinkActionBar.OnActionBarClickListener listener) {
        this.messageListener = listener;
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE). It toggles the text view
     * only, not the icon.
     */
    public void setNumVisible(int visible) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "35045118c9d8d0a479104a0184ee2564", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "35045118c9d8d0a479104a0184ee2564", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            messageText.setVisibility(visible);
        }
    }

    /**
     * Takes a View visibility constant and applies it to the icon only. A hidden icon receives no
     * clicks.
     */
    public void setMessageVisible(int visible) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "53d9d376f5262ea2ba0fb1d4eac718fe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, "53d9d376f5262ea2ba0fb1d4eac718fe", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            messageIcon.setVisibility(visible);
        }
    }
}
