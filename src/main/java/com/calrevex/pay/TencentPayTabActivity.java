package com.calrevex.pay;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.pay.Bank;
import com.calrevex.model.pay.Order;
import com.calrevex.model.pay.PayFeed;
import com.calrevex.model.pay.TencentPayBankType;
import com.calrevex.model.pay.TencentPayBankTypeFeed;
import com.calrevex.usercard.UserPartnerActivity;
import com.tenpay.android.oneclickpay.open.IPayCallback;
import com.tenpay.android.oneclickpay.open.Tenpay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.ErrorInfo;
import androidx.viewpager.widget.PagerAdapter;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.StringUtils;

/**
 * Lists Tenpay one-click banks in two tabs, credit cards on page 0 and debit cards on page 1.
 * Tapping a bank registers the pay method for the trade on the server, then starts the Tenpay SDK.
 */
public class TencentPayTabActivity extends BaseActivity implements ActionBar.TabListener{

	public static final String PAY_BANKS = "pay_banks";
	public static final String PAY_BANK_TYPE = "pay_bank_type";
	
	//储蓄卡
	private static final String INDEX_BANK = "INDEX_BANK";
	//信用卡
	private static final String INDEX_CREDIT = "INDEX_CREDIT";
	
	private ViewPager vps;
	private List<View> vpViews;
	private ListView listViewBank;
	private ListView listViewCredit;
	private List<Bank> listBanks;
	private List<Bank> listCredits;
	
	private PayFeed payFeed;
	/**
	 * 订单号
	 */
	private String tradeNo;
	private Order order;
	public static final String TRADENO = "TRADENO";
	
