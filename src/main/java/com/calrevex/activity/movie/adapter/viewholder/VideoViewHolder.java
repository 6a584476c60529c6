package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentItem;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 短视频
 */
public class VideoViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener{
    /**
     * Robust patch hook used by every method here. When a patch is registered for a method,
     * PatchProxy.isSupport is true and accessDispatch runs the patch instead of the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private HeadHolder headHolder;
    private WalaTextHolder textHolder;
    private WalaOperateHolder operateHolder;
    private RelateNameHolder relateNameHolder;
    private BaseWalaAdapter adapter;
    private VideoHeaderHolder videoHeaderHolder;


    /**
     * Passed to WalaOperateHolder in init, so it has to be set before init runs.
     */
    private String from;

    public VideoViewHolder(View view, Context context, BaseWalaAdapter adapter) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view, context, adapter}, this, changeQuickRedirect, false, "bca37d9edf450b0088f7166f569b55fc", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, adapter}, this, changeQuickRedirect, false, "bca37d9edf450b0088f7166f569b55fc", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
        } else {
            from = "";
            itemView.setOnClickListener(this);
            this.context = context;
            this.adapter = adapter;
        }
    }

    /**
     * A null from is stored as null. The empty-string default applies only in the three-argument
     * constructor.
     */
    public VideoViewHolder(View view, Context context, BaseWalaAdapter adapter, String from) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view, context, adapter, from}, this, changeQuickRedirect, false, "5c242a8cc6b25f840469229bb2d27991", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, context, adapter, from}, this, changeQuickRedirect, false, "5c242a8cc6b25f840469229bb2d27991", new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE);
        } else {
            this.from = "";
            itemView.setOnClickListener(this);
            this.context = context;
            this.adapter = adapter;
            this.from = from;
        }
    }


    /**
     * Must run before resetView, which uses operateHolder and videoHeaderHolder without null
     * checks. type is a bit mask: 1 adds the header, 4 the related name, 8 the text. For example,
     * 13 (1|4|8) builds all three and 5 skips the text. The operate bar and video header are
     * always built.
     */
    public void init(int type, CommentItem.VedioType speTopicFlag) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), speTopicFlag}, this, changeQuickRedirect, false, "0d499d47a9127490319b4e6dcdc5d782", 4611686018427387904L, new Class[]{Integer.TYPE, CommentItem.VedioType.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), speTopicFlag}, this, changeQuickRedirect, false, "0d499d47a9127490319b4e6dcdc5d782", new Class[]{Integer.TYPE, CommentItem.VedioType.class}, Void.TYPE);
            return;
        }
        if ((type & 1) != 0)
            headHolder = new HeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context, adapter);
        if ((type & 4) != 0)
            relateNameHolder = new RelateNameHolder(itemView.findViewById(R.id.wala_relate_name), context);
        if ((type & 8) != 0)
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter);
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        videoHeaderHolder = new VideoHeaderHolder(itemView.findViewById(R.id.wala_comment_video_parent), context, speTopicFlag);
    }

    @Override
    public void resetView(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "311806d07c1d37da32f6a920f0a33f8e", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "311806d07c1d37da32f6a920f0a33f8e", new Class[]{Comment.class}, Void.TYPE);
        } else {
            // The video header is always bound. The optional parts are bound only if their bit was
            // set in init.
            videoHeaderHolder.setViewData(comment);
            if (headHolder != null)
                headHolder.setViewData(comment);
            if (relateNameHolder != null)
                relateNameHolder.setViewData(comment);
            if (textHolder != null)
                textHolder.setViewData(comment);
            // An empty or "-1" comment id hides the operate bar instead of binding it.
            if (StringUtils2.isEmpty(comment.commentid) ||
                    "-1".equalsIgnoreCase(comment.commentid))
                operateHolder.hide();
            else
                operateHolder.setViewData(comment, getPosition());
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6a21991051f9837bf5d6bc746daf849a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6a21991051f9837bf5d6bc746daf849a", new Class[]{View.class}, Void.TYPE);
        } else {
            // Whole-item clicks go to the adapter with the current position.
            adapter.onClick(v, getPosition());
        }
    }
}
