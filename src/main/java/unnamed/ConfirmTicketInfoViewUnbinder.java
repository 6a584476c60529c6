package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calrevex.R;
import com.calrevex.pay.confirm.ConfirmTicketInfoView;

/**
 * Binds the views of ConfirmTicketInfoView marked for binding (ButterKnife) and, on unbind, releases them.
 */
public class ConfirmTicketInfoViewUnbinder<T extends ConfirmTicketInfoView> implements Unbinder {
    protected T target;

    public ConfirmTicketInfoViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mMovieName = finder.findRequiredViewAsType(source, R.id.confirm_order_movie, "field 'mMovieName'", TextView.class);
        target.mCinema = finder.findRequiredViewAsType(source, R.id.confirm_order_cinema, "field 'mCinema'", TextView.class);
        target.mMovieEdition = finder.findRequiredViewAsType(source, R.id.confirm_order_edition, "field 'mMovieEdition'", TextView.class);
        target.mMovieSeat = finder.findRequiredViewAsType(source, R.id.confirm_order_seat, "field 'mMovieSeat'", TextView.class);
        target.mMoviePlayTime = finder.findRequiredViewAsType(source, R.id.confirm_order_playtime, "field 'mMoviePlayTime'", TextView.class);
        target.mServicePrompt = finder.findRequiredViewAsType(source, R.id.confirm_order_service, "field 'mServicePrompt'", TextView.class);
        target.mPriceLayout = finder.findRequiredViewAsType(source, R.id.confirm_price_layout, "field 'mPriceLayout'", View.class);
        target.mTicketPrice = finder.findRequiredViewAsType(source, R.id.confirm_order_price, "field 'mTicketPrice'", TextView.class);
        target.mGoodsOld = finder.findRequiredViewAsType(source, R.id.confirm_discount_goods_old, "field 'mGoodsOld'", TextView.class);
        target.mBindGoods = finder.findRequiredViewAsType(source, R.id.confirm_discount_goods_bind, "field 'mBindGoods'", TextView.class);
        target.mWholeTheaterStub = finder.findRequiredViewAsType(source, R.id.confirm_whole_theater_stub, "field 'mWholeTheaterStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mMovieName = null;
        target.mCinema = null;
        target.mMovieEdition = null;
        target.mMovieSeat = null;
        target.mMoviePlayTime = null;
        target.mServicePrompt = null;
        target.mPriceLayout = null;
        target.mTicketPrice = null;
        target.mGoodsOld = null;
        target.mBindGoods = null;
        target.mWholeTheaterStub = null;
        target = null;
    }
}