	/** 银行类型列表*/
	private TencentPayBankTypeFeed panBankTypeFeed;
	private Handler handler; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomTitle("支付");
		this.order = (Order)this.getIntent().getSerializableExtra("order_model");
		this.tradeNo = this.getIntent().getStringExtra(TRADENO);
		this.panBankTypeFeed = (TencentPayBankTypeFeed)getIntent().getSerializableExtra(PAY_BANK_TYPE);
		// Both extras are required, or the activity closes before any view exists. callback also
		// dereferences order on success, so callers must pass it too.
		if(tradeNo==null || panBankTypeFeed==null){
			finish();
		}else{
			// initViews must run first, because initData sets adapters on the list views created
			// there.
			initViews();
			initData();
		}
	}
	
	private IPayCallback callback = new IPayCallback() {  
		  
        // resultCode: 0--成功，成功时跳转到订单相关页面，否则提示错误信息
        @Override
        public void onPayCallback(String resultCode, String msg) {  
            // Only "0" is success. Any other code shows the SDK's message in a dialog and leaves
            // the user on this screen.
            if("0".equalsIgnoreCase(resultCode)){  
                Intent intent = null;
        		if(order.isGoodsOrder()){
        			intent = order.getTargetIntent(getApplicationContext());
        		}else{
        			// Below API 11 the flow returns through backToMainActivity and skips the
        			// intent extras below.
        			if (Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) {
        				backToMainActivity(6);
        				return;
        			}else {
        				intent = new Intent(TencentPayTabActivity.this, UserPartnerActivity.class);
        			}
        		}
        		intent.putExtra("order_model", order);
        		intent.putExtra("from_pay", true);
        		TencentPayTabActivity.this.startActivity(intent);
        		overridePendingTransition(R.anim.user_schedule_fade_in, R.anim.user_schedule_fade_out);
        		TencentPayTabActivity.this.finish();
                
            }else{  
                // handler is created in initData on the thread running onCreate, so the dialog is
                // shown on that thread.
                handler.post(new Runnable() {  
                    @Override  
                    public void run() {  
                        new AlertDialog.Builder(TencentPayTabActivity.this, R.style.AlertDialog)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).create().show();
                    }  
                });  
            }  
        }  
    };
    
	private void initData() {
		handler = new Handler();
		//信用卡
		TencentPayBankType creditBanks = panBankTypeFeed.getCreditBanks();
		// A missing group leaves that tab's list without an adapter, so the tab shows empty.
		if(creditBanks!=null && creditBanks.getBanks()!=null){
			listCredits = creditBanks.getBanks();
			TencentPayAdapter adapter = new TencentPayAdapter(this, listCredits);
			listViewCredit.setAdapter(adapter);
			listViewCredit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tapped bank's code is sent as "oneClickTenPay:" followed by the code.
					String code = listCredits.get(position).code;
					payTask(code);
				}
			});
		}
		
		//储蓄卡
		TencentPayBankType debitBanks =  panBankTypeFeed.getDebitBanks();
		if(debitBanks!=null && debitBanks.getBanks()!=null){
			listBanks = debitBanks.getBanks();
			TencentPayAdapter adapter = new TencentPayAdapter(this, listBanks);
			listViewBank.setAdapter(adapter);
			listViewBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String code = listBanks.get(position).code;
					payTask(code);
				}
			});
		}
		
	}

	private void initViews() {
		vps = (ViewPager)findViewById(R.id.simple_category_vp);
		ActionBar ab = getBaseActionBar();
		ab.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// The pager needs its adapter before tabs are added. Adding the first tab selects it,
		// which calls toPage and vps.setCurrentItem.
		initVps();
		// Tab order must match the page order built in initVps, credit at index 0 and debit at 1,
		// since onPageSelected uses the page index as the tab index.
		ab.addTab(ab.newTab().setTag(INDEX_CREDIT).setText("信用卡").setTabListener(this));
		ab.addTab(ab.newTab().setTag(INDEX_BANK).setText("储蓄卡").setTabListener(this));        
	}

	private void initVps() {
		vpViews = new ArrayList<View>();
		//信用卡
		View v_credit = getLayoutInflater().inflate(R.layout.pay_listview, null);
		listViewCredit = (ListView)v_credit.findViewById(R.id.tencent_pay_list);
		vpViews.add(v_credit);
		
		//储蓄卡
		View v_bank = getLayoutInflater().inflate(R.layout.pay_listview, null);
		listViewBank = (ListView)v_bank.findViewById(R.id.tencent_pay_list);
		vpViews.add(v_bank);
		
		vps.setAdapter(new TabPagerAdapter());
        vps.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the selected tab in step with a swiped page.
				getBaseActionBar().setSelectedNavigationItem(position);
			}
		});   
	}
	
	/**
	 * 支付操作
	 * @param code 银行代码
	 */
	private void payTask(String code) {
		// The reply must be a PayFeed that carries the six Tenpay fields read in toSDKPay.
		HashMap paramMap = new HashMap();
		paramMap.put("payMethod", "oneClickTenPay:"+code);
		paramMap.put("tradeNo", tradeNo);
		paramMap.put("method", "com.calrevex.mobile.order.selectPayMethod");
		ApiRequest request = new ApiRequest(24, paramMap, new ResponseHandler.ResponseCallback() {

            @Override
            public void onErrorResponse(ErrorInfo error) {
                dismissloading();
            }

            @Override
            public void onResponse(Object response) {
                handlePayFeed((Feed) response);
            }

            public void handlePayFeed(Feed feed) {
                dismissloading();
                payFeed = (PayFeed)feed;
                // A non-empty error stops the flow with a dialog, and the SDK is started only
                // without one.
                if(!StringUtils.isEmpty(payFeed.error)){
                    new AlertDialog.Builder(TencentPayTabActivity.this).setMessage(payFeed.error).setTitle("提示")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create().show();
                }else{
                	toSDKPay();
                }
            }

            @Override
            public void onStart() {
                showLoading();
            }

        });
        RequestManager.getInstance(this).add(null, request, true);
	}
	
	/**
	 * 财付通支付
	 */
	private void toSDKPay() {
		// All six values come from the server reply and go to Tenpay.pay unchanged. No signature
		// is computed here.
		String bargainor_id = payFeed.getPayValue("bargainor_id");
		String user_id = payFeed.getPayValue("user_id");
		String token_id = payFeed.getPayValue("token_id");
		String bank_type = payFeed.getPayValue("bank_type");
		String timestamp = payFeed.getPayValue("timestamp");
		String sign = payFeed.getPayValue("sign");
        Tenpay.pay(this.getApplicationContext(), bargainor_id, user_id, token_id, bank_type, timestamp, sign, callback);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onPull2RefreshStarted(View refreshView) {
	}

	@Override
	protected boolean enableActionPull2Refresh() {
		return false;
	}

	@Override
	protected int getContentView() {
		return R.layout.simple_viewpager_category;
	}

	@Override
	protected int[] theseChildrenArePullable() {
		return null;
	}

	/**
	 * Any tag other than INDEX_BANK, including null, opens the credit page.
	 */
	private void toPage(String tag){
		if(INDEX_BANK.equalsIgnoreCase(tag)){
			vps.setCurrentItem(1);
		}else{
			vps.setCurrentItem(0);
		}
	}

	@Override
	protected boolean enableSwipe() {
		return false;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		toPage((String) tab.getTag());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	
	class TabPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return vpViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its view itself, so identity is enough to match them.
            return view == ((View) object);
        }

        /**
         * Pages live in vpViews for the activity's lifetime. Removal only detaches a view, and
         * instantiateItem re-adds the same instance with its adapter.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(vpViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(vpViews.get(position));
            return vpViews.get(position);
        }
    }
}
