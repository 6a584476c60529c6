package com.calrevex.activity.usercenter.cs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.calrevex.model.json.ConfigData;
import com.calrevex.util.ThemeManager;
import com.calrevex.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter for the customer-service chat screen. It logs in, keeps the message list shown by the
 * view, and sends text, robot-menu and image messages to one fixed account.
 */
public class CServicePresenter implements DialogInterface.OnCancelListener, EMEventListener, CServiceLoginInteractor.CServiceLoginListener {
    private static final String TAG = "CServicePresenter";
    /**
     * This is the conversation id and the receipt for every outgoing message. It is also the only
     * sender whose new messages trigger a refresh.
     */
    public static final String CUSTOM_SERVICE_USER_NAME = "gewaraservice";

    private CServiceView mView;
    private Context mContext;
    private CSDao mDao;
    private EMConversation mConversation;
    private CServiceLoginInteractor mLoginInteractor;
    private List<EMMessage> mMessages;
    private Handler mHandler;
    private int mMsgWelcomeCount;
    private EMMessage mWelcomeWord, mWelcomeAction;

    /**
     * camera pick state
     */
    private static final String KEY_SAVED_FILE = "image_saved_path";
    private static final int CONVERSATION_PAGE_SIZE = 50;
    private File mCameraPickFile;
    private static final int IMAGE_FROM_CAMERA = 1;
    private static final int IMAGE_FROM_PHOTOS = 2;

    public CServicePresenter() {
        mHandler = new Handler();
    }

    public void onAttached(CServiceView view) {
        mView = view;
    }

    /**
     * Unregistering stops later chat events from posting work that would call the now-null view.
     */
    public void onDeattached() {
        EMChatManager.getInstance().unregisterEventListener(this);
        mHandler.removeCallbacksAndMessages(null);
        mView = null;
    }

    //初始化数据
    public void initialize() {
        // Requires onAttached() to have been called first.
        mContext = mView.getContext();
        mDao = new CSDaoImpl(mContext);
        mLoginInteractor = new CServiceLoginInteractor(mDao);
        mLoginInteractor.doInteract(this);
    }

    public void onRestoreInstanceState(Bundle savedInstance) {
        if (savedInstance != null) {
            String filePath = savedInstance.getString(KEY_SAVED_FILE);
            // Restores the camera target so a photo taken before the activity was recreated can
            // still be sent.
            if(!TextUtils.isEmpty(filePath)) {
                mCameraPickFile = new File(filePath);
            }
        }
    }


    public void onSaveInstanceState(Bundle saveInstance) {
        if(mCameraPickFile != null) {
            saveInstance.putString(KEY_SAVED_FILE, mCameraPickFile.getAbsolutePath());
        }
    }

    /*--------------------------start login callback--------------------------*/
    @Override
    public void onLoading() {
        if (mView == null) return;
        mView.showDialog("正在登录...", this);
    }

    @Override
    public void onLoginSuccess(String userName, String password) {
        if (mView == null) return;
        mView.dismissDialog();
        mDao.writeHxLoginInfo(userName, password); //记录登录信息
        long t1 = SystemClock.elapsedRealtime();
        // The conversation must be assigned before the listener is registered, because event
        // callbacks post reloads that read mConversation.
        mConversation = loadConversationContainMoreMessage(CUSTOM_SERVICE_USER_NAME, CONVERSATION_PAGE_SIZE); //加载若干条会话消息
        EMChatManager.getInstance().registerEventListener(this); //添加消息接收监听
        reloadAndAppendMessageList(); //获取当前会话所有消息
        long t2 = SystemClock.elapsedRealtime();
        DensityUtil.log(DensityUtil.LogLevel.ERROR, TAG,  "LOADING**TIME : " + (t2 - t1));
        mView.setup(mMessages);//页面数据重载
        mView.seekToMsg(mMessages.size() - 1);//定位到最新消息
    }

    @Override
    public void onLoginError(String error) {
        if (mView == null) return;
        mView.setDialogMessage(error);//登录失败自定义弹出框文案
        mView.toast(error);
        mView.finish();//退出页面
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the login dialog stops the login and closes the screen.
        mLoginInteractor.cancel();
        mView.finish();
    }
    /*--------------------------end callback--------------------------*/

    /**
     * 读取会话信息
     */
    private EMConversation loadConversationContainMoreMessage(String username, int pagesize) {
        EMConversation conversation = mDao.getConversation(username); //获取ID为用户名的会话
        conversation.markAllMessagesAsRead();// 标记消息都为已读状态
        List<EMMessage> allMessages = conversation.getAllMessages();
        int msgCount = allMessages != null ? allMessages.size() : 0;
        // More history is loaded only when the store holds more than is in memory and memory holds
        // less than a page. For example, 10 in memory and 120 stored loads up to 50 older
        // messages.
        if (msgCount < conversation.getAllMsgCount() && msgCount < CONVERSATION_PAGE_SIZE) {
            String msgId = null;
            if (allMessages != null && allMessages.size() > 0) {
                // Loads messages older than the first one in memory. The id is null when nothing
                // is in memory yet.
                msgId = allMessages.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize);
        }
        return conversation;
    }

