package com.calrevex.main.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.model.FilePath;
import com.calrevex.model.json.OpenMember;
import com.calrevex.model.json.OpenMemberFeed;
import com.calrevex.model.json.TaskReward;
import com.calrevex.model.json.UpdateMemberInfo;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calrevex.net.ApiRequest;
import unnamed.BaseDialogFragment;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.BitmapScaleUtils;
import unnamed.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.EventDispatcher;
import unnamed.ResponseCallbacks;
import unnamed.TaskAdapter;

/**
 * 更新会员信息对话框
 */
public class UpdateMemberInfoFragment extends BaseDialogFragment{

    private RoundedImageView civAvatar;
    private EditText etNickname;
    private EditText etIntro;
    private TextView tvTotalScore;
    private TextView tvHowToUse;
    private RecyclerView rvMemberInfo;
    private String avatarPath;
    private FilePath filePath=null;
    private TaskAdapter adapter;

    private TaskReward taskReward;

    /**
     * The reward is kept in the arguments bundle so onCreate can read it back when the fragment is
     * recreated.
     */
    public static UpdateMemberInfoFragment newInstance(TaskReward taskReward) {
        UpdateMemberInfoFragment fragment = new UpdateMemberInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("task_reward", taskReward);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskReward = (TaskReward) getArguments().getSerializable("task_reward");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView.
        EventDispatcher.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // The window feature must be requested before setContentView, or the platform throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.layout_update_member_info);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        civAvatar = (RoundedImageView) dialog.findViewById(R.id.civ_update_member_avatar);
        civAvatar.setOnClickListener(avatarClickListener);
        etNickname = (EditText) dialog.findViewById(R.id.et_update_member_nickname);
        etNickname.setOnEditorActionListener(nicknameEditorActionListener);
        etIntro = (EditText) dialog.findViewById(R.id.et_update_member_intro);
        etIntro.setOnEditorActionListener(introEditorActionListener);
        tvTotalScore = (TextView) dialog.findViewById(R.id.tv_update_member_total_score);
        tvHowToUse = (TextView) dialog.findViewById(R.id.tv_update_member_how_to_use);
        tvHowToUse.setOnClickListener(howToUseClickListener);
        rvMemberInfo = (RecyclerView) dialog.findViewById(R.id.rv_update_member_info);
        rvMemberInfo.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is created only when there is at least one task, and updateRecyclerView
        // relies on it then.
        if (taskReward != null && taskReward.tasks != null && taskReward.tasks.size() > 0) {
            adapter = new TaskAdapter(getActivity(), taskReward.tasks);
            rvMemberInfo.setAdapter(adapter);
            ViewGroup.LayoutParams layoutParams = rvMemberInfo.getLayoutParams();
            // Each row gets a fixed 50dp, so 3 tasks give a 150dp list, converted to pixels for
            // this screen.
            layoutParams.height = ToastUtils.dip2px(getActivity(), taskReward.tasks.size()*50);
            rvMemberInfo.setLayoutParams(layoutParams);
        }

        if (taskReward != null && taskReward.memberinfo != null) {
            etNickname.setText(taskReward.memberinfo.nickName);
            etIntro.setText(taskReward.memberinfo.introduction);
            tvTotalScore.setText(StringUtils2.toText(taskReward.memberinfo.totalScore));

            // The same drawable serves as both the placeholder and the error image.
            ImageLoader.getInstance(getActivity()).displayImage(civAvatar, taskReward.memberinfo.headpic, R.drawable.sidebar_pic, R.drawable.sidebar_pic);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        EventDispatcher.getDefault().unregister(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventDeliverModel eventModel) {
        int eventType = eventModel.eventType;
        Object tag = eventModel.payload;
        switch (eventType) {
            // Type 19 events carry a FilePath, and the cast relies on that pairing.
            case 19:
                FilePath info = (FilePath) tag;
                fileState(info);
                break;
            default:
                break;
        }
    }

    /**
     * This only records the path; nothing else reacts to it here.
     */
    private void fileState(FilePath fileState) {
        this.filePath = fileState;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 同步社交账户信息
     */
    private void syncSocialAccount(OpenMember openMember) {
        // A successful sync marks the task of type "other" as used.
        tvTotalScore.setText(String.valueOf(openMember.totalScore));
        updateRecyclerView("other");
    }

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            changeAvatar();
        }
    };

    /**
     * 切换头像
     */
    private void changeAvatar() {
        UpdateAvatarFragment.newInstance().show(getActivity().getSupportFragmentManager(), "update_avatar");
    }

    /**
     * 向服务器上传用户头像
     */
    private void requestUserAvatar(String avatarHex) {
        // The image is sent as a hex string under "logoHex", declared as jpg.
        Map<String, String> params = new HashMap<>();
        params.put("memberEncode", LoginUtils.getMemberEncode());
        params.put("filetype", "jpg");
        params.put("logoHex", avatarHex);
        params.put("method", "com.calrevex.mobile.member.updateMemberInfo");

        ApiRequest<OpenMemberFeed> request = new ApiRequest<OpenMemberFeed>(OpenMemberFeed.class, params,
                new ResponseCallbacks.ResponseListener<OpenMemberFeed>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResponse(OpenMemberFeed result) {
                        if (result != null) {
                            OpenMember member = result.openMember;
                            if (member != null) {
                                tvTotalScore.setText(String.valueOf(member.totalScore));
                                // The avatar view is redrawn only if a local path is known,
                                // decoded at the view's current size.
                                if (!TextUtils.isEmpty(avatarPath)) {
                                    civAvatar.setImageBitmap(
                                            BitmapScaleUtils.decodeScaledBitmap(avatarPath, civAvatar.getWidth(), civAvatar.getHeight()));
                                }
                                // Here the "headpic" task is marked only when the response
                                // includes a member.
                                updateRecyclerView("headpic");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                    }
                });
        // This request is queued with an empty tag, while the nickname request uses the method
        // name as its tag.
        ImageLoader.getInstance(getActivity())
                .addRequest("", request, true);
    }

    private EditText.OnEditorActionListener nicknameEditorActionListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning false leaves the editor action to the EditText's default handling.
            return false;
        }
    };

