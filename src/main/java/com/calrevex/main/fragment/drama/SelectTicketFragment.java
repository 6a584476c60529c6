package com.calrevex.main.fragment.drama;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.SelectTicketsActivity;
import com.calrevex.activity.usercenter.UserAccount2Activity;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayArea;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.pay.drama_order.ShowConfirmOrderActivity;
import com.calrevex.views.ClearEditText;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ReserveDialog;
import com.calrevex.views.SelectNumberView;
import com.calrevex.views.XGYLGridView;
import com.calrevex.views.expandablelistview.SlideExpandableListView;
import com.calrevex.views.popup.BaseDialog;
import com.calbefen.view.popup.CustomProcessDialog;
import com.calrevex.views.popup.PopupUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.AreaLoader;
import unnamed.BaseFragment;
import unnamed.CheckAnswerHolder;
import unnamed.DateFormatUtils;
import unnamed.LoginUtils;
import unnamed.PlayItemAdapter;
import unnamed.ReserveSubmitter;
import unnamed.SelectedTicketsAdapter;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

@NBSInstrumented
public class SelectTicketFragment extends BaseFragment implements View.OnClickListener, SelectedTicketsAdapter
        .SelectedTicketsCallback, ReserveSubmitter.ReserveCallback, AreaLoader.PlayItemDetailListener,
        SlideExpandableListView.OnItemExpandCollapseListener {

    private static final String TAG = SelectTicketFragment.class.getSimpleName();
    public static final int SELECT_TICKET_REQ = 1000;
    /**
     * Integer.MAX_VALUE as text, "2147483647". It is passed with "0" to loadPlayItems so that one
     * request covers every play item.
     */
    public static final String MAX_NUM = "" + Integer.MAX_VALUE;
    private Activity mActivity;

    //选择列表
    private View mListTickects;
    private ListView mListView;
    private ReserveDialog mSelectNumDiaog;
    private SelectNumberView mSelectNumber;
    //选择文字结果
    private TextView mResult, mPriceOri, mPriceDis, mSelectedNum;
    private TextView mTime;
    private TextView mPrice;
    private TextView mDiscountRemark;
    private TextView mDiscountResult;
    private TextView mDialogRemark;
    private View mView;
    //选择的结果详细
    private ImageView mArrowIcon;
    private View mArrowIconRy;
    private SelectedTicketsAdapter mSelectedTicketsInfoAdapter;

    private LinearLayout mTotalPriceLy;
    private LinearLayout mTotalPriceView;

    //列表
    private PlayItemAdapter mAdapter;

    private String mDramaId;
    private String mTheatreId;
    private List<DramaPlayItem> mListDramaPlayItem = new ArrayList<DramaPlayItem>();
    private SlideExpandableListView mExpandableListView;
    private String mTotalPrice;
    private int mCurSelectPrices;

    private View mRootView;

    private CommonLoadView mLoadView;
    private DramaPlayItemListFeed mDramaPlayItemListFeed;
    private ReserveDialog mDialog;
    private int mMaxNum;
    private int mNum1;
    private LayoutInflater mInflater;

    private int mDisNum;
    private int mDiscountId;

    /**
     * Grid price lists, one per play item, in the same order as mListDramaPlayItem.
     */
    private List<List<DramaPlayPrice>> mPriceListAll = new ArrayList<List<DramaPlayPrice>>();
    /**
     * Full price lists, with the originals of discounted prices kept, in the same order as
     * mListDramaPlayItem.
     */
    private List<List<DramaPlayPrice>> mPriceLists = new ArrayList<List<DramaPlayPrice>>();
    private int mNum = 1;
    //该场次所有数据
    private List<DramaPlayPrice> mListDramaPlayPrice = new ArrayList<DramaPlayPrice>();
    private HashMap<String, PriceInfo> mMap;
    private String mDate;

    private int mDramatotalPrice;
    private int mDramatotalCount;

    //场次item
    private DramaPlayItem mCurPlayItem;
    private DramaPlayItem mGetDramaPlayItem = null;
    private CustomProcessDialog mProcessDialog = null;
    private Drama mDrama;
    /**
     * -1 means no play item has been chosen to start expanded.
     */
    private int mExpandlePosition = -1;
    /**
     * Once set, it is never reset, so a reload skips the first-index search.
     */
    private boolean bIsExpandable = false;
    private Animation mAniDateOpen;
    private Animation mAniDateClose;
    private int mResidualNum;
    private Animation mAniToatalpriceOpen;
    private Animation mAniToatalpriceClose;
    private Animation mAniArrowUp;
    private Animation mAniArrowDown;
    private Selector mSelector = new Selector();

    public static SelectTicketFragment newInstance(Drama drama, String id, String theatreId) {
        SelectTicketFragment selectTicketFragment = new SelectTicketFragment();
        selectTicketFragment.setDramaId(id);
        selectTicketFragment.setTheatreId(theatreId);
        selectTicketFragment.setDrama(drama);
        return selectTicketFragment;
    }

    public static SelectTicketFragment newInstance(Drama drama, String id, String theatreId, DramaPlayItem
            getDramaPlayItem) {
        SelectTicketFragment selectTicketFragment = new SelectTicketFragment();
        selectTicketFragment.setDramaId(id);
        selectTicketFragment.setTheatreId(theatreId);
        selectTicketFragment.setDrama(drama);
        selectTicketFragment.setDramaPlayItme(getDramaPlayItem);
        return selectTicketFragment;
    }

    public static SelectTicketFragment newInstance(Drama drama, String id, String theatreId, String date) {
        SelectTicketFragment selectTicketFragment = new SelectTicketFragment();
        selectTicketFragment.setDramaId(id);
        selectTicketFragment.setTheatreId(theatreId);
        selectTicketFragment.setDrama(drama);
        selectTicketFragment.setDate(date);
        return selectTicketFragment;
    }

    private void setDramaPlayItme(DramaPlayItem getDramaPlayItem) {
        this.mGetDramaPlayItem = getDramaPlayItem;
    }

    private void setDate(String date) {
        this.mDate = date;
    }

    private void setDramaId(String id) {
        this.mDramaId = id;
    }

    private void setTheatreId(String id) {
        this.mTheatreId = id;
    }

    private void setDrama(Drama drama) {
        this.mDrama = drama;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached and returned again on later calls. onDestroyView detaches it
        // so it can join a new container, since a view can have only one parent.
        if (mRootView == null) {
            this.mInflater = inflater;
            mRootView = inflater.inflate(R.layout.fragment_select_ticket, container, false);
        }
        // Returning true consumes touches that no child handles, so they do not reach views under
        // this fragment.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        initView();
        // Reloads play items each time the view is created. The results arrive through the
        // AreaLoader listener methods below.
        AreaLoader.loadPlayItems(TAG, mDramaId, "", mTheatreId, "0", MAX_NUM, this);
        mAniDateOpen = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_open);
        mAniDateClose = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_close);
        mAniToatalpriceOpen = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_open);
        mAniToatalpriceClose = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_close);
        mAniArrowUp = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_down);
        return mRootView;
    }


    /**
     * Builds two lists per play item, aligned by index with mListDramaPlayItem. mPriceListAll is
     * what the grid shows. mPriceLists also keeps the originals next to the discount copies.
     * Example: retail A whose copy gives [A1, A2], non-retail B whose copy gives [B1], and plain
     * C. This yields mPriceListAll [A, B1, C] and mPriceLists [A1, A2, A, B1, B, C].
     */
    private void initData() {
        int size = mListDramaPlayItem.size();
        mPriceListAll.clear();
        mPriceLists.clear();
        for (int index = 0; index < size; index++) {
            DramaPlayItem item = mListDramaPlayItem.get(index);
            List<DramaPlayPrice> pricesList = new ArrayList<DramaPlayPrice>();
            List<DramaPlayPrice> prices = new ArrayList<DramaPlayPrice>();
            for (int i = 0; i < item.theatreSeatAreaList.size(); i++) {
                DramaPlayArea playArea = item.theatreSeatAreaList.get(i);
                int listSize = playArea.theatreSeatPriceList.size();
                for (int position = 0; position < listSize; position++) {
                    DramaPlayPrice price = playArea.theatreSeatPriceList.get(position);
                    if (price.isRetail() && price.dispriceList != null && price.dispriceList.size() > 0) {
                        List<DramaPlayPrice> list = DramaPlayPrice.copy(price);
                        //零售价有优惠价
                        if (list.size() > 0) {
                            prices.addAll(list);
                        }
                    }
                    // A non-retail price with discounts is replaced in the grid list by its
                    // copies. If copy returns nothing, the price is missing from pricesList but
                    // still added to prices below.
                    if (!price.isRetail() && price.dispriceList != null && price.dispriceList.size() > 0) {
                        List<DramaPlayPrice> list = DramaPlayPrice.copy(price);
                        if (list.size() > 0) {
                            pricesList.addAll(list);
                            prices.addAll(list);
                        }
                    } else {
                        pricesList.add(price);
                    }
                    prices.add(price);
                }
            }
            mPriceListAll.add(pricesList);
            mPriceLists.add(prices);
        }
        // Order matters. sortPrice and getFirstIndex index into the reordered lists, and the
        // adapter must see the final order.
        sortDramaPlayItemList();
        sortPrice();
        getFirstIndex();
        mAdapter = new PlayItemAdapter(getActivity(), mListDramaPlayItem, mPriceListAll, mSelector);
        // An explicit play item takes priority over a date. The loops do not break, so the last
        // match wins. With no match, the value from getFirstIndex stays.
        if (mGetDramaPlayItem != null) {
            for (int index = 0; index < mListDramaPlayItem.size(); index++) {
                if (mListDramaPlayItem.get(index).dpid.equals(mGetDramaPlayItem.dpid)) {
                    mExpandlePosition = index;
                }
            }
        } else if (StringUtils.isNotEmpty(mDate) && mListDramaPlayItem != null && mListDramaPlayItem.size() > 0) {
            String day;
            for (int index = 0; index < mListDramaPlayItem.size(); index++) {
                // mDate must equal the first ten characters of playtime exactly. A playtime
                // shorter than ten characters matches no date.
                day = mListDramaPlayItem.get(index).playtime;
                day = day != null && day.length() >= 10 ? day.substring(0, 10) : "";
                if (day.equals(mDate) && mListDramaPlayItem.get(index).isBook()) {
                    mExpandlePosition = index;
                }
            }
        }
        mSelector.setAdapter(mAdapter);
        mAdapter.setGridItemClickListener(onGridItemClickListener);
        mExpandableListView.setAdapter(mAdapter, R.id.expandable_toggle_button, R.id.expandable, R.id
                .iv_expandable_arrow, mExpandlePosition, getActivity());
        mExpandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // A row tap resets the price index to 0 and copies that item's grid prices.
                mCurPlayItem = mListDramaPlayItem.get(position);
                mListDramaPlayPrice.clear();
                mListDramaPlayPrice.addAll(mPriceListAll.get(position));
                mCurSelectPrices = 0;
                // booking is parsed with Integer.valueOf, which throws NumberFormatException on
                // text that is not numeric. Booking 1 with seat selection opens the seat screen.
                // Booking 1 without seat selection is handled through the grid instead.
                if (Integer.valueOf(mCurPlayItem.booking) == 1) {
                    if (mCurPlayItem.isSelectSeat()) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, SelectTicketsActivity.class);
                        intent.putExtra("play_item", mCurPlayItem);
                        intent.putExtra("all_play_item", mDramaPlayItemListFeed);
                        intent.putExtra("drama", mDrama);
                        // The seat screen gets both lists: mPriceLists with originals and discount
                        // copies, and the sorted grid list.
                        intent.putExtra("play_item_price", (Serializable) mPriceLists.get(position));
                        intent.putExtra("play_item_price_1", (Serializable) mListDramaPlayPrice);
                        intent.putExtra("theatre_id", mTheatreId);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.show(CalrevexApp.getAppContext(), "暂停中");
                }

                HashMap<String, String> map = new HashMap<String, String>();
                String showMode = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图" : "列表视图";
                String isSelectSit = mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座";
                map.put("DramaName", mDrama.dramaname);
                map.put("ShowModel", isSelectSit + "-" + showMode);
                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_PlayItem_Changed", map);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Stable partition that puts items whose period is "N" first, keeping their original order
     * within each group. Periods [Y, N, Y, N] give the old indices [1, 3, 0, 2]. Both price lists
     * are moved in lockstep so index i still describes the same item everywhere.
     */
    private void sortDramaPlayItemList() {
        List<DramaPlayItem> itemList = new ArrayList<DramaPlayItem>();
        List<DramaPlayItem> itemList2 = new ArrayList<DramaPlayItem>();
        List<List<DramaPlayPrice>> priceListList = new ArrayList<List<DramaPlayPrice>>();
        List<List<DramaPlayPrice>> priceListList2 = new ArrayList<List<DramaPlayPrice>>();
        List<List<DramaPlayPrice>> priceListAllList = new ArrayList<List<DramaPlayPrice>>();
        List<List<DramaPlayPrice>> priceListAllList2 = new ArrayList<List<DramaPlayPrice>>();
        for (int index = 0; index < mListDramaPlayItem.size(); index++) {
            if (mListDramaPlayItem.get(index).period.equalsIgnoreCase("N")) {
                itemList.add(mListDramaPlayItem.get(index));
                priceListList.add(mPriceListAll.get(index));
                priceListAllList.add(mPriceLists.get(index));
            } else {
                itemList2.add(mListDramaPlayItem.get(index));
                priceListList2.add(mPriceListAll.get(index));
                priceListAllList2.add(mPriceLists.get(index));
            }
        }
        mListDramaPlayItem.clear();
        mPriceListAll.clear();
        mPriceLists.clear();
        mListDramaPlayItem.addAll(itemList);
        mListDramaPlayItem.addAll(itemList2);
        mPriceListAll.addAll(priceListList);
        mPriceListAll.addAll(priceListList2);
        mPriceLists.addAll(priceListAllList);
        mPriceLists.addAll(priceListAllList2);
    }

    /**
     * Chooses the first item, in sorted order, that has grid prices, is not seat-selecting and has
     * booking 1. Once one is found, bIsExpandable stops every later check. Items checked before
     * the hit leave -1.
     */
    private void getFirstIndex() {
        for (int index = 0; index < mListDramaPlayItem.size(); index++) {
            if (!bIsExpandable) {
                DramaPlayItem item = mListDramaPlayItem.get(index);
                List<DramaPlayPrice> prices = mPriceListAll.get(index);
                if (prices.size() > 0) {
                    int temp = getFirstIndex(item, prices, index);
                    if (-1 < temp) {
                        mExpandlePosition = temp;
                        bIsExpandable = true;
                    } else {
                        mExpandlePosition = -1;
                    }
                }
            }
        }
    }

    /**
     * Returns position only for an item that is not seat-selecting and has booking 1. Otherwise it
     * returns -1.
     */
    private int getFirstIndex(DramaPlayItem item, List<DramaPlayPrice> prices, int position) {
        if (item.period.equalsIgnoreCase("N") && prices.size() == 1) {
        }
        if (!item.isSelectSeat()) {
            if (Integer.valueOf(item.booking) == 1) {
                return position;
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Reorders each grid list in place into four groups: bookable retail, bookable non-retail,
     * reserve, then not bookable. Each group is sorted by DramaPlayPrice's natural order. Reserve
     * is tested first, so a reserve price lands in the third group whatever isBook says.
     * mPriceLists is not re-sorted, so a grid index is valid only against mPriceListAll.
     */
    private void sortPrice() {
        for (int index = 0; index < mPriceListAll.size(); index++) {
            List<DramaPlayPrice> list1 = new ArrayList<DramaPlayPrice>();
            List<DramaPlayPrice> list2 = new ArrayList<DramaPlayPrice>();
            List<DramaPlayPrice> list3 = new ArrayList<DramaPlayPrice>();
            List<DramaPlayPrice> list4 = new ArrayList<DramaPlayPrice>();
            List<DramaPlayPrice> list = mPriceListAll.get(index);
            for (DramaPlayPrice price : list) {
                if (price.isReserve()) {
                    list3.add(price);
                } else if (!price.isBook()) {
                    list4.add(price);
                } else if (!price.isRetail()) {
                    list2.add(price);
                } else {
                    list1.add(price);
                }
            }
            Collections.sort(list1);
            Collections.sort(list2);
            Collections.sort(list3);
            Collections.sort(list4);
            // Clearing and refilling the same list instance keeps references held by other code
            // pointing at the sorted data.
            mPriceListAll.get(index).clear();
            mPriceListAll.get(index).addAll(list1);
            mPriceListAll.get(index).addAll(list2);
            mPriceListAll.get(index).addAll(list3);
            mPriceListAll.get(index).addAll(list4);
        }
    }

    /**
     * Expanding a different play item drops a selection that belonged to another item, then
     * refreshes the panel.
     */
    @Override
    public void onExpand(int index, View view) {
        DramaPlayItem item = mListDramaPlayItem.get(index);
        mSelector.clearData(item);
        ShowSelectNumDialog(null);
    }

    @Override
    public void onCollapse(int position) {
    }


    public void clearData() {
        mSelector.hashMap.clear();
        mSelector.list.clear();
        initAnimation(null);
        mSelectedTicketsInfoAdapter.updateSelection(mSelector.hashMap, mSelector.list);
        mSelectedTicketsInfoAdapter.notifyDataSetChanged();
    }

    private boolean isWorking = false;
    private boolean isEnd = true;

    /**
     * hashMap is a LinkedHashMap, so iteration follows insertion order. list mirrors its keys in
     * reverse.
     */
    public static class Selector {
        public HashMap<DramaPlayPrice, DramaPlayItem> hashMap = new LinkedHashMap<DramaPlayPrice, DramaPlayItem>();
        public List<DramaPlayPrice> list = new ArrayList<DramaPlayPrice>();
        private BaseAdapter mAdapter;
        public boolean isAdd;
        private Object mSelected = null;

        public void setAdapter(BaseAdapter adapter) {
            this.mAdapter = adapter;
        }

        /**
         * Toggles object (a DramaPlayPrice) for arg (its DramaPlayItem). A price from a different
         * play item drops the whole selection. If the item's separate is "Y", a new price replaces
         * whatever that item had. A public ticket never shares the selection with other prices.
         * Selecting an already selected key removes it, and isAdd records which of the two
         * happened.
         */
        public void select(Object object, Object arg) {
            if (!hashMap.isEmpty()) {
                if (!hashMap.containsValue(arg)) {
                    hashMap.clear();
                    list.clear();
                }
            }
            if (!hashMap.containsKey(object)) {
                if (hashMap.containsValue(arg)) {
                    if (((DramaPlayItem) arg).separate.equalsIgnoreCase("Y")) {
                        hashMap.clear();
                        list.clear();
                    }
                }
                // The public-ticket checks sit inside the loop, so they only run when something is
                // already selected. Each clear is followed by break, because continuing to iterate
                // a cleared LinkedHashMap would throw ConcurrentModificationException.
                for (Map.Entry<DramaPlayPrice, DramaPlayItem> entry : hashMap.entrySet()) {
                    DramaPlayPrice key = entry.getKey();
                    if (((DramaPlayPrice) object).isPublicTicket()) {
                        hashMap.clear();
                        list.clear();
                        break;
                    }
                    if (key.isPublicTicket()) {
                        hashMap.clear();
                        list.clear();
                        break;
                    }
                }
                this.hashMap.put(((DramaPlayPrice) object), (DramaPlayItem) arg);
                // The list holds the same keys as the map, newest first. Selecting A then B gives
                // hashMap order [A, B] and list [B, A].
                this.list.add(0, ((DramaPlayPrice) object));
                isAdd = true;
            } else {
                this.hashMap.remove(object);
                this.list.remove(object);
                isAdd = false;
            }
            // setAdapter must have been called before any select, or this throws
            // NullPointerException.
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Matches by reference, while select uses the map's key lookup. A copy that is equal but
         * not the same object is reported as not selected.
         */
        public boolean isSelected(Object object) {
            for (DramaPlayPrice key : this.hashMap.keySet()) {
                if (key == object) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Keeps the selection only if it belongs to item. An empty selection is left alone without
         * notifying.
         */
        public void clearData(DramaPlayItem item) {
            if (!hashMap.isEmpty()) {
                if (!hashMap.containsValue(item)) {
                    hashMap.clear();
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Flies a snapshot of the tapped cell onto its row in the selected-ticket list. The snapshot
     * goes in an overlay on the android.R.id.content FrameLayout: 200 ms of translation, then 200
     * ms of scaling. Example: a 200 px wide bitmap at x=100 and a 100 px target at x=400 give
     * margin_x 50 and leftX -250. The move brings the bitmap's centre to 450, and scaling by 0.5
     * about that centre covers 400 to 500, the target's span.
     */
    private void animateViewToTarget(Activity activity, final View srcView, final Rect srcRect, final View
            targetView, int[] srcLocation, Bitmap bitmap) {
        if (targetView != null && bitmap != null) {
            final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
            final ImageView view2 = new ImageView(activity);
            final RelativeLayout ry = new RelativeLayout(activity);
            view2.setImageBitmap(bitmap);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap
                    .getHeight());
            lp.leftMargin = srcLocation[0];
            lp.topMargin = srcLocation[1];
            ry.addView(view2, lp);

            contentView.addView(ry);
            float density = contentView.getResources().getDisplayMetrics().density;

            int[] targetLocation = new int[2];
            targetView.getLocationOnScreen(targetLocation);
            float scaleX = (float) targetView.getWidth() / bitmap.getWidth();
            float scaleY = (float) targetView.getHeight() / bitmap.getHeight();

            int margin_x = (bitmap.getWidth() - targetView.getWidth()) / 2;
            int margin_y = (bitmap.getHeight() - targetView.getHeight()) / 2;

            int leftX = srcLocation[0] - (targetLocation[0] - margin_x);
            int leftY = srcLocation[1] - (targetLocation[1] - margin_y);


            ObjectAnimator translateX = ObjectAnimator.ofFloat(view2, "translationX", 0, -leftX);
            translateX.setDuration(200);
            translateX.setInterpolator(new LinearInterpolator());

            ObjectAnimator translateY = ObjectAnimator.ofFloat(view2, "translationY", 0, -leftY);
            translateY.setDuration(200);
            translateY.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator scaleView_X = ObjectAnimator.ofFloat(view2, "scaleX", 1, scaleX);
            scaleView_X.setDuration(200);

            ObjectAnimator scaleView_Y = ObjectAnimator.ofFloat(view2, "scaleY", 1, scaleY);
            scaleView_Y.setDuration(200);

            AnimatorSet set = new AnimatorSet();
            set.play(translateX).with(translateY);
            set.play(scaleView_X).with(scaleView_Y).after(translateX);

            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The overlay is removed and price_rl is shown again on every visible row
                    // before isWorking is cleared, which unlocks the next tap.
                    contentView.removeView(ry);
                    int index = mListView.getChildCount();//获取所有孩子进行遍历判断
                    for (int i = 0; i < index; i++) {
                        //获取ListView滑动的孩子
                        final View localView = mListView.getChildAt(i);
                        localView.findViewById(R.id.price_rl).setVisibility(View.VISIBLE);
                        mSelectedTicketsInfoAdapter.setSelectedState(false);
                    }
                    isWorking = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        } else {
            mSelectedTicketsInfoAdapter.setSelectedState(false);
            mSelectedTicketsInfoAdapter.notifyDataSetChanged();
            isWorking = false;
        }
    }


    /**
     * Reverse of the add flight. targetView is the row in the selected list, and its snapshot
     * shrinks to zero while moving onto srcView. Example: the row at x=300 and the cell at x=100
     * give a translationX from 0 to -200. The real row is hidden when the flight starts.
     */
    private void removeViewToTarget(Activity activity, View srcView, final Rect srcRect, final View targetView, final
    DramaPlayPrice playPrice, final View expandView) {
        if (targetView != null && srcView != null) {
            int[] targetLocation = new int[2];
            targetView.getLocationOnScreen(targetLocation);
            float density = getActivity().getResources().getDisplayMetrics().density;
            final FrameLayout contentView = (FrameLayout) activity.findViewById(android.R.id.content);
            Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config
                    .ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            targetView.draw(canvas);
            final ImageView view = new ImageView(activity);
            final RelativeLayout ry = new RelativeLayout(activity);
            view.setImageBitmap(bitmap);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(targetView.getWidth(),
                    targetView.getHeight());
            lp.leftMargin = targetLocation[0];
            lp.topMargin = targetLocation[1];
            ry.addView(view, lp);
            contentView.addView(ry);

            int[] locationBegin = new int[2];
            srcView.getLocationOnScreen(locationBegin);

            int leftMargin = targetLocation[0] - locationBegin[0];
            int topMargin = targetLocation[1] - locationBegin[1];


            ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", 0, -leftMargin);
            translateX.setDuration(200);
            translateX.setInterpolator(new AccelerateInterpolator());

            ObjectAnimator translateY = ObjectAnimator.ofFloat(view, "translationY", 0, -topMargin);
            translateY.setDuration(200);
            translateY.setInterpolator(new LinearInterpolator());

            ObjectAnimator scaleView_X = ObjectAnimator.ofFloat(view, "scaleX", 1, 0);
            scaleView_X.setDuration(200);

            ObjectAnimator scaleView_Y = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
            scaleView_Y.setDuration(200);

            AnimatorSet set = new AnimatorSet();
            set.play(translateX).with(translateY).with(scaleView_X).with(scaleView_Y);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    targetView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    contentView.removeView(ry);
                    // Deselection happens only after the flight, so the row stays in the list
                    // while its image leaves it.
                    mSelector.select(playPrice, mCurPlayItem);
                    ShowSelectNumDialog(expandView);
                    isWorking = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();
        } else {
            mSelector.select(playPrice, mCurPlayItem);
            ShowSelectNumDialog(expandView);
            isWorking = false;
        }
    }

    private PlayItemAdapter.GridItemClickListener onGridItemClickListener = new PlayItemAdapter
            .GridItemClickListener() {
        // position is the play item's index. index is the tapped cell's index within that item's
        // sorted grid list.
        @Override
        public void onClick(final int position, int index, View item, View view) {
            final int[] array = new int[2];
            final View contentView = view;
            // Taps are ignored while a fly animation runs (isWorking) or the panel animation has
            // not finished (isEnd). This keeps selection and overlays from overlapping.
            if (!isWorking && isEnd) {
                Log.v(TAG, "position: " + position + " - index: " + index);
                if (mListDramaPlayItem.size() != 0) {
                    if (mPriceListAll.size() != 0) {
                        // If position is out of range, mCurPlayItem keeps its previous value.
                        if (position < mListDramaPlayItem.size()) {
                            mCurPlayItem = mListDramaPlayItem.get(position);
                        }
                        if (position < mPriceListAll.size()) {
                            mListDramaPlayPrice.clear();
                            mListDramaPlayPrice.addAll(mPriceListAll.get(position));
                        }
                        mCurSelectPrices = index;
                        if (index < mListDramaPlayPrice.size()) {
                            // A reserve price needs a logged-in user. Without one, the account
                            // screen opens and nothing is selected.
                            if (mListDramaPlayPrice.get(index).isReserve()) {
                                if (LoginUtils.isLogin(CalrevexApp.getAppContext())) {
                                    showReserveDialog(mCurSelectPrices);
                                } else {
                                    Intent intent = new Intent(mActivity, UserAccount2Activity.class);
                                    mActivity.startActivity(intent);
                                }
                            } else if (mListDramaPlayPrice.get(index).isBook()) {
                                contentView.getLocationOnScreen(array);
                                final DramaPlayPrice playPrice = mListDramaPlayPrice.get(index);
                                final boolean isSelected = mSelector.isSelected(playPrice);
                                // The adapter's selected state is set before either animation
                                // starts. Both animation paths reset it to false when they finish.
                                mSelectedTicketsInfoAdapter.setSelectedState(!isSelected);
                                isWorking = true;
                                isEnd = false;
                                if (isSelected) {
                                    View target = null;
                                    int index2 = mListView.getChildCount();//获取所有孩子进行遍历判断
                                    for (int i = 0; i < index2; i++) {
                                        //获取ListView滑动的孩子
                                        final View viewview = mListView.getChildAt(i);
                                        String tag = (String) viewview.findViewById(R.id
                                                .price_rl).getTag();
                                        // Rows in the selected list are tagged with the discount's
                                        // disid for non-retail discounted prices and with priceid
                                        // otherwise. The lookup must use the same rule. When
                                        // several rows match, the last one wins.
                                        if (!playPrice.isRetail() && playPrice.discount != null) {
                                            if (tag.equals(playPrice.discount.disid)) {
                                                target = viewview.findViewById(R.id
                                                        .price_rl);
                                            }
                                        } else {
                                            if (tag.equals(playPrice.priceid)) {
                                                target = viewview.findViewById(R.id
                                                        .price_rl);
                                            }
                                        }
                                    }
                                    removeViewToTarget(getActivity(), contentView, null, target, playPrice, item);
                                } else {
                                    // img_reserve is hidden only while the cell is drawn into the
                                    // bitmap, so it does not appear in the flying image. Its
                                    // previous visibility is restored afterwards.
                                    View img = contentView.findViewById(R.id.img_reserve);
                                    int visibility = View.GONE;
                                    if (img != null) {
                                        visibility = img.getVisibility();
                                        img.setVisibility(View.GONE);
                                    }
                                    final Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView
                                            .getHeight(), Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    contentView.draw(canvas);
                                    if (img != null) {
                                        img.setVisibility(visibility);
                                    }
                                    // The selection and panel update happen at once. The flight
                                    // toward the new row starts 500 ms later, and only rows
                                    // present among mListView's children by then can be found.
                                    mSelector.select(playPrice, mCurPlayItem);
                                    ShowSelectNumDialog(item);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) {
                                                mSelectedTicketsInfoAdapter.setSelectedState(false);
                                                isWorking = false;
                                                return;
                                            }
                                            int index = mListView.getChildCount();//获取所有孩子进行遍历判断
                                            for (int i = 0; i < index; i++) {
                                                //获取ListView滑动的孩子
                                                final View view = mListView.getChildAt(i);
                                                String tag = (String) view.findViewById(R.id
                                                        .price_rl).getTag();
                                                if (!playPrice.isRetail() && playPrice
                                                        .discount != null) {
                                                    // Writes the field target rather than a local,
                                                    // because the runnable can only capture final
                                                    // locals.
                                                    if (tag.equals(playPrice.discount.disid)) {
                                                        target = view.findViewById(R.id
                                                                .price_rl);
                                                    }
                                                } else {
                                                    if (tag.equals(playPrice.priceid)) {
                                                        target = view.findViewById(R.id
                                                                .price_rl);
                                                    }
                                                }
                                            }
                                            animateViewToTarget(getActivity(), contentView, null,
                                                    target, array,
                                                    bitmap);
                                        }
                                    }, 500);
                                }

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("DramaName", mDrama.dramaname);
                                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_PriceBlock_Selected", map);
                            } else {
                                ToastUtils.show(CalrevexApp.getAppContext(), "当前票已售罄");
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Holds the row found by the delayed lookup in the grid click handler.
     */
    private View target;

    private void initView() {
        mLoadView = (CommonLoadView) mRootView.findViewById(R.id.common_loading);
        mExpandableListView = (SlideExpandableListView) mRootView.findViewById(R.id.expandablelistview);
        mExpandableListView.setItemExpandCollapseListener(this);

        mSelectedTicketsInfoAdapter = new SelectedTicketsAdapter(mActivity);
        mSelectedTicketsInfoAdapter.setCallback(this);

        mListTickects = mRootView.findViewById(R.id.view);
        mListView = (ListView) mRootView.findViewById(R.id.list_view_ticket_item);
        mArrowIcon = (ImageView) mRootView.findViewById(R.id.arrow_seat_info);
        mArrowIconRy = mRootView.findViewById(R.id.rl_total_price);
        mArrowIconRy.setOnClickListener(this);

        mTotalPriceView = (LinearLayout) mRootView.findViewById(R.id.ly_total_price_view);
        mResult = (TextView) mRootView.findViewById(R.id.total_price);
        mPriceOri = (TextView) mRootView.findViewById(R.id.total_price_ori);
        mPriceDis = (TextView) mRootView.findViewById(R.id.total_price_dis);
        mSelectedNum = (TextView) mRootView.findViewById(R.id.total_num);
        mTotalPriceLy = (LinearLayout) mRootView.findViewById(R.id.total_price_ly);
        mTotalPriceLy.setOnClickListener(this);
        mView = mRootView.findViewById(R.id.select_num_ly);

        mListView.setAdapter(mSelectedTicketsInfoAdapter);
        mLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                AreaLoader.loadPlayItems(TAG, mDramaId, "", mTheatreId, "0", MAX_NUM, SelectTicketFragment.this);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        parent.removeView(mRootView);
    }

    /**
     * The dialog is created once and reused. Its listeners are set again on every show so they
     * capture the current index.
     */
    private void showReserveDialog(final int index) {
        if (mDialog == null) {
            mDialog = new ReserveDialog(mActivity, R.layout.dialog_reserve_remark);
        }
        mDialog.show();
        ImageView cancle = (ImageView) mDialog.findViewById(R.id.cancle);
        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView time = (TextView) mDialog.findViewById(R.id.time);
        TextView price = (TextView) mDialog.findViewById(R.id.price);
        final ClearEditText phoneNum = (ClearEditText) mDialog.findViewById(R.id.phone_num);
        final SelectNumberView selectNumber = (SelectNumberView) mDialog.findViewById(R.id.select_number_);
        TextView submit = (TextView) mDialog.findViewById(R.id.submit);
        View outside_view = mDialog.findViewById(R.id.outside_view);
        outside_view.setOnClickListener(this);
        selectNumber.setColor();
        selectNumber.reset();
        String mobile = LoginUtils.getPhone(CalrevexApp.getAppContext());
        phoneNum.setText(mobile);
        title.setText(mCurPlayItem.dramaname);
        if (StringUtils.isNotEmpty(mCurPlayItem.name)) {
            time.setText(mCurPlayItem.name);
        } else {
            time.setText(DateFormatUtils.format(mCurPlayItem.getPlayTime(), "yyyy-MM-dd") + " " + DateFormatUtils
                    .getWeekName(mCurPlayItem.getPlayTime()) + " " + DateFormatUtils.format(mCurPlayItem
                    .getPlayTime(), "HH:mm"));
        }
        final String priceNum;
        DramaPlayPrice playPrice = mListDramaPlayPrice.get(index);
        // Non-retail prices with a discount show the discount price. All others show the plain
        // price.
        if (playPrice.isRetail() || playPrice.discount == null) {
            priceNum = playPrice.price;
            selectNumber.setQuantity(1);
        } else {
            priceNum = playPrice.discount.price;
            selectNumber.setQuantity(Integer.valueOf(playPrice.discount.quantity));
        }
        selectNumber.setQuantity(1);
        selectNumber.setMinLimit(1);
        price.setText(priceNum + "元");

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The phone number is checked before anything is parsed or submitted. itemPriceid
                // and priceNum must be numeric text, or Long.valueOf or Double.valueOf throws.
                if (!checkPhoneNum(phoneNum.getText().toString().trim())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ReserveSubmitter.submit(TAG, Long.valueOf(mListDramaPlayPrice.get(index).itemPriceid),
                        Long.valueOf(selectNumber.getQuantity()), Double.valueOf(priceNum), phoneNum
                                .getText().toString().trim(), mListDramaPlayPrice.get(index).remark,
                        SelectTicketFragment.this);

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookCommit", map);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Integer.valueOf throws on maxbuy or quantity text that is not numeric. The catch keeps
        // the dialog usable.
        try {
            int selectNum;
            final DramaPlayPrice playPrice1 = mListDramaPlayPrice.get(index);
            if (!playPrice1.isRetail() && playPrice1.discount != null) {
                int limit = Integer.valueOf(playPrice1.discount.maxbuy);
                int quantity = Integer.valueOf(playPrice1.discount.quantity);
                selectNum = limit * quantity;
            } else {
                selectNum = Integer.valueOf(playPrice1.maxbuy);
            }
            selectNumber.setMaxLimit(selectNum);
            selectNumber.setMaxLimit(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectNumber.setSelectCallback(new SelectNumberView.ISelectCallback() {
            @Override
            public void onResult(int count) {
                mNum1 = count;
            }

            @Override
            public void onMaxQuantity() {
                int selectNum;
                final DramaPlayPrice playPrice1 = mListDramaPlayPrice.get(index);
                if (!playPrice1.isRetail() && playPrice1.discount != null) {
                    int limit = Integer.valueOf(playPrice1.discount.maxbuy);
                    int quantity = Integer.valueOf(playPrice1.discount.quantity);
                    selectNum = limit * quantity;
                } else {
                    selectNum = Integer.valueOf(mListDramaPlayPrice.get(index).maxbuy);
                }
                selectNum = 6;
                ToastUtils.show(CalrevexApp.getAppContext(), "最多只能选择" + selectNum + "张哦！");
            }
        });
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("DramaName", mDrama.dramaname);
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookWakeUp", map);

        selectNumber.setIPlusMiunsOnClickListener(new SelectNumberView.IPlusMiunsOnClickListener() {
            @Override
            public void onPlus() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookNumber_Plus", map);
            }

            @Override
            public void onMinus() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookNumber_Minus", map);
            }
        });
    }

    /**
     * Rejects an empty number first, then a malformed one, each with its own message. Returns true
     * only when both checks pass.
     */
    private boolean checkPhoneNum(String number) {
        if (StringUtils.isEmpty(number)) {
            ToastUtils.show(CalrevexApp.getAppContext(), "请输入手机号码！");
            return false;
        }
        if (!StringUtils2.isMobile(number)) {
            ToastUtils.show(CalrevexApp.getAppContext(), "请输入正确的手机号码！");
            return false;
        }
        return true;
    }

    private void scrollListView(View view) {
        int[] location1 = new int[2];
        int[] location = new int[2];
        view.getLocationOnScreen(location1);
        mView.getLocationOnScreen(location);
        int distance = location1[1] + view.getHeight() - location[1];
        if (distance > 0) {
            mExpandableListView.smoothScrollBy(distance, 500);
        }
    }

    @Override
    public void OnRemove(DramaPlayPrice playPrice, DramaPlayItem playItem, View view) {

    }

    @Override
    public void onPlus() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("DramaName", mDrama.dramaname);
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_TicketNumbar_Plus", map);
    }

    /**
     * Acts only when residualState is true. It looks for the matching price cell among the visible
     * grids and flies the selected row back to it. If the item is collapsed or scrolled away,
     * target stays null and removeViewToTarget deselects without animating.
     */
    @Override
    public void onMinus(DramaPlayPrice playPrice, DramaPlayItem playItem, View view, boolean residualState) {
        if (residualState) {
            isWorking = true;
            View target = null;
            for (int index = 0; index < mExpandableListView.getChildCount(); index++) {
                View localView = mExpandableListView.getChildAt(index).findViewById(R.id.mygridview);
                if (localView != null) {
                    if (localView instanceof XGYLGridView) {
                        XGYLGridView gridView = ((XGYLGridView) localView);
                        for (int j = 0; j < gridView.getChildCount(); j++) {
                            View view1 = gridView.getChildAt(j).findViewById(R.id
                                    .price_rl);
                            if (view1 != null) {
                                String tag = (String) view1.getTag();
                                if (!playPrice.isRetail() && playPrice.discount != null) {
                                    // Tags that are not numeric are skipped before comparing with
                                    // disid or priceid.
                                    if (StringUtils2.isNumeric(tag)) {
                                        if (tag.equals(playPrice.discount.disid)) {
                                            target = gridView.getChildAt(j);
                                        }
                                    }
                                } else {
                                    if (StringUtils2.isNumeric(tag)) {
                                        if (tag.equals(playPrice.priceid)) {
                                            target = gridView.getChildAt(j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            removeViewToTarget(getActivity(), target, null, view, playPrice, null);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("DramaName", mDrama.dramaname);
            AnalyticsTracker.trackEvent(mActivity, "PlayItemList_TicketNumbar_Minus", map);
        }
    }

    /**
     * Sums the discount and retail entries. Example: a discount entry with Price 180, priceOri
     * 200, count 2 plus a retail entry with Price 100, priceOri 100, count 1. This shows 280, 3张,
     * ¥300 struck through and savings of ¥20. The savings line is hidden when the totals are
     * equal.
     */
    @Override
    public void onTotal() {
        int total = 0;
        int num = 0;
        int priceOri = 0;
        for (Map.Entry<String, PriceInfo> entry : mSelectedTicketsInfoAdapter.discountPriceMap.entrySet()) {
            PriceInfo info = entry.getValue();
            total += info.Price;
            num += info.count;
            priceOri += info.priceOri;
        }
        for (Map.Entry<DramaPlayPrice, PriceInfo> entry : mSelectedTicketsInfoAdapter.retailPriceMap.entrySet()) {
            PriceInfo info = entry.getValue();
            total += info.Price;
            num += info.count;
            priceOri += info.priceOri;
        }
        mResult.setText(total + "");
        mSelectedNum.setText(num + "张");
        mPriceOri.setText("¥" + priceOri);
        mPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mPriceDis.setText("已优惠 ¥" + (priceOri - total));

        if (total - priceOri == 0) {
            mRootView.findViewById(R.id.dis_info).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.dis_info).setVisibility(View.VISIBLE);
        }
        // These values are what next and startactivity send on. A count of 0 makes next refuse to
        // proceed.
        mDramatotalPrice = total;
        mDramatotalCount = num;
        mMap = mSelectedTicketsInfoAdapter.priceInfoMap;
    }

    /**
     * The panel is resized and animated before the adapter receives the new selection.
     */
    public void ShowSelectNumDialog(View view) {
        initAnimation(view);
        mSelectedTicketsInfoAdapter.updateSelection(mSelector.hashMap, mSelector.list);
        mSelectedTicketsInfoAdapter.notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<String, String>();
        String showMode = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图" : "列表视图";
        String isSelectSit = mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座";
        map.put("DramaName", mDrama.dramaname);
        map.put("ShowModel", isSelectSit + "-" + showMode);
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_PlayItem_Changed", map);
    }

    /**
     * The panel height in dp follows the selection count: 0 gives 30, 1 gives 85, 2 gives 140. Any
     * count above 2 is fixed at 167 and the list scrolls. Every path ends by setting isEnd back to
     * true, which re-enables grid taps.
     */
    private void initAnimation(final View expandableView) {
        final int viewHeight;
        if (mSelector.hashMap.keySet() != null && mSelector.hashMap.keySet().size() > 2) {
            viewHeight = 167;
        } else {
            viewHeight = mSelector.hashMap.keySet().size() * 55 + 30;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, ToastUtils.dp2px(CalrevexApp.getAppContext(), viewHeight));
        mListTickects.setLayoutParams(layoutParams);

        // The open sequence runs only when the first price was just added and the list is hidden.
        // The total bar animates first, and its end starts the ticket list's animation.
        if (mSelector.hashMap.keySet() != null && mSelector.hashMap.keySet().size() == 1 && mSelector.isAdd) {
            int visibility = mListTickects.getVisibility();
            if (visibility != View.VISIBLE) {
                mTotalPriceView.startAnimation(mAniToatalpriceOpen);
                mTotalPriceView.setVisibility(View.VISIBLE);
                mAniToatalpriceOpen.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mTotalPriceView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mListTickects.startAnimation(mAniDateOpen);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mAniDateOpen.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mListTickects.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRootView.requestLayout();
                        isEnd = true;
                        if (expandableView == null) {
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            } else {
                isEnd = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRootView.requestLayout();
                        if (expandableView == null) {
                        }
                    }
                }, 500);
            }
        } else if (mSelector.hashMap.keySet() != null && mSelector.hashMap.keySet().size() == 0) {
            mTotalPriceView.startAnimation(mAniToatalpriceClose);
            mAniToatalpriceClose.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTotalPriceView.setVisibility(View.GONE);
                    mListTickects.setVisibility(View.GONE);
                    isEnd = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            isEnd = true;
        }
    }

    private void startactivity() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("NextStepButtonClick", mDrama.dramaname + "&" + (mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座") +
                "&" + mTotalPrice);
        map.put("isSeat", mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座");
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_NextStepButtonClick", map);
        Intent intent = new Intent(mActivity, ShowConfirmOrderActivity.class);
        intent.putExtra("check_answer", CheckAnswerHolder.checkAnswer);
        intent.putExtra("check_answer_id", CheckAnswerHolder.checkAnswerId);

        intent.putExtra("dramaplayitem", mCurPlayItem);
        intent.putExtra("ticketnumber", mDramatotalCount);
        intent.putExtra("drama", mDrama);
        intent.putExtra("crmmsg", mCurPlayItem.crmMsg);
        intent.putExtra("gypmsg", mCurPlayItem.gypMsg);
        if (StringUtils.isNotEmpty(mCurPlayItem.remarks)) {
            intent.putExtra("remarks", mCurPlayItem.remarks);
        }
        intent.putExtra("total_price_y", "" + mDramatotalPrice);
        intent.putExtra("list_price", mMap);
        intent.putExtra("restart_count_down", true);
        startActivity(intent);
    }

    /**
     * Needs a current play item and a positive count from onTotal. Without login, the account
     * screen opens for result with SELECT_TICKET_REQ.
     */
    private void next(final String theatreId, final String dramaId) {
        if (mCurPlayItem == null || mDramatotalCount <= 0) {
            ToastUtils.show(CalrevexApp.getAppContext(), "请先选票哦！");
            return;
        }
        if (LoginUtils.isLogin(CalrevexApp.getAppContext())) {
            // Only the most recently tapped price (mCurSelectPrices) decides whether the notice
            // appears. A public ticket with a gypMsg shows it first, and only the confirm button
            // continues.
            if (mListDramaPlayPrice.get(mCurSelectPrices).isPublicTicket()) {
                if (StringUtils.isNotEmpty(mCurPlayItem.gypMsg)) {
                    String title = "购票须知";
                    String content = mCurPlayItem.gypMsg;
                    PopupUtils.showDialog(mActivity, title, content, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(Object sender) {
                            startactivity();
                        }
                    }, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(Object sender) {

                        }
                    });
                } else {
                    startactivity();
                }
            } else {
                startactivity();
            }
        } else {
            Intent intent = new Intent(mActivity, UserAccount2Activity.class);
            startActivityForResult(intent, SELECT_TICKET_REQ);
            mActivity.overridePendingTransition(R.anim.push_top_in, 0);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.rl_total_price: {
                int visibility = mListTickects.getVisibility();
                if (visibility != View.VISIBLE) {
                    mArrowIcon.startAnimation(mAniArrowDown);
                    mListTickects.startAnimation(mAniDateOpen);
                    mAniDateOpen.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mListTickects.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    mArrowIcon.startAnimation(mAniArrowUp);
                    mListTickects.startAnimation(mAniDateClose);
                    mAniDateClose.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mListTickects.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                break;
            }
            case R.id.total_price_ly:
                next("", "");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSubmitReserveStart() {
        mProcessDialog = PopupUtils.showLoadingDialog(mActivity, "努力加载中...");
    }

    /**
     * Success also closes the reserve dialog. Failure leaves it open with the input kept.
     */
    @Override
    public void onSubmitReserveSuccess(String message) {
        if (mProcessDialog != null) {
            mProcessDialog.dismiss();
            mProcessDialog = null;
        }
        ToastUtils.show(CalrevexApp.getAppContext(), message);
        mDialog.dismiss();
    }

    @Override
    public void onSubmitReserveFailed(String message) {
        if (mProcessDialog != null) {
            mProcessDialog.dismiss();
            mProcessDialog = null;
        }
        ToastUtils.show(CalrevexApp.getAppContext(), message);
    }

    @Override
    public void onLoadDramaPlayItemDetailListStart() {
        mLoadView.startLoad();
    }

    @Override
    public void onLoadDramaPlayItemDetailListSuccess(DramaPlayItemListFeed dramaPlayItemListFeed) {
        mLoadView.loadSuccess();
        mLoadView.setVisibility(View.GONE);
        // A null feed leaves the previous data in place, with the loading view hidden.
        if (dramaPlayItemListFeed != null) {
            mListDramaPlayItem = dramaPlayItemListFeed.getDramaPlayItem();
            mDramaPlayItemListFeed = dramaPlayItemListFeed;
            initData();
        }
    }

    @Override
    public void onLoadDramaPlayItemDetailListFailed() {
        mLoadView.loadFail();
    }

    /**
     * Serializable because a map of these is sent as an Intent extra. Price and priceOri are whole
     * amounts summed by onTotal.
     */
    public static class PriceInfo implements Serializable {
        public DramaPlayPrice dramaPlayPrice;
        public int Price;
        public String priceId;
        public String discountId;
        public String tag;
        public int count;
        public int banlanceCount;
        public int disCount;
        public int priceOri;
    }
}
