package com.zalnovan.pay.view;

import android.app.DialogFragment;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrevex.R;

import unnamed.ImageLoader;

/**
 * A dialog showing an image, a title and a summary passed as arguments.
 */
public class RightDesDialog extends DialogFragment {

    private static final String ARGS_IMAGE_RES = "@args_image_url";
    private static final String ARGS_TITLE_RES = "@args_title_data";
    private static final String ARGS_SUMMARY_RES = "@args_summary_data";

    /**
     * The values go in the arguments Bundle so they come back when the system re-creates the
     * fragment. Create the dialog only through this method, since onViewCreated reads
     * getArguments() without a null check.
     */
    public static RightDesDialog newInstance(String imageUrl, String tltleData,
                                   String summaryData) {
        RightDesDialog dialog = new RightDesDialog();
        Bundle args = new Bundle(3);
        args.putString(ARGS_IMAGE_RES, imageUrl);
        args.putString(ARGS_TITLE_RES, tltleData);
        args.putString(ARGS_SUMMARY_RES, summaryData);
        dialog.setArguments(args);
        return dialog;
    }

    @BindView(R.id.logo)
    public ImageView mLogo;

    @BindView(R.id.title)
    public TextView mTitle;

    @BindView(R.id.des)
    public TextView mContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.dialog_pay_confirm_right_dialog, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.OvershootAnimationCustomDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bind first; the fields stay null until then.
        ButterKnife.bind(this, view);
        final Bundle args = getArguments();
        ImageLoader.getInstance(getActivity()).loadImage(mLogo, args.getString(ARGS_IMAGE_RES), 800, 600);
        mTitle.setText(args.getString(ARGS_TITLE_RES));
        mContent.setText(args.getString(ARGS_SUMMARY_RES));
    }
}
