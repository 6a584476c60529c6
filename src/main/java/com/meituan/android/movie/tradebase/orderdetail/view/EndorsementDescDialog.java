package com.meituan.android.movie.tradebase.orderdetail.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieTicketEndorsementDesc;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Dialog that shows three explanation lines and an agree button.
 */
public class EndorsementDescDialog extends AlertDialog {

    public TextView explainView1;
    public TextView explainView2;
    public TextView explainView3;
    public Button agreeButton;
    public MovieTicketEndorsementDesc endorsementDesc;
    public MovieSeatOrder seatOrder;

    public EndorsementDescDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setEndorsementDesc must be called before the dialog is first shown, because the texts
        // below are read from it without a null check.
        setContentView(R.layout.movie_order_endorse_desc_dialog);

        explainView1 = (TextView) super.findViewById(R.id.movie_order_endorse_desc0);
        explainView2 = (TextView) super.findViewById(R.id.movie_order_endorse_desc1);
        explainView3 = (TextView) super.findViewById(R.id.movie_order_endorse_desc2);
        agreeButton = (Button) super.findViewById(R.id.movie_order_endorse_agree);
        explainView1.setText(endorsementDesc.getExplain1());
        explainView2.setText(endorsementDesc.getExplain2());
        explainView3.setText(endorsementDesc.getExplain3());

        // Agree only closes the dialog. Callers that need to react use agreeClicks.
        agreeButton.setOnClickListener(view -> dismiss());
    }

    public void setEndorsementDesc(MovieTicketEndorsementDesc endorsementDesc) {
        this.endorsementDesc = endorsementDesc;
    }

    public void setSeatOrder(MovieSeatOrder seatOrder) {
        this.seatOrder = seatOrder;
    }

    /**
     * agreeButton is assigned in onCreate, so call this only after the dialog has been created.
     * Taps within 400ms of an emitted one are dropped. The order emitted is the one held at tap
     * time.
     */
    public Observable<MovieSeatOrder> agreeClicks() {
        return ClickObservable.clicks(agreeButton).throttleFirst(400, TimeUnit.MILLISECONDS)
                .map(v -> seatOrder);
    }
}
