package com.calrevex.views.headedvp;

import com.calrevex.model.Play;

/**
 * Callbacks for clicks on a schedule, covering login, purchase and error outcomes.
 */
public interface OnClickEventListener {
    boolean onClickEnabled(String playId, String status);

    boolean onCheckLogin(Play selPlay);

    void onShowNoBuy(String lowTip);

    void onShowLoginDialog();

    void onShowError();

    void onSuccess(Play selPlay);
}
