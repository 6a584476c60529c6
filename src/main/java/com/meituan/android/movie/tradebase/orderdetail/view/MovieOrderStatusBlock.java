package com.meituan.android.movie.tradebase.orderdetail.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderStatus;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeCinema;
import com.meituan.android.movie.tradebase.seatorder.model.NodeExchange;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMovie;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.QrCodeBitmap;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Order detail block holding the redeem code rows, the QR code with its disabled shadow, a status
 * icon and the share/album buttons.
 */
public class MovieOrderStatusBlock extends AbstractOrderDetailView {

    public TextView albumButton;
    public TextView shareButton2;
    public ImageView qrCodeImage;
    public RelativeLayout qrCodeLayout;
    public ImageView qrCodeShadow;

    public LinearLayout infoContainer;

    public ImageView statusIcon;

    public boolean qrCodeVisible;
    public RelativeLayout rootLayout;
    public LinearLayout shareLayout;
    public View bottomSpace;

    public MovieOrderStatusBlock(Activity activity) {
        super(activity);
    }

    private View getBitmapView() {
        return rootLayout;
    }

    private void setQrCodeImage(@NonNull MovieSeatOrder movieSeatOrder) {
        // A missing exchange is treated the same as an empty token, so the QR layout is hidden.
        String token = movieSeatOrder.getExchange() != null ? movieSeatOrder.getExchange().qrcode : "";

        if (TextUtils.isEmpty(token)) {
            qrCodeLayout.setVisibility(GONE);
        } else {
            Bitmap qrbitmap = null;
            try {
                // The code is drawn at 164dp square while its layout is sized to 200dp below,
                // which leaves a margin around the code.
                qrbitmap = QrCodeBitmap.createQrBitmap(token,
                        CommonUtils.dpToPx(getContext(), 164.0F), CommonUtils.dpToPx(getContext(), 164.0F));
            } catch (Exception e) {
                // a failed encoding leaves the bitmap null and hides the layout below
            }
            if (qrbitmap == null) {
                qrCodeLayout.setVisibility(GONE);
            } else {
                qrCodeImage.setImageBitmap(qrbitmap);
                qrCodeLayout.setVisibility(VISIBLE);
            }
        }

        // The cast needs the QR layout's parent to be a LinearLayout. The size is applied whether
        // or not the layout is shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qrCodeLayout.getLayoutParams();
        layoutParams.width = CommonUtils.dpToPx(getContext(), 200.0F);
        layoutParams.height = layoutParams.width;
    }

    private void setQrCodeShow(boolean enable) {
        // A disabled code is covered by the shadow and its layout is disabled as well.
        if (!enable) {
            qrCodeShadow.setVisibility(VISIBLE);
        } else {
            qrCodeShadow.setVisibility(GONE);
        }
        qrCodeLayout.setEnabled(enable);
    }

    /**
     * Statuses not listed keep the icon the view already has and still count as QR-visible. Only
     * UNUSED hides the icon, shows bottomContainer and clears qrCodeVisible.
     */
    private void setStatusIcon(MovieSeatOrder movieSeatOrder) {
        SeatOrderStatus seatOrderStatus = SeatOrderUtils.getOrderStatus(movieSeatOrder);
        boolean canShow = true;
        if (seatOrderStatus == SeatOrderStatus.REFUNDED) {
            statusIcon.setImageResource(R.drawable.movie_order_refunded_icon);
        } else if (seatOrderStatus == SeatOrderStatus.REFUND_FAILURE) {
            statusIcon.setImageResource(R.drawable.movie_order_refund_fail_icon);
        } else if (seatOrderStatus == SeatOrderStatus.REFUNDING) {
            statusIcon.setImageResource(R.drawable.movie_order_refunding_icon);
        } else if (seatOrderStatus == SeatOrderStatus.USED || seatOrderStatus == SeatOrderStatus.EXPIRED) {
            statusIcon.setImageResource(R.drawable.movie_order_used_icon);

        } else if (seatOrderStatus == SeatOrderStatus.UNUSED) {
            ViewUtils.setVisible(bottomContainer, true);
            ViewUtils.setVisible(statusIcon, false);
            canShow = false;
        }

        // onLayout reads this flag. When it is true, bottomSpace is sized to reach below the share
        // button. When it is false, bottomSpace collapses to 0.
        qrCodeVisible = canShow;
        setQrCodeShow(movieSeatOrder.isNormal());
        // A cinema machine status other than 1 hides the QR layout even when a bitmap was made. A
        // missing cinema or machine leaves the earlier visibility unchanged.
        if (movieSeatOrder != null && movieSeatOrder.getCinema() != null && movieSeatOrder.getCinema().getMachine() != null && movieSeatOrder.getCinema().getMachine().getStatus() != 1) {
            qrCodeLayout.setVisibility(GONE);
        }
    }