    /**
     * 加载最新消息
     */
    private void reloadAndAppendMessageList() {
        // The same list instance is kept and cleared, because the view received it once in
        // setup(); later refreshes only call notifyDataSetChanged().
        if (mMessages == null) {
            mMessages = new ArrayList<>();
        } else {
            mMessages.clear();
        }
        mMsgWelcomeCount = 0;
        // Welcome messages are built once from the config and reused on every reload. One that is
        // missing from the config is retried on the next reload.
        if(mWelcomeAction == null || mWelcomeWord == null) {
            ConfigData config = ThemeManager.getInstance().getConfigData();
            if(config != null && !TextUtils.isEmpty(config.welcom)) {
                mWelcomeWord = createTxtMessage(config.welcom);
            }
            if(config != null && !TextUtils.isEmpty(config.action)) {
                mWelcomeAction = createTxtMessage(config.action);
            }
        }
        // Welcome word, then welcome action, always sit above the conversation history.
        if (mWelcomeWord != null) {
            mMsgWelcomeCount++;
            mMessages.add(mWelcomeWord);
        }
        if (mWelcomeAction != null) {
            mMsgWelcomeCount++;
            mMessages.add(mWelcomeAction);
        }
        if(mConversation.getAllMessages() != null) {
            mMessages.addAll(mConversation.getAllMessages());
        }
        // Counts conversation messages only. For example, 2 welcome rows plus 30 messages gives 32
        // rows and a count of 30.
        int msgCount = mMessages.size() - mMsgWelcomeCount;
        for (int i = 0; i < msgCount; i++) {
            mConversation.getMessage(i);
        }
    }

