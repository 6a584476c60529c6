package com.calrevex.activity.movie;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.R;

public class UserWalaShareBaseDialog extends Dialog {
    /**
     * This constructor leaves isSameUser and isBlack false, so the blacklist row is shown with its
     * "add" look. Each ShowHide value is passed straight to setVisibility.
     */
    public UserWalaShareBaseDialog(Context context, int theme, onShareListener shareListener, int weixinShowHide,
                               int friendShowHide, int sinaShareHide, int qqShowHide){
        super(context, theme);
        init(context, shareListener);
        // Must follow init, which is where the buttons are looked up.
        btnWeixin.setVisibility(weixinShowHide);
        btnFriend.setVisibility(friendShowHide);
        btnSina.setVisibility(sinaShareHide);
        btnQQ.setVisibility(qqShowHide);
    }
    private boolean isSameUser = false;//是否自己的影评
    private boolean isBlack  = false;//是否是黑名单
    public UserWalaShareBaseDialog(Context context, int theme, onShareListener shareListener,boolean isSameUser,boolean isBlack){
        super(context, theme);
        this.isSameUser = isSameUser;
        this.isBlack   = isBlack;
        init(context, shareListener);
    }
    private void init(Context context, onShareListener shareListener) {
        this.shareListener = shareListener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_user_wala_share, null);
        this.setContentView(contentView);
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        btnWeixin    = (Button) contentView.findViewById(R.id.baseshare_weixin);
        btnFriend    = (Button) contentView.findViewById(R.id.baseshare_friend);
        btnSina  = (Button) contentView.findViewById(R.id.baseshare_sina);
        btnQQ        = (Button) contentView.findViewById(R.id.baseshare_qqzone);
        cancelTV     = (TextView) contentView.findViewById(R.id.baseshare_cancel);

        btnBlack = (Button) contentView.findViewById(R.id.baseshare_black);
        // When the user is already blacklisted, the button switches to its remove icon and text.
        // The layout's defaults are kept otherwise.
        if(isBlack){
            Drawable wala_zan_drawable= getContext().getResources().getDrawable(R.drawable.btn_removeblack_selector);
            btnBlack.setCompoundDrawablesWithIntrinsicBounds(null,wala_zan_drawable,null,null);
            btnBlack.setText(R.string.remove_black);
        }
        // Only reviews by someone else get the blacklist row and its divider made visible; for
        // one's own review the layout's own visibility stands.
        if (!isSameUser) {
            contentView.findViewById(R.id.baseshare_black_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.baseshare_bottom_line).setVisibility(View.VISIBLE);
        }

        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_icon_size);
        // The blacklist button is not resized, so its icon keeps its intrinsic size.
        setShareDialogIconSize(new Button[]{btnWeixin, btnFriend, btnSina, btnQQ}, iconSize);

        btnWeixin.setOnClickListener((View.OnClickListener) v -> UserWalaShareBaseDialog.this.onWeixinClick(v));
        btnFriend.setOnClickListener((View.OnClickListener) v -> UserWalaShareBaseDialog.this.onFriendClick(v));
        btnSina.setOnClickListener((View.OnClickListener) v -> UserWalaShareBaseDialog.this.onSinaClick(v));
        btnQQ.setOnClickListener((View.OnClickListener) v -> UserWalaShareBaseDialog.this.onQqClick(v));
        btnBlack.setOnClickListener((View.OnClickListener) v -> UserWalaShareBaseDialog.this.onBlackClick(v));
        cancelTV.setOnClickListener((View.OnClickListener) v -> UserWalaShareBaseDialog.this.onCancelClick(v));
    }

    public interface onShareListener {
        void onShareWeixin();
        void onShareFriend();
        void onShareSina();
        void onShareQQ();
        void onShareBlack(boolean isBlack);
    }
    /* 回调 */
    private onShareListener shareListener;
    private Button btnWeixin;
    private Button btnFriend;
    private Button btnSina;
    private Button btnQQ;
    private Button btnBlack;
    private TextView cancelTV;
    /**
     * Every action button notifies the listener if one is set, then always dismisses.
     */
    final void onWeixinClick(View v) {
        if (shareListener != null) {
            shareListener.onShareWeixin();
        }
        this.dismiss();
    }

    final void onFriendClick(View v) {
        if (shareListener != null) {
            shareListener.onShareFriend();
        }
        this.dismiss();
    }

    final void onSinaClick(View v) {
        if (shareListener != null) {
            shareListener.onShareSina();
        }
        this.dismiss();
    }

    final void onQqClick(View v) {
        if (shareListener != null) {
            shareListener.onShareQQ();
        }
        this.dismiss();
    }
    /**
     * Passes the state fixed at construction, so the listener decides between adding and removing.
     */
    final void onBlackClick(View v){
        if (shareListener != null) {
            shareListener.onShareBlack(isBlack);
        }
        this.dismiss();
    }
    final void onCancelClick(View v) {
        this.dismiss();
    }
    private void setShareDialogIconSize(Button[] buttons, int sizePx) {
        for (Button button : buttons) {
            /* resize the top icon of each button */
            Drawable[] compoundDrawables = button.getCompoundDrawables();
            // Index 1 is the top drawable, so every button passed in must have one set in the
            // layout or this throws a NullPointerException.
            compoundDrawables[1].setBounds(0, 0, sizePx, sizePx);
            // setCompoundDrawables keeps the bounds just set, where the WithIntrinsicBounds
            // variant would restore the drawable's own size; left, right and bottom drawables are
            // cleared.
            button.setCompoundDrawables(null, compoundDrawables[1], null, null);
        }
    }
}
