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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.SelectTicketsActivity;
import com.calrevex.activity.drama.ShowSelectSeatActivity;
import com.calrevex.activity.usercenter.UserAccount2Activity;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.pay.drama_order.ShowConfirmOrderActivity;
import com.calrevex.views.ClearEditText;
import com.calrevex.views.ReserveDialog;
import com.calrevex.views.SelectNumberView;
import com.calrevex.views.XGYLGridView;
import com.calrevex.views.popup.BaseDialog;
import com.calbefen.view.popup.CustomProcessDialog;
import com.calrevex.views.popup.PopupUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsTracker;
import unnamed.BaseFragment;
import unnamed.DateFormatUtils;
import unnamed.LoginUtils;
import unnamed.ReserveSubmitter;
import unnamed.SelectedTicketsAdapter;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.TicketPriceAdapter;
import unnamed.ToastUtils;

public class SelectTicketsFragment extends BaseFragment implements View.OnClickListener, SelectedTicketsAdapter.SelectedTicketsCallback, ReserveSubmitter.ReserveCallback {

    /**
     * 原价
     */
    private TextView mPriceOri;
    /**
     * 优惠
     */
    private TextView mPriceDis;
    /**
     * 保存选择的剧目场次
     */
    private DramaPlayItem mCurPlayItem;
    /**
     * 当前选中的票（票类型并没有选择数量）
     */
    private int mCurSelectPrices;
    // 票适配adapter
    private TicketPriceAdapter mAdapter;
    /**
     * 票价信息
     */
    private List<DramaPlayPrice> mListDramaPlayPrice = new ArrayList<DramaPlayPrice>();
    /**
     * 票的选择器
     */
    private SelectTicketFragment.Selector mSelector = new SelectTicketFragment.Selector();
    /**
     * 已选票的adapter
     */
    private SelectedTicketsAdapter mSelectedTicketsInfoAdapter;


    private Activity mActivity;
    /**
     * 总共选择票的张数
     */
    private int mDramatotalCount;
    /**
     * 选择票的价格信息
     */
    private HashMap<String, SelectTicketFragment.PriceInfo> mMap;
    /**
     * 总共选择票的价格
     */
    private int mDramatotalPrice;
    private Drama mDrama;
    /**
     * 展示票的GridView
     */
    private XGYLGridView mGridView;
    /**
     * 展示选择票的ListView
     */
    private ListView mListView;
    private Animation mAniDateOpen;
    private Animation mAniDateClose;
    private Animation mAniToatalpriceOpen;
    private Animation mAniToatalpriceClose;
    private Animation mAniArrowUp;
    private Animation mAniArrowDown;
    // 用于展示箭头的父容器
    private View mArrowIconRy;
    // 总价格view
    private LinearLayout mTotalPriceLy;
    // 用于展示总价格的view
    private LinearLayout mTotalPriceView;
    // 用于展示选择票的view
    private View mListTickects;
    // 用于展示箭头的View
    private ImageView mArrowIcon;
    private TextView mResult, mSelectedNum, mDiscountRemark, mDiscountResult;
    private View mView;
    // 选中动画的目标view
    private View target;

    private View mRootView;
    private SelectNumberView mSelectNumber;
    private int mMaxNum;
    private ReserveDialog mDialog;
    private int mNum1;
    private int mResidualNum;
    private int mNum;
    private int mDisNum;
    private int mDiscountId;
    private String mTotalPrice;
    /**
     * 加载提示框
     */
    private CustomProcessDialog mProcessDialog = null;

    /**
     * 参数为获得的票价信息 和当前选定的剧目
     *
     * @param list
     * @param playPrice
     */
    public static SelectTicketsFragment newInstance(List<DramaPlayPrice> list, DramaPlayItem playPrice, Drama drama) {
        SelectTicketsFragment ticket = new SelectTicketsFragment();
        ticket.initData(list, playPrice, drama);
        return ticket;
    }

    /**
     * Entries are copied into this fragment's own list, so the filtering and sorting never touch
     * the caller's list. A null list gives an empty one. No views are touched here, so this is
     * safe to call before onCreateView.
     */
    private void initData(List<DramaPlayPrice> list, DramaPlayItem playPrice, Drama drama) {
        mListDramaPlayPrice.clear();
        if (list != null) {
            mListDramaPlayPrice.addAll(list);
        }
        mCurPlayItem = playPrice;
        mDrama = drama;
        initPrice();
    }

    /**
     * Unlike initData, this rebuilds the views at once. It must only be called after onCreateView
     * has set mRootView and onAttach has set mActivity. mDrama is kept as it was.
     */
    public void updateData(List<DramaPlayPrice> list, DramaPlayItem playPrice) {
        mListDramaPlayPrice.clear();
        if (list != null) {
            mListDramaPlayPrice.addAll(list);
        }
        mCurPlayItem = playPrice;

        initPrice();
        initView();
    }

