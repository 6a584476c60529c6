package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.model.Comment;
import com.calrevex.util.StringUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Row holder for a guess comment. It has the parts of the plain wala row plus a tag line built
 * from the guess totals in typeData.
 */
public class MovieShowWalaGuessViewHolder extends BaseViewHolder<Comment> implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private MovieShowHeadHolder headHolder;
    private PictureHolder picHolder;
    private WalaTextHolder textHolder;
    private TextView guessTag;
    private WalaOperateHolder operateHolder;

    private Context context;
    private BaseWalaAdapter adapter;
    private String from;

    public MovieShowWalaGuessViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter) {
        super(itemView);
        // When a redirect is installed, the dispatched replacement runs and the body below is
        // skipped, so none of these fields are set here.
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "8b1028a273821e3cebef5e7f36c782dc", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter}, this, changeQuickRedirect, false, "8b1028a273821e3cebef5e7f36c782dc", new Class[]{View.class, Context.class, BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
    }

    public MovieShowWalaGuessViewHolder(final View itemView, final Context context, final BaseWalaAdapter adapter, String from) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "9f0dfba6d1f69c8c0cccf03962ce01c9", 6917529027641081856L, new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, context, adapter, from}, this, changeQuickRedirect, false, "9f0dfba6d1f69c8c0cccf03962ce01c9", new Class[]{View.class, Context.class, BaseWalaAdapter.class, String.class}, Void.TYPE);
            return;
        }
        this.from = "";
        itemView.setOnClickListener(this);
        this.context = context;
        this.adapter = adapter;
        this.from = from;
    }

    /**
     * Must run before resetView, which uses picHolder, operateHolder and guessTag without null
     * checks. Flag bit 1 builds the header holder and bit 8 the text holder, and either stays null
     * when its bit is clear.
     */
    public void init(final int flags) {
        if (PatchProxy.isSupport(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "7896ed9cac74d80b581f25f01055a04b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(flags)}, this, changeQuickRedirect, false, "7896ed9cac74d80b581f25f01055a04b", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if ((flags & 1) != 0) {
            headHolder = new MovieShowHeadHolder(itemView.findViewById(R.id.wala_comment_item_header), context);
        }
        if ((flags & 8) != 0) {
            textHolder = new WalaTextHolder(itemView.findViewById(R.id.wala_comment_text), context, adapter);
        }
        operateHolder = new WalaOperateHolder(itemView.findViewById(R.id.wala_operator), context, this, from);

        picHolder = new PictureHolder(itemView.findViewById(R.id.wala_comment_item_picture), context, adapter.getImageViewOnClickListener());
        picHolder.setPicListSize(1);

        guessTag = ((TextView)itemView.findViewById(R.id.wala_comment_item_tag));
    }


    @Override
    public void resetView(final Comment itemData) {
        if (PatchProxy.isSupport(new Object[]{itemData}, this, changeQuickRedirect, false, "f2c9df4ae9ed4eeb30446298188dbad8", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemData}, this, changeQuickRedirect, false, "f2c9df4ae9ed4eeb30446298188dbad8", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        picHolder.setViewData(itemData);
        if (headHolder != null) {
            headHolder.resetTextColor(true);
        }
        if (headHolder != null) {
            headHolder.setViewData(itemData);
        }
        if (textHolder != null) {
            textHolder.setViewData(itemData);
        }
        // A comment with an empty id, or the id "-1", gets its operate bar hidden and never bound
        // to a position.
        if (StringUtils2.isEmpty(itemData.commentid) || "-1".equalsIgnoreCase(itemData.commentid)) {
            operateHolder.hide();
        } else {
            operateHolder.setViewData(itemData, getPosition());
        }
        // The tag is hidden first so a reused view never keeps the previous row's tag. It is shown
        // again only once the new text is fully built.
        guessTag.setVisibility(View.GONE);
        if (itemData.typeData != null && guessTag != null) {
            String totalUser = String.valueOf(itemData.typeData.totalUser);
            String winpercent = itemData.typeData.winpercent;
            // This is true when winpercent is null or empty. In that case the shorter string
            // without a percentage is used.
            boolean wonorlost = TextUtils.isEmpty(winpercent);
            Drawable lemon = context.getResources().getDrawable(R.drawable.icon_guessbar);
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so they
            // are set from its minimum size.
            lemon.setBounds(0, 0, lemon.getMinimumWidth(), lemon.getMinimumHeight());
            guessTag.setCompoundDrawables(lemon, null, null, null);
            try {
                String content;
                if (!wonorlost) {
                    content = context.getResources().getString(R.string.guess_des, totalUser, winpercent);
                } else {
                    content = context.getResources().getString(R.string.guess_des_none, totalUser);
                }

                SpannableString totalTex = new SpannableString(content);
                // Colors the first totalUser.length() characters, which relies on the formatted
                // string starting with the count. For totalUser 1200 that covers characters 0 to
                // 4.
                totalTex.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vote_text_orange)), 0, totalUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (!wonorlost) {
                    // The search starts after the count, so with count "55" and percent "5" the
                    // match is found at index 2 or later, not at 0. If nothing is found,
                    // indexStart is -1, setSpan throws, and the catch leaves the tag hidden.
                    int indexStart = content.indexOf(winpercent, totalUser.length());
                    totalTex.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.vote_text_orange)), indexStart, indexStart + winpercent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // Reached only after every span succeeded, so any exception above leaves the tag
                // GONE.
                guessTag.setVisibility(View.VISIBLE);
                guessTag.setText(totalTex);
            } catch (Exception e) {}
        }
    }

    @Override
    // 让宿主接管
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "859ce87efff23f9f51628632dcf11d0f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "859ce87efff23f9f51628632dcf11d0f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The position is read at click time, so it reflects where the row sits now rather than
        // when it was bound.
        adapter.onClick(v, getPosition());
    }
}