    @Override
    public Observable<Bitmap> cartoons() {
        // throttleFirst drops repeat taps within 400 ms, so a quick double tap yields one capture.
        return ClickObservable.clicks(albumButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(ignore -> getShareBitmap())
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void renderContent(@NonNull MovieSeatOrder seatOrder) {
        // The order matters: setStatusIcon may hide the QR layout that setQrCodeImage has just
        // made visible. Reversed, that hide would be undone.
        showCodes(seatOrder);
        setQrCodeImage(seatOrder);
        setStatusIcon(seatOrder);
    }

    public final void showCodes(MovieSeatOrder seatOrder) {
        // Earlier rows are cleared first so re-rendering does not duplicate codes.
        infoContainer.removeAllViews();
        NodeExchange exchange = seatOrder.getExchange();
        if (exchange == null || CollectionUtils.isEmpty(exchange.codeList)) {
            infoContainer.setVisibility(GONE);
            return;
        }
        infoContainer.setVisibility(VISIBLE);
        for (int i = 0; i < exchange.codeList.size(); i++) {
            // The order's normal state is each row's enabled flag, so codes of other orders render
            // greyed.
            OrderCodeView orderCodeView = new OrderCodeView(
                    getContext(), exchange.codeList.get(i), seatOrder.isNormal());
            infoContainer.addView(orderCodeView);
        }
    }

    @Override
    public Observable<NodeMovie> exhibitions() {
        // Completes at once without emitting.
        return Observable.empty();
    }

    @Override
    public Observable<Void> refundStatus() {
        return ClickObservable.clicks(qrCodeLayout)
                .throttleFirst(400, TimeUnit.MILLISECONDS);

    }

    @Override
    public void setupViews() {
        setOrientation(VERTICAL);
        super.setupViews();

        rootLayout = (RelativeLayout) super.findViewById(R.id.movie_order_detail_root);
        // bottomContainer is an inherited field that setStatusIcon shows for UNUSED orders.
        bottomContainer = (FrameLayout) super.findViewById(R.id.movie_order_tip_layout);
        albumButton = (TextView) super.findViewById(R.id.movie_order_album);
        shareButton2 = (TextView) super.findViewById(R.id.movie_order_share);
        infoContainer = (LinearLayout) super.findViewById(R.id.movie_order_info_item);
        shareLayout = (LinearLayout) super.findViewById(R.id.movie_order_share_layout);
        bottomSpace = super.findViewById(R.id.ticket_info_bottom_space);
        findQrCodeViews();
    }

    @Override
    public Observable<Bitmap> getShareBitmap() {
        // The share row is hidden only for the capture so it stays out of the image, then
        // restored. The capture is synchronous.
        setShareVisibility(false);
        Bitmap bitmap = ViewUtils.viewToBitmap(getBitmapView());
        setShareVisibility(true);
        return Observable.just(bitmap);
    }

    @Override
    public View createContentView() {
        // With this as root, the inflated layout is attached to the block itself.
        return inflate(getContext(), R.layout.movie_order_detail_status_block, this);
    }

    public final void findQrCodeViews() {
        statusIcon = (ImageView) super.findViewById(R.id.movie_order_state_icon);
        qrCodeImage = (ImageView) super.findViewById(R.id.seat_order_qrcode);
        qrCodeShadow = (ImageView) super.findViewById(R.id.seat_order_qrcode_shadow);
        qrCodeLayout = (RelativeLayout) super.findViewById(R.id.seat_order_qrcode_layout);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (qrCodeVisible) {
            if (shareButton == null || ticketInfoLayout == null) {
                return;
            }
            if (shareButton.getVisibility() != View.VISIBLE) {
                return;
            }
            int top = rootLayout.getTop();
            // This is the distance from the root's top to 16dp below the share button. Example:
            // bottom 520px, 16dp = 48px at 3x density, top 400px gives 168px. A result of 0 or
            // less leaves bottomSpace as it is.
            int shareButtonBottom2Top = shareButton.getBottom() + ViewUtils.dpToPx(getContext(), 16.0F) - top;
            if (shareButtonBottom2Top > 0) {
                ViewGroup.LayoutParams layoutParams = bottomSpace.getLayoutParams();
                // setLayoutParams requests another layout pass, so it is called only on a real
                // change to avoid relayout from every onLayout.
                if (shareButtonBottom2Top != layoutParams.height) {
                    layoutParams.height = shareButtonBottom2Top;
                    bottomSpace.setLayoutParams(layoutParams);
                }
            }
        } else {
            ViewGroup.LayoutParams layoutParams = bottomSpace.getLayoutParams();
            if (layoutParams.height > 0) {
                layoutParams.height = 0;
                bottomSpace.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setShareVisibility(boolean visible) {
        super.setShareVisibility(visible);
        ViewUtils.setVisible(shareLayout, visible);
    }

    @Override
    public Observable<NodeCinema> deals() {
        return ClickObservable.clicks(cinemaNameLayout)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(ignore -> seatOrder.getCinema());
    }

    @Override
    public Observable<Bitmap> dialogs() {
        return ClickObservable.clicks(shareButton2)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .flatMap(ignore -> getShareBitmap())
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
