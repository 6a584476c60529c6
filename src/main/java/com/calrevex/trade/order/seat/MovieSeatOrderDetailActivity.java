package com.calrevex.trade.order.seat;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.calrevex.trade.MovieBaseActivity;
import com.calrevex.trade.R;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.orderdetail.RedEnvelopView;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;
import com.meituan.android.movie.tradebase.orderdetail.MovieOrderDetailPresenter;
import com.meituan.android.movie.tradebase.seatorder.model.RedEnvelopFloat;

public class MovieSeatOrderDetailActivity extends MovieBaseActivity implements RedEnvelopView {

    public MovieOrderDetailPresenter presenter;

    @Override
    public void showRedEnvelopDetail(RedEnvelopFloat redEnvelopFloat, SeatOrderIntent.RedEnvelopRequest redEnvelopRequest) {
        // Both the float data and the request are needed to build a share; if either is null,
        // nothing is shared.
        if (redEnvelopRequest == null || redEnvelopFloat == null) {
            return;
        }
        String title;
        // A positive luckyNum selects the title variant that also embeds that number; zero or
        // negative uses the plain title.
        if (redEnvelopFloat.luckyNum > 0) {
            title = CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_detail_share_title2, redEnvelopRequest.extra, redEnvelopFloat.luckyNum);
        } else {
            title = CopyWriterStore.getInstance().getFormattedString(R.string.movie_order_detail_share_title, redEnvelopRequest.extra);
        }
        SparseArray<ShareParams> shareParamsSparseArray = new SparseArray<>();
        String imageUrl = CopyWriterStore.getInstance().getStringRes(R.string.movie_order_detail_share_content);
        String content = CopyWriterStore.getInstance().getStringRes(R.string.movie_order_detail_share_logo);
        ShareParams shareParams = new ShareParams();
        shareParams.url = redEnvelopFloat.shareUrl;
        shareParams.imageUrl = imageUrl;
        shareParams.content = content;
        shareParams.channel = 0;
        shareParams.title = title;
        // The same parameters are used for every share channel
        shareParamsSparseArray.put(1, shareParams);
        shareParamsSparseArray.put(5, shareParams);
        shareParamsSparseArray.put(4, shareParams);
        shareParamsSparseArray.put(3, shareParams);
        shareParamsSparseArray.put(2, shareParams);
        // The share provider is looked up on every call, not cached.
        IShareBridge shareBridge = ProviderLoader.load(getApplicationContext(), IShareBridge.class);
        shareBridge.share(this, shareParamsSparseArray);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is created before anything else touches it; the permission callback below
        // forwards to this field.
        super.onCreate(savedInstanceState);
        presenter = new MovieOrderDetailPresenter(this, true, "");
        presenter.scrollOffset = getSupportActionBar().getHeight();
        setTitle(CopyWriterStore.getInstance().getStringRes(R.string.movie_order_detail));
        presenter.setupContent(savedInstanceState);
        addDelegate(presenter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The activity handles the result first, then the presenter gets the same arrays
        // unchanged.
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
