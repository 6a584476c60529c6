package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.pay.model.MoviePriceMigrate;
import com.meituan.android.movie.tradebase.util.ViewUtils;

/**
 * Row showing the deduction text of a migrate price cell. It keeps no state and emits no events.
 */
public class MigrateView extends AbstractRowLayout {

    public TextView deductView;

    public MigrateView(Context context, MoviePriceMigrate migrate) {
        super(context);
        setData(migrate);
    }

    private void setData(MoviePriceMigrate migrate) {
        // A null cell hides the row.
        if (migrate == null) {
            setVisibility(GONE);
            return;
        }
        ViewUtils.setTextOrGone(deductView, migrate.getDesc());
    }

    @Override
    public void initLayout() {
        super.initLayout();
        inflate(getContext(), R.layout.movie_view_pay_migrate, this);
        deductView = (TextView) super.findViewById(R.id.deduct);
    }
}
