package com.calbefen.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calbefen.R;
import com.calbefen.adapter.MYQuestionAdapter;
import com.calbefen.model.show.DramaQuestion;
import com.calbefen.model.show.ValidateQuestionRequest;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.CommonLoadView;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Dialog that quizzes the user on QUESTION_COUNT questions for performanceId. After a pass, or
 * when the server says no answers are needed, it dismisses and calls the one listener chosen by
 * listenerType.
 */
public class DramaQuestionFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Sent as the question count to fetch. onClick separately requires exactly 3 answers, so the
     * two must stay equal.
     */
    public static final int QUESTION_COUNT = 3;
    public CommonLoadView mLoadView;
    public ListView mListView;
    public TextView mTvTitle;
    public ImageView mIvClose;
    public Button mSubmitBtn;

    public Context mContext;
    public MYQuestionAdapter mAdapter;
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public String performanceId;

    public ISwitchToBuy switchToBuyListener;
    public ISendRemind sendRemindListener;
    public IShowUnSeatFragment showUnSeatFragmentListener;
    public ISwitchToBuyOnClick switchToBuyOnClickListener;
    public ISwitchToBuyType switchToBuyTypeListener;
    /**
     * Passed unchanged to onSendRemind. It stays empty unless the send-remind factory sets it.
     */
    public String phone = "";
    /**
     * Stays 0 with the one-argument factory. 0 matches no TYPE_ constant, so jumpToNext only
     * dismisses.
     */
    public int listenerType;

    // 答题通过后 jumpToNext 按 listenerType 选择的后续动作
    public static final int TYPE_SWITCH_TO_BUY = 1;
    public static final int TYPE_SEND_REMIND = 2;
    public static final int TYPE_SHOW_UNSEAT = 3;
    public static final int TYPE_SWITCH_TO_BUY_CLICK = 4;
    public static final int TYPE_SWITCH_TO_BUY_TYPE = 5;
    public int type;

    public TextView questionTitleTv;
    public View mRootView;
    public View questionHeaderView;

    /**
     * No listener is set, so passing or skipping the quiz only closes the dialog.
     */
    public static DramaQuestionFragment newInstance(String perfId) {
        DramaQuestionFragment dramaQuestionFragment = new DramaQuestionFragment();
        dramaQuestionFragment.setDramaId(perfId);
        return dramaQuestionFragment;
    }

    /**
     * Each factory sets one listener plus listenerType. If listenerType names a different
     * listener, that field is null and jumpToNext only dismisses.
     */
    public static DramaQuestionFragment newInstance(String perfId, ISwitchToBuy switchToBuyListener, int listenerType) {
        DramaQuestionFragment dramaQuestionFragment = new DramaQuestionFragment();
        dramaQuestionFragment.setDramaId(perfId);
        dramaQuestionFragment.switchToBuyListener = switchToBuyListener;
        dramaQuestionFragment.listenerType = listenerType;
        return dramaQuestionFragment;
    }

    public static DramaQuestionFragment newInstance(String perfId, ISendRemind sendRemindListener, String phone, int listenerType) {
        DramaQuestionFragment dramaQuestionFragment = new DramaQuestionFragment();
        dramaQuestionFragment.setDramaId(perfId);
        dramaQuestionFragment.sendRemindListener = sendRemindListener;
        dramaQuestionFragment.listenerType = listenerType;
        dramaQuestionFragment.phone = phone;
        return dramaQuestionFragment;
    }

    public static DramaQuestionFragment newInstance(String perfId, IShowUnSeatFragment showUnSeatFragmentListener, int listenerType) {
        DramaQuestionFragment dramaQuestionFragment = new DramaQuestionFragment();
        dramaQuestionFragment.setDramaId(perfId);
        dramaQuestionFragment.showUnSeatFragmentListener = showUnSeatFragmentListener;
        dramaQuestionFragment.listenerType = listenerType;
        return dramaQuestionFragment;
    }

    public static DramaQuestionFragment newInstance(String perfId, ISwitchToBuyOnClick switchToBuyOnClickListener, int listenerType) {
        DramaQuestionFragment dramaQuestionFragment = new DramaQuestionFragment();
        dramaQuestionFragment.setDramaId(perfId);
        dramaQuestionFragment.switchToBuyOnClickListener = switchToBuyOnClickListener;
        dramaQuestionFragment.listenerType = listenerType;
        return dramaQuestionFragment;
    }

    /**
     * type is forwarded unchanged to onSwitchToBuyType.
     */
    public static DramaQuestionFragment newInstance(String perfId, ISwitchToBuyType switchToBuyTypeListener, int type, int listenerType) {
        DramaQuestionFragment dramaQuestionFragment = new DramaQuestionFragment();
        dramaQuestionFragment.setDramaId(perfId);
        dramaQuestionFragment.switchToBuyTypeListener = switchToBuyTypeListener;
        dramaQuestionFragment.listenerType = listenerType;
        dramaQuestionFragment.type = type;
        return dramaQuestionFragment;
    }

    public interface ISwitchToBuy {
        void onSwitchToBuy();
    }

    public interface ISendRemind {
        void onSendRemind(String phone);
    }

    public interface IShowUnSeatFragment {
        void onShowUnSeatFragment();
    }

    public interface ISwitchToBuyOnClick {
        void onSwitchToBuyOnClick();
    }

    public interface ISwitchToBuyType {
        void onSwitchToBuyType(int type);
    }

    private void setDramaId(String perfId) {
        this.performanceId = perfId;
        // Kept in the arguments too, so a dialog the system recreates still loads this
        // performance's questions. The listeners cannot be kept there.
        Bundle args = new Bundle();
        args.putString("perfId", perfId);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept for inflating the header and building the adapter in onCreateView.
        this.mContext = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            performanceId = getArguments().getString("perfId");
        }
        setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.StockDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused if onCreateView runs again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.drama_question_fragment_layout, container, false);
        }
        // Transparent window background so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView();
        initListener();
        initDatas();
        return mRootView;
    }

    private void initView() {
        mLoadView = mRootView.findViewById(R.id.common_loading_view);
        mListView = mRootView.findViewById(R.id.listview_question);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mIvClose = mRootView.findViewById(R.id.iv_question_close);
        mSubmitBtn = mRootView.findViewById(R.id.btn_question_submit);
        questionHeaderView = View.inflate(mContext, R.layout.drama_question_header_layout, null);
        questionTitleTv = questionHeaderView.findViewById(R.id.question_title_tv);
        // initView runs before initDatas, so the header is added before setAdapter, as older
        // ListView versions require.
        mListView.addHeaderView(questionHeaderView);
    }

    public void initListener() {
        // Retry reloads questions for the same performanceId.
        mLoadView.setCommonLoadListener(() -> loadQuestions(performanceId));
        mIvClose.setOnClickListener(v -> dismiss());
        mSubmitBtn.setOnClickListener(this);
        // Returning true consumes every touch that reaches the root, so it is not passed on.
        mRootView.setOnTouchListener((v, event) -> true);
    }

    private void initDatas() {
        mAdapter = new MYQuestionAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // With an empty id nothing is requested.
        if (!TextUtils.isEmpty(performanceId)) {
            loadQuestions(performanceId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks do not run against a destroyed fragment.
        mSubscription.clear();
    }

    public void loadQuestions(String perfId) {
        // Opaque while fetching questions. validateQuestions uses transparent so the answered
        // questions stay visible under the spinner.
        mLoadView.setBackgroundColor(getResources().getColor(R.color.common_bg));
        mLoadView.startLoad();
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateQueryQuestion(perfId, QUESTION_COUNT)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(result -> {
                    // On an unsuccessful result or null data the load view shows failure and
                    // offers retry.
                    if (result != null && result.success() && result.getData() != null) {
                        DramaQuestion dramaQuestion = result.getData();
                        // When the server says no answers are needed, the quiz is skipped and the
                        // next action runs directly.
                        if (dramaQuestion.needAnswer) {
                            // An empty or missing list counts as a failure, which offers retry
                            // instead of an empty quiz.
                            if (dramaQuestion.getQuestionVOList() == null || dramaQuestion.getQuestionVOList().isEmpty()) {
                                mLoadView.loadFail();
                            } else {
                                mAdapter.setData(dramaQuestion.getQuestionVOList());
                                // Position 0 is the header, so this scrolls back to the hint.
                                mListView.setSelection(0);
                                if (!TextUtils.isEmpty(dramaQuestion.questionHint)) {
                                    questionTitleTv.setText(dramaQuestion.questionHint);
                                } else {
                                    // Fallback hint when the server sends none.
                                    questionTitleTv.setText("爱豆知识大比拼，通过考验后，才可顺利抢票哦！");
                                }
                                mLoadView.loadSuccess();
                            }
                        } else {
                            jumpToNext();
                        }
                    } else {
                        mLoadView.loadFail();
                    }
                }, (Throwable throwable) -> {
                    mLoadView.loadFail();
                }));
    }

    /**
     * Every branch dismisses before calling its listener. A null listener or an unknown
     * listenerType results in dismiss only.
     */
    private void jumpToNext() {
        switch (listenerType) {
            case TYPE_SWITCH_TO_BUY:
                dismiss();
                if (switchToBuyListener != null) {
                    switchToBuyListener.onSwitchToBuy();
                }
                break;
            case TYPE_SEND_REMIND:
                dismiss();
                if (sendRemindListener != null) {
                    sendRemindListener.onSendRemind(phone);
                }
                break;
            case TYPE_SHOW_UNSEAT:
                dismiss();
                if (showUnSeatFragmentListener != null) {
                    showUnSeatFragmentListener.onShowUnSeatFragment();
                }
                break;
            case TYPE_SWITCH_TO_BUY_CLICK:
                dismiss();
                if (switchToBuyOnClickListener != null) {
                    switchToBuyOnClickListener.onSwitchToBuyOnClick();
                }
                break;
            case TYPE_SWITCH_TO_BUY_TYPE:
                dismiss();
                if (switchToBuyTypeListener != null) {
                    switchToBuyTypeListener.onSwitchToBuyType(type);
                }
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_question_submit:
                // The map must hold exactly 3 entries, one per question. Anything less shows the
                // incomplete-answer message and sends nothing.
                if (mAdapter != null && mAdapter.getAnswerMap().size() == 3) {
                    validateQuestions(performanceId, mAdapter.getAnswerMap());
                } else {
                    MessageUtils.showSnackbar(getActivity(), "题目回答不完整，请重新提交");
                }
                break;
        }
    }

    private void validateQuestions(String dramaId, Map<Integer, Integer> answerMap) {
        mLoadView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mLoadView.startLoad();
        ValidateQuestionRequest request = new ValidateQuestionRequest(dramaId, answerMap);
        mSubscription.add(DramaApiHolder.getInstance().getDefaultApi().rxCreateValidateQuestion(request)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(result -> {
                    // The spinner is hidden on every outcome before branching.
                    mLoadView.loadSuccess();
                    if (result != null && result.success() && result.getData() != null) {
                        if (result.getData()) {
                            MessageUtils.showSnackbar(getActivity(), "全部正确，快继续抢票吧");
                            jumpToNext();

                        } else {
                            MessageUtils.showSnackbar(getActivity(), "有题目出错，请重新答题");
                            // Wrong answers fetch a fresh set of questions for the same
                            // performance.
                            loadQuestions(performanceId);
                        }
                    } else {
                        MessageUtils.showSnackbar(getActivity(), "提交失败，请稍后再试");
                    }
                }, (Throwable throwable) -> {
                    // On a network error the current questions stay on screen, so the user can
                    // submit again.
                    mLoadView.loadSuccess();
                    MessageUtils.showSnackbar(getActivity(), "提交失败，请稍后再试");
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the full-screen size is applied to the dialog once it is
        // shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