    //通知UI有新消息
    private void postNewMessageIncoming() {
        // Runs the rebuild and view calls on the thread that created the presenter, whatever
        // thread the trigger came from.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView == null) return;
                reloadAndAppendMessageList(); //取出当前回话所有消息
                mView.notifyDataSetChanged(); // 跳转到最后一条记录(需要等待DataSet完成刷新)
                mView.seekToMsg(mMessages.size() - 1);
            }
        });
    }

    /*--------------------------start ui action--------------------------*/

    //控制UI监听输入框
    public void watchText(CharSequence s) {
        boolean isEnable = !TextUtils.isEmpty(s.toString().trim());
        mView.onWatchTextChanged(isEnable);
    }

    //弹出图片选择dialog
    public void showPickDialog() {
        mView.showPickDialog();
    }

    //图片选择结果
    public void handlePickResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_FROM_CAMERA) {
                // The camera writes to mCameraPickFile through EXTRA_OUTPUT, so the result intent
                // is not read. The exists check skips a capture that produced no file.
                if (mCameraPickFile != null && mCameraPickFile.exists()) {
                    sendPicture(mCameraPickFile.getAbsolutePath());
                }
            } else if (requestCode == IMAGE_FROM_PHOTOS) {
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
            }
        }
    }

    //点击拍照按钮
    public void openCamera() {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Names the file by the current time in milliseconds under calrevex/images on external
            // storage.
            mCameraPickFile = new File(Environment.getExternalStorageDirectory().toString() + "/calrevex/images", System.currentTimeMillis() + ".jpg");
            mCameraPickFile.getParentFile().mkdirs();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraPickFile));
            mView.pickPicByIntent(intent, IMAGE_FROM_CAMERA);
        } else {
            mView.toast("没有发现存储卡,打开相机失败。");
            DensityUtil.log(TAG, "sdcard not use!");
        }
    }

    //从图库选择图片
    public void openGallery() {
        Intent intent = null;
        // Below API 19, any openable content is requested; from 19 on, the picker uses the image
        // store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        mView.pickPicByIntent(intent, IMAGE_FROM_PHOTOS);
    }

    /**
     * 发送图片
     *
     * @param selectedImage 图片Uri
     */
    private void sendPicByUri(Uri selectedImage) {
        // A content Uri is resolved to a file path through the DATA column. When there is no
        // cursor, the Uri path is used as a file path.
        Cursor cursor = mContext.getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            String picturePath = null;
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
            // The literal text "null" is treated the same as a missing path.
            if (picturePath == null || picturePath.equals("null")) {
                mView.toast("找不到图片");
                return;
            }
            sendPicture(picturePath);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                mView.toast("找不到图片");
                return;
            }
            sendPicture(file.getAbsolutePath());
        }

    }

    /**
     * 发送图片
     */
    private void sendPicture(String filePath) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.setReceipt(CUSTOM_SERVICE_USER_NAME);
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        message.addBody(body);
        mConversation.addMessage(message);
        postNewMessageIncoming();
    }

    /**
     * 发送文本消息
     *
     * @param text 文本内容
     */
    public void sendText(String text) {
        // Only empty text is rejected here. Trimmed-empty input is handled by watchText()
        // disabling the send control.
        if (text.length() > 0) { // 根据sdk的规则，发消息之前要先创建一个EMMessage
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(text); // 设置消息body
            message.addBody(txtBody);
            message.setReceipt(CUSTOM_SERVICE_USER_NAME);// 设置接收人
            mConversation.addMessage(message);
            postNewMessageIncoming();
            mView.clearEditText();
        }
    }

    /**
     * 机器人点击，发送消息
     *
     * @param keyword 消息体
     * @param menuId  菜单id
     */
    public void sendRobotMessage(String keyword, String menuId) {
        EMMessage emmsg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody messagebody = new TextMessageBody(keyword);
        emmsg.addBody(messagebody);
        emmsg.setReceipt(CUSTOM_SERVICE_USER_NAME);
        // With a menu id, the attribute is {"choice":{"menuid":id}}. Without one, the keyword is
        // sent as plain text.
        if (!TextUtils.isEmpty(menuId)) {
            JSONObject choice = new JSONObject();
            try {
                JSONObject msgtype = new JSONObject();
                msgtype.put("menuid", menuId);
                choice.put("choice", msgtype);
            } catch (Exception e) {
            }
            emmsg.setAttribute("msgtype", choice);
        }
        EMChatManager.getInstance().sendMessage(emmsg, null);
        postNewMessageIncoming();
    }

    /**
     * 重发消息
     *
     * @param position view position
     */
    public void resendMessage(int position) {
        // View positions count the welcome rows placed before the conversation messages, so they
        // are subtracted first. For example, with 2 welcome rows, view position 5 maps to
        // conversation index 3.
        position = position - mMsgWelcomeCount;
        EMMessage message = mConversation.getMessage(position);
        if (message != null) {
            DensityUtil.log(DensityUtil.LogLevel.ERROR, TAG, String.valueOf(message.toString()));
            message.status = EMMessage.Status.CREATE;
            postNewMessageIncoming();
        }
    }

    /*--------------------------end UI --------------------------*/

    /**
     * 生成欢迎消息
     *
     * @param msg String
     * @return message
     */
    private EMMessage createTxtMessage(String msg) {
        //创建Message
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        //设置接收者
        message.setReceipt(CUSTOM_SERVICE_USER_NAME);
        //设置为接收方向
        message.direct = EMMessage.Direct.RECEIVE;
        //设置Body
        TextMessageBody txtBody = new TextMessageBody(msg);
        // These messages are for display only. They are never added to mConversation, so they
        // exist only in mMessages.
        message.addBody(txtBody);
        return message;
    }

    private void msgStateChanged(final EMNotifierEvent.Event event, final EMMessage message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView == null) return;
                reloadAndAppendMessageList(); //取出当前回话所有消息
                mView.notifyDataSetChanged(); // 跳转到最后一条记录(需要等待DataSet完成刷新)
                mView.seekToMsg(mMessages.size() - 1);
            }
        });
    }

    @Override
    public void onEvent(final EMNotifierEvent event) {
        // Event data that is not a message becomes null. The offline and default branches still
        // refresh with it.
        final EMMessage message = event.getData() instanceof EMMessage ? (EMMessage) event.getData() : null;
        switch (event.getEvent()) {
            case EventNewMessage:
                // New messages from other senders do not refresh this screen.
                if (message != null && TextUtils.equals(message.getFrom(), CUSTOM_SERVICE_USER_NAME)) {
                    postNewMessageIncoming();
                }
                break;
            case EventDeliveryAck:
                DensityUtil.log("Devon", "msg delivery");
                if (message != null) {
                    message.setDelivered(true);
                    msgStateChanged(EMNotifierEvent.Event.EventDeliveryAck, message);
                }
                break;
            case EventReadAck:
                DensityUtil.log("Devon", "msg read");
                if (message != null) {
                    message.setAcked(true);
                    msgStateChanged(EMNotifierEvent.Event.EventReadAck, message);
                }
                break;
            case EventOfflineMessage:
                DensityUtil.log("Devon", "msg offline");
                msgStateChanged(EMNotifierEvent.Event.EventOfflineMessage, message);
                break;
            default:
                msgStateChanged(event.getEvent(), message);
                break;
        }
    }

    public CSChatRowProvider newChatRowProvider(Context context) {
        return new CSChatRowProviderImpl(context);
    }
}
