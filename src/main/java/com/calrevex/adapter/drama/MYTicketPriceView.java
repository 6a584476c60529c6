package com.calrevex.adapter.drama;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.main.fragment.drama.YPUnSeatFragment;
import com.calrevex.util.CityUtil;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowsPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宫格价格样式
 */
public class MYTicketPriceView extends FrameLayout {
    /**
     * A price grid for a show. It can be collapsed to eight cells, with a "more" row that expands
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String simpleName;
    private Context context;
    private GridView priceGrid;
    private ImageView seatIcon;
    private ImageView moreIcon;
    private View moreLayout;

    private List<YPShowsPrice> prices;
    private PriceAdapter adapter;
    private boolean allowSelect = false;

    private PriceClickListener priceClickListener;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3db23a42456914ed51d3d6afedc2af8e",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3db23a42456914ed51d3d6afedc2af8e",
                    new Class[0], void.class);
        } else {
            // Set only when no patch takes over the static initializer.
            simpleName = MYTicketPriceView.class.getSimpleName();
        }
    }

    public MYTicketPriceView(Context context) {
        super(context);
        // In the constructors, a patched body replaces the call to init, so the child views and
        // click listeners are set only if that body sets them.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1418ab1a8a89c00a896bc9e33ba424ba",
                6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1418ab1a8a89c00a896bc9e33ba424ba",
                    new Class[]{Context.class}, void.class);
        } else {
            init(context);
        }
    }

    public MYTicketPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b8b914c14b599a9c3362b66828a36563",
                6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b8b914c14b599a9c3362b66828a36563",
                    new Class[]{Context.class, AttributeSet.class}, void.class);
        } else {
            init(context);
        }
    }

    private void init(Context context) {
        // When a patch is registered for this method, the patched body runs and the original body
        // is skipped. The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "90f2e5928372dc99c2b303a81bca14e8",
                4611686018427387904L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "90f2e5928372dc99c2b303a81bca14e8",
                    new Class[]{Context.class}, void.class);
            return;
        }
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_cell_price, this);
        seatIcon = findViewById(R.id.iv_price_seat);
        priceGrid = findViewById(R.id.gv_prices);
        moreIcon = findViewById(R.id.iv_play_more);
        moreLayout = findViewById(R.id.ll_price_more);
        // Starts in the collapsed state, so the first tap on the more row expands the grid.
        moreIcon.setSelected(false);
        moreLayout.setOnClickListener(new OnClick(this));

        seatIcon.setOnClickListener(SeatIconClickListeners.create(this));
    }


    private void onMoreClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "04b885a7e0571b977955a3fe3927cf4a",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "04b885a7e0571b977955a3fe3927cf4a",
                    new Class[]{View.class}, void.class);
            return;
        }
        // A selected moreIcon means the grid is expanded. Tapping then collapses it back to the
        // first eight prices; otherwise it shows the full list.
        if (moreIcon.isSelected()) {
            moreIcon.setSelected(false);
            moreIcon.setImageResource(R.drawable.icon_down);
            showLimitedPrices(prices);
        } else {
            moreIcon.setSelected(true);
            moreIcon.setImageResource(R.drawable.icon_up);
            showAllPrices();
        }
    }


    private void onSeatIconTap(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c490405a2f6964886aa068c505886463",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c490405a2f6964886aa068c505886463",
                    new Class[]{View.class}, void.class);
            return;
        }
        // Without a listener, the tap is neither tracked nor forwarded.
        if (priceClickListener != null) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("city_id", CityUtil.getCityId());
            StatisticManager.track(new YPUnSeatFragment(), StatisticConstants.SEAT_ICON_CLICK, StatisticConstants.UNSEAT_CATEGORY, parameters);
            priceClickListener.onSeatIconClick(v);
        }
    }


    private void showLimitedPrices(List<YPShowsPrice> priceList) {
        if (PatchProxy.isSupport(new Object[]{priceList}, this, changeQuickRedirect, false, "1a0e758c023c17450c9cd68b238203a7",
                4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{priceList}, this, changeQuickRedirect, false, "1a0e758c023c17450c9cd68b238203a7",
                    new Class[]{List.class}, void.class);
            return;
        }
        // A null list leaves the grid and the more row as they were.
        if (priceList != null) {
            int endLess = 8;
            if (priceList.size() > endLess) {
                moreLayout.setVisibility(VISIBLE);
            } else {
                moreLayout.setVisibility(GONE);
                endLess = priceList.size();
            }
            // subList is a view over prices, not a copy. So grid positions 0..endLess-1 equal
            // indices in prices, and selection flags set through prices show up here. Ten prices
            // show the first eight with the more row visible; five prices show all five with the
            // row hidden.
            adapter = new PriceAdapter(context, priceList.subList(0, endLess));
            adapter.setPriceListener(AdapterPriceListeners.create(this));
            priceGrid.setAdapter(adapter);
        }
    }


    private void showAllPrices(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49a14aa1d07fbae9d536c1e34c15faa8",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49a14aa1d07fbae9d536c1e34c15faa8",
                    new Class[0], void.class);
            return;
        }
        adapter = new PriceAdapter(context, prices);
        adapter.setPriceListener(AdapterSelectListeners.create(this));
        priceGrid.setAdapter(adapter);
    }


    private void onPriceItemClick(View view, YPShowsPrice price, int position) {
        if (PatchProxy.isSupport(new Object[]{view, price, new Integer(position)}, this, changeQuickRedirect, false,
                "0e309211b41f4fddaaa6db4101a13c98", 4611686018427387904L,
                new Class[]{View.class, YPShowsPrice.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, price, new Integer(position)}, this, changeQuickRedirect, false,
                    "0e309211b41f4fddaaa6db4101a13c98", new Class[]{View.class, YPShowsPrice.class, int.class},
                    void.class);
            return;
        }
        // Tapping the price that is already selected does nothing: no tracking event is sent and
        // no callback fires.
        if (!price.isSelected) {
            Map<String, String> paramsv = new HashMap<>();
            paramsv.put("city_id", CityUtil.getCityId());
            StatisticManager.track(new YPUnSeatFragment(), StatisticConstants.PRICE_CLICK, StatisticConstants.UNSEAT_CATEGORY, paramsv);
            // position is used directly as an index into prices. This holds because every adapter
            // set in this class shows either prices itself or a sublist that starts at 0.
            selectPrice(position);
            adapter.notifyDataSetChanged();
            if (priceClickListener != null) {
                priceClickListener.onPriceClick(price);
            }
        }
    }


    /**
     * Leaves exactly one price selected when selectedIndex is in range; an out-of-range index
     * clears every flag. The flags are written on the caller's objects, because prices holds the
     * list reference passed to setPriceData.
     */
    private void selectPrice(int selectedIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, "ec5473c6d72703b07816c53e244c0228",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false,
                    "ec5473c6d72703b07816c53e244c0228", new Class[]{int.class}, void.class);
            return;
        }
        for (int i = 0; i < prices.size(); i++) {
            YPShowsPrice price = prices.get(i);
            if (i == selectedIndex) {
                price.isSelected = true;
            }
            else {
                price.isSelected = false;
            }
        }
    }


    private void showPriceList(List<YPShowsPrice> priceList) {
        if (PatchProxy.isSupport(new Object[]{priceList}, this, changeQuickRedirect, false, "1ff5fd021b9e11831b94a575382d6a0a",
                4611686018427387904L, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{priceList}, this, changeQuickRedirect, false, "1ff5fd021b9e11831b94a575382d6a0a",
                    new Class[]{List.class}, void.class);
            return;
        }
        adapter = new PriceAdapter(context, priceList);
        // Only this path passes allowSelect to the adapter. The adapters built in
        // showLimitedPrices and showAllPrices are not given it.
        adapter.setAllowSelect(allowSelect);
        adapter.setPriceListener(AdapterChangeListeners.create(this));
        priceGrid.setAdapter(adapter);
    }


    /**
     * Shows the whole list without the eight-item limit. It does not touch the more row's
     * visibility or moreIcon's selected state.
     */
    public void setPriceData(List<YPShowsPrice> priceList, String seatingUrl, boolean allowSelect) {
        if (PatchProxy.isSupport(new Object[]{priceList, seatingUrl, new Byte(allowSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "e29ca11f85a15a226aa8691f8636b9d5", 4611686018427387904L,
                new Class[]{List.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{priceList, seatingUrl, new Byte(allowSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "e29ca11f85a15a226aa8691f8636b9d5", new Class[]{List.class, String.class, boolean.class},
                    void.class);
            return;
        }
        this.prices = priceList;
        this.allowSelect = allowSelect;
        showPriceList(prices);
        // The seat icon is shown only when seatingUrl has text.
        seatIcon.setVisibility(StringUtils2.hasText(seatingUrl) ? VISIBLE : GONE);
    }


    public void setIPriceClickListener(PriceClickListener listener) {
        this.priceClickListener = listener;
    }

    
    /**
     * Callbacks to the host: one for a newly selected price, one for a tap on the seat icon.
     */
    public interface PriceClickListener {
        void onPriceClick(YPShowsPrice priceVo);
        void onSeatIconClick(View view);
    }

    /**
     * The listener classes are static and hold the view as an explicit field. Each one forwards
     * through a public static method to a private handler. All three adapter listeners end in
     * onPriceItemClick.
     */
    private static class OnClick implements OnClickListener {
        private final MYTicketPriceView mthis;
        public OnClick(MYTicketPriceView mthis) {
            this.mthis = mthis;
        }

        @Override
        public void onClick(View view) {
            forwardMoreClick(mthis, view);
        }
    }

    private static class SeatIconClickListeners implements OnClickListener {
        private final MYTicketPriceView mthis;

        private SeatIconClickListeners(MYTicketPriceView mthis) {
            this.mthis = mthis;
        }
        
        public static SeatIconClickListeners create(MYTicketPriceView mthis) {
            return new SeatIconClickListeners(mthis);
        }

        @Override
        public void onClick(View view) {
            forwardSeatIconTap(mthis, view);
        }
    }

    private static class AdapterPriceListeners implements PriceAdapter.PriceListener {
        private final MYTicketPriceView mthis;

        private AdapterPriceListeners(MYTicketPriceView mthis) {
            this.mthis = mthis;
        }

        public static AdapterPriceListeners create(MYTicketPriceView mthis) {
            return new AdapterPriceListeners(mthis);
        }

        @Override
        public void onSelect(View view, YPShowsPrice price, int position) {
            forwardPriceSelect(mthis, view, price, position);
        }
    }

    private static class AdapterSelectListeners implements PriceAdapter.PriceListener {
        private final MYTicketPriceView mthis;

        private AdapterSelectListeners(MYTicketPriceView mthis) {
            this.mthis = mthis;
        }

        public static AdapterSelectListeners create(MYTicketPriceView mthis) {
            return new AdapterSelectListeners(mthis);
        }
        @Override
        public void onSelect(View view, YPShowsPrice price, int position) {
            forwardPriceTap(mthis, view, price, position);
        }
    }

    private static class AdapterChangeListeners implements PriceAdapter.PriceListener {
        private final MYTicketPriceView mthis;

        private AdapterChangeListeners(MYTicketPriceView mthis) {
            this.mthis = mthis;
        }
        public static AdapterChangeListeners create(MYTicketPriceView mthis) {
            return new AdapterChangeListeners(mthis);
        }
        @Override
        public void onSelect(View view, YPShowsPrice price, int position) {
            forwardPriceChange(mthis, view, price, position);
        }
    }
    
    //methods for lambda

    public static void forwardMoreClick(MYTicketPriceView mthis,View view) {
        mthis.onMoreClick(view);
    }

    public static void forwardSeatIconTap(MYTicketPriceView mthis, View view) {
        mthis.onSeatIconTap(view);
    }
    
    public static void forwardPriceSelect(MYTicketPriceView mthis, View view, YPShowsPrice price, int position) {
        mthis.onPriceItemClick(view, price, position);
    }

    public static void forwardPriceTap(MYTicketPriceView mthis, View view, YPShowsPrice price, int position) {
        mthis.onPriceItemClick(view, price, position);
    }

    public static void forwardPriceChange(MYTicketPriceView mthis, View view, YPShowsPrice price, int position) {
        mthis.onPriceItemClick(view, price, position);
    }
}
