package com.calrevex.activity.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.OrderListFeed;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DateUtils;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ScoreView;
import com.drarevel.android.calrevex.medium.services.CalrevexRouterProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CaptureResultActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private String cinemaId;//影院id
    private String randCode;//随机码
    private String machineNo;
    /**
     * Field list sent with the order query. showOrders and the poll timeout read the ticket, goods
     * and passmsg values, so dropping a name here can leave those values unset.
     */
    private String fields = "ordertype,tradeno,moviename,playtime,cinemaname,seat,language,edittion,movielogo,roomname,goodsname,shortname,quantity,goodslogo,passmsg";
    private long startTime;
    private LinearLayout backButton;
    private View tipLayout;
    //订单层
    private TextView dateTitleView;
    private View orderLayout;
    private LinearLayout orderListLayout;
    private View printButton;
    //打印中
    private View printingLayout;
    private ImageView gifView;
    //打印成功
    private View successLayout;
    //打印失败
    private View failLayout;

    //没有订单
    private View noOrderLayout;
    private TextView cinemaNameView;
    private TextView failTipView;
    private LinearLayout movieListLayout;

    private LayoutInflater inflater;
    private List<Order> orders;
    /**
     * Trade numbers chosen to print, in tap order. printOrders sends them in this order and the
     * poll timeout reads them. showOrders clears the list before rebuilding it.
     */
    private List<String> selectedTradeNos = new ArrayList<String>();
    private String cinemaName;

    private CommonLoadView loadView;

    /**
     * Polling runs once per second after each response, so at most about 45 status checks happen
     * before the fail layout appears.
     */
    private long timeoutMillis = 45000; //打印超时并显示没出票45秒后

    @Override
    public int getContentView() {
        return R.layout.capture_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // While PatchProxy reports support, the dispatched call replaces the whole method body and
        // returns, so this guard must stay first. The argument and class arrays mirror the
        // parameters, so keep them in step if the signature changes. Every method here repeats the
        // same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "77cbf3a25e29d739b2fb586da2d6b945", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "77cbf3a25e29d739b2fb586da2d6b945", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle("消费影券");
        inflater = LayoutInflater.from(this);
        // Views must be found before readIntentExtras, because it starts the order query whose
        // onStart and responses touch loadView and the layouts.
        initViews();
        readIntentExtras();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "0bffd312f8ce2891f29a1371cb68bbdc", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "0bffd312f8ce2891f29a1371cb68bbdc", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back always goes to the main screen and consumes the key, instead of only closing this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMainActivity();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "905dcbe73194df168be681c40b96c2df", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "905dcbe73194df168be681c40b96c2df", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.leftll:
            case R.id.middlell:
            case R.id.rightll:
                // Movie tiles carry their Movie in the tag set by showMovieList, and a tile
                // without one is ignored. movieid must be a decimal long, or parseLong throws
                // NumberFormatException.
                Movie movie = (Movie) v.getTag();
                if (movie != null) {
                    MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
                    params.movieId = Long.parseLong(movie.movieid);
                    params.movieName = movie.moviename;
                    this.startActivity(new CalrevexRouterProvider().movieDetail(params));
                }
                break;

            case R.id.backmain:
                backToMainActivity();
                break;
            case R.id.order_item:
                String tradeNo = (String) v.getTag();
                // The tag holds the trade number set in showOrders. Toggling the list entry and
                // the selected look together keeps them in step and means the list never holds
                // duplicates.
                if (selectedTradeNos.contains(tradeNo)) {
                    selectedTradeNos.remove(tradeNo);
                    v.setBackgroundResource(R.drawable.bg_dash_line);
                    v.findViewById(R.id.selectimg).setVisibility(View.GONE);
                    v.findViewById(R.id.unselectimg).setVisibility(View.VISIBLE);
                } else {
                    selectedTradeNos.add(tradeNo);
                    v.setBackgroundResource(R.drawable.bkprint_select);
                    v.findViewById(R.id.selectimg).setVisibility(View.VISIBLE);
                    v.findViewById(R.id.unselectimg).setVisibility(View.GONE);
                }
                break;
            case R.id.printtxt:
                // With nothing selected only a toast appears; printOrders relies on at least one
                // trade number.
                if (selectedTradeNos.size() == 0) {
                    showToast("请选择要打印的订单");
                } else {
                    printOrders();
                }
                break;
        }
    }

    /**
     * 初始化各个控件
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ad942b34a7b67a7dfd3b945e59ed3d99", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ad942b34a7b67a7dfd3b945e59ed3d99", new Class[0], Void.TYPE);
           return;
        }
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        orderLayout = findViewById(R.id.orderrl);
        tipLayout = findViewById(R.id.tipll);
        successLayout = findViewById(R.id.successll);
        noOrderLayout = findViewById(R.id.noorder);
        printingLayout = findViewById(R.id.printingll);
        dateTitleView = (TextView) findViewById(R.id.moviename_time);
        printButton = findViewById(R.id.printtxt);
        failLayout = findViewById(R.id.failll);
        orderListLayout = (LinearLayout) findViewById(R.id.orderlistll);
        backButton = (LinearLayout) findViewById(R.id.backmain);
        printButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        cinemaNameView = (TextView) findViewById(R.id.cinemadesc);
        failTipView = (TextView) findViewById(R.id.fail_tip);
        movieListLayout = (LinearLayout) findViewById(R.id.movielist);
        gifView = (ImageView) findViewById(R.id.gifview);
        // The gifView background must be an AnimationDrawable, or this cast throws
        // ClassCastException. Starting is posted so it runs once the view is attached to a window;
        // starting in onCreate may leave the animation on its first frame.
        final AnimationDrawable background = (AnimationDrawable) (gifView.getBackground());
        gifView.post(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d4f583b085430fee8e45d7dfcb28a4a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                   PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d4f583b085430fee8e45d7dfcb28a4a7", new Class[0], Void.TYPE);
                   return;
                }
                background.start();
            }
        });
        String phone = getResources().getString(R.string.contact_us);
        String more = getResources().getString(R.string.contact_us_more);
        SpannableString ss = new SpannableString(more);
        // The link runs from character 5 to the end of contact_us_more and opens the contact_us
        // string as its URL. contact_us_more must be at least 5 characters long or setSpan throws.
        // The same span text is shared by all three views.
        ss.setSpan(new URLSpan(phone), 5, more.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView phoneView1 = (TextView) findViewById(R.id.callphone1);
        phoneView1.setText(ss);
        phoneView1.setMovementMethod(LinkMovementMethod.getInstance());

        TextView phoneView2 = (TextView) findViewById(R.id.callphone2);
        phoneView2.setText(ss);
        phoneView2.setMovementMethod(LinkMovementMethod.getInstance());

        TextView phoneView3 = (TextView) findViewById(R.id.callphone3);
        phoneView3.setText(ss);
        phoneView3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 从<code>Intent</code>中获取启动该<code>Activity</code>所用的参数值
     * <p/>
     * <li>从Intent中获取cinemaId，machineNo，randCode</li>
     * <li>查询随机码的订单</li>
     */
    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "20c8f33ac11f7d8823fdd242c92fe763", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "20c8f33ac11f7d8823fdd242c92fe763", new Class[0], Void.TYPE);
           return;
        }
        // A missing extra yields null, which is then sent as that request parameter.
        cinemaId = getIntent().getStringExtra("CINEMA_ID");
        machineNo = getIntent().getStringExtra("MACHINE_NO");
        randCode = getIntent().getStringExtra("RANDCODE");
        queryOrders();
    }

    /**
     * 展示订单信息
     */
    private void showOrders() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fd00e450c2e8b1144b2831f2c23256b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fd00e450c2e8b1144b2831f2c23256b8", new Class[0], Void.TYPE);
           return;
        }
        selectedTradeNos.clear();
        // The list is non-empty here, as handleOrderFeed guarantees. The title uses the first
        // order's cinema name.
        String name = orders.get(0).cinemaName + "电影票";
        String currentTime = DateUtils.d(new Date());
        // The text is split on spaces and parts 0 and 1 are both read, so it must contain at least
        // one space. The same step appears in showNoOrder.
        String date = DateUtils.c(currentTime.split(" ")[0]) + " 星期" + DateUtils.h(new Date()) + " " + currentTime.split(" ")[1];
        date = date + "\n" + name;
        dateTitleView.setText(date);
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            View view = inflater.inflate(R.layout.capture_order_item, null);
            View item = view.findViewById(R.id.order_item);
            TextView movieNameView = (TextView) view.findViewById(R.id.moviename);
            TextView playView = (TextView) view.findViewById(R.id.play);
            TextView cinemaNameView = (TextView) view.findViewById(R.id.cinemaname);
            TextView seatView = (TextView) view.findViewById(R.id.seat);
            TextView otherView = (TextView) view.findViewById(R.id.other);
            TextView goodsNameView = (TextView) view.findViewById(R.id.goodsname);
            TextView quantityView = (TextView) view.findViewById(R.id.quantity);
            ImageView movieLogoView = (ImageView) view.findViewById(R.id.movielogo);
            ImageView goodsLogoView = (ImageView) view.findViewById(R.id.goodslogo);
            TextView numView = (TextView) view.findViewById(R.id.num);
            item.setOnClickListener(this);
            item.setTag(order.tradeNo);
            // Only orderType "ticket" shows the movie fields; any other type is shown as a goods
            // order.
            if ("ticket".equals(order.orderType)) {
                goodsLogoView.setVisibility(View.GONE);
                ImageLoader2.a(this).a(movieLogoView, order.movielogo + UrlUtils.c());
                quantityView.setVisibility(View.GONE);
                movieNameView.setText(order.movieName);
                // Month and day come from splitting playtime on '-', which assumes the yyyy-MM-dd
                // HH:mm:ss form. For "...-07-05 19:30:00", ds[1] is 7 and ds[2] is 5 (the first
                // two characters of "05 19:30:00"), giving "7月5日". If the StringUtils2.j check
                // fails, ds stays {0,0,0} and the text shows "0月0日". A non-numeric part throws
                // NumberFormatException.
                int[] ds = new int[3];
                if (StringUtils2.j(order.playtime)) {
                    String[] str1Arr = order.playtime.split("-");
                    ds[0] = Integer.valueOf(str1Arr[0]);
                    ds[1] = Integer.valueOf(str1Arr[1]);
                    ds[2] = Integer.valueOf(str1Arr[2].substring(0, 2));
                }
                Date d1 = DateUtils.a(order.playtime, "yyyy-MM-dd HH:mm:ss");
                String playTime = ds[1] + "月" + ds[2] + "日 " + DateUtils.g(d1);
                playTime += (" " + DateUtils.a(d1, "HH:mm"));
                playView.setText("场次 : " + playTime);
                cinemaNameView.setText("影院 : " + order.cinemaName + order.roomname);
                // Seats arrive separated by ';' and are shown separated by ','. seat must not be
                // null.
                seatView.setText("影票 : " + order.seat.replaceAll(";", ","));
                numView.setText(order.ticketquantity + "张联票");
                if (StringUtils2.j(order.goodsname)) {
                    goodsNameView.setText("套餐 : " + order.goodsname);
                } else {
                    goodsNameView.setVisibility(View.GONE);
                }
            } else {
                movieLogoView.setVisibility(View.GONE);
                ImageLoader2.a(this).a(goodsLogoView, order.goodslogo + UrlUtils.c());
                cinemaNameView.setVisibility(View.GONE);
                playView.setVisibility(View.GONE);
                seatView.setVisibility(View.GONE);
                otherView.setVisibility(View.GONE);
                numView.setVisibility(View.GONE);
                movieNameView.setText(order.goodsname);
                goodsNameView.setText("套餐 : " + order.goodsname);
                quantityView.setText("数量 : " + order.ticketquantity + "份");
            }
            // Rewrites passmsg on the Order itself into two parts joined by ';'. The poll timeout
            // later splits it on ';' and needs exactly two parts: part 0 is shown as the pickup
            // password and part 1 as the phone's last four digits.
            if (StringUtils2.k(order.passmsg)) {
                String passmsg = order.passmsg;
                order.passmsg = StringUtils2.a(passmsg, 8) + ";" + StringUtils2.a(passmsg, 4);
            }
            // A lone order is preselected, so the selection holds exactly its trade number.
            if (orders.size() == 1) {
                selectedTradeNos.add(order.tradeNo);
                item.setBackgroundResource(R.drawable.bkprint_select);
                item.findViewById(R.id.selectimg).setVisibility(View.VISIBLE);
                item.findViewById(R.id.unselectimg).setVisibility(View.GONE);
            }
            orderListLayout.addView(view);
        }
        // With a single order the list is hidden and handlePrintFeed runs on an empty Feed instead
        // of going through printOrders, so no print request is sent on this path and only status
        // polling starts. tradeNos must be assigned before this call, because the polling that
        // handlePrintFeed starts sends it.
        if (orders.size() == 1) {
            orderLayout.setVisibility(View.GONE);
            tradeNos = orders.get(0).tradeNo;
            this.handlePrintFeed(new Feed());
        } else {
            orderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示没有订单提示信息界面
     */
    private void showNoOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d78dcd934c5db8ba70749949cfde1439", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d78dcd934c5db8ba70749949cfde1439", new Class[0], Void.TYPE);
           return;
        }
        noOrderLayout.setVisibility(View.VISIBLE);
        String cinemaDesc = "";
        // cinemaName is the 4200 error text, or blank after an empty successful reply. In the
        // blank case the title gets no second line, while failTip still embeds the blank name.
        if (StringUtils2.k(cinemaName)) {
            cinemaDesc = cinemaDesc + cinemaName + "电影票";
        }
        String currentTime = DateUtils.d(new Date());
        String date = DateUtils.c(currentTime.split(" ")[0]) + " 星期" + DateUtils.h(new Date()) + " " + currentTime.split(" ")[1];
        date = date + "\n" + cinemaDesc;
        cinemaNameView.setText(date);

        String failTip = "不好意思,您目前在" + cinemaName + "没有任何可用的票券 ,尝试看看" + cinemaName + "正在热映的电影吧!";
        failTipView.setText(failTip);
        loadMovies();
    }

    /**
     * 显示影片列表
     */
    private void showMovieList(List<Movie> movies) {
        if (PatchProxy.isSupport(new Object[]{movies}, this, patchRedirect, false, "90bffd1ac8f4527988903d488a37e6ba", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[]{movies}, this, patchRedirect, false, "90bffd1ac8f4527988903d488a37e6ba", new Class[]{List.class}, Void.TYPE);
           return;
        }
        movieListLayout.setVisibility(View.VISIBLE);
        // Builds rows of three tiles. For 7 movies, rows start at 0, 3 and 6, and the last row
        // shows only its left tile. The missing middle and right tiles are INVISIBLE, not GONE, so
        // the left tile keeps its place in the row.
        for (int index = 0; index < movies.size(); index = index + 3) {
            View view = inflater.inflate(R.layout.capture_movie_item, null);
            View leftll, middleRatingBar, rightll;
            ImageView middleLogoView, rightLogoView;
            TextView middleMovieNameView, rightMovienNameView;
            RatingBar middleRtaingBar, rightRatingBar;
            ScoreView middleScoreView, rigtScoreView;

            Movie movie = movies.get(index);
            leftll = view.findViewById(R.id.leftll);
            ImageView leftLogoView = (ImageView) view.findViewById(R.id.movielogo1);
            TextView leftMovieNameView = (TextView) view.findViewById(R.id.moviename1);
            RatingBar leftRatingBar = (RatingBar) view.findViewById(R.id.score_ratingbar1);
            ScoreView leftScoreView = (ScoreView) view.findViewById(R.id.movieScore1);

            ImageLoader2.a(this).a(leftLogoView, UrlUtils.j(movie.logo));
            leftMovieNameView.setText(movie.moviename);
            // generalMark is parsed and halved for the rating bar, so a mark of 8.6 shows 4.3
            // stars. A null or non-numeric mark throws here.
            leftRatingBar.setRating(Float.parseFloat(movie.generalMark) / 2);
            leftScoreView.setText(movie.generalMark, 14, 10);
            leftll.setOnClickListener(this);
            leftll.setTag(movie);

            middleRatingBar = view.findViewById(R.id.middlell);
            if (index + 1 < movies.size()) {
                Movie movie1 = movies.get(index + 1);
                middleLogoView = (ImageView) view.findViewById(R.id.movielogo2);
                middleMovieNameView = (TextView) view.findViewById(R.id.moviename2);
                middleRtaingBar = (RatingBar) view.findViewById(R.id.score_ratingbar2);
                middleScoreView = (ScoreView) view.findViewById(R.id.movieScore2);
                ImageLoader2.a(this).a(middleLogoView, UrlUtils.j(movie1.logo));
                middleMovieNameView.setText(movie1.moviename);
                middleRtaingBar.setRating(Float.parseFloat(movie1.generalMark) / 2);
                middleScoreView.setText(movie1.generalMark, 14, 10);
                middleRatingBar.setOnClickListener(this);
                middleRatingBar.setTag(movie1);
            } else {
                middleRatingBar.setVisibility(View.INVISIBLE);
            }

            rightll = view.findViewById(R.id.rightll);
            if (index + 2 < movies.size()) {
                Movie movie2 = movies.get(index + 2);
                rightLogoView = (ImageView) view.findViewById(R.id.movielogo3);
                rightMovienNameView = (TextView) view.findViewById(R.id.moviename3);
                rightRatingBar = (RatingBar) view.findViewById(R.id.score_ratingbar3);
                rigtScoreView = (ScoreView) view.findViewById(R.id.movieScore3);
                ImageLoader2.a(this).a(rightLogoView, UrlUtils.j(movie2.logo));
                rightMovienNameView.setText(movie2.moviename);
                rightRatingBar.setRating(Float.parseFloat(movie2.generalMark) / 2);
                rigtScoreView.setText(movie2.generalMark, 14, 10);
                rightll.setOnClickListener(this);
                rightll.setTag(movie2);
            } else {
                rightll.setVisibility(View.INVISIBLE);
            }
            movieListLayout.addView(view);
        }

    }

    /**
     * Reused across calls; every call resets the title, message and both buttons.
     */
    private AlertDialog.Builder alertDialogBuilder;

    /**
     * 确认对话框
     *
     * @param cancelText      取消按钮名称
     * @param confirmText     确认按钮名称
     * @param message         提示信息
     * @param isFinishOnPrint 确认后是否返回结果并关闭页面
     */
    private void showConfirmDialog(String cancelText, String confirmText, String message, final boolean isFinishOnPrint) {
        if (PatchProxy.isSupport(new Object[]{cancelText, confirmText, message, new Byte(isFinishOnPrint ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "40f2f79d28256c9aec74f92acfbabba2", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cancelText, confirmText, message, new Byte(isFinishOnPrint ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "40f2f79d28256c9aec74f92acfbabba2", new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (alertDialogBuilder == null) {
            alertDialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialog);
        }
        // A blank cancelText falls back to "取消". The negative button shows "确定" when
        // StringUtils2.i(confirmText) is true, and the cancel label otherwise. The positive button
        // always shows confirmText as given.
        String cancelLabel = StringUtils2.i(cancelText) ? "取消" : cancelText;
        String negativeLabel = StringUtils2.i(confirmText) ? "确定" : cancelLabel;
        alertDialogBuilder.setTitle("提示");
        alertDialogBuilder.setMessage(message);
        // Not cancelable, so the user must press a button, and both buttons leave this screen.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "4016104da03170c5d86b269378d62b4d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "4016104da03170c5d86b269378d62b4d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                dialog.cancel();
                backToMainActivity();
            }
        });
        alertDialogBuilder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (PatchProxy.isSupport(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "32b2c0fb75560e1c20c51d7837c62e70", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, new Integer(id)}, this, patchRedirect, false, "32b2c0fb75560e1c20c51d7837c62e70", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                dialog.dismiss();
                // When true, RESULT_OK goes back to the caller and the screen closes; otherwise
                // the user returns to the main screen.
                if (isFinishOnPrint) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    backToMainActivity();
                }
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * 查询订单回调
     */
    private void handleOrderFeed(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "1ad5d115ed3ec37520f5d06cc14cdaa0", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "1ad5d115ed3ec37520f5d06cc14cdaa0", new Class[]{Feed.class}, Void.TYPE);
           return;
        }
        // Ends the loading state started in onStart, whether or not the query succeeded.
        loadView.loadSuccess();
        OrderListFeed orderFeed = (OrderListFeed) feed;
        // A null feed comes from onErrorResponse; this path offers a retry dialog that finishes
        // with RESULT_OK.
        if (orderFeed == null) {
            showConfirmDialog("确定", getString(R.string.tip_qrcode_again), getString(R.string.tip_qrcode_manual), true);
        } else if (!orderFeed.success()) {
            // 4100 shows the expiry dialog. 4200 means no order was found, and the error text is
            // used as the cinema name. Any other code shows a toast and closes the screen.
            // getCode() must not be null here.
            if (orderFeed.getCode().equals("4100")) {
                showConfirmDialog("放弃", getString(R.string.tip_qrcode_again), getString(R.string.tip_qrcode_expire), true);
            } else if (orderFeed.getCode().equals("4200")) {//未取到订单
                cinemaName = orderFeed.error;
                showNoOrder();
            } else {
                showToast(orderFeed.error);
                finish();
            }
        } else {
            orders = orderFeed.orderList;
            // A successful reply with no orders is handled like 4200 but with a blank cinema name.
            // showOrders requires a non-empty list because it reads the first order.
            if (orders == null || orders.size() == 0) {
                cinemaName = "";
                showNoOrder();
            } else {
                showOrders();
            }
        }

    }

    /**
     * 打印订单回调
     */
    private void handlePrintFeed(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "1fdfcf441f4a6a09649440bf8f2aec80", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "1fdfcf441f4a6a09649440bf8f2aec80", new Class[]{Feed.class}, Void.TYPE);
            return;
        }
        // Pairs with showLoading in printOrders' onStart.
        dismissloading();
        // On failure the print progress is hidden and the order list shown again, with the
        // selection kept, so the user can retry.
        if (feed == null) {
            showToast("您当前网络环境不好!");
            tipLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
        } else if (feed != null && StringUtils2.k(feed.error)) {
            showToast(feed.error);
            tipLayout.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
        } else {
            orderLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
            printingLayout.setVisibility(View.VISIBLE);
            //如果打印状态的结果没有出来则显示未出票
            startTime = System.currentTimeMillis();
            pollHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Drives the print-status loop on the thread that created the activity. Message 1 is the only
     * one used. Each status response schedules the next message, so only one poll is pending at a
     * time. The loop ends on success, on reaching timeoutMillis, or once activityFinish is set.
     */
    public Handler pollHandler = new Handler() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "b0b74685e494fd4893fab3c2a1326961", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "b0b74685e494fd4893fab3c2a1326961", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            switch (msg.what) {
                case 1:
                    // While under 45 s and the activity is live, poll again. Otherwise give up and
                    // show the fail layout with pickup details for the selected orders.
                    if (System.currentTimeMillis() - startTime < timeoutMillis && !activityFinish) {
                        checkPrintStatus();
                    } else {
                        String passmsg = "";
                        String passtxt = "";
                        // For each selected trade number, takes the first order with that number
                        // and adds one phone line and one password line. Orders whose passmsg
                        // lacks a second part are skipped. For example, two selected orders with
                        // full passmsg values give two lines in each text.
                        for (String tradeno : selectedTradeNos) {
                            for (Order order : orders) {
                                if (order.tradeNo.equals(tradeno)) {
                                    String[] str = order.passmsg.split(";");
                                    if (str.length == 2 && StringUtils2.k(str[1])) {
                                        if (str[0] == null) {
                                            str[0] = "";
                                        }
                                        passmsg += "手机末四位 : " + str[1] + "\n";
                                        passtxt += "取票密码 : " + str[0] + "\n";
                                    }
                                    break;
                                }
                            }
                        }
                        failLayout.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        printingLayout.setVisibility(View.GONE);
                        successLayout.setVisibility(View.GONE);
                        // The pickup block appears only if at least one password line was built.
                        if (StringUtils2.k(passtxt)) {
                            failLayout.findViewById(R.id.passmsgll).setVisibility(View.VISIBLE);
                            ((TextView) failLayout.findViewById(R.id.phonetxt)).setText(passmsg);
                            ((TextView) failLayout.findViewById(R.id.passtxt)).setText(passtxt);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 查询打印状态回调
     */
    private void handlePrintStatusFeed(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "978c977ff23efdf9510513437807847b", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "978c977ff23efdf9510513437807847b", new Class[]{Feed.class}, Void.TYPE);
           return;
        }
        CommonResult commonFeed = (CommonResult) feed;
        // Anything but result "1" counts as not printed yet, including null from a request error,
        // and schedules another poll in 1 s. Only the timeout check in pollHandler stops this
        // retry.
        if (commonFeed == null || !"1".equals(commonFeed.result)) {
            pollHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // On success no new poll is scheduled, which ends the loop. The views change only
            // while the activity is live.
            if (!activityFinish) {
                orderLayout.setVisibility(View.GONE);
                printingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 影片回调
     */
    private void handleMovieFeed(Feed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "c1ac5bea534bd993a7024279b3fb4056", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "c1ac5bea534bd993a7024279b3fb4056", new Class[]{Feed.class}, Void.TYPE);
           return;
        }
        dismissloading();
        MovieFeed movieFeed = (MovieFeed) feed;
        // A null feed or an empty list leaves the movie list hidden without any message.
        if (movieFeed != null && movieFeed.getMovieList() != null) {
            if (movieFeed.getMovieList().size() > 0) {
                showMovieList(movieFeed.getMovieList());
            }
        }
    }

    /**
     * 查询随机码获取订单
     */
    private void queryOrders() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "09c45bd30d04355fea41757f60e25070", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "09c45bd30d04355fea41757f60e25070", new Class[0], Void.TYPE);
           return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("randcode", randCode);
        params.put("machineno", machineNo);
        params.put("memberEncode", UserManager.b());
        params.put("fields", fields);
        params.put("method", "com.calrevex.mobile.order.qryTicketOrderListByBarcode");
        final ApiRequest request = new ApiRequest(57, params, new n.a() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Object response) {
                handleFeed((Feed) response);
            }

            public void handleFeed(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "c1400ff758df59389824d9f95b7914d4", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "c1400ff758df59389824d9f95b7914d4", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                handleOrderFeed(feed);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "66a16a1c993172cf1883053dcd936c59", 4611686018427387904L, new Class[]{com.android.volley.VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "66a16a1c993172cf1883053dcd936c59", new Class[]{com.android.volley.VolleyError.class}, Void.TYPE);
                    return;
                }
                Log.d(CaptureResultActivity.this.TAG, "获取订单出错:" + error.getMessage());
                handleOrderFeed(null);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1745dad7b985c7114d7365de57586f74", 4611686018427387904L, new Class[0], Void.TYPE)) {
                   PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1745dad7b985c7114d7365de57586f74", new Class[0], Void.TYPE);
                   return;
                }
                loadView.startLoad();
            }

        });
        ImageLoader2.a(this).a("", request, true);
    }

    /**
     * Comma-joined trade numbers last sent to print, or the single order's number.
     * checkPrintStatus polls with this value, so it must be set before polling starts.
     */
    private String tradeNos;

    /**
     * 打印选中的订单
     */
    private void printOrders() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4528b256fa088a8f281a14a58876528", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4528b256fa088a8f281a14a58876528", new Class[0], Void.TYPE);
           return;
        }
        // Joins the selection in tap order, e.g. ["A","B"] gives "A,B," and then "A,B". An empty
        // selection would make substring(0, -1) throw StringIndexOutOfBoundsException; onClick
        // only calls this with at least one entry.
        tradeNos = "";
        for (String no : selectedTradeNos) {
            tradeNos += no + ",";
        }
        tradeNos = tradeNos.substring(0, tradeNos.length() - 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("randcode", randCode);
        params.put("machineno", machineNo);
        params.put("tradenos", tradeNos);
        params.put("memberEncode", UserManager.b());
        params.put("method", "com.calrevex.mobile.order.printTicketOrderListByTradenos");
        final ApiRequest request = new ApiRequest(4, params, new n.a() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Object response) {
                handleFeed((Feed) response);
            }

            public void handleFeed(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "c8c022846448f2d9b6b4296428e4e136", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "c8c022846448f2d9b6b4296428e4e136", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                handlePrintFeed(feed);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "07604077a41f186dde125f60bc76397e", 4611686018427387904L, new Class[]{com.android.volley.VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "07604077a41f186dde125f60bc76397e", new Class[]{com.android.volley.VolleyError.class}, Void.TYPE);
                    return;
                }
                handlePrintFeed(null);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bfa3e69533a6aee010f650bf08ae9aff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                   PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bfa3e69533a6aee010f650bf08ae9aff", new Class[0], Void.TYPE);
                   return;
                }
                showLoading();
            }

        });
        ImageLoader2.a(this).a("", request, true);
    }

    /**
     * 查询打印状态
     */
    private void checkPrintStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a1565ac4a0111ed2dcd69736801e2517", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a1565ac4a0111ed2dcd69736801e2517", new Class[0], Void.TYPE);
           return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("memberEncode", UserManager.b());
        // The status check sends only the member and trade numbers, not cinema, machine or random
        // code.
        params.put("tradenos", tradeNos);
        params.put("method", "com.calrevex.mobile.order.validPrintListByTradenos");
        final ApiRequest request = new ApiRequest(4, params, new n.a() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Object response) {
                handleFeed((Feed) response);
            }

            public void handleFeed(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "2819b74b8d54ce32481758eb0956664b", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "2819b74b8d54ce32481758eb0956664b", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                handlePrintStatusFeed(feed);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "80afae4ee2ef62656cd1e6fd542c7dde", 4611686018427387904L, new Class[]{com.android.volley.VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "80afae4ee2ef62656cd1e6fd542c7dde", new Class[]{com.android.volley.VolleyError.class}, Void.TYPE);
                    return;
                }
                handlePrintStatusFeed(null);
            }

            // Status polls show no loading indicator, unlike the other requests.
            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ed568a47bc51f71c60e1605a15609cf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                   PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ed568a47bc51f71c60e1605a15609cf0", new Class[0], Void.TYPE);
                }
            }

        });
        ImageLoader2.a(this).a("", request, true);
    }

    /**
     * 影院热映列表
     */
    private void loadMovies() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c5687d3d09f17240194eb007d73d9bb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c5687d3d09f17240194eb007d73d9bb7", new Class[0], Void.TYPE);
           return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinemaId);
        params.put("from", "0");
        params.put("fields", "logo,moviename,generalmark,length,movieid,director,actors");
        params.put("method", "com.calrevex.mobile.movie.getMovieByCinemaid");
        final ApiRequest request = new ApiRequest(17, params, new n.a() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onResponse(Object response) {
                handleFeed((Feed) response);
            }

            public void handleFeed(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "f3f19e8e417ae0e961f47c8124eee135", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "f3f19e8e417ae0e961f47c8124eee135", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                handleMovieFeed(feed);
            }

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "1edfb5b7acfa1afe692aecd31d784745", 4611686018427387904L, new Class[]{com.android.volley.VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "1edfb5b7acfa1afe692aecd31d784745", new Class[]{com.android.volley.VolleyError.class}, Void.TYPE);
                    return;
                }
                handleMovieFeed(null);
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "af9c17f4004fdec15dd001d9c70c3471", 4611686018427387904L, new Class[0], Void.TYPE)) {
                   PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "af9c17f4004fdec15dd001d9c70c3471", new Class[0], Void.TYPE);
                   return;
                }
                showLoading();
            }

        });
        ImageLoader2.a(this).a("", request, true);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6830ebdc416ae0abe0ad646ccaab3d48", 4611686018427387904L, new Class[0], Void.TYPE)) {
           PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6830ebdc416ae0abe0ad646ccaab3d48", new Class[0], Void.TYPE);
           return;
        }
        super.onDestroy();
        if (pollHandler != null) {
            // Drops any pending poll message so no status check is scheduled from the handler
            // after destroy.
            pollHandler.removeCallbacksAndMessages(null);
        }
    }


}
