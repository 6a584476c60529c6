package com.zalnovan.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.views.CommonLoadView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.mine.network.YPCodeExchangeResponse;
import com.zalnovan.mine.network.YPUserTicketResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.widget.YPBulletinBoardView;

import unnamed.ResponseCallbacks;
import unnamed.ImageLoadError;
import unnamed.ParamFactory;
import unnamed.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;
import unnamed.ApiConfig;
import unnamed.TicketDetailHelper;
import unnamed.TicketItem;
import unnamed.TicketAdapter;
import unnamed.UrlOpener;
import com.zalnovan.net.RequestManager;

/**
 * Lists the user's tickets in one of two modes chosen by the "history" extra. Current mode adds a
 * code-exchange header, a history/help footer and a bulletin board. History mode shows only the
 * list.
 */
public class YPUserTicketActivity extends BaseActivity {

    private ListView ticketListView;
    private CommonLoadView loadView;
    private EditText codeInput;
    private Button bindButton;
    private TextView historyView;
    private TextView helpView;
    private YPBulletinBoardView bulletinBoard;

    private TicketAdapter adapter;
    private boolean isHistory;

    /**
     * The extra key "history" must match the one read in onCreate.
     */
    public static void start(@NonNull Context context, boolean isHistory) {
        context.startActivity(new Intent(context, YPUserTicketActivity.class).putExtra("history", isHistory));
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_user_ticket;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false, so an intent without the extra opens current-ticket mode.
        isHistory = getIntent().getBooleanExtra("history", false);

        // initViews must run before loadTickets, which uses loadView, ticketListView and adapter.
        initViews();
        loadTickets(true);
    }

