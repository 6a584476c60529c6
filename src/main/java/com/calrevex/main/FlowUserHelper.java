package com.calrevex.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calrevex.R;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.RecommendFeed;
import com.calrevex.stateasync.model.EventDeliverModel;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.StringUtils;
import unnamed.LoginUtils;
import com.google.gson.GsonBuilder;
import de.greenrobot.event.EventBus;
import unnamed.ApiListener;
import unnamed.ApiError;
import unnamed.HttpRequestManager;
import com.calrevex.net.ApiRequest;

/**
 * Index i ties panels[i], toggleButtons[i], USER_IDS[i] and DEFSEL[i] together, so all four must
 * stay length 5 and in the same order.
 */
public class FlowUserHelper {
    private final static String[] USER_IDS = new String[]{"40989386","25416893","48360141","47734511","60080587"};
    private final static boolean[] DEFSEL = new boolean[]{true,true,true,true,true};
    private CoverActivity coverActivity;

    private View[] panels;

    private View addIcon;
    private TextView addText;
    private ToggleButton[] toggleButtons;
    private View followView;

    public FlowUserHelper(View panelRoot, CoverActivity coverActivity) {
        this.coverActivity = coverActivity;
        panels = new View[5];
        toggleButtons = new ToggleButton[5];
        this.coverActivity.setIsPauseFinish(false);
        panels[0] = panelRoot.findViewById(R.id.cover_user_panel0);
        toggleButtons[0] = (ToggleButton)panelRoot.findViewById(R.id.cover_user_toggle0);
        toggleButtons[0].setSelected(DEFSEL[0]);
        panels[1] = panelRoot.findViewById(R.id.cover_user_panel1);
        toggleButtons[1] = (ToggleButton)panelRoot.findViewById(R.id.cover_user_toggle1);
        toggleButtons[1].setSelected(DEFSEL[1]);
        panels[2] = panelRoot.findViewById(R.id.cover_user_panel2);
        toggleButtons[2] = (ToggleButton)panelRoot.findViewById(R.id.cover_user_toggle2);
        toggleButtons[2].setSelected(DEFSEL[2]);
        panels[3] = panelRoot.findViewById(R.id.cover_user_panel3);
        toggleButtons[3] = (ToggleButton)panelRoot.findViewById(R.id.cover_user_toggle3);
        toggleButtons[3].setSelected(DEFSEL[3]);
        panels[4] = panelRoot.findViewById(R.id.cover_user_panel4);
        toggleButtons[4] = (ToggleButton)panelRoot.findViewById(R.id.cover_user_toggle4);
        toggleButtons[4].setSelected(DEFSEL[4]);

        // These must be found before the setChecked loop below, because setChecked can fire the
        // listener, which calls initButton and touches addText and addIcon.
        addText = (TextView)panelRoot.findViewById(R.id.cover_user_addtext);
        addIcon = panelRoot.findViewById(R.id.cover_user_addicon);

        for (int i=0; i < panels.length; i++){
            panels[i].setOnClickListener(pOnClickListener);
        }

        for (int i=0; i < toggleButtons.length; i++){
            toggleButtons[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    initButton();
                }
            });
        }

        for (int i=0; i < toggleButtons.length; i++){
            toggleButtons[i].setChecked(DEFSEL[i]);
        }

        followView = panelRoot.findViewById(R.id.cover_user_favor);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<Integer> indexs = getSelIndexs();
                boolean isattion = false;
                if(indexs != null && indexs.size() > 0){
                    isattion = true;
                }

                // Login is asked for only when at least one user is selected. With none selected,
                // oneKeyAttention runs at once. If login fails, nothing happens and the screen
                // stays.
                if(isattion && !LoginUtils.isLogin(FlowUserHelper.this.coverActivity.getApplicationContext())) {

                    LoginUtils.login(FlowUserHelper.this.coverActivity, new LoginUtils.LoginCallback() {
                        @Override
                        public void userLogin() {
                            boolean flag = oneKeyAttention();
                            coverActivity.jumpToCircle(flag);
                        }

                        @Override
                        public void fail() {

                        }
                    });

                }else{
                    boolean flag = oneKeyAttention();
                    coverActivity.jumpToCircle(flag);
                }
            }
        });

        // setChecked fires the listener only on a change of state. This call sets the label even
        // when the toggles already matched DEFSEL.
        initButton();
    }

    private void initButton(){
        ArrayList<Integer> indexs = getSelIndexs();
        if(indexs != null && indexs.size() > 0){
            addText.setText("关注");
            addIcon.setVisibility(View.VISIBLE);
        }else{
            addIcon.setVisibility(View.GONE);
            addText.setText("直接进入");
        }
    }

    /**
     * Only the five panels react. Each opens the footmark page of the user with the same index.
     */
    private View.OnClickListener pOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == panels[0]){
                toUserFootmark(USER_IDS[0]);
            }else if(view == panels[1]){
                toUserFootmark(USER_IDS[1]);
            }else if(view == panels[2]){
                toUserFootmark(USER_IDS[2]);
            }else if(view == panels[3]){
                toUserFootmark(USER_IDS[3]);
            }else if(view == panels[4]){
                toUserFootmark(USER_IDS[4]);
            }
        }
    };

    public void toUserFootmark(String memberId){
        Intent intent = new Intent(coverActivity, UserFootmarkActivity.class);
        intent.putExtra("memberid", memberId);
        coverActivity.startActivity(intent);
    }

    /**
     * Returns true as soon as the request is queued, not when it succeeds. Only a successful Feed
     * posts EventDeliverModel(7). Errors are ignored, and empty data sends nothing and returns
     * false.
     */
    public boolean oneKeyAttention(){
        String attentionData = getAttentionData();
        boolean res = true;
        if (TextUtils.isEmpty(attentionData)) {
            res = false;
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("method", "com.calrevex.mobile.bigLabel.oneKeyAttention");
            params.put("data", attentionData);
            ApiRequest request = new ApiRequest(Feed.class, params, new ApiListener.Callback<Feed>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onResponse(Feed t) {
                    if (t != null) {
                        if (t.success()) {
                            EventBus.getDefault().post(new EventDeliverModel(7, null));
                        }
                    }
                }

                @Override
                public void onErrorResponse(ApiError error) {

                }
            });
            HttpRequestManager.getInstance(coverActivity).addRequest("", request, true);
        }
        return res;
    }

    /**
     * Returns null when there is no usable attention or serialising throws. Returns "" when StringUtils.isNotBlank
     * rejects the JSON. Either way oneKeyAttention returns false.
     */
    public String getAttentionData(){
        String jsData = null;
        RecommendFeed.RecommendAttention attention = getRecommendAttention();
        if(attention != null && !attention.isBlank()){
            try {
                jsData = new GsonBuilder().create().toJson(attention);
                if (!StringUtils.isNotBlank(jsData)) {
                    jsData = "";
                }
            } catch (Exception e) {
                jsData = null;
            }
        }

        return jsData;
    }

    /**
     * Joins the selected IDs with commas in toggle order. For example, toggles 0 and 2 checked
     * give "USER_IDS[0],USER_IDS[2]", and none checked gives "".
     */
    public RecommendFeed.RecommendAttention getRecommendAttention(){
        RecommendFeed.RecommendAttention attention = new RecommendFeed.RecommendAttention();
        ArrayList<Integer> indexs = getSelIndexs();
        StringBuffer sb = new StringBuffer();
        for(int i=0; i < indexs.size(); i++){
            if(i == 0){
                sb.append(USER_IDS[indexs.get(i)]);
            }else{
                sb.append(",");
                sb.append(USER_IDS[indexs.get(i)]);
            }
        }
        attention.user = sb.toString();
        return attention;
    }

    /**
     * Returns the indexes of the checked toggles in ascending order. The list is never null but
     * may be empty.
     */
    public ArrayList<Integer> getSelIndexs(){
        ArrayList<Integer> indexs = new ArrayList<Integer>();
        for(int i=0; i < toggleButtons.length; i++){
            if(toggleButtons[i].isChecked()){
                indexs.add(i);
            }
        }
        return indexs;
    }
}
