package com.calrevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calrevex.CalrevexApp;
import com.calrevex.model.Comment;
import com.calrevex.net.drama.api.DramaApi;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound, in-process service that sends questions through DramaApi. Sends are tracked by
 * comment.relateid in pendingSends, so only one is in flight per id. Each state change is posted
 * on EventBus as an EventDeliverModel of type 11.
 */
public class SendQuestionService extends Service {
    // Robust hot-patch hook; when set, calls are redirected to the patch
    public static ChangeQuickRedirect patchRedirect;
    /**
     * binder and pendingSends are created in onCreate, not in the constructor, so both are null
     * until the service is created.
     */
    private LocalBinder binder;
    private HashMap<String, String> cache;
    private Map<String, SendTask> pendingSends;
    public List<String> messages;

    /**
     * Clients bound in the same process reach the service instance directly through getService.
     */
    public class LocalBinder extends Binder {
        public static ChangeQuickRedirect patchRedirect;

        public LocalBinder() {
            if (PatchProxy.isSupport(new Object[]{SendQuestionService.this}, this, patchRedirect, false, "20ef7c5fa0cad4d0a539cbe47ae53b26", 6917529027641081856L, new Class[]{SendQuestionService.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SendQuestionService.this}, this, patchRedirect, false, "20ef7c5fa0cad4d0a539cbe47ae53b26", new Class[]{SendQuestionService.class}, Void.TYPE);
            }
        }

        public SendQuestionService getService() {
            return SendQuestionService.this;
        }
    }

    /**
     * A single send of one comment on behalf of the service. Both outcomes are ignored once
     * cancelled is true.
     */
    public static class SendTask {
        public static ChangeQuickRedirect patchRedirect;
        private boolean cancelled;
        private Comment comment;
        private SendQuestionService service;

        public SendTask(Comment comment2, SendQuestionService sendQuestionService) {
            if (PatchProxy.isSupport(new Object[]{comment2, sendQuestionService}, this, patchRedirect, false, "009ca4c631e4d6bfdf4d7fea7ab8159b", 6917529027641081856L, new Class[]{Comment.class, SendQuestionService.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{comment2, sendQuestionService}, this, patchRedirect, false, "009ca4c631e4d6bfdf4d7fea7ab8159b", new Class[]{Comment.class, SendQuestionService.class}, Void.TYPE);
                return;
            }
            this.comment = comment2;
            this.service = sendQuestionService;
        }

        /**
         * The server message is shown, the relateid slot is freed, and the comment is marked
         * publishState 2. Before the state event is posted, userMark is restamped from the current
         * user.
         */
        private void onSendFailure(String msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "79592a28d98fe1cbe4babde061fb8320", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "79592a28d98fe1cbe4babde061fb8320", new Class[]{String.class}, Void.TYPE);
            } else if (!this.cancelled) {
                DensityUtil.showToast(this.service, msg);
                this.service.pendingSends.remove(this.comment.relateid);
                this.comment.publishState = 2;
                this.comment.userMark = UserManager.getUser(this.service).userMark;
                EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(65282, this.comment)));
            }
        }

        /**
         * The slot is freed, and the event carries the comment returned by the server, not the
         * local one.
         */
        public void onSendSuccess(Comment comment2) {
            if (PatchProxy.isSupport(new Object[]{comment2}, this, patchRedirect, false, "2dedc2d74544c368f78b0f67f219c6e8", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{comment2}, this, patchRedirect, false, "2dedc2d74544c368f78b0f67f219c6e8", new Class[]{Comment.class}, Void.TYPE);
            } else if (!this.cancelled) {
                DensityUtil.showToast(this.service, "发送成功");
                this.service.pendingSends.remove(this.comment.relateid);
                EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(65281, comment2)));
            }
        }

        public void send() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1b47d290dca7d226ecba4d5d5eb377d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1b47d290dca7d226ecba4d5d5eb377d7", new Class[0], Void.TYPE);
                return;
            }
            DensityUtil.showToast(this.service, "发送中...");
            doSend();
        }

        /**
         * An empty relateid is reported through onSendFailure, which frees the pendingSends slot
         * and posts the failed state event.
         */
        private void doSend() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f3fec3071ada6e8471c6b6ccd6cddf52", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f3fec3071ada6e8471c6b6ccd6cddf52", new Class[0], Void.TYPE);
            } else if (!this.cancelled) {
                if (StringUtils2.isEmpty(this.comment.relateid)) {
                    onSendFailure("哇啦发送失败");
                } else {
                    // The application context keeps the request from holding this service as its
                    // context.
                    DramaApi.sendQuestion(CalrevexApp.getAppContext(), this.comment.relateid, this.comment.body, new DramaApi.CommentCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Comment comment) {
                            if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, "7417071a26794e7e99b14214511d6827", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, "7417071a26794e7e99b14214511d6827", new Class[]{Comment.class}, Void.TYPE);
                            } else {
                                SendTask.this.onSendSuccess(comment);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "b65804e8f2037d8443204008b70f5969", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "b65804e8f2037d8443204008b70f5969", new Class[]{String.class}, Void.TYPE);
                            } else {
                                SendTask.this.onSendFailure(msg);
                            }
                        }
                    });
                }
            }
        }
    }

    public SendQuestionService() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb9a99de6db7fff6f8f396eaf4106c9b", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb9a99de6db7fff6f8f396eaf4106c9b", new Class[0], Void.TYPE);
            return;
        }
        this.messages = new ArrayList();
        this.cache = new HashMap<>();
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d3ffa45bd9228b88174f28da6923faad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d3ffa45bd9228b88174f28da6923faad", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        this.binder = new LocalBinder();
        this.pendingSends = new HashMap();
    }

    /**
     * Fills the time only when addTimeStr is empty, so timestamps already present are kept.
     * addtime is epoch milliseconds, and addTimeStr is the same instant in the device's local
     * zone.
     */
    public void fillAddTime(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, "a1befb58337589880c4361f796046649", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, "a1befb58337589880c4361f796046649", new Class[]{Comment.class}, Void.TYPE);
        } else if (comment != null && StringUtils2.isEmpty(comment.addTimeStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            comment.addtime = date.getTime();
            comment.addTimeStr = simpleDateFormat.format(date);
        }
    }

    /**
     * The comment must be non-null, since relateid is read first. Returns false and sends nothing
     * while a send for the same relateid is pending.
     */
    public boolean sendComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, "abb533a46fa79a96459dc8d4a0910b9f", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, "abb533a46fa79a96459dc8d4a0910b9f", new Class[]{Comment.class}, Boolean.TYPE)).booleanValue();
        } else if (this.pendingSends.get(comment.relateid) != null) {
            DensityUtil.showToast(this, "亲，哇啦正在发送哟，请稍等！");
            return false;
        } else {
            // Set before the task is created, so the start event below carries this state.
            comment.publishState = 1;
            SendTask sendTask = new SendTask(comment, this);
            // The task is stored in pendingSends before the request starts.
            this.pendingSends.put(comment.relateid, sendTask);
            // Runs before the event is posted, so listeners receive the comment with its time
            // filled.
            fillAddTime(comment);
            EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(65280, comment)));
            sendTask.send();
            return true;
        }
    }
}
