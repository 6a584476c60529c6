package com.calrevex.views.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.view.popup.BaseButtonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Loading dialog with no header or footer, showing only an image and a message. The image animates
 * while the dialog is shown and the animation is cleared on dismiss.
 */
public class WaitingDialog extends BaseButtonDialog {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = WaitingDialog.class.getSimpleName();
  private ImageView mWaitingProgress;
  private TextView mWaitingMessage;
  private View mContentView;
  private Animation mAnimation;
  public WaitingDialog(Context context) {
    super(context, R.style.Theme_Dialog_Waiting);
    // When a patch is active for this method, the call is forwarded and none of the setup below
    // runs. That includes the dismiss listener.
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
        "759028b33d0989f629ffd14a9fee3756", 6917529027641081856L, new Class[]{Context.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
          "759028b33d0989f629ffd14a9fee3756", new Class[]{Context.class},
          Void.TYPE);
    } else {
      // Only the body is shown, so header and footer are hidden before the dialog is ever
      // displayed.
      setHeaderVisible(false);
      setFooterVisible(false);
      setBackgroundResource(R.drawable.xml_background_dialog_waiting);
      // Pairs with startAnimation in show(). Without clearing it here, the looping animation would
      // stay attached to the image after the dialog closes.
      setOnDismissListener(new OnDismissListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDismiss(DialogInterface dialog) {
          if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false,
              "9adf38370258cda29015b53466e300ba", 4611686018427387904L,
              new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false,
                "9adf38370258cda29015b53466e300ba", new Class[]{DialogInterface.class},
                Void.TYPE);
          } else {
            // mWaitingProgress is assigned only in onCreateBodyView, so this assumes the body view
            // already exists.
            mWaitingProgress.clearAnimation();
          }
        }
      });
    }
  }

  /**
   * setMessage reads mWaitingMessage, which only onCreateBodyView assigns. So this relies on the
   * body having been created by the time this(context) returns.
   */
  public WaitingDialog(Context context, int messageId) {
    this(context);
    if (PatchProxy.isSupport(new Object[]{context, messageId}, this, changeQuickRedirect, false,
        "b0f4b5275d8400ee3fb08d9e9f588324", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, messageId}, this, changeQuickRedirect, false,
          "b0f4b5275d8400ee3fb08d9e9f588324", new Class[]{Context.class, Integer.TYPE},
          Void.TYPE);
    } else {
      setMessage(messageId);
    }
  }

  @Override
  public View onCreateBodyView(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
        "dda2b5470f42dab7cab6165d45da6a82", 4611686018427387904L, new Class[]{Context.class},
        View.class)) {
      return (View) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect,
          false, "dda2b5470f42dab7cab6165d45da6a82", new Class[]{Context.class},
          View.class);
    } else {
      // The fields set here are used by every setter and by show(). Any of those called before
      // this runs will throw on a null field.
      mContentView = View.inflate(context, R.layout.dialog_body_waiting, null);
      mWaitingProgress = (ImageView) mContentView.findViewById(R.id.waiting_progress);
      mWaitingMessage = (TextView) mContentView.findViewById(R.id.waiting_message);
      // Loaded once and reused by every show().
      mAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_waiting_dialog);
      return mContentView;
    }
  }

  /**
   * There are no buttons because the footer is hidden, so a click changes nothing and the dialog
   * itself is returned.
   */
  @Override
  public WaitingDialog onButtonClickEvent() {
    return this;
  }

  public void setProgressDrawable(int id) {
    if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false,
        "fcd925ca3ef08936f2be154ee2501e17", 4611686018427387904L, new Class[]{Integer.TYPE},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false,
          "fcd925ca3ef08936f2be154ee2501e17", new Class[]{Integer.TYPE}, Void.TYPE);
    } else {
      mWaitingProgress.setImageResource(id);
    }
  }

  public void setProgressDrawable(Drawable drawable) {
    if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false,
        "4d1fc954dac3d27987c908994429c84b", 4611686018427387904L, new Class[]{Drawable.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false,
          "4d1fc954dac3d27987c908994429c84b", new Class[]{Drawable.class},
          Void.TYPE);
    } else {
      mWaitingProgress.setImageDrawable(drawable);
    }
  }

  public void setMessage(CharSequence message) {
    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
        "36e37555e506cde6fffe8f04da0b367a", 4611686018427387904L, new Class[]{CharSequence.class},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false,
          "36e37555e506cde6fffe8f04da0b367a", new Class[]{CharSequence.class},
          Void.TYPE);
    } else {
      mWaitingMessage.setText(message);
    }
  }

  public void setMessage(int id) {
    if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false,
        "4323eae4a166e6fd734e4e9c15573b74", 4611686018427387904L, new Class[]{Integer.TYPE},
        Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false,
          "4323eae4a166e6fd734e4e9c15573b74", new Class[]{Integer.TYPE}, Void.TYPE);
    } else {
      mWaitingMessage.setText(id);
    }
  }

  /**
   * The animation starts only after super.show(). Each show starts it again, since the dismiss
   * listener clears it.
   */
  @Override
  public void show() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "ac060064ecb6f0ebdf5571d5cf34b921", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "ac060064ecb6f0ebdf5571d5cf34b921", new Class[0], Void.TYPE);
    } else {
      super.show();
      mWaitingProgress.startAnimation(mAnimation);
    }
  }
}
