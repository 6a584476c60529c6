package com.meituan.android.movie.tradebase.orderdetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.util.QrCodeBitmap;

public class QrCodeDialog extends Dialog {

    public String qrContent;
    public ImageView qrCodeView;

    public QrCodeDialog(Context context, String qrContent) {
        // Full-screen black theme without a title bar.
        super(context, android.R.style.Theme_Black_NoTitleBar);
        this.qrContent = qrContent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_dialog_order_qrcode_layout);
        setupQrCode();
    }

    public final void setupQrCode() {
        qrCodeView = (ImageView) super.findViewById(R.id.movie_order_qrcode);
        Bitmap qrBitmap = null;
        try {
            // Square bitmap: the same size is used for width and height.
            qrBitmap = QrCodeBitmap.createQrBitmap(qrContent, getQrSize(), getQrSize());
        } catch (final Exception e) {
            // On failure the QR view is simply left empty
        }
        if (null != qrBitmap) {
            qrCodeView.setImageBitmap(qrBitmap);
        }

        // A tap anywhere on the QR layout closes the dialog.
        super.findViewById(R.id.qrcode_layout)
                .setOnClickListener(v -> super.dismiss());
    }

    /**
     * 213 dp in pixels, rounded to nearest: at density 2.0, 213 * 2 + 0.5 = 426.5, which gives
     * 426.
     */
    public final int getQrSize() {
        return (int) (getContext().getResources().getDisplayMetrics().density * 213f + 0.5f);
    }
}
