package com.calrevex.activity.usercenter;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Feed;
import com.calrevex.model.OrderPassFeed;
import com.calrevex.model.OrderPassListFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PagePoint;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserGetTicketsPasswordActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean fromOrder;
    private String tradeNo;
    private OrderPassListFeed orderPassListFeed;
    private LayoutInflater layoutInflater;
    private ViewPager viewPager;
    private CommonLoadView commonLoadView;
    private List<View> viewItems;
    private MypageAdpager mypageAdpager;
    private PagePoint pagePoint;
    public UserGetTicketsPasswordActivity(){
        // When a hot patch is registered for this method, PatchProxy runs it instead and the rest
        // of the body is skipped. The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "1d94913dbd388df5f0545f10dab31b54", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "1d94913dbd388df5f0545f10dab31b54", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.user_get_tickets_password;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,false, "4b81c991e21d75b3af35c40f68f3de34", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect,false, "4b81c991e21d75b3af35c40f68f3de34", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle("取票密码");
        hideActionBar();
        // initView must run before initData, because afterDate uses the inflater, list, adapter
        // and indicator created there.
        initView();
        initData();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "18270de2f3d403f9a70d035004739e24", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "18270de2f3d403f9a70d035004739e24", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Android applies overridePendingTransition only when it is called right after finish. It
        // swaps the default exit animation for a fade-out.
        this.overridePendingTransition(0, R.anim.fade_out);
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "3da45a0efd3799a34b1f96569803d2f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "3da45a0efd3799a34b1f96569803d2f4", new Class[0], Void.TYPE);
            return;
        }
        // Views inflated with the application context take the application theme, not this
        // activity's theme.
        layoutInflater = LayoutInflater.from(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void commonLoad() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "bc45104ee951bfea405c33c72d2b8525", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "bc45104ee951bfea405c33c72d2b8525", new Class[0], Void.TYPE);
                    return;
                }
                initData();
            }
        });
        viewItems = new ArrayList<>();
        mypageAdpager = new MypageAdpager();
        // The adapter is attached while viewItems is still empty. Pages appear once afterDate
        // fills the list and notifies it.
        viewPager.setAdapter(mypageAdpager);
        pagePoint = (PagePoint) findViewById(R.id.pagepoint);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect,false, "bee87819e0db516ec6ce1c2887a7181f", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect,false, "bee87819e0db516ec6ce1c2887a7181f", new Class[]{int.class}, Void.TYPE);
                    return;
                }
                // This keeps the dot indicator on the page the user has swiped to.
                pagePoint.updateMark(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "855eadf5c963ef3193e003440569d9b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "855eadf5c963ef3193e003440569d9b1", new Class[0], Void.TYPE);
            return;
        }
        // The extras are read again on every call, including a retry from the load view. fromOrder
        // picks the API method and hides the page indicator.
        fromOrder = getIntent().getBooleanExtra("fromOrder", false);
        tradeNo = getIntent().getStringExtra("tradeNo");

        // Passwords are fetched only for a logged-in user. Otherwise the fetch waits for the login
        // flow to succeed.
        if (UserManager.isLogin()) {
            requestPwd();
        } else {
            // Request the passwords once login succeeds; close the page if it fails.
            LoginHelper.getInstance().login(this, userInfo -> {
                        if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect,false, "55366b40f9ae5d864dd834b5550465ac", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect,false, "55366b40f9ae5d864dd834b5550465ac", new Class[]{MYUserInfo.class}, Void.TYPE);
                            return;
                        }
                        requestPwd();
                    },
                    s -> {
                        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect,false, "51bb72086937078754a9acd14c9e285f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect,false, "51bb72086937078754a9acd14c9e285f", new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        // A failed or cancelled login leaves nothing to show, so the page closes.
                        finish();
                    });

        }
    }

    private void afterDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "97966820b0ab8ac95f260a6f175d9828", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "97966820b0ab8ac95f260a6f175d9828", new Class[0], Void.TYPE);
            return;
        }
        // A null feed or an empty list shows the no-data state instead of pages.
        if (orderPassListFeed != null && orderPassListFeed.getPicList().size() > 0) {
            for (int i = 0; i < orderPassListFeed.getPicList().size(); i++) {
                OrderPassFeed orderPassFeed = orderPassListFeed.getPicList().get(i);
                // The view is inflated without a parent because the pager attaches it itself in
                // instantiateItem.
                View view = layoutInflater.inflate(R.layout.user_get_tickets_password_item, null);
                TextView getMessagePassword = (TextView) view.findViewById(R.id.get_message_password);
                TextView getMessageTimePlace = (TextView) view.findViewById(R.id.get_message_time_place);
                getMessagePassword.setText(orderPassFeed.pass);
                getMessageTimePlace.setText(orderPassFeed.msg);
                viewItems.add(view);
            }
            commonLoadView.loadSuccess();
            // The indicator is sized from the same list that filled viewItems, so the positions
            // from onPageSelected match its marks.
            pagePoint.addView(orderPassListFeed.getPicList().size(),this);
            // The adapter must be told once viewItems is filled. Otherwise getCount goes on
            // reporting the old size to the pager.
            mypageAdpager.notifyDataSetChanged();
        } else {
            commonLoadView.noData();
        }
        // In single-order mode the indicator is hidden even when there is no data.
        if (fromOrder) {
            pagePoint.setVisibility(View.GONE);
        }
    }

    private void requestPwd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "70364b0077830fbb747d0e76c1d07aa0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "70364b0077830fbb747d0e76c1d07aa0", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // tradeNo is sent only when the intent supplied one.
        if (tradeNo != null) {
            params.put("tradeNo", tradeNo);
        }
        // fromOrder picks the single-order method over the list method. Both responses are handled
        // as an OrderPassListFeed.
        params.put("method", fromOrder ? "com.calrevex.mobile.order.getOrderPass" : "com.calrevex.mobile.order.getOrderPassList");
        ApiRequest apiRequest = new ApiRequest(64, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect,false, "f1b0866e29c4f1ed7e772ea277d33e3a", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect,false, "f1b0866e29c4f1ed7e772ea277d33e3a", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // Any toast still showing is dismissed before the result is drawn.
                ToastUtil.cancel(mthis);
                // This cast assumes both methods parse to OrderPassListFeed. Any other Feed type
                // throws ClassCastException here.
                orderPassListFeed = (OrderPassListFeed) response;
                afterDate();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect,false, "c2d62bd31b33f10d8141758f2bc36af6", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect,false, "c2d62bd31b33f10d8141758f2bc36af6", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                // The fail state's retry listener calls initData again, which re-reads the extras
                // and repeats the request.
                commonLoadView.loadFail();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "3450434c61403d1fb664254bfd031f18", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "3450434c61403d1fb664254bfd031f18", new Class[0], Void.TYPE);
                }

            }
        });
        // The request goes through ImageLoader2's request queue. Everything after it is driven by
        // the callbacks above.
        ImageLoader2.getInstance(getApplicationContext()).addRequest(null, apiRequest, true);

    }

    /**
     * The pages are views built in advance and held in viewItems. Each page's key object is the
     * view itself.
     */
    public class MypageAdpager extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public MypageAdpager(){
            if (PatchProxy.isSupport(new Object[]{UserGetTicketsPasswordActivity.this}, this, changeQuickRedirect,false, "d5169608281c636e07a17bce24461da1", 6917529027641081856L, new Class[]{UserGetTicketsPasswordActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{UserGetTicketsPasswordActivity.this}, this, changeQuickRedirect,false, "d5169608281c636e07a17bce24461da1", new Class[]{UserGetTicketsPasswordActivity.class}, Void.TYPE);
                return;
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "98b56dcdf19e9bf773b872f333b3d447", 4611686018427387904L, new Class[0], Integer.TYPE)) return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,false, "98b56dcdf19e9bf773b872f333b3d447", new Class[0], Integer.TYPE);
            // With no list the pager sees zero pages rather than failing.
            if (viewItems != null) {
                return viewItems.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (PatchProxy.isSupport(new Object[]{container,new Integer(position)}, this, changeQuickRedirect,false, "7475def577fee10cc921b535b36d70ac", 4611686018427387904L, new Class[]{View.class,int.class}, Object.class)) return PatchProxy.accessDispatch(new Object[]{container,new Integer(position)}, this, changeQuickRedirect,false, "7475def577fee10cc921b535b36d70ac", new Class[]{View.class,int.class}, Object.class);
            ((ViewPager) container).addView(viewItems.get(position));
            // The view itself is returned as the key, which isViewFromObject relies on.
            return viewItems.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view as its key.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container,new Integer(position),object}, this, changeQuickRedirect,false, "ffb508a8ea75afec13b673f34803aacd", 4611686018427387904L, new Class[]{View.class,int.class,Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container,new Integer(position),object}, this, changeQuickRedirect,false, "ffb508a8ea75afec13b673f34803aacd", new Class[]{View.class,int.class,Object.class}, Void.TYPE);
                return;
            }
            ((ViewPager) container).removeView(viewItems.get(position));
        }

    }
}
