/*
 * Base class for the big card's pages. It holds the schedule, its detail and the card's handler,
 * which the card injects through the setters, plus flags for front-layer, load and edit state. It
 * gives default hooks that overriding pages replace. The only behaviour it supplies itself is
 * back-key handling in edit mode: onKeyBack asks getEditState and, while editing, calls
 * backFromedit and consumes the key. A subclass that overrides either method changes what back
 * does. Events are recorded only when the host activity is an AbstractBaseActivity.
 */
package com.calrevex.usercard;

import android.os.Handler;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.YPScheduleDetailResponse;

/**
 * One page of a ticket's big card (ticket, cinema, seat code, play time, wala ...). The card
 * hands every page the schedule (setCurSchedule or setResponse) and its handler, then calls the
 * hooks below as the user moves between pages, edits, shares or goes back. Pages override the
 * hooks they need; the defaults do nothing.
 */
public abstract class BigCardBaseFragment extends Fragment {

    /** The schedule (order) shown by the card. */
    protected UserSchedule curSchedule;
    /** The schedule detail when the card was built from one. */
    protected YPScheduleDetailResponse scheduleDetail;
    /** The card's handler: pages report to the card through it. */
    protected Handler mParentHandler;

    /** The front layer was asked to show before the views existed. */
    protected boolean isAnimTab;
    protected boolean isDataLoadSuccess;
    /**
     * Set to true by showAnimFrontlayer and to the requested side by animateFront. Overrides of
     * those methods should keep it in step.
     */
    protected boolean frontVisible;
    /** An edit animation runs; further edit requests wait for it. */
    protected boolean isAnimEdit;
    /**
     * Read by getEditState and cleared by backFromedit. Nothing in this class sets it to true;
     * subclasses do that when they enter edit mode.
     */
    protected boolean isEditing;

    public void setCurSchedule(UserSchedule schedule) {
        this.curSchedule = schedule;
    }

    public void setResponse(YPScheduleDetailResponse response) {
        this.scheduleDetail = response;
    }

    public void setHandler(Handler handler) {
        this.mParentHandler = handler;
    }

    public Handler getHandler() {
        return mParentHandler;
    }

    /** Records a usage event of the card page, as UserCardFragment does for the card itself. */
    protected void uploadGAEvent(String eventValue) {
        // The instanceof check also fails on null, so a page detached from its activity records
        // nothing instead of throwing.
        if (getActivity() instanceof AbstractBaseActivity) {
            ((AbstractBaseActivity) getActivity()).doUmengCustomEvent(eventValue, "");
        }
    }

    /** Refreshes the page from the current schedule. */
    protected void updateView() {
    }

    /** Loads the page's data again (e.g. after a failed load). */
    protected void reLoadData() {
    }

    /** The card finished updating its schedule data. */
    protected void onEndUpdateData() {
    }

    /** The page became the current one. */
    protected void onPageSelected() {
    }

    protected void onPrepareShare() {
    }

    protected void onEndShare() {
    }

    protected boolean canShareInFriendline() {
        // By default every page allows this share target. A page returns false to refuse it.
        return true;
    }

    /** Whether the page is in an edit mode. */
    protected boolean getEditState() {
        return isEditing;
    }

    /** Leaves the edit mode. */
    protected void backFromedit() {
        isEditing = false;
    }

    protected void onBtnOK() {
    }

    protected void onBtnCancel() {
    }

    /** Back key: returns true when the page handled it (e.g. left its edit mode). */
    public boolean onKeyBack() {
        // Goes through the overridable methods rather than the field. Returning true tells the
        // caller the key was consumed, and false leaves it to the caller.
        if (getEditState()) {
            backFromedit();
            return true;
        }
        return false;
    }

    /** Whether leaving the card is allowed now. */
    public boolean canGoBack() {
        // By default a page never blocks leaving the card.
        return true;
    }

    /** Shows (or animates in) the page's front layer. */
    protected void showAnimFrontlayer(boolean isAnim, boolean isForce) {
        frontVisible = true;
    }

    /** Turns the page to its front (or back) side. */
    public void animateFront(boolean isFront, boolean immediately) {
        frontVisible = isFront;
    }

    /** Whether the page keeps this touch for itself instead of the card pager. */
    protected boolean isInterceptTouchEvent(MotionEvent event, float downX, float downY) {
        // False by default, which leaves every touch to the card pager.
        return false;
    }
}
