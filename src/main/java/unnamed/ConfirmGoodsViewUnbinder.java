package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import com.calrevex.R;
import com.calrevex.pay.confirm.ConfirmGoodsView;
import com.calrevex.pay.confirm.PayOrderCountView;

/**
 * Binds the views of ConfirmGoodsView marked for binding (ButterKnife) and, on unbind, releases them.
 */
public class ConfirmGoodsViewUnbinder<T extends ConfirmGoodsView> implements Unbinder {
    protected T target;
    private View viewmore_btn;

    public ConfirmGoodsViewUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mLogo = finder.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
        target.mGoodsName = finder.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsName'", TextView.class);
        target.mGoodsDes = finder.findRequiredViewAsType(source, R.id.goods_des, "field 'mGoodsDes'", TextView.class);
        target.mMoreText = finder.findRequiredViewAsType(source, R.id.more_count, "field 'mMoreText'", TextView.class);
        target.mGoodsRight = finder.findRequiredViewAsType(source, R.id.more_count_right, "field 'mGoodsRight'", ImageView.class);
        target.mGoodsTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mGoodsTitle'", TextView.class);
        target.mGoodsUnitPrice = finder.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsUnitPrice'", TextView.class);
        target.mPayCountView = finder.findRequiredViewAsType(source, R.id.pay_count_view, "field 'mPayCountView'", PayOrderCountView.class);
        viewmore_btn = finder.findRequiredView(source, R.id.more_btn, "method 'onMoreClick'");
        viewmore_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onMoreClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mLogo = null;
        target.mGoodsName = null;
        target.mGoodsDes = null;
        target.mMoreText = null;
        target.mGoodsRight = null;
        target.mGoodsTitle = null;
        target.mGoodsUnitPrice = null;
        target.mPayCountView = null;
        viewmore_btn.setOnClickListener(null);
        viewmore_btn = null;
        target = null;
    }
}
