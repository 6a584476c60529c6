package com.calrevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.activity.wala.WalaAddCommentResponse;
import com.calrevex.activity.wala.WalaPoll;
import com.calrevex.db.service.WalaDraftDao;
import com.calrevex.model.Comment;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.ApiRequest;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalaSendService extends Service {
	public static ChangeQuickRedirect quickRedirect;
    public class CommentSender  {
        public static ChangeQuickRedirect quickRedirect;
        private boolean cancelled;
        private boolean finished;
        private ApiRequest request;
        private WeakHandler handler;
        private StringBuilder logBuffer;
        private StringBuilder traceBuffer;
        private WalaSendService service;
        private Comment comment;

        public CommentSender(Comment comment, WalaSendService service) {
            // When a patch is registered for this constructor, the call is forwarded and the body
            // below is skipped. The same guard precedes every method in this file.
            if (PatchProxy.isSupport(new Object[]{WalaSendService.this, comment, service}, this, quickRedirect, false, "61470d05f87eab779696e6e0c1d84308", 6917529027641081856L, new Class[]{WalaSendService.class, Comment.class, WalaSendService.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WalaSendService.this, comment, service}, this, quickRedirect, false, "61470d05f87eab779696e6e0c1d84308", new Class[]{WalaSendService.class, Comment.class, WalaSendService.class}, Void.TYPE);
            } else {
                handler = new WeakHandler();
                logBuffer = new StringBuilder();
                traceBuffer = new StringBuilder();
                this.service = service;
                this.comment = comment;
            }
        }

        public void cancel() {
            cancelled = true;
        }

        public Comment getComment() {
            return comment;
        }

        private void notifyFailure(String msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, quickRedirect, false, "1939a80ceb9d1cfeb463ee2aea87eedc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, quickRedirect, false, "1939a80ceb9d1cfeb463ee2aea87eedc", new Class[]{String.class}, Void.TYPE);
            } else {
                finished = true;
                // A cancelled sender shows no toast and posts no event. It does not remove itself
                // from senders either, because cancelAll has already cleared the map. The draft is
                // still saved below in every case.
                if (!cancelled) {
                    DensityUtil.toast(service, msg);
                    // Removing the entry frees this relateid, so a later sendComment for it is
                    // accepted instead of being rejected as in progress.
                    service.senders.remove(comment.relateid);
                    // State 2 is the failed/draft state. It matches what sendComment wrote to the
                    // draft before sending.
                    comment.publishState = 2;
                    comment.userMark = UserManager.getUser(service).userMark;
                    EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(2, comment)));
                }
                // This runs even when cancelled, so the text of a cancelled or failed send stays
                // in the draft store.
                saveDraft(comment);
                request = null;
            }
        }

        public void publishProgress() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "16794455f3d5eb37e44f0f3535148e20", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "16794455f3d5eb37e44f0f3535148e20", new Class[0], Void.TYPE);
            } else {
                if (!cancelled && !finished) {
                    EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(3, comment)));
                }
            }
        }

        public void markFailed() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "8c0ec5444617734010919cd0536e61fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "8c0ec5444617734010919cd0536e61fa", new Class[0], Void.TYPE);
            } else {
                if (request != null) {
                    request = null;
                }
                notifyFailure("发送失败");
            }
        }

        public void send() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "30757a6264f896c35f79a4953ef59f77", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "30757a6264f896c35f79a4953ef59f77", new Class[0], Void.TYPE);
            } else {
                executeRequest();
                // The request is enqueued first. The progress event (state 3) follows 1000 ms
                // later through the WeakHandler and is dropped if the sender was cancelled or
                // finished in between.
                handler.postDelayed(() -> publishProgressNow(), 1000L);
            }
        }

        private void publishProgressNow() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fd6c4c5f189b644ec7e54ce08f38d973", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fd6c4c5f189b644ec7e54ce08f38d973", new Class[0], Void.TYPE);
            } else {
                publishProgress();
            }
        }

        /**
         * Builds and enqueues the add-comment request. Nothing is sent once the sender is
         * cancelled, so a sender cancelled before this runs never reaches the network.
         */
        private void executeRequest() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "156f4ceb9c3758a3144250a3760df098", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "156f4ceb9c3758a3144250a3760df098", new Class[0], Void.TYPE);
            } else {
                if (!cancelled) {
                HashMap<String, String> param = new HashMap<String, String>();
                // Precedence for tag and relatedid: a relateid of "0" forces the movie tag, then a
                // source with an id, then the comment's own tag and relateid. For example,
                // relateid "0" with an empty relevanceId leaves relatedid unset here, and the
                // fallback below then sends tag=movie, relatedid="0".
                if ("0".equals(comment.relateid)){
                    param.put("tag", "movie");
                }else if(comment.source != null && StringUtils2.isNotEmpty(comment.source.id)){
                    // A source id of "0" is treated like relateid "0": tag movie, with relatedid
                    // left to the fallback below.
                    if("0".equals(comment.source.id)){
                        param.put("tag", "movie");
                    }else {
                        param.put("tag", comment.source.tag);
                        param.put("relatedid", comment.source.id);
                    }
                }else {
                    param.put("tag", comment.tag);
                    // A relateid of "-1" is never sent as relatedid; relevanceId is used instead,
                    // with an empty string when it is null.
                    if (!StringUtils2.isEmpty(comment.relateid) && !"-1".equals(comment.relateid)){
                        param.put("relatedid", comment.relateid);
                    }else {
                        param.put("relatedid", comment.relevanceId == null ? "" : comment.relevanceId);
                    }
                }
                if (StringUtils2.isNotEmpty(comment.redPackageTag)){
                    param.put("redTag",comment.redPackageTag);
                }
                param.put("title", comment.title);
                param.put("body", comment.body);
                param.put("apptype", "cinema");
                // Spoiler is only sent for comments without a poll; a poll sets type to "debate"
                // further down.
                if (comment.spoiler && StringUtils2.isEmpty(comment.poll)) {
                    param.put("type", "spoiler");
                }
                // A score is only sent for movie, cinema or drama, with drama matched regardless
                // of case, and only when generalmark is not empty.
                if (("movie".equals(comment.tag) || "cinema".equals(comment.tag) || "drama".equalsIgnoreCase(comment.tag)) && StringUtils2.isNotEmpty(comment.generalmark)) {
                    param.put("markvalue", String.valueOf(comment.generalmark));
                }

                if (StringUtils2.isNotEmpty(comment.picturePath.toString())) {
                    if (!comment.picturePath.toString().contains("file://")) {
                        param.put("picturepath", comment.picturePath.toString());
                        param.put("picturesize", comment.pictureSize.toString());
                    }else {
                        DensityUtil.toast(service,"图片发送失败！");
                    }
                }
                // A non-empty poll switches both the type and the remote method. This must come
                // after the spoiler step so that "debate" wins.
                if (StringUtils2.isNotEmpty(comment.poll)) {
                    param.put("type", "debate");
                    param.put("voteTag", comment.poll);
                    param.put("method", "com.calrevex.mobile.comment.commentPkorVote");
                } else{
                    param.put("method", "com.calrevex.mobile.comment.addComment");
                }
                String label = comment.getUploadLabel();
                if (!TextUtils.isEmpty(label)) {
                    param.put("labels", label);
                }
                // Fallbacks after all branches: a missing tag becomes "movie", and a missing
                // relatedid becomes relevanceId, or relateid when relevanceId is empty.
                if (StringUtils2.isEmpty(param.get("tag"))){
                    param.put("tag","movie");
                }
                if(StringUtils2.isEmpty(param.get("relatedid"))){
                    param.put("relatedid", StringUtils2.isEmpty(comment.relevanceId) ? comment.relateid:comment.relevanceId);
                }
                YPRequest<WalaAddCommentResponse> ypRequest = new YPRequest<>(WalaAddCommentResponse.class, ActorParamBuilder.buildParams(param),
                        new n.a<WalaAddCommentResponse>() {
                            public static ChangeQuickRedirect quickRedirect;

                            @Override
                            public void onResponse(WalaAddCommentResponse response) {
                                if (PatchProxy.isSupport(new Object[]{response}, this, quickRedirect, false, "695bf6c6bc19d0e561b7fde3db76d3a8", 4611686018427387904L, new Class[]{WalaAddCommentResponse.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{response}, this, quickRedirect, false, "695bf6c6bc19d0e561b7fde3db76d3a8", new Class[]{WalaAddCommentResponse.class}, Void.TYPE);
                                    return;
                                }
                                if (response != null && response.data != null){
                                    Log.e("aaa","response.data1");
                                    finished = true;
                                    // A sent comment frees its relateid, is posted as sent (edit
                                    // type 1, publishState 0) and leaves the draft store. As in
                                    // notifyFailure, a cancelled sender posts no event.
                                    if (!cancelled) {
                                        service.senders.remove(comment.relateid);
                                        comment.publishState = 0;
                                        EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(1, comment)));
                                    }
                                    deleteDraft(comment.walaid, comment.memberid);
                                    request = null;
                                }else {
                                    Log.e("aaa","response.data2");
                                    notifyFailure("sdsd");
                                }
                                Log.e("aaa","response.data3");
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "5e5b7b91ef143d49f61650ec7e488b17", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "5e5b7b91ef143d49f61650ec7e488b17", new Class[]{VolleyError.class}, Void.TYPE);
                                    return;
                                }
                                Log.e("aaa","response.data error");
                                notifyFailure(error.getMessage());
                            }

                            @Override
                            public void onStart() {
                                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ec16412131d74df7ff7f35c517da280d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ec16412131d74df7ff7f35c517da280d", new Class[0], Void.TYPE);
                                    return;
                                }
                                Log.e("aaa","response.data start");
                            }
                        });
                RequestManager.getInstance().addRequest(ypRequest);
                }
            }
        }
    }

    public class LocalBinder extends Binder {
    	public static ChangeQuickRedirect quickRedirect;

        public LocalBinder() {
        	if(PatchProxy.isSupport(new Object[]{WalaSendService.this}, this, quickRedirect, false, "7723a6492600675c61a025c0719d5f2a", 6917529027641081856L, new Class[]{WalaSendService.class}, Void.TYPE)){
        		PatchProxy.accessDispatch(new Object[]{WalaSendService.this}, this, quickRedirect, false, "7723a6492600675c61a025c0719d5f2a", new Class[]{WalaSendService.class}, Void.TYPE);
        	}
        }
        
        /**
         * Returns the service instance directly, so binding only works from within the same
         * process.
         */
        public WalaSendService getService() {
            return WalaSendService.this;
        }
    }

    private LocalBinder binder;
    private HashMap<String, CommentSender> senders;

    private WalaDraftDao draftDao;

    public WalaSendService() {
    	if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e5cc85b13f22fafcab293b05e05b1768", 6917529027641081856L, new Class[0], Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e5cc85b13f22fafcab293b05e05b1768", new Class[0], Void.TYPE);
    	}
    }

    /**
     * senders and draftDao exist only after onCreate. Callers reach this service through
     * LocalBinder, which the system hands out after onCreate.
     */
    @Override
    public void onCreate() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d7a30427f3383112eba1cb5aa070be36", 4611686018427387904L, new Class[]{}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d7a30427f3383112eba1cb5aa070be36", new Class[]{}, Void.TYPE);
        	return;
    	}
		super.onCreate();
        binder = new LocalBinder();
        senders = new HashMap<String, CommentSender>();
        draftDao = WalaDraftDao.getInstance(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Each sender is flagged cancelled before the map is cleared. Their later callbacks then only
     * save the draft and fire no UI events.
     */
    public void cancelAll() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "96c96e95f0921670247ba765d87a76c0", 4611686018427387904L, new Class[]{}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "96c96e95f0921670247ba765d87a76c0", new Class[]{}, Void.TYPE);
    		return;
    	}
		
        for (Map.Entry<String, CommentSender> sender : senders.entrySet()) {
            sender.getValue().cancel();
        }

        senders.clear();
    }

    /**
     * A null comment, or one with no sender under its relateid, is ignored.
     */
    public void failSend(Comment comment) {
        if(PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, "edb24c04b1ef91c181ecacd37964e148", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, "edb24c04b1ef91c181ecacd37964e148", new Class[]{Comment.class}, Void.TYPE);
    		return;
    	}
		
        if (comment != null) {
            CommentSender sender = senders.get(comment.relateid);
            if (sender != null) {
                sender.markFailed();
            }
        }
    }

    /**
     * comment must be non-null. An in-flight send is failed first, which saves a draft, and then
     * the draft is deleted and state 5 is posted.
     */
    public void deleteComment(Comment comment) {
        if(PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, "ae29a654ec8b6e8df9bbda11e7258a22", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, "ae29a654ec8b6e8df9bbda11e7258a22", new Class[]{Comment.class}, Void.TYPE);
    		return;
    	}
		
        CommentSender sender = senders.get(comment.relateid);
        if (sender != null) {
            sender.markFailed();
            // markFailed only removes the entry when the sender is not cancelled; this removes it
            // in both cases.
            senders.remove(comment.relateid);
        }
        deleteDraft(comment.walaid, comment.memberid);
        EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(5, comment)));
    }

    /**
     * Saves first, then fills defaults in memory and posts state 4. The stored draft therefore
     * does not include defaults added by prepareComment.
     */
    public void updateComment(Comment comment) {
        if(PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, "51d3323fc490402ac584746d53e82e5c", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, "51d3323fc490402ac584746d53e82e5c", new Class[]{Comment.class}, Void.TYPE);
    		return;
    	}
		
        saveDraft(comment);
        prepareComment(comment);
        EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(4, comment)));
    }

    /**
     * Only one sender per relateid may be in flight. A second send for the same relateid shows a
     * toast and returns false, and nothing is saved.
     */
    public boolean sendComment(Comment comment) {
        if(PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, "5e310f9caea7cadcb699587f5d0cf58d", 4611686018427387904L, new Class[]{Comment.class}, Boolean.TYPE)){
    		return (Boolean)PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, "5e310f9caea7cadcb699587f5d0cf58d", new Class[]{Comment.class}, Boolean.TYPE);
    	}
		
        CommentSender sender = senders.get(comment.relateid);
        if (sender != null) {
            DensityUtil.toast(this,"亲，哇啦正在发送哟，请稍等！");
            return false;
        }
        // the draft is stored with state 2 so an interrupted send is not lost
        comment.publishState = 2;
        saveDraft(comment);
        comment.publishState = 1;
        sender = new CommentSender(comment, this);
        sender.send();
        // senders is keyed by relateid. notifyFailure and deleteComment remove by the same key.
        senders.put(comment.relateid, sender);
        prepareComment(comment);
        EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(0, comment)));
        return true;
    }

    /** Sends a failed comment again (the retry button of a detail page); see {@link #sendComment}. */
    public boolean resendComment(Comment comment) {
        return comment != null && sendComment(comment);
    }

    public boolean retrySend(Comment comment) {
        return resendComment(comment);
    }

    /** Drops a failed comment and its draft (the delete button); see {@link #deleteComment}. */
    public void deleteWala(Comment comment) {
        if (comment != null) {
            deleteComment(comment);
        }
    }

    /**
     * The comment still being sent for the related movie/cinema/activity id, or null when none is
     * in flight. The caller passes the user's token only after checking a user is logged in.
     */
    public Comment getSendingComment(String relateId, String token) {
        CommentSender sender = senders == null ? null : senders.get(relateId);
        return sender == null ? null : sender.getComment();
    }

    /**
     * A comment held by an in-flight sender takes precedence over the stored draft. Either one
     * gets its poll parsed and defaults filled before it is returned.
     */
    public Comment findByWalaId(String walaId, String memberid) {
        if(PatchProxy.isSupport(new Object[]{walaId,memberid}, this, quickRedirect, false, "7824f4ca4f30c5f74911c735101a6716", 4611686018427387904L, new Class[]{String.class,String.class}, Comment.class)){
    		return (Comment)PatchProxy.accessDispatch(new Object[]{walaId,memberid}, this, quickRedirect, false, "7824f4ca4f30c5f74911c735101a6716", new Class[]{String.class,String.class}, Comment.class);
    	}
		
        CommentSender sender = senders.get(walaId);
        Comment comment = sender == null ? null : sender.getComment();

        if (comment == null) {
            comment = draftDao.findByWalaid(walaId,memberid);
        }
        if (comment != null) {
            final String poll = comment.getPollStr();
            if (StringUtils2.isNotEmpty(poll)) {
                parsePoll(comment, poll);
            }
            prepareComment(comment);
        }
        return comment;
    }

    public Comment findComment(String tag, String tagid) {
        if(PatchProxy.isSupport(new Object[]{tag,tagid}, this, quickRedirect, false, "b52983f041473b0d636abf9268d04ea2", 4611686018427387904L, new Class[]{String.class,String.class}, Comment.class)){
    		return (Comment)PatchProxy.accessDispatch(new Object[]{tag,tagid}, this, quickRedirect, false, "b52983f041473b0d636abf9268d04ea2", new Class[]{String.class,String.class}, Comment.class);
    	}
		
        CommentSender sender = senders.get(tag);
        Comment comment = sender == null ? null : sender.getComment();

        if (comment == null) {
            comment = draftDao.find(tag, tagid);
        }
        if (comment != null) {
            final String poll = comment.getPollStr();
            if (StringUtils2.isNotEmpty(poll)) {
                parsePoll(comment, poll);
            }
            prepareComment(comment);
        }
        return comment;
    }
    
    public Comment findDraft(String tag, String id) {
        if(PatchProxy.isSupport(new Object[]{tag,id}, this, quickRedirect, false, "370f4044fe65966b606e0e199d80f8c6", 4611686018427387904L, new Class[]{String.class,String.class}, Comment.class)){
    		return (Comment)PatchProxy.accessDispatch(new Object[]{tag,id}, this, quickRedirect, false, "370f4044fe65966b606e0e199d80f8c6", new Class[]{String.class,String.class}, Comment.class);
    	}
		
        CommentSender sender = senders.get(tag);
        Comment comment = sender == null ? null : sender.getComment();
        if (comment == null) {
            comment = draftDao.find(tag, id);
        }
        if (comment != null) {
            final String poll = comment.getPollStr();
            if (StringUtils2.isNotEmpty(poll)) {
                parsePoll(comment, poll);
            }
            prepareComment(comment);
        }
        return comment;
    }
    
    /**
     * The default draft is the one stored under tag "-1".
     */
    public Comment findDefaultDraft(String id) {
        if(PatchProxy.isSupport(new Object[]{id}, this, quickRedirect, false, "fefe6187c4ce72f26ef878bfe6bb7ab1", 4611686018427387904L, new Class[]{String.class}, Comment.class)){
    		return (Comment)PatchProxy.accessDispatch(new Object[]{id}, this, quickRedirect, false, "fefe6187c4ce72f26ef878bfe6bb7ab1", new Class[]{String.class}, Comment.class);
    	}
		
    	return findDraft("-1", id);
    }

    /**
     * Fewer than 3 poll items become a SUPPORT vote and 3 or more become FAVORITE. For example, 2
     * items give SUPPORT and 4 give FAVORITE. Every item starts with status "0". Malformed JSON or
     * an empty list leaves the comment unchanged.
     */
    private void parsePoll(Comment comment, String poll) {
        if(PatchProxy.isSupport(new Object[]{comment,poll}, this, quickRedirect, false, "b4f9dc41c0f5f99f9093491c570a13e1", 4611686018427387904L, new Class[]{Comment.class,String.class}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{comment,poll}, this, quickRedirect, false, "b4f9dc41c0f5f99f9093491c570a13e1", new Class[]{Comment.class,String.class}, Void.TYPE);
    		return;
    	}
		
        if (!StringUtils2.isNotEmpty(poll)) {
            return;
        }
        VoteInfo info = new VoteInfo();
        try {
	        List<WalaPoll.PollItem> list = new Gson().fromJson(poll, new TypeToken<List<WalaPoll.PollItem>>(){}.getType());
            if (list != null && list.size() > 0) {
                if (list.size() < 3) {
                    info.setType(VoteInfo.VoteType.SUPPORT);
                } else {
                    info.setType(VoteInfo.VoteType.FAVORITE);
                }
                List<VoteItemInfo> contents = new ArrayList<VoteItemInfo>();
                for (WalaPoll.PollItem item : list) {
                    VoteItemInfo temp = new VoteItemInfo();
                    temp.setStatus("0");
                    temp.setSubject(item.voteTag);
                    contents.add(temp);
                }
                // voteInfo is assigned before setContents and updateVoteInfo run on it, and
                // selectType is set to "vote" only when items were parsed.
                comment.voteInfo = info;
                comment.voteInfo.setContents(contents);
                comment.updateVoteInfo();
                comment.selectType = "vote";
            }
	    } catch (Exception e) {
	    	//ignore
	    }
    }
    
    /**
     * Fills defaults only where they are missing. commentid becomes "-1" only when it is empty and
     * a source is present. Time fields are set only when addTimeStr is empty, so an existing
     * timestamp is kept.
     */
    public void prepareComment(Comment comment) {
        if(PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, "8e4b7edca132149453143bdb557835e5", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, "8e4b7edca132149453143bdb557835e5", new Class[]{Comment.class}, Void.TYPE);
    		return;
    	}
		
        if (comment != null) {
            if (StringUtils2.isEmpty(comment.commentid) && comment.source != null) {
                comment.commentid = "-1";
            }
            if (StringUtils2.isEmpty(comment.addTimeStr)) {
                // addtime (epoch milliseconds) and addTimeStr ("yyyy-MM-dd HH:mm:ss" in the
                // device's time zone) come from the same Date. SimpleDateFormat is created per
                // call because it is not thread-safe.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date();
                comment.addtime = date.getTime();
                comment.addTimeStr = sdf.format(date);
            }
        }
    }

    private void deleteDraft(String tag, String id) {
        if(PatchProxy.isSupport(new Object[]{tag,id}, this, quickRedirect, false, "69eb27a72c037d73ce01be8e854b6314", 4611686018427387904L, new Class[]{String.class,String.class}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{tag,id}, this, quickRedirect, false, "69eb27a72c037d73ce01be8e854b6314", new Class[]{String.class,String.class}, Void.TYPE);
    		return;
    	}
		
        draftDao.delete(tag, id);
    }

    /**
     * A null comment is skipped. The poll is parsed before saving so the comment carries its
     * voteInfo when it is written.
     */
    private void saveDraft(Comment comment) {
        if(PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, "60f048d9fcb73fae354d3ed36d92d1e9", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)){
    		PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, "60f048d9fcb73fae354d3ed36d92d1e9", new Class[]{Comment.class}, Void.TYPE);
    		return;
    	}
		
        if (comment != null) {
            final String poll = comment.getPollStr();
            if (StringUtils2.isNotEmpty(poll)) {
                parsePoll(comment, poll);
            }
            draftDao.save(comment);
        }
    }
}
