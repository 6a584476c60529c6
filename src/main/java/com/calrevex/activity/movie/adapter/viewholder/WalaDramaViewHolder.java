package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.WalaAdpaterHelper;
import com.calrevex.activity.wala.WalaDetailActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.MobileInfoHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.AutoTextImage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Row for a comment card with a drama header. Call init() once before the first resetView(),
 * because every view field stays null until then.
 */
public class WalaDramaViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView headPicIV;
    private WalaOperateHolder operateHolder;

    private String from;
    private AutoTextImage autoTextImage;
    private TextView walaTimeTV;
    private TextView commentTitle;
    private View head;
    private BaseWalaAdapter adapter;
    private Context context;
    private ImageView mLogo;
    private TextView mTitle, mAddress, mStartTimeTv;

    /**
     * When a hot patch is installed for this constructor, the patched version runs and the body
     * below is skipped. The other methods here use the same guard.
     */
    public WalaDramaViewHolder(View itemView, Context mContext, BaseWalaAdapter baseWalaAdapter) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, mContext, baseWalaAdapter}, this, changeQuickRedirect, false, "9c4c696cf114c8a946d93c937588222b", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, mContext, baseWalaAdapter}, this, changeQuickRedirect, false, "9c4c696cf114c8a946d93c937588222b", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        // The empty origin is passed on to WalaOperateHolder, so the delete button never shows in
        // this row. That button needs "usercenter".
        from = "";
        // The holder itself handles clicks on the whole row and on the operate bar's like and
        // comment buttons.
        itemView.setOnClickListener(this);
        context = mContext;
        adapter = baseWalaAdapter;
    }

    /**
     * Looks up every child view and builds the operate bar, passing this holder as its click
     * listener.
     */
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81820ecbee42bf7f16bb026c302e8fd1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81820ecbee42bf7f16bb026c302e8fd1", new Class[0], Void.TYPE);
            return;
        }
        head = itemView.findViewById(R.id.wala_comment_item_header);
        headPicIV = (RoundedImageView) itemView.findViewById(R.id.wala_comment_item_headpic);
        autoTextImage = (AutoTextImage) itemView.findViewById(R.id.ll_wala_comment_item);
        walaTimeTV = (TextView) itemView.findViewById(R.id.wala_comment_time);
        commentTitle = (TextView) itemView.findViewById(R.id.darma_item_title);
        mLogo = (ImageView) itemView.findViewById(R.id.darma_logo);
        mTitle = (TextView) itemView.findViewById(R.id.title_of_darma);
        mAddress = (TextView) itemView.findViewById(R.id.theatre_address);
        mStartTimeTv = (TextView) itemView.findViewById(R.id.darma_datetime);
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);
        // The buy image in the header is hidden but keeps its space, so the header layout does not
        // shift.
        itemView.findViewById(R.id.wala_comment_item_headimg_buy).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f91639d630308a4ce94546772d1df1dd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f91639d630308a4ce94546772d1df1dd", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The comment is looked up from the adapter at click time, not from the last bind, so it
        // matches the row's current position.
        Comment comment = adapter.getComment(getPosition());
        switch (view.getId()) {
            // These three ids all open the detail page. The full comment is sent along with its
            // id.
            case R.id.wala_comment_item_layout:
            case R.id.darma_item_drama:
            case R.id.wala_comment_item_comment:
                Intent intent = new Intent(context, WalaDetailActivity.class);
                intent.putExtra("wala_model", comment);
                intent.putExtra("wala_id", comment.commentid);
                context.startActivity(intent);
                break;
            // The event is logged first, then the like is handed to the shared helper with the row
            // position.
            case R.id.wala_comment_item_like:
                EventTracker.onEvent(context, "label_movie_detail_wala_like", "点击");
                WalaAdpaterHelper.doLike(context, adapter, view, comment, getPosition());
                break;
            // Any other id, including ones this switch does not list, is ignored.
            default:
                break;
        }
    }

    @Override
    public void resetView(final Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "1929c5b3afa9ee48ab7390f401b06f79", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "1929c5b3afa9ee48ab7390f401b06f79", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        // A device description is shown instead of the nickname, but only when the phone value is
        // set and yields a non-blank description. Otherwise the nickname is used.
        if (StringUtils2.isNotBlank(comment.mobile)) {
            String desc = MobileInfoHelper.getInstance().getMobileDesc(comment.mobile);
            if (StringUtils2.isNotBlank(desc)) {
                autoTextImage.setText(desc);
            } else {
                autoTextImage.setText(comment.nickname);
            }
        } else {
            autoTextImage.setText(comment.nickname);
        }
        if (!TextUtils.isEmpty(comment.timedesc)) {
            walaTimeTV.setText(comment.timedesc);
        }
        commentTitle.setText(comment.title);
        String url = "https://img.example/images/drama/201612/s10b3b36_157094cb705_1594.jpg";
        ImageLoader2.getInstance(context).displayImage(mLogo, UrlUtils.formatImageUrl(url));
        MemberHelper.setUserHeader(context, headPicIV, comment.logo);
        // The header listener is set again on every bind, so it captures the comment this row is
        // showing now.
        head.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{comment, view}, this, changeQuickRedirect, false, "4d441ade13ee493dac925b1af581575d", 4611686018427387904L, new Class[]{Comment.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{comment, view}, this, changeQuickRedirect, false, "4d441ade13ee493dac925b1af581575d", new Class[]{Comment.class, View.class}, Void.TYPE);
                return;
            }
            // Only "actor" and "theatre" (any case) open a page. Any other type does nothing.
            if (comment.type.equalsIgnoreCase("actor")) {
                Intent intent = new Intent(context, ActorDetailActivity.class);
                intent.putExtra("actor_id", comment.relateid);
                intent.putExtra("actor_name", comment.nickname);
                context.startActivity(intent);
            } else if (comment.type.equalsIgnoreCase("theatre")) {
                Intent intent = new Intent(context, MyTheatreDetailActivity.class);
                context.startActivity(intent);
            }
        });

        // A blank id or "-1" means there is nothing to like or reply to, so the operate bar is
        // hidden. setViewData() makes it visible again when the row is reused.
        if (StringUtils2.isBlank(comment.commentid) || "-1".equalsIgnoreCase(comment.commentid)) {
            operateHolder.hide();
        } else {
            operateHolder.setViewData(comment, getPosition());
        }
    }


}
