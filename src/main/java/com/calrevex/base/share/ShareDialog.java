package com.calrevex.base.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.base.R;

public class ShareDialog extends Dialog {
    public TextView cancelButton;
    public Button friendButton;
    public Button qqButton;
    public ShareListener shareListener;
    public Button sinaButton;
    public Button weixinButton;

    public interface ShareListener {
        void onShareFriend();

        void onShareQQ();

        void onShareSina();

        void onShareWeixin();
    }

    /** All four share buttons shown. */
    public ShareDialog(Context context, int themeResId, ShareListener shareListener) {
        this(context, themeResId, shareListener, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    }

    public ShareDialog(Context context, int themeResId, ShareListener shareListener, int weixinVisibility, int friendVisibility, int sinaVisibility, int qqVisibility) {
        super(context, themeResId);
        initView(context, shareListener);
        this.weixinButton.setVisibility(weixinVisibility);
        this.friendButton.setVisibility(friendVisibility);
        this.sinaButton.setVisibility(sinaVisibility);
        this.qqButton.setVisibility(qqVisibility);
    }

    public final void initView(Context context, ShareListener shareListener) {
        this.shareListener = shareListener;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_wala_share, null);
        setContentView(inflate);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        this.weixinButton = (Button) inflate.findViewById(R.id.baseshare_weixin);
        this.friendButton = (Button) inflate.findViewById(R.id.baseshare_friend);
        this.sinaButton = (Button) inflate.findViewById(R.id.baseshare_sina);
        this.qqButton = (Button) inflate.findViewById(R.id.baseshare_qqzone);
        this.cancelButton = (TextView) inflate.findViewById(R.id.baseshare_cancel);
        applyIconSize(new Button[]{}, context.getResources().getDimensionPixelSize(R.dimen.dialog_share_icon_size));
        this.weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareDialog.this.shareListener != null) {
                    ShareDialog.this.shareListener.onShareWeixin();
                }
                ShareDialog.this.dismiss();
            }
        });
        this.friendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareDialog.this.shareListener != null) {
                    ShareDialog.this.shareListener.onShareFriend();
                }
                ShareDialog.this.dismiss();
            }
        });
        this.sinaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareDialog.this.shareListener != null) {
                    ShareDialog.this.shareListener.onShareSina();
                }
                ShareDialog.this.dismiss();
            }
        });
        this.qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareDialog.this.shareListener != null) {
                    ShareDialog.this.shareListener.onShareQQ();
                }
                ShareDialog.this.dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.dismiss();
            }
        });
    }

    // Resizes each button's top compound drawable to a square of the given size.
    public final void applyIconSize(Button[] buttons, int size) {
        for (Button button : buttons) {
            Drawable[] compoundDrawables = button.getCompoundDrawables();
            compoundDrawables[1].setBounds(0, 0, size, size);
            button.setCompoundDrawables(null, compoundDrawables[1], null, null);
        }
    }
}
