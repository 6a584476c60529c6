package com.calrevex.activity.movie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectErrorTip {

    /**
     * An empty tip falls back to the default text. If the image fails to decode, it is hidden and
     * the dialog shows text only.
     */
    public static void showSeatErrorTip(Context context, String tip, int imgRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.alert_select_seat_img, null);
        ImageView errImg = (ImageView) v.findViewById(R.id.error_img);
        TextView errTip = (TextView) v.findViewById(R.id.error_tips);
        boolean isKK = true;
        if (TextUtils.isEmpty(tip)) {
            tip = "选座不能隔空哦！";
        }
        errTip.setText(tip);
        Bitmap bitmap = null;
        try {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), imgRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            errImg.setVisibility(View.GONE);
        } else {
            errImg.setImageBitmap(bitmap);
            errImg.setVisibility(View.VISIBLE);
            resetParameter(context, errImg, bitmap.getWidth(), bitmap.getHeight());
        }

        int apiLevel = android.os.Build.VERSION.SDK_INT;
        // On KitKat and lower the dialog has no title, and the tip gets 50 px of bottom padding.
        if (apiLevel <= Build.VERSION_CODES.KITKAT) {
            isKK = false;
            errTip.setPadding(0, 0, 0, 50);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        if (isKK) {
            builder.setTitle("提示");
        }
        builder.setView(v).setNegativeButton(R.string.over, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 按比例计算图片的高度
     */
    private static void resetParameter(Context context, ImageView imgView, int width, int height) {
        // The cast requires the image's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgView.getLayoutParams();
        int mImgWidth = context.getResources().getDimensionPixelSize(R.dimen.seat_checker_img_width);
        layoutParams.width = mImgWidth;
        // Width is fixed by the dimension and height follows the bitmap's aspect ratio. A 300 px
        // width with a 600x400 bitmap gives 300*400/600 = 200. The 1.0f keeps the division in
        // floating point.
        layoutParams.height = (int) (mImgWidth * height * 1.0f / width);
    }
}
