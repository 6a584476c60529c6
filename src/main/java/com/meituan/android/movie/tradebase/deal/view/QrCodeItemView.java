package com.meituan.android.movie.tradebase.deal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.deal.model.MovieCoupon;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.calrevex.util.DensityUtil;
import com.meituan.android.movie.tradebase.util.QrCodeBitmap;

/**
 * One pager page: a label, an "index/total" counter, the QR image and the formatted coupon code.
 */
public class QrCodeItemView extends LinearLayout {
    public TextView codeText;
    public TextView indexText;
    public TextView labelText;
    public ImageView qrCodeImage;

    public QrCodeItemView(Context context) {
        this(context, null);
    }

    /**
     * Inflating with this view as root adds the layout's children directly, so the lookups below
     * must come after inflate.
     */
    public final void initViews() {
        inflate(getContext(), R.layout.movie_deal_order_qr_code_pager_item, this);
        this.indexText = (TextView) super.findViewById(R.id.index_tv);
        this.qrCodeImage = (ImageView) super.findViewById(R.id.qr_code);
        this.codeText = (TextView) super.findViewById(R.id.code);
        this.labelText = (TextView) super.findViewById(R.id.label);
    }

    public QrCodeItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * pageNumber is 1-based.
     */
    public void bind(int pageNumber, int pageCount, MovieCoupon movieCoupon) {
        int size = DensityUtil.dp2px(getContext(), 95.0f);
        Bitmap createQrBitmap = QrCodeBitmap.createQrBitmap(movieCoupon.code, size, size);
        // When no bitmap is produced, none of the four views is set, including the texts, so the
        // page shows only the layout defaults.
        if (createQrBitmap != null) {
            // The label is the copy-writer text followed by the page number and a full-width
            // colon.
            this.labelText.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_label_password) + pageNumber + "：");
            this.indexText.setText(pageNumber + "/" + pageCount);
            this.qrCodeImage.setImageBitmap(createQrBitmap);
            this.codeText.setText(movieCoupon.getPrettyFormatCode());
        }
    }
}
