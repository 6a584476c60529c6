/*
 * One handler class serves two owners, chosen by the constructor: the card constructor fills only
 * cardRef, the pages constructor only childsRef, and handleMessage checks which one is set. Both
 * references are weak, so a message for a view that has been collected does nothing. Steps are
 * told apart by arg1, not by what; the card's steps go to handleCard, and the pages' only step
 * goes to drawSeats.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.calrevex.view.ScheduleSeatParentView;
import com.calrevex.views.UserCardChildsView;
import com.calrevex.views.UserCardView;
import com.calrevex.model.OrderSeatsFeed;

import java.lang.ref.WeakReference;

/**
 * The movie partner card's main-thread steps (message arg1). For the card (UserCardView): an
 * edit field gaining focus opens its card's edit state (0 wala, 4 score; the custom ticket's
 * field, 2, is opened by its button), losing it closes it (1, 3, 5); 6 the custom ticket could
 * not be saved, so its button shows again; 7 the big card turned, so the card shown is
 * remembered. For the card's pages (UserCardChildsView): 1 draws the order's seats (obj) into
 * the seat map.
 */
public class CardHandler extends Handler {
    private static final int WALA_FOCUS = 0;
    private static final int WALA_FOCUS_NOT = 1;
    private static final int TICKET_FOCUS_NOT = 3;
    private static final int SCORE_FOCUS = 4;
    private static final int SCORE_FOCUS_NOT = 5;
    private static final int UPDATE_CUSTOM_BUTTON = 6;
    private static final int BIG_CARD_ROTATED = 7;
    /**
     * Same value as WALA_FOCUS_NOT, but it is only read on the pages' path, so the two never
     * collide.
     */
    private static final int REFRESH_SEAT_VIEW = 1;

    private final WeakReference<UserCardView> cardRef;
    private final WeakReference<UserCardChildsView> childsRef;

    public CardHandler(UserCardView card) {
        super(Looper.getMainLooper());
        cardRef = new WeakReference<UserCardView>(card);
        childsRef = null;
    }

    public CardHandler(UserCardChildsView childs) {
        super(Looper.getMainLooper());
        cardRef = null;
        childsRef = new WeakReference<UserCardChildsView>(childs);
    }

    @Override
    public void handleMessage(Message msg) {
        if (cardRef != null) {
            UserCardView card = cardRef.get();
            if (card != null) {
                handleCard(card, msg);
            }
        } else if (childsRef != null) {
            UserCardChildsView childs = childsRef.get();
            // A seats message whose obj is not an OrderSeatsFeed is dropped.
            if (childs != null && msg.arg1 == REFRESH_SEAT_VIEW && msg.obj instanceof OrderSeatsFeed) {
                drawSeats(childs, (OrderSeatsFeed) msg.obj);
            }
        }
    }

    private static void handleCard(UserCardView card, Message msg) {
        switch (msg.arg1) {
            case WALA_FOCUS:
                card.walaToEditAnim();
                break;
            case WALA_FOCUS_NOT:
                card.walaBackFromEditAnim();
                break;
            case TICKET_FOCUS_NOT:
                card.ticketCardBackfromEdit();
                break;
            case SCORE_FOCUS:
                card.ZanCardToEdit();
                break;
            case SCORE_FOCUS_NOT:
                card.ZanCardBackFromEdit();
                break;
            case UPDATE_CUSTOM_BUTTON:
                if (card.btnCustomTicket != null) {
                    card.btnCustomTicket.setVisibility(View.VISIBLE);
                }
                break;
            case BIG_CARD_ROTATED:
                card.StoreCurIndexShared();
                break;
            // Any other arg1 does nothing.
            default:
                break;
        }
    }

    /** Draws the seats off screen at the screen's width (as the date line does) into the seat map. */
    private static void drawSeats(UserCardChildsView childs, OrderSeatsFeed feed) {
        // With no seat map view or no seats there is nothing to draw, and the map keeps its state.
        if (childs.playtimeSeatMap == null || feed.getOpiSeatInfoCount() == 0) {
            return;
        }
        // Runtime failures are caught so a bad feed cannot crash the main thread; one thrown
        // before the assignments below leaves seatBitmap and the map unchanged.
        try {
            ScheduleSeatParentView view = new ScheduleSeatParentView(childs.mContext);
            view.setSeatDatas(feed);
            DisplayMetrics dm = childs.mContext.getResources().getDisplayMetrics();
            // The exact screen width and an unbounded height let the seat view choose its own
            // height for that width.
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // The max with 1 keeps createBitmap from failing when a side measures zero.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                    Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The bitmap is stored in seatBitmap as well, replacing any earlier one, and then
            // shown in the map.
            childs.seatBitmap = bitmap;
            childs.playtimeSeatMap.setImageBitmap(bitmap);
            childs.playtimeSeatMap.setVisibility(View.VISIBLE);
        } catch (RuntimeException e) {
            // the seat map stays as it was
        }
    }
}
