package com.calbefen.base;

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

import com.calbefen.R;

public class SharePosterBaseDialog extends Dialog {
    public Button btnWeixin;
    public Button btnFriend;
    public Button btnSina;
    public Button btnQQ;
    public Button btnPoster;
    public TextView cancelTV;
    public onShareListener shareListener;
    public boolean mShowWeibo = true;

    public interface onShareListener {
        void onShareWeixin();
        void onShareFriend();
        void onShareSina();
        void onShareQQ();
        void onPoster();
        void onCancel();
    }

    public SharePosterBaseDialog(Context context, int theme, onShareListener listener, boolean showWeibo) {
        super(context, theme);
        // Set before init, because init reads it to hide the Weibo button.
        mShowWeibo = showWeibo;
        init(context, listener);
    }

    private void init(final Context context, onShareListener listener) {
        shareListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wala_share_poster_layout, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A full-width, content-height window pinned to the bottom of the screen. A tap outside
        // cancels the dialog.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        btnWeixin = (Button) view.findViewById(R.id.baseshare_weixin);
        btnFriend = (Button) view.findViewById(R.id.baseshare_friend);
        btnSina = (Button) view.findViewById(R.id.baseshare_sina);
        // A hidden Weibo button still gets its icon sized and its listener set. It just cannot be
        // tapped.
        if(!mShowWeibo) {
            btnSina.setVisibility(View.GONE);
        }
        btnQQ = (Button) view.findViewById(R.id.baseshare_qqzone);
        cancelTV = (TextView) view.findViewById(R.id.baseshare_cancel);
        int dialogIconSize = context.getResources().getDimensionPixelSize(R.dimen.dialog_share_icon_size);
        btnPoster = (Button) view.findViewById(R.id.baseshare_poster);

        btnPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button calls the listener only when one is set, then always dismisses the
                // dialog.
                if(shareListener != null)
                    shareListener.onPoster();
                dismiss();
            }
        });

        setShareDialogIconSize(new Button[]{btnWeixin, btnFriend, btnSina, btnQQ, btnPoster}, dialogIconSize);
        btnWeixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(shareListener != null) shareListener.onShareWeixin();
                dismiss();
            }

        });

        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareListener != null) shareListener.onShareFriend();
                dismiss();
            }
        });

        btnSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareListener != null) shareListener.onShareSina();
                dismiss();
            }
        });

        btnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareListener != null) shareListener.onShareQQ();
                dismiss();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(shareListener != null) shareListener.onCancel();
                dismiss();
            }
        });
    }


    private void setShareDialogIconSize(Button[] buttons, int size) {
        for (Button button : buttons) {
            Drawable[] compoundDrawables = button.getCompoundDrawables();

            // Every button must have a top compound drawable. Index 1 is the top slot, and the
            // other positions are dropped.
            compoundDrawables[1].setBounds(0,0,size, size);

            // setCompoundDrawables uses the bounds set just above, so each icon is size × size
            // rather than its intrinsic size.
            button.setCompoundDrawables(null, compoundDrawables[1], null, null);
        }
    }
}
