package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calrevex.pay.confirm.ConfirmGoodsView;
import com.calrevex.pay.confirm.ConfirmRightsView;
import com.calrevex.pay.confirm.ConfirmTicketInfoView;

/**
 * Puts the order confirmation's sections in the page: the notice and (when the page has no phone
 * field) the phone input go right under the ticket information.
 */
public final class ConfirmViewHelper {
    private ConfirmViewHelper() {
    }

    public static void bindViews(ConfirmTicketInfoView ticketInfo, PromptView prompt, ConfirmGoodsView goods,
                                 ConfirmRightsView rights, PhoneInputView phone) {
        View anchor = ticketInfo == null ? null : (ticketInfo.mPriceLayout != null ? ticketInfo.mPriceLayout : ticketInfo.mMovieName);
        ViewParent parent = anchor == null ? null : anchor.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup section = (ViewGroup) parent;
        int index = section.indexOfChild(anchor) + 1;
        if (prompt != null && prompt.getView().getParent() == null) {
            section.addView(prompt.getView(), index++);
        }
        if (phone != null && phone.needsPlacing()) {
            section.addView(phone.getInputView(), index);
        }
    }
}
