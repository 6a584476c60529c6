package com.calrevex.activity.wala;

import android.content.Context;

import com.calrevex.db.service.WalaDraftDao;
import com.calrevex.model.Comment;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WalaOperation {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private WalaDraftDao dao;

    public WalaOperation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6044bec162a0ff78b8f695cf3d658832", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6044bec162a0ff78b8f695cf3d658832", new Class[0], Void.TYPE);
        }
    }

    public void addParamsToComment(Comment wala) {
        if (PatchProxy.isSupport(new Object[]{wala}, this, changeQuickRedirect, false, "450045c8854f9b8ac4543ae0178859ea", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wala}, this, changeQuickRedirect, false, "450045c8854f9b8ac4543ae0178859ea", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        if (wala != null) {
            // The "-1" id is applied only when the id is blank and source is set. A blank id with
            // no source stays blank.
            if (StringUtils2.isBlank(wala.commentid) && wala.source != null) {
                wala.commentid = "-1";
            }
            // Both fields come from one Date, so addtime (epoch milliseconds) and addTimeStr
            // agree. An existing addTimeStr leaves addtime untouched.
            if (StringUtils2.isBlank(wala.addTimeStr)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date();
                wala.addtime = curDate.getTime();
                wala.addTimeStr = sdf.format(curDate);
            }
        }
    }

    public void saveWala(Comment wala, Context context) {
        if (PatchProxy.isSupport(new Object[]{wala, context}, this, changeQuickRedirect, false, "e9677f86a15350cd0bfb0c94a7c5a4c4", 4611686018427387904L, new Class[]{Comment.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wala, context}, this, changeQuickRedirect, false, "e9677f86a15350cd0bfb0c94a7c5a4c4", new Class[]{Comment.class, Context.class}, Void.TYPE);
            return;
        }
        // The context must be set before updateWala runs, because the DAO is created lazily from
        // it on the first save.
        this.context = context;
        // The order is fixed: the draft is saved first, then defaults are filled in, then the
        // event is posted with the same Comment.
        updateWala(wala);
        addParamsToComment(wala);
        EventBus.getDefault().post(new EventDeliverModel(11, new EditCommentState(4, wala)));
    }

    public void updateWala(Comment wala) {
        if (PatchProxy.isSupport(new Object[]{wala}, this, changeQuickRedirect, false, "92e5e48d7afb0073cb7fa4583a3eb00c", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wala}, this, changeQuickRedirect, false, "92e5e48d7afb0073cb7fa4583a3eb00c", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        if (wala != null) {
            // The DAO is created once and reused for later saves.
            if (dao == null) {
                dao = WalaDraftDao.getInstance(context);
            }
            dao.save(wala);
        }
    }


}