    private void initViews() {
        ticketListView = (ListView) findViewById(R.id.list_view);
        loadView = (CommonLoadView) findViewById(R.id.common_loading);

        // Header and footer are always inflated, so codeInput and bulletinBoard are never null,
        // but they are only attached to the list in current mode.
        View header = View.inflate(this, R.layout.yp_header_user_ticket, null);
        codeInput = (EditText) header.findViewById(R.id.code);
        bindButton = (Button) header.findViewById(R.id.bind);
        bulletinBoard = (YPBulletinBoardView) header.findViewById(R.id.bbv_bulletin);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                exchangeCode();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        View footer = View.inflate(this, R.layout.yp_footer_user_ticket, null);
        historyView = (TextView) footer.findViewById(R.id.history);
        helpView = (TextView) footer.findViewById(R.id.help);
        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Stacks a new instance of this activity in history mode on top of this one.
                YPUserTicketActivity.start(YPUserTicketActivity.this, true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                UrlOpener.open(YPUserTicketActivity.this, "http://m.ticketapp.example/touch/info/qa.xhtml");
                NBSEventTraceEngine.onClickEventExit();
            }
        });


        setCustomTitle(getString(isHistory ? R.string.yp_user_ticket_history_title : R.string.yp_user_ticket_title));

        loadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                // Retry from the load view reloads with the spinner shown.
                loadTickets(true);
            }
        });

        // Header and footer are added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        if (!isHistory) {
            // 我的票券
            ticketListView.addHeaderView(header);
            ticketListView.addFooterView(footer);
            ticketListView.setPadding(0, 0, 0, 0);
            // The announcement is requested only here, since the bulletin board lives in the
            // header.
            loadAnnouncement();
        }

        ticketListView.setHeaderDividersEnabled(false);
        ticketListView.setFooterDividersEnabled(false);

        adapter = new TicketAdapter(this);
        adapter.itemClickListener = new TicketAdapter.ItemClickListener() {
            @Override
            public void onItemClick(@NonNull TicketItem ticketItem, int position) {
                TicketDetailHelper.start(YPUserTicketActivity.this, ticketItem.ticket);
            }
        };
        ticketListView.setAdapter(adapter);

        // Keeps the code field from starting out focused.
        codeInput.clearFocus();
    }

    /**
     * With isShowLoad true, the list is hidden behind the spinner. With false, the list stays
     * visible while it refreshes, which is how it is reloaded after a code exchange.
     */
    private void loadTickets(boolean isShowLoad) {

        if (isShowLoad) {
            loadView.startLoad();
            ticketListView.setVisibility(View.GONE);
        }

        YPParam params = new YPParam();
        params.setUrl(ApiConfig.BASE_URL + "/v1/bonus/calrevex-list");
        params.setSignType(1);
        params.setHttpType(0);
        params.addParams("queryType", "0");
        // History mode sends status "2" and current mode "1". num caps a single request at 100
        // entries, with no paging.
        params.addParams("status", isHistory ? "2" : "1");
        params.addParams("num", "100");

        YPRequest<YPUserTicketResponse> request = new YPRequest<>(YPUserTicketResponse.class, params, new ResponseCallbacks.ResponseListener<YPUserTicketResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPUserTicketResponse response) {
                // Responses can arrive after the activity is finishing, so view updates are
                // skipped then.
                if (!isFinishing()) {
                    loadView.loadSuccess();
                    ticketListView.setVisibility(View.VISIBLE);
                    adapter.setTickets(response, isHistory);

                    // The "no data" message appears only in history mode. In current mode the
                    // empty list stays visible so the header can still be used to exchange a code.
                    if (!response.hasData()) {
                        if (isHistory) {
                            loadView.noData("没有票券");
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                if (!isFinishing()) {
                    loadView.loadFail();
                }
            }
        });

        RequestManager.getInstance().addRequest(request);
    }

    private void exchangeCode() {
        // Input is trimmed, so whitespace-only input counts as empty and sends no request.
        String code = codeInput.getText().toString().trim();

        if (StringUtils2.isEmpty(code)) {
            ToastUtils.show(this, "请输入有效的票券密码！");
        } else {

            YPParam params = new YPParam();
            params.setUrl(ApiConfig.BASE_URL + "/v1/bonus/calrevex-code-exchange");
            params.setSignType(1);
            params.setHttpType(1);
            params.addParams("code", code);
            params.addParams("plateId", "1");

            YPRequest<YPCodeExchangeResponse> request = new YPRequest<>(YPCodeExchangeResponse.class, params, new ResponseCallbacks.ResponseListener<YPCodeExchangeResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(YPCodeExchangeResponse response) {
                    if (!isFinishing()) {
                        // The toast text comes from getToastMsg for both success and failure
                        // codes. The input is then cleared and the list refreshed without the
                        // spinner, whatever the outcome.
                        String toastMsg = response.getToastMsg();
                        Toast.makeText(YPUserTicketActivity.this, toastMsg, Toast.LENGTH_SHORT).show();

                        codeInput.setText(null);
                        loadTickets(false);
                    }
                }

                @Override
                public void onErrorResponse(ImageLoadError error) {
                    if (!isFinishing()) {
                        Toast.makeText(YPUserTicketActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            RequestManager.getInstance().addRequest(request);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Hides the keyboard before finishing, since the code field may have it open.
                KeyboardUtils.hideSoftInput(this);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadAnnouncement() {
        YPParam params = ParamFactory.createAnnounceParam("14", null, null);

        YPRequest<YPAnnounceResponse> request = new YPRequest<>(YPAnnounceResponse.class, params, new ResponseCallbacks.ResponseListener<YPAnnounceResponse>() {

            @Override
            public void onResponse(YPAnnounceResponse response) {
                if (!isFinishing()) {
                    // The board is hidden when the response, its data or its content is null or
                    // empty.
                    if (response == null || response.getData() == null || TextUtils.isEmpty(response.getData().getsContent())) {
                        bulletinBoard.hide();
                    } else {
                        bulletinBoard.setText(response.getData().getsContent());
                        bulletinBoard.show();
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                if (!isFinishing()) {
                    // On a request error the board is removed from the layout.
                    bulletinBoard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {

            }
        });

        RequestManager.getInstance().addRequest(request);
    }

}
