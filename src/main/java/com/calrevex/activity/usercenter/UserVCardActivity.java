package com.calrevex.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.views.CommonLoadView;
import com.zalnovan.mine.network.YPVCardListResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

import unnamed.ApiConfig;
import unnamed.ConfirmDialogHelper;
import unnamed.ImageLoadError;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.MessageToast;
import unnamed.ParamFactory;
import com.zalnovan.net.RequestManager;
import unnamed.RequestSigner;
import unnamed.ResponseCallbacks;
import unnamed.VCardAdapter;

public class UserVCardActivity extends BaseActivity {

    private Context mContext;

    /**
     * status "1" shows active cards and "2" shows the card history. The same activity serves both
     * modes.
     */
    private static final String TAG_STATUS_ACTIVE = "1";
    private static final String TAG_STATUS_INVALID = "2";
    private String status;

    private EditText mPsd_et;
    private EditText mVerify_et;
    private ImageView verify_code;
    private ListView vCardListView;
    private LinearLayout no_v_card_rl;

    private VCardAdapter mAdapter;

    private CommonLoadView mLoadView;

    public static void launch(Context context, String status) {
        Intent intent = new Intent(context, UserVCardActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getIntent().getStringExtra("status");

    }

    @Override
    protected int getContentView() {
        return R.layout.user_v_card;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the verify image and card list are refreshed whenever the user
        // returns to this screen.
        initData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean disableActionBarDivider() {
        return true;
    }

    @Override
    protected void findViewBefor() {
        super.findViewBefor();
        mContext = this;
        setCustomTitle(getString(R.string.my_v_card));
        mLoadView = (CommonLoadView) findViewById(R.id.common_loading);
        mPsd_et = (EditText) findViewById(R.id.et_psd);
        mVerify_et = (EditText) findViewById(R.id.et_verify);
        vCardListView = (ListView) findViewById(R.id.v_card_list);
        no_v_card_rl = (LinearLayout) findViewById(R.id.no_v_card_rl);
        verify_code = (ImageView) findViewById(R.id.verify_code);

        // Tapping the verify image fetches a new one.
        verify_code.setOnClickListener(view -> {
            initVerifyCode();
        });

        findViewById(R.id.btn_activate).setOnClickListener(view -> {
            String psd = mPsd_et.getText().toString();
            String verify = mVerify_et.getText().toString();
            // The password is checked first, so only one toast shows when both fields are empty.
            if (TextUtils.isEmpty(psd)){
                Toast.makeText(mContext, "激活密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(verify)){
                Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                getActiveVCard(psd, verify);
            }
        });

        findViewById(R.id.v_card_info).setOnClickListener(view -> {
            ConfirmDialogHelper.getInstance().showConfirmDialog(mContext, getResources().getString(R.string.yp_vcard_title), getResources().getString(R.string.yp_vcard_content_movie), null);
        });

        findViewById(R.id.v_card_history).setOnClickListener(view -> {
            // Opens a second instance of this activity in history mode on top of the current one.
            launch(UserVCardActivity.this, TAG_STATUS_INVALID);
        });

        findViewById(R.id.v_card_bussines).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:000-0000-000"));
            startActivity(intent);
        });
        mAdapter = new VCardAdapter(mContext);
        vCardListView.setAdapter(mAdapter);
    }

    private void initData(){
        // A missing status falls back to active mode. The value is stored so later activation
        // handling sees "1".
        if (!TextUtils.isEmpty(status)){
            if (TAG_STATUS_ACTIVE.equalsIgnoreCase(status)){
                setCustomTitle(getString(R.string.my_v_card));
            } else if (TAG_STATUS_INVALID.equalsIgnoreCase(status)){
                setCustomTitle(getString(R.string.my_v_card_history));
                // In history mode, the history link is hidden so history screens cannot be
                // stacked.
                findViewById(R.id.v_card_history_ll).setVisibility(View.GONE);
            }
        } else {
            status = TAG_STATUS_ACTIVE;
            setCustomTitle(getString(R.string.my_v_card));
        }
        initVerifyCode();
        initVCardList(status);
    }

    private void initVerifyCode() {
        YPParam param = new YPParam();
        param.setUrl(ApiConfig.BASE_URL + "/v1/verify/picture-code");
        param.setSignType(1);
        param.setHttpType(0);

        RequestSigner requestSigner = new RequestSigner();
        // The signed URL and the request headers both go to the image loader, which fetches the
        // verify picture at 300x75.
        String url = RequestSigner.sign(param.getUrl(), param.params());

        // 加载图片
        ImageLoader.getInstance(this).loadImage(url, 300, 75, param.headers(), new ImageLoadListener() {
            @Override
            public void onResponse(Bitmap response) {
                if (response != null) {
                    verify_code.setImageBitmap(response);
                }
            }

            @Override
            public void onStart() {
                verify_code.setImageResource(R.drawable.default_img);
                super.onStart();
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                super.onErrorResponse(error);
                verify_code.setImageResource(R.drawable.default_img);
            }

            @Override
            public void onErrorResponse() {
                verify_code.setImageResource(R.drawable.default_img);
                super.onErrorResponse();
            }
        });
    }

    /**
     * Gives the ListView the full height of all its rows so every card shows at once. Example: 3
     * rows of 120px with a 2px divider gives 360 + 2*2 = 364.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        VCardAdapter adapter = (VCardAdapter) listView.getAdapter();
        if(adapter == null){
            return;
        }
        int totalHeight = 0;

        int count = adapter.getCount();

        for(int i = 0; i<count;i ++){
            View view = adapter.getView(i, null, listView);

            // A 0 measure spec is UNSPECIFIED, so each row reports its natural height.
            view.measure(0, 0);

            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int dividerHeight = listView.getDividerHeight();

        // This is only called with a non-empty list, so count - 1 is never negative.
        params.height = totalHeight + dividerHeight * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }


    private void initVCardList(String status){
        YPParam param = ParamFactory.createVCardListParam(status);
        YPRequest<YPVCardListResponse> request = new YPRequest<>(YPVCardListResponse.class,
                param, new ResponseCallbacks.ResponseListener<YPVCardListResponse>() {
            @Override
            public void onStart() {
                mLoadView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(YPVCardListResponse response) {
                mLoadView.setVisibility(View.GONE);
                if (response != null && response.isSuccess()) {
                    if (response.data != null && response.data.getCardlist() != null && response.data.getCardlist().size() > 0){
                        no_v_card_rl.setVisibility(View.GONE);
                        vCardListView.setVisibility(View.VISIBLE);
                        mAdapter.setData(response.data.getCardlist());
                        setListViewHeightBasedOnChildren(vCardListView);
                    } else {
                        vCardListView.setVisibility(View.GONE);
                        no_v_card_rl.setVisibility(View.VISIBLE);
                    }
                } else {
                    vCardListView.setVisibility(View.GONE);
                    no_v_card_rl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                mLoadView.setVisibility(View.GONE);
            }
        });
        RequestManager.getInstance().addRequest(request);
    }

    private void getActiveVCard(String psd, String psdVerify){
        YPParam param = ParamFactory.createActivateParam(psd, psdVerify);
        YPRequest<YPVCardListResponse> request = new YPRequest<>(YPVCardListResponse.class,
                param, new ResponseCallbacks.ResponseListener<YPVCardListResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(YPVCardListResponse response) {
                if (response.isSuccess()){
                    MessageToast.show(mContext, "激活成功");
                    // In active mode the list is reloaded in place. In history mode this screen
                    // closes, and the active-mode instance underneath reloads in its onResume.
                    if (TAG_STATUS_ACTIVE.equalsIgnoreCase(status)){
                        initVCardList(status);
                    } else if (TAG_STATUS_INVALID.equalsIgnoreCase(status)){
                        finish();
                    }
                } else {
                    MessageToast.show(mContext, response.msg);
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {

            }
        });
        RequestManager.getInstance().addRequest(request);
    }


}
