package com.calrevex.activity.movie.interpretation;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;

/**
 * The text comes from a static field shared by all instances. setTvPlaytime must be called before
 * the dialog is created.
 */
public class PlaytimeFragment extends DialogFragment {
    private ImageView ivClosed;
    private TextView tvPlaytime;
    private static String playTime;

    public static PlaytimeFragment newInstance() {
        return new PlaytimeFragment();
    }

    public static void setTvPlaytime(String playTime) {
        PlaytimeFragment.playTime = playTime;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_playtime);
        // A transparent window background lets the layout's own background show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(dialogParams);

        ivClosed = (ImageView) dialog.findViewById(R.id.iv_playtime_closed);
        tvPlaytime = (TextView) dialog.findViewById(R.id.tv_playtime_all_country);
        // Html rendering turns the <br> separators built in playTimeView into line breaks.
        if (playTime == null && savedInstanceState != null) {
            playTime = savedInstanceState.getString("playTime");
        }
        tvPlaytime.setText(Html.fromHtml(playTime));
        ivClosed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("playTime", playTime);
    }
}