    /**
     * The order matters. Entries are filtered and sorted before the first bookable index is taken,
     * because that index points into the final list. The selection is cleared because entries
     * chosen for a previous play item must not carry over.
     */
    private void initPrice() {
        deleteUnvisible();
        sortPrice();
        mCurSelectPrices = findFirstValidPrice(mListDramaPlayPrice);
        mSelector.hashMap.clear();
        mSelector.list.clear();
    }

    private boolean isWorking = false;
    private boolean isEnd = true;

    @SuppressWarnings("deprecation")
    private void initView() {
        mAniDateOpen = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_open);
        mAniDateClose = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_close);
        mAniToatalpriceOpen = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_open);
        mAniToatalpriceClose = AnimationUtils.loadAnimation(mActivity, R.anim.select_seat_info_close);
        mAniArrowUp = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(mActivity, R.anim.arrow_rotate_down);

        mGridView = (XGYLGridView) mRootView.findViewById(R.id.mygridview);
        mSelectedTicketsInfoAdapter = new SelectedTicketsAdapter(mActivity);

        mSelectedTicketsInfoAdapter.setCallback(this);
        mListTickects = mRootView.findViewById(R.id.view);

        mListView = (ListView) mRootView.findViewById(R.id.list_view_ticket_item);
        mArrowIcon = (ImageView) mRootView.findViewById(R.id.arrow_seat_info);

        mArrowIconRy = mRootView.findViewById(R.id.rl_total_price);

        mArrowIconRy.setOnClickListener(this);
        mTotalPriceView = (LinearLayout) mRootView.findViewById(R.id.ly_total_price_view);
        mResult = (TextView) mRootView.findViewById(R.id.total_price);
        mSelectedNum = (TextView) mRootView.findViewById(R.id.total_num);


        mPriceOri = (TextView) mRootView.findViewById(R.id.total_price_ori);
        mPriceDis = (TextView) mRootView.findViewById(R.id.total_price_dis);

        mTotalPriceLy = (LinearLayout) mRootView.findViewById(R.id.total_price_ly);
        mTotalPriceLy.setOnClickListener(this);

        mView = mRootView.findViewById(R.id.select_num_ly);

        mListView.setAdapter(mSelectedTicketsInfoAdapter);
        mAdapter = new TicketPriceAdapter(mActivity, mListDramaPlayPrice, mSelector, mCurPlayItem);
        mSelector.setAdapter(mAdapter);
        if (mCurSelectPrices != -1) {
        }
        mAdapter.setPrices(mListDramaPlayPrice);
        // The adapter is told whether the play item has more than one seat area.
        mAdapter.setMultiArea(mCurPlayItem.theatreSeatAreaList.size() > 1);
        mAdapter.setPriceClickListener(new TicketPriceAdapter.PriceClickListener() {

            @Override
            public void onPriceClick(final int position, final View view) {
                // 显示动画的时候不允许点击
                if (isWorking) {
                    return;
                }
                // This records the last clicked index, including reserve and sold-out prices.
                // next() uses it to decide whether to show the ticket notice.
                mCurSelectPrices = position;
                if (position < mListDramaPlayPrice.size()) {
                    // Reserve prices go through the reserve dialog rather than the selection list.
                    // A guest is sent to the login screen and has to click again after logging in.
                    if (mListDramaPlayPrice.get(position).isReserve()) {
                        // 我想要
                        if (!LoginUtils.isLogin(CalrevexApp.getAppContext())) {
                            Intent intent = new Intent(mActivity, UserAccount2Activity.class);
                            mActivity.startActivity(intent);
                        } else {
                            showReserveDialog(position);
                        }
                    } else {
                        if (!mListDramaPlayPrice.get(position).isBook()) {
                            ToastUtils.show(CalrevexApp.getAppContext(), "当前票已售罄");
                            return;
                        }
                        final int[] sourcePosition = new int[2];
                        view.getLocationOnScreen(sourcePosition);
                        final DramaPlayPrice key = mListDramaPlayPrice.get(position);
                        // If the price is already selected, its list row flies back into the grid
                        // cell. Otherwise the cell's snapshot flies into the list.
                        boolean selected = mSelector.isSelected(key);
                        mSelectedTicketsInfoAdapter.setAllChecked(!selected);

                        isWorking = true;

                        isEnd = true;

                        final View btn;

                        if (selected) {
                            btn = null;
                            // 获取选中的view
                            int firstVisiblePosition = mListView.getChildCount();
                            View target = null;
                            for (int i = 0; i < firstVisiblePosition; i++) {
                                View childView = mListView.getChildAt(i);
                                String tempKey = (String) childView.findViewById(R.id.price_rl).getTag();
                                if (key.isRetail() || key.discount == null) {
                                    if (tempKey.equals(key.priceid)) {
                                        target = childView.findViewById(R.id.price_rl);
                                    }
                                } else {
                                    if (tempKey.equals(key.discount.disid)) {
                                        target = childView.findViewById(R.id.price_rl);
                                    }
                                }
                            }
                            // Here the clicked grid cell is the destination, and the matching list
                            // row is the snapshot source.
                            removeViewToTarget(getActivity(), view, null, target, key, btn);
                        } else {
                            final Rect rect = null;
                            final int width = view.getWidth();
                            final int height = view.getHeight();
                            // The reserve badge is hidden while the cell is drawn into the bitmap,
                            // so the flying copy does not carry it. Its earlier visibility is
                            // restored right after drawing.
                            View img = view.findViewById(R.id.img_reserve);
                            int visibility = View.GONE;
                            if (img != null) {
                                visibility = img.getVisibility();
                                img.setVisibility(View.GONE);
                            }

                            // Create a bitmap the size of the view
                            Bitmap bitmap1 = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap1);
                            view.draw(canvas);

                            // Restore visibility

                            if (img != null) {
                                img.setVisibility(visibility);
                            }
                            final Bitmap bitmap = bitmap1;

                            // The list adapter is refilled from mSelector here, before the flight
                            // starts, so the delayed search below can find the new row.
                            mAdapter.refreshPrice(mCurSelectPrices);
                            setTotalPrice();

                            // The search for the new row waits 500 ms after the list data has been
                            // refreshed above, so the row can be laid out and attached first. If
                            // no row is found, animateViewToTarget resets the checked state and
                            // unlocks clicks without animating.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    int firstVisiblePosition = mListView.getChildCount();

                                    for (int i = 0; i < firstVisiblePosition; i++) {

                                        View childView = mListView.getChildAt(i);
                                        String tempKey = (String) childView.findViewById(R.id.price_rl).getTag();
                                        if (key.isRetail() || key.discount == null) {
                                            if (tempKey.equals(key.priceid)) {
                                                target = childView.findViewById(R.id.price_rl);
                                            }
                                        } else {
                                            if (tempKey.equals(key.discount.disid)) {
                                                target = childView.findViewById(R.id.price_rl);
                                            }
                                        }
                                    }

                                    Activity activity = getActivity();
                                    animateViewToTarget(activity, bitmap, rect, activity != null ? target : null, sourcePosition);

                                }
                            }, 500);


                        }
                    }
                }

            }
        });
        mGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setTotalPrice();
    }

    /**
     * 选中阶段，将view的截图bitmap显示在当前页面，并给一个移动到target位置的动画
     *
     * @param activity 当前处于的activity
     * @param bitmap   view的图片
     * @param rect     view的大小
     * @param target   view的显示位置
     */

    private void animateViewToTarget(final Activity activity, Bitmap bitmap, Rect rect, View target, int[] sourcePosition) {
        // If there is no row to fly to or no snapshot, nothing animates. The checked state is
        // reset and clicks are unlocked so the grid does not stay locked.
        if (target == null || bitmap == null) {
            mSelectedTicketsInfoAdapter.setAllChecked(false);
            mSelectedTicketsInfoAdapter.notifyDataSetChanged();
            isWorking = false;
            return;
        }

        // The overlay is added to the activity's content frame so the snapshot draws above every
        // view of this fragment. It is removed when the flight ends.
        final FrameLayout decor = (FrameLayout) activity.findViewById(android.R.id.content);
        final ImageView view = new ImageView(activity);
        final RelativeLayout rl = new RelativeLayout(activity);
        view.setImageBitmap(bitmap);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        params2.leftMargin = sourcePosition[0];
        params2.topMargin = sourcePosition[1];
        rl.addView(view, params2);

        decor.addView(rl);

        float density = decor.getResources().getDisplayMetrics().density;
        int[] result1 = new int[2];

        target.getLocationOnScreen(result1);

        // The snapshot is scaled to the row's size. For example, a 300x120 snapshot flying onto a
        // 600x60 row gives xscale 2.0 and yscale 0.5.
        float xscale = (float) target.getWidth() / bitmap.getWidth();
        float yscale = (float) target.getHeight() / bitmap.getHeight();

        // Moves the snapshot so that, after scaling about its centre (the default pivot), it
        // covers the row. The snapshot's left edge ends at target.left - (bitmapWidth -
        // targetWidth) / 2. For example, with source x 100, bitmap width 300, row x 40 and row
        // width 200, xx = 100 - (40 - 50) = 110. The snapshot then moves 110 left to x -10, and
        // its centre lands on 140, the row's centre.
        int xx = sourcePosition[0] - (result1[0] - (bitmap.getWidth() - target.getWidth()) / 2);
        int yy = sourcePosition[1] - (result1[1] - (bitmap.getHeight() - target.getHeight()) / 2);

        // The X and Y moves use different interpolators (linear and accelerating), so the snapshot
        // travels along a curve rather than a straight line.
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(view, "translationX", 0f, -xx);
        animatorTransX.setDuration(200);
        animatorTransX.setInterpolator(new LinearInterpolator());

        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(view, "translationY", 0f, -yy);
        animatorTransY.setDuration(200);
        animatorTransY.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator animatorScX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, xscale);
        animatorScX.setDuration(200);

        ObjectAnimator animatorScY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, yscale);
        animatorScY.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.play(animatorTransX).with(animatorTransY);
        // The two translations run together for 200 ms, and the scaling runs after them for
        // another 200 ms. The whole flight therefore takes 400 ms, and clicks stay locked for that
        // time.
        set.play(animatorScX).with(animatorScY).after(animatorTransX);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the flight the overlay is removed and every attached row's price area is
                // shown again, which undoes any row hidden by a fly-out. Clicking is then
                // unlocked.
                decor.removeView(rl);
                int firstVisiblePosition = mListView.getChildCount();

                for (int i = 0; i < firstVisiblePosition; i++) {

                    View childView = mListView.getChildAt(i);

                    childView.findViewById(R.id.price_rl).setVisibility(View.VISIBLE);

                    mSelectedTicketsInfoAdapter.setAllChecked(false);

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

    }

    /**
     * 取消选中阶段，显示target的截图，并给一个移动并缩小到view位置的动画，结束后更新选中数据
     *
     * @param activity 当前所在的activity
     * @param view     动画的目标位置
     * @param rect     view的大小
     * @param target   生成截图的view，动画的起始位置
     * @param key      DramaPlayPrice用于删除选中的数量
     */
    private void removeViewToTarget(Activity activity, View view, Rect rect, View target, final DramaPlayPrice key, View btn) {
        // If the list row or the grid cell is not attached, for example because it has scrolled
        // out of view, the deselection is applied at once with no animation. The next steps must
        // follow the selector change, because initAnimation and setData read mSelector.
        if (target == null || view == null) {
            mSelector.select(key, mCurPlayItem);
            initAnimation();
            mSelectedTicketsInfoAdapter.setData(mSelector.hashMap, mSelector.list);
            mSelectedTicketsInfoAdapter.notifyDataSetChanged();
            isWorking = false;
            return;
        }
        int[] targetPosition = new int[2];
        target.getLocationOnScreen(targetPosition);

        float density = this.getActivity().getResources().getDisplayMetrics().density;

        final FrameLayout decor = (FrameLayout) activity.findViewById(android.R.id.content);
        Bitmap bitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        target.draw(canvas);

        final ImageView view1 = new ImageView(activity);
        final RelativeLayout rl = new RelativeLayout(activity);

        view1.setImageBitmap(bitmap);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(target.getWidth(), target.getHeight());
        params2.leftMargin = targetPosition[0];
        params2.topMargin = targetPosition[1];
        rl.addView(view1, params2);

        decor.addView(rl);

        int[] result1 = new int[2];
        view.getLocationOnScreen(result1);

        // This is the offset from the grid cell to the list row, and the overlay is translated by
        // its negative. For example, a row at (40, 900) and a cell at (300, 400) give x = -260 and
        // y = 500. The overlay then moves 260 right and 500 up while shrinking to nothing about
        // its centre.
        int x = targetPosition[0] - result1[0];
        int y = targetPosition[1] - result1[1];

        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(view1, "translationX", 0f, -x);
        animatorTransX.setDuration(200);
        animatorTransX.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(view1, "translationY", 0f, -y);
        animatorTransY.setDuration(200);
        animatorTransY.setInterpolator(new LinearInterpolator());

        ObjectAnimator animatorScX = ObjectAnimator.ofFloat(view1, "scaleX", 1.0f, 0f);
        animatorScX.setDuration(200);

        ObjectAnimator animatorScY = ObjectAnimator.ofFloat(view1, "scaleY", 1.0f, 0f);
        animatorScY.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.play(animatorTransX).with(animatorTransY).with(animatorScX).with(animatorScY);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The real row is hidden while its snapshot flies. animateViewToTarget makes all
                // attached rows visible again at the end of its flight.
                target.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                decor.removeView(rl);

                // The selection changes only when the flight ends, so the row stays in the list
                // while its snapshot flies. select is the call used here to take the key out of
                // the selection. initAnimation must follow it because it reads the new entry
                // count.
                mSelector.select(key, mCurPlayItem);
                initAnimation();
                mSelectedTicketsInfoAdapter.setData(mSelector.hashMap, mSelector.list);
                mSelectedTicketsInfoAdapter.notifyDataSetChanged();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the view is created again. The views
        // are still rebound each time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_select_tickets, container, false);
        }
        initView();
        return mRootView;
    }

    /**
     * The framework needs a public no-argument constructor to create the fragment again. Data set
     * by newInstance is held only in fields.
     */
    public SelectTicketsFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored before anything else uses it. initView, the dialogs and the
        // analytics calls all read mActivity.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Keeps only retail prices and prices that carry a discount, and drops any entry equal to one
     * already kept. A null or empty list is left as it is.
     */
    private void deleteUnvisible() {
        if (mListDramaPlayPrice == null || mListDramaPlayPrice.size() == 0) {
            return;
        }
        List<DramaPlayPrice> mTemp = new ArrayList<DramaPlayPrice>();
        mTemp.addAll(mListDramaPlayPrice);
        mListDramaPlayPrice.clear();
        for (DramaPlayPrice dp : mTemp) {
            // 非零售价以及非属于该价格的优惠价不显示
            if (dp.isRetail() || dp.discount != null) {
                if (!isExist(dp)) {
                    mListDramaPlayPrice.add(dp);
                }
            }
        }
    }

    /**
     * This is a linear scan using DramaPlayPrice.equals against the list being rebuilt.
     */
    private boolean isExist(DramaPlayPrice playPrice) {
        boolean is = false;
        for (DramaPlayPrice temp : mListDramaPlayPrice) {
            if (temp.equals(playPrice)) {
                is = true;
                break;
            }
        }
        return is;
    }

    /**
     * 查找第一个可购买的票价
     *
     * @param priceList
     * @return int 如果都没有库存则返回-1，否则返回定位想要选定的票
     */

    private int findFirstValidPrice(List<DramaPlayPrice> priceList) {
        // The index refers to the list after sorting, so bookable retail and discount prices are
        // found before reserve and sold-out ones.
        int cur = -1;
        for (int i = 0; i < priceList.size(); i++) {
            DramaPlayPrice price = priceList.get(i);
            if (price.isBook()) {
                cur = i;
                break;
            }
        }
        return cur;
    }

    /**
     * 给票价排序
     */

    private void sortPrice() {
        // Prices are grouped in this order: bookable retail, bookable discount, reserve, not
        // bookable. Each group is sorted by its natural order. Reserve is tested first, so a
        // reserve price never lands in another group. The book flag is tested before retail, so a
        // sold-out retail price goes last. For example, [sold-out retail, discount, reserve,
        // retail] becomes [retail, discount, reserve, sold-out retail].
        if (mListDramaPlayPrice == null || mListDramaPlayPrice.size() == 0) {
            return;
        }
        List<DramaPlayPrice> listRetailPrice = new ArrayList<DramaPlayPrice>();
        List<DramaPlayPrice> listDisPrice = new ArrayList<DramaPlayPrice>();
        List<DramaPlayPrice> listReservePrice = new ArrayList<DramaPlayPrice>();
        List<DramaPlayPrice> listSellOutPrice = new ArrayList<DramaPlayPrice>();
        List<DramaPlayPrice> listStopSalePrice = new ArrayList<DramaPlayPrice>();

        for (DramaPlayPrice dp : mListDramaPlayPrice) {
            if (dp.isReserve()) {
                listReservePrice.add(dp);
            } else if (!dp.isBook()) {
                listStopSalePrice.add(dp);
            } else if (dp.isRetail()) {
                listRetailPrice.add(dp);
            } else {
                listDisPrice.add(dp);
            }
        }
        Collections.sort(listRetailPrice);
        Collections.sort(listDisPrice);
        Collections.sort(listReservePrice);
        Collections.sort(listStopSalePrice);
        mListDramaPlayPrice.clear();

        mListDramaPlayPrice.addAll(listRetailPrice);
        mListDramaPlayPrice.addAll(listDisPrice);
        mListDramaPlayPrice.addAll(listReservePrice);
        mListDramaPlayPrice.addAll(listStopSalePrice);

    }

    @Override
    public void OnRemove(DramaPlayPrice key, DramaPlayItem value, View target) {

    }

    @Override
    public void onPlus() {
        // 选择张数的加号单击量
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("DramaName", mDrama.dramaname);
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_TicketNumbar_Plus", props);
    }

    @Override
    public void onMinus(DramaPlayPrice key, DramaPlayItem value, View target, boolean isClose) {
        if (isClose) {
            isWorking = true;

            View targetView = null;

            for (int i = 0; i < mGridView.getChildCount(); i++) {
                View view = mGridView.getChildAt(i).findViewById(R.id.price_rl);
                if (view != null) {
                    String tokenPrice = (String) view.getTag();
                    if (key.isRetail() || key.discount == null) {
                        if (StringUtils2.hasText(tokenPrice)) {
                            if (tokenPrice.equals(key.priceid)) {
                                targetView = mGridView.getChildAt(i);
                            }
                        }
                    } else {
                        if (StringUtils2.hasText(tokenPrice)) {
                            if (tokenPrice.equals(key.discount.disid)) {
                                targetView = mGridView.getChildAt(i);
                            }
                        }
                    }
                }
            }

            // If the grid cell is not attached, the selection changes at once without a flight.
            removeViewToTarget(getActivity(), targetView, null, target, key, null);
            // 选择张数的减号单击量
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("DramaName", mDrama.dramaname);
            AnalyticsTracker.trackEvent(mActivity, "PlayItemList_TicketNumbar_Minus", props);
        }
    }

    @Override
    public void onTotal() {
        int totalPriceOri = 0;
        int total = 0;
        int totalCount = 0;
        Iterator iter = mSelectedTicketsInfoAdapter.selectedMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            SelectTicketFragment.PriceInfo priceInfo = (SelectTicketFragment.PriceInfo) entry.getValue();
            total += priceInfo.Price;
            totalCount += priceInfo.count;

            totalPriceOri += priceInfo.priceOri;
        }

        Iterator iterator = mSelectedTicketsInfoAdapter.reserveMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            SelectTicketFragment.PriceInfo priceInfo = (SelectTicketFragment.PriceInfo) entry.getValue();
            total += priceInfo.Price;
            totalCount += priceInfo.count;

            totalPriceOri += priceInfo.priceOri;
        }

        mResult.setText(total + "");
        mSelectedNum.setText(totalCount + "张");

        mPriceOri.setText("\u00a5" + totalPriceOri);
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strike-through.
        mPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


        mPriceDis.setText("已优惠 \u00a5" + (totalPriceOri - total));

        if (total - totalPriceOri == 0) {
            mRootView.findViewById(R.id.dis_info).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.dis_info).setVisibility(View.VISIBLE);

        }

        // next() and startactivity() read these totals and the price map, so they reflect the last
        // time the adapter reported a change.
        mDramatotalPrice = total;
        mDramatotalCount = totalCount;
        this.mMap = mSelectedTicketsInfoAdapter.priceMap;

    }

    /**
     * mSelector must already be up to date. initAnimation sizes the list from it before the
     * adapter is refilled. This also sends an analytics event on every call, including from
     * initView, and it needs mDrama.showCal and mDrama.openSeat to be non-null.
     */
    private void setTotalPrice() {
        initAnimation();
        mSelectedTicketsInfoAdapter.setData(mSelector.hashMap, mSelector.list);
        mSelectedTicketsInfoAdapter.notifyDataSetChanged();
        HashMap<String, String> props = new HashMap<String, String>();
        String seatCal = mDrama.showCal.equalsIgnoreCase("Y") ? "日历视图" : "列表视图";
        String isSeat = mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座";
        props.put("DramaName", mDrama.dramaname);
        props.put("ShowModel", isSeat + "-" + seatCal);
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_PlayItem_Changed", props);
    }

    /*
     * 展开收缩动画
     */
    private void initAnimation() {
        // The selected list height is in dp. With more than two selected entries it is fixed at
        // 167dp and the list scrolls. Otherwise it is count * 55 + 30, so 0 entries give 30dp, 1
        // gives 85dp and 2 give 140dp.
        int height11 = 0;
        // 设置seatInfo高度
        if (mSelector.hashMap.keySet() != null && mSelector.hashMap.keySet().size() > 2) {
            height11 = 167;
        } else {
            height11 = mSelector.hashMap.keySet().size() * 55 + 30;
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ToastUtils.dpToPx(
                CalrevexApp.getAppContext(), height11));
        mListTickects.setLayoutParams(param);

        // The panel opens only when the first entry is added while the list is hidden. The total
        // bar slides in first, and the list opens when that animation ends. If the list is already
        // visible, it is only resized.
        if (mSelector.hashMap.keySet() != null && mSelector.hashMap.keySet().size() == 1 && mSelector.isAdd) {
            if (mListTickects.getVisibility() != View.VISIBLE) {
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
                        isEnd = true;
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


    /**
     * One dialog instance is reused. Its views are looked up again and its listeners replaced on
     * every call, and the count selector is reset. The time line shows the play item's name when
     * it has one, otherwise its date, weekday and time.
     */
    private void showReserveDialog(final int position) {
        if (mDialog == null) {
            mDialog = new ReserveDialog(mActivity, R.layout.dialog_reserve_remark);
        }
        mDialog.show();


        ImageView cancle = (ImageView) mDialog.findViewById(R.id.cancle);
        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView time = (TextView) mDialog.findViewById(R.id.time);
        TextView price = (TextView) mDialog.findViewById(R.id.price);
        final ClearEditText phoneNum = (ClearEditText) mDialog.findViewById(R.id.phone_num);
        final SelectNumberView selectNumberView = (SelectNumberView) mDialog.findViewById(R.id.select_number_);
        TextView submit = (TextView) mDialog.findViewById(R.id.submit);
        selectNumberView.setColor();
        selectNumberView.reset();
        phoneNum.setText(LoginUtils.getPhone(getActivity()));
        title.setText(mCurPlayItem.dramaname);

        if (StringUtils.isNotEmpty(mCurPlayItem.name)) {
            time.setText(mCurPlayItem.name);
        } else {
            time.setText(DateFormatUtils.format(mCurPlayItem.getPlayTime(), "yyyy-MM-dd")
                    + " "
                    + DateFormatUtils.getWeekName(mCurPlayItem.getPlayTime())
                    + " "
                    + DateFormatUtils.format(mCurPlayItem.getPlayTime(),
                    "HH:mm"));
        }

        String priceStr = "";

        DramaPlayPrice mReservePrice = mListDramaPlayPrice.get(position);

        // The price comes from the retail price, or from the discount price for discounted
        // entries. discount.quantity must be numeric, because it is parsed outside the try block
        // below.
        if (mReservePrice.isRetail() || mReservePrice.discount == null) {
            priceStr = mReservePrice.price;
            selectNumberView.setQuantity(1);
        } else {
            priceStr = mReservePrice.discount.price;
            selectNumberView.setQuantity(Integer.valueOf(mReservePrice.discount.quantity));
        }
        selectNumberView.setQuantity(1);
        selectNumberView.setMinLimit(1);
        price.setText(priceStr + "元");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        final String priceStr1 = priceStr;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is checked before anything is sent. itemPriceid and the price
                // string must be numeric, because Long.valueOf and Double.valueOf throw otherwise.
                // The submitter reports back through this fragment's ReserveCallback methods.
                if (!checkPhoneNum(phoneNum.getText().toString().trim())) {
                    return;
                }
                ReserveSubmitter.submit(TAG,
                        Long.valueOf(mListDramaPlayPrice.get(position).itemPriceid),
                        Long.valueOf(selectNumberView.getQuantity()),
                        Double.valueOf(priceStr1),
                        phoneNum.getText().toString().trim(),
                        mListDramaPlayPrice.get(position).remark,
                        SelectTicketsFragment.this);
                // 我想要提交量
                HashMap<String, String> props = new HashMap<String, String>();
                props.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookCommit", props);

            }
        });

        // For a discount package the limit is maxbuy * quantity, so maxbuy 3 and quantity 2 give
        // 6. A parse failure is caught and printed.
        try {
            int maxNum;
            if (!mReservePrice.isRetail()
                    && mReservePrice.discount != null) {
                int maxbuy = Integer.valueOf(mReservePrice.discount.maxbuy);
                int quantity = Integer.valueOf(mReservePrice.discount.quantity);
                maxNum = maxbuy * quantity;
            } else {
                maxNum = Integer.valueOf(mReservePrice.maxbuy);
            }

            selectNumberView.setMaxLimit(maxNum);
            selectNumberView.setMaxLimit(6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectNumberView.setSelectCallback(new SelectNumberView.ISelectCallback() {

            @Override
            public void onResult(int num) {
                mNum1 = num;
            }

            @Override
            public void onMaxQuantity() {
                int maxNum = 0;
                if (mListDramaPlayPrice.get(position).isRetail() || mListDramaPlayPrice.get(position).discount == null) {
                    maxNum = Integer.valueOf(mListDramaPlayPrice.get(position).maxbuy);
                } else {
                    int maxBuy = Integer.valueOf(mListDramaPlayPrice.get(position).discount.maxbuy);
                    int quantity = Integer.valueOf(mListDramaPlayPrice.get(position).discount.quantity);
                    maxNum = maxBuy * quantity;
                }
                ToastUtils.show(CalrevexApp.getAppContext(), "最多只能选择6张哦！");
            }
        });
        // 我想要唤醒量
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("DramaName", mDrama.dramaname);
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookWakeUp", props);

        selectNumberView.setIPlusMiunsOnClickListener(new SelectNumberView.IPlusMiunsOnClickListener() {

            @Override
            public void onPlus() {
                // 我想要的加号单击数量
                HashMap<String, String> props = new HashMap<String, String>();
                props.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookNumber_Plus", props);
            }

            @Override
            public void onMinus() {
                // 我想要的减号单击数量
                HashMap<String, String> props = new HashMap<String, String>();
                props.put("DramaName", mDrama.dramaname);
                AnalyticsTracker.trackEvent(mActivity, "PlayItemList_WantBookNumber_Minus", props);
            }
        });
    }

    /**
     * @param mobile
     * @return
     */
    private boolean checkPhoneNum(String mobile) {
        // An empty number and a badly formed number each show their own prompt. The method returns
        // true only when both checks pass.
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.show(CalrevexApp.getAppContext(), "请输入手机号码！");
            return false;
        } else if (!StringUtils2.isPhoneNumber(mobile)) {
            ToastUtils.show(CalrevexApp.getAppContext(), "请输入正确的手机号码！");
            return false;
        }
        return true;
    }

    @Override
    public void onSubmitReserveStart() {
        // Both the success and the failure callbacks dismiss this loading dialog and clear the
        // reference. Only success also closes the reserve dialog, so after a failure the user can
        // submit again.
        mProcessDialog = PopupUtils.showLoadingDialog(mActivity, "努力加载中...");
    }

    @Override
    public void onSubmitReserveSuccess(String msg) {
        if (mProcessDialog != null) {
            mProcessDialog.dismiss();
            mProcessDialog = null;
        }
        ToastUtils.show(CalrevexApp.getAppContext(), msg);
        mDialog.dismiss();
    }

    @Override
    public void onSubmitReserveFailed(String errorMsg) {
        if (mProcessDialog != null) {
            mProcessDialog.dismiss();
            mProcessDialog = null;
        }
        ToastUtils.show(CalrevexApp.getAppContext(), errorMsg);
    }

    private void next() {
        // Going on needs a play item and at least one ticket as counted by onTotal. A guest is
        // sent to login with request code 1000 and a slide-in transition.
        if (mCurPlayItem != null && mDramatotalCount > 0) {

            if (LoginUtils.isLogin(CalrevexApp.getAppContext())) {

                // The notice check looks only at the price at mCurSelectPrices, not at every
                // selected entry. Confirming continues to the order screen, and the other button
                // does nothing.
                DramaPlayPrice mDramaPrice = mListDramaPlayPrice.get(mCurSelectPrices);
                if (mDramaPrice.isPublicTicket() && StringUtils.isNotEmpty(mCurPlayItem.gypMsg)) {
                    PopupUtils.showDialog(mActivity, "购票须知", mCurPlayItem.gypMsg, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(Object obj) {
                            startactivity();
                        }
                    }, new BaseDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(Object obj) {

                        }
                    });
                } else {
                    startactivity();
                }
            } else {
                // 登录
                Intent intent = new Intent(mActivity, UserAccount2Activity.class);
                startActivityForResult(intent, 1000);
                mActivity.overridePendingTransition(R.anim.push_top_in, 0);
            }
        } else {
            ToastUtils.show(CalrevexApp.getAppContext(), "请先选票哦！");
        }
    }

    /**
     * The verification answer pair is read from whichever host activity this is, and is left as
     * empty strings for any other host. Remarks are added only when non-empty. The total goes out
     * as a string.
     */
    private void startactivity() {
        // 点击下一步
        HashMap<String, String> props = new HashMap<>();
        props.put("NextStepButtonClick", mDrama.dramaname + "&" + (mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座") + "&" + mTotalPrice);
        props.put("isSeat", mDrama.openSeat.equalsIgnoreCase("1") ? "选座" : "非选座");
        AnalyticsTracker.trackEvent(mActivity, "PlayItemList_NextStepButtonClick", props);
        Intent intent = new Intent(mActivity, ShowConfirmOrderActivity.class);
        String checkAnswer = "";
        String checkAnswerId = "";
        if (mActivity instanceof ShowSelectSeatActivity) {
            checkAnswer = ((ShowSelectSeatActivity) mActivity).checkAnswer;
            checkAnswerId = ((ShowSelectSeatActivity) mActivity).checkAnswerId;

        } else if (mActivity instanceof SelectTicketsActivity) {
            checkAnswer = ((SelectTicketsActivity) mActivity).verifyCode;
            checkAnswerId = ((SelectTicketsActivity) mActivity).verifyExtra;
        }

        intent.putExtra("check_answer", checkAnswer);
        intent.putExtra("check_answer_id", checkAnswerId);

        intent.putExtra("dramaplayitem", mCurPlayItem);
        intent.putExtra("ticketnumber", mDramatotalCount);
        intent.putExtra("drama", mDrama);
        intent.putExtra("crmmsg", mCurPlayItem.crmMsg);
        intent.putExtra("gypmsg", mCurPlayItem.gypMsg);
        if (StringUtils.isNotEmpty(mCurPlayItem.remarks)) {
            intent.putExtra("remarks", mCurPlayItem.remarks);
        }
        intent.putExtra("total_price_y", mDramatotalPrice + "");// 总价
        intent.putExtra("list_price", mMap);
        intent.putExtra("restart_count_down", true);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_total_price:

                // The selected list toggles with the arrow. When closing it becomes GONE at the
                // end of the animation, and when opening it becomes visible at the start. The
                // listener set here replaces the one initAnimation put on the same shared
                // mAniDateOpen object.
                if (mListTickects.getVisibility() == View.VISIBLE) {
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
                } else {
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
                }
                break;
            case R.id.total_price_ly:
                next();
                break;
        }
    }
}
