/*
 * One helper card, built in code. It shows a poster that Glide loads from the logo URL, with a
 * notice line under it, and a tap anywhere on the card opens the order's seat detail. onCreate
 * reads the ids back from the arguments bundle that newInstance wrote. The notice may arrive
 * before or after the views exist, so setNoticeInfo stores it and showNotice applies it whenever
 * noticeView is there. The activity drives the card through setHandler, setShown and handleAction;
 * the card answers only by posting to that handler when it becomes the shown card.
 */
package com.calrevex.usercard.moviehelper.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.meituan.android.movie.tradebase.route.RouteIntents;

/**
 * One card of the movie helper ("观影小伙伴") pager of UserPartnerActivity: the poster of one
 * active order, the helper notice, and a tap that opens the order's detail.
 *
 * The activity hands every card its handler (setHandler): a card sends arg1 32 (arg2 1 hides the
 * page dots, 0 shows them) while it shows its detail layer, and what 64 to close the helper.
 */
public class PartnerFragment extends Fragment {

    /**
     * Keys shared by newInstance and onCreate. Changing one side alone loses the value whenever
     * the fragment is recreated.
     */
    public static final String ARG_ORDER_ID = "orderId";
    public static final String ARG_LOGO = "logo";
    public static final String ARG_CALREVEX_ID = "calrevexId";

    /** ACTION_TYPE handed on by the activity: open the order detail at once. */
    public static final int ACTION_ORDER_DETAIL = 1;

    private String orderId;
    private String logo;
    private String calrevexId;
    private String noticeInfo;
    private Handler handler;
    /**
     * Mirrors the last setShown call, and is false until the activity first calls it.
     */
    private boolean shown;

    private ImageView posterView;
    private TextView noticeView;

    public static PartnerFragment newInstance(String orderId, String logo, String calrevexId) {
        PartnerFragment fragment = new PartnerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_LOGO, logo);
        args.putString(ARG_CALREVEX_ID, calrevexId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCalrevexId() {
        return calrevexId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getString(ARG_ORDER_ID);
            logo = args.getString(ARG_LOGO);
            calrevexId = args.getString(ARG_CALREVEX_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 16 dp in pixels, truncated: density 2.75 gives 44.
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);

        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setPadding(pad, pad, pad, pad);

        posterView = new ImageView(inflater.getContext());
        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 gives the poster all the height left over after the notice line
        // takes what its text needs.
        LinearLayout.LayoutParams posterParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        column.addView(posterView, posterParams);

        noticeView = new TextView(inflater.getContext());
        noticeView.setTextColor(Color.WHITE);
        noticeView.setTextSize(14);
        noticeView.setPadding(0, pad, 0, 0);
        noticeView.setGravity(Gravity.CENTER);
        column.addView(noticeView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener sits on the root frame, and the poster and notice set none of their own, so
        // a tap anywhere on the card opens the detail.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty logo leaves the poster blank instead of starting a load. Loading happens here
        // because posterView exists only from onCreateView on.
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(posterView.getContext()).load(logo).into(posterView);
        }
        // Shows a notice that setNoticeInfo stored before the view was built.
        showNotice();
    }

    /** The helper notice (announcement) shown under the poster. */
    public void setNoticeInfo(String noticeInfo) {
        this.noticeInfo = noticeInfo;
        showNotice();
    }

    private void showNotice() {
        // Before the view exists only the stored text changes; onViewCreated shows it later.
        if (noticeView == null) {
            return;
        }
        if (TextUtils.isEmpty(noticeInfo)) {
            // GONE rather than INVISIBLE, so a missing notice frees its height for the weighted
            // poster.
            noticeView.setVisibility(View.GONE);
        } else {
            noticeView.setText(noticeInfo);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    /** The activity tells the card when it becomes (or stops being) the one on screen. */
    public void setShown(boolean shown) {
        this.shown = shown;
        // Only becoming shown posts a message: arg1 32 with arg2 0, which by the protocol above
        // shows the page dots. Becoming hidden posts nothing. Message.obtain(handler) sets the
        // target that sendToTarget delivers to.
        if (shown && handler != null) {
            Message message = Message.obtain(handler);
            message.arg1 = 32;
            message.arg2 = 0;
            message.sendToTarget();
        }
    }

    public boolean isShown() {
        return shown;
    }

    /** An ACTION_TYPE passed to the helper screen, handled by the card on screen. */
    public void handleAction(int actionType) {
        // Any other action type is ignored.
        if (actionType == ACTION_ORDER_DETAIL) {
            openOrderDetail();
        }
    }

    /** Back key: the card has no layer of its own to close, so the activity handles it. */
    public boolean handleBackPressed() {
        return false;
    }

    /** Whether the card keeps the touch for itself so that the pager does not swipe. */
    public boolean interceptsTouch() {
        return false;
    }

    private void openOrderDetail() {
        // startActivity needs an attached activity, and without an order id there is nothing to
        // open.
        if (getActivity() == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        long id;
        try {
            // Trimmed first, so " 12345 " parses to 12345. A non-numeric id ends the tap silently.
            id = Long.parseLong(orderId.trim());
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = RouteIntents.seatOrderDetailIntent(id);
        // A null intent from the route is skipped, and the tap does nothing.
        if (intent != null) {
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException ignored) {
                // No screen is registered for the order detail route.
            }
        }
    }
}