    /**
     * 更新用户名
     */
    private void doHeadUpdate(String nickName) {
        KeyboardUtils.hideKeyboard(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("memberEncode", LoginUtils.getMemberEncode());
        params.put("nickname", nickName);
        params.put("method", "com.calrevex.mobile.member.updateMemberInfo");

        ApiRequest<OpenMemberFeed> request = new ApiRequest<OpenMemberFeed>(OpenMemberFeed.class, params,
                new ResponseCallbacks.ResponseListener<OpenMemberFeed>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(OpenMemberFeed result) {
                        KeyboardUtils.hideKeyboard(getActivity());
                        if (result != null) {
                            OpenMember member = result.openMember;
                            if (member != null) {
                                tvTotalScore.setText(String.valueOf(member.totalScore));
                            }
                            // The "nickname" task is marked whenever a result arrives, even if it
                            // holds no member.
                            updateRecyclerView("nickname");
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        ToastUtils.showToast(getActivity(), error.getMessage());
                    }
                });
        ImageLoader.getInstance(getActivity())
                .addRequest("com.calrevex.mobile.member.updateMemberInfo", request, true);
    }

    private EditText.OnEditorActionListener introEditorActionListener = new EditText.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            return false;
        }
    };

    /**
     * 服务器端请求保存用户介绍
     */
    private void requestSavePersonDescribe(String describe) {
        KeyboardUtils.hideKeyboard(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("describe", describe);
        params.put("method", "com.calrevex.mobile.member.savePersonDescribe");

        ApiRequest<OpenMemberFeed> request = new ApiRequest<OpenMemberFeed>(OpenMemberFeed.class, params,
                new ResponseCallbacks.ResponseListener<OpenMemberFeed>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(OpenMemberFeed result) {
                        KeyboardUtils.hideKeyboard(getActivity());
                        if (result != null) {
                            OpenMember member = result.openMember;
                            if (member != null) {
                                tvTotalScore.setText(String.valueOf(member.totalScore));
                            }
                            // As with the nickname, "introduction" is marked whenever a result
                            // arrives.
                            updateRecyclerView("introduction");
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                    }
                });
        ImageLoader.getInstance(getActivity())
                .addRequest("", request, true);
    }

    private View.OnClickListener howToUseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The score help page opens only when a link is set and the fragment is still
            // attached.
            if (taskReward != null && !StringUtils2.isBlank(taskReward.useScoreUrl) && getActivity() != null) {
                Intent adIntent = new Intent(getActivity(), AdActivity.class);
                adIntent.putExtra("link", taskReward.useScoreUrl);
                adIntent.putExtra("title", getActivity().getResources().getString(R.string.how_to_use_score));
                getActivity().startActivity(adIntent);
            }
        }
    };

    /**
     * This marks the first task whose type equals operation as used, setting "1", then refreshes
     * the list. An empty operation or an empty task list does nothing.
     */
    private void updateRecyclerView(String operation) {
        if (TextUtils.isEmpty(operation)) {
            return;
        }

        List<UpdateMemberInfo> memberInfos = taskReward.tasks;
        if (memberInfos == null || memberInfos.size() <= 0) {
            return;
        }

        for (int i = 0; i < memberInfos.size(); i++) {
            UpdateMemberInfo memberInfo = memberInfos.get(i);
            if (operation.equals(memberInfo.type)) {
                memberInfo.isUsed = "1";
                // The method returns after the first match, so later tasks of the same type are
                // left unchanged.
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
