/*
 * Hosts a drama's detail page: a DramaDetailRootViewGroup stacked above a DramaDetailBottomView.
 * onCreate reads the drama id, and optionally a ready Drama, from the arguments. onActivityCreated
 * registers on the EventBus, binds WalaSendService, and loads the detail unless a transition has
 * deferred the load. load shows any cached Drama at once, then asks DramaApi2 for a fresh copy and
 * drops replies for an id that is no longer current. prepareHide and onTransitionEnd defer and
 * resume that load, updateArguments switches dramas in place, and release undoes the registration
 * and the binding.
 */
package com.calrevex.activity.drama;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.base.BaseFragment;

import com.calrevex.activity.drama.detail.DramaDetailBottomView;
import com.calrevex.activity.wala.WalaSendBaseActivity;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.main.fragment.drama.YPUnSeatFragment;
import com.calrevex.views.DramaDetailRootViewGroup;
import com.zalnovan.show.chooseseat.YPShowChooseSeatActivity;

import de.greenrobot.event.EventBus;

/**
 * A drama's detail page (DramaDetailActivity, and the home screen's drama transition). It shows a
 * DramaDetailRootViewGroup, loads the drama named by the "dramaid" argument (a "drama_model"
 * Drama argument is shown at once), keeps the wala send service bound for the page's own wala,
 * passes wala events on to the page, and opens the wala editors.
 */
public class DramaDetailFragment extends BaseFragment {
    public static final String ARG_DRAMA_ID = "dramaid";
    public static final String ARG_DRAMA_MODEL = "drama_model";
    public static final String ARG_JUMP_MUSIC = "jumpMusic";

    private DramaDetailRootViewGroup rootView;
    private DramaDetailBottomView bottomView;
    private String dramaId;
    private Drama drama;
    private WalaSendService walaSendService;
    private ServiceConnection connection;
    /**
     * Tracks EventBus registration so that a repeated onActivityCreated registers only once, and
     * release unregisters only when registered.
     */
    private boolean registered;
    /**
     * Set by prepareHide. While it is true, neither onActivityCreated nor updateArguments loads,
     * and onTransitionEnd does the load later.
     */
    private boolean loadDeferred;

    public DramaDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
    }

    private void readArguments(Bundle args) {
        if (args == null) {
            return;
        }
        dramaId = args.getString(ARG_DRAMA_ID);
        Object model = args.getSerializable(ARG_DRAMA_MODEL);
        // A model of any other type is ignored. When the id argument is empty, the model's dramaid
        // is used as the id.
        if (model instanceof Drama) {
            drama = (Drama) model;
            if (TextUtils.isEmpty(dramaId)) {
                dramaId = drama.dramaid;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new DramaDetailRootViewGroup(getActivity(), null);
        if (getActivity() instanceof AbstractBaseActivity) {
            rootView.setBaseData((AbstractBaseActivity) getActivity(), this);
        }
        android.widget.LinearLayout page = new android.widget.LinearLayout(getActivity());
        page.setOrientation(android.widget.LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the detail fill whatever height the bottom bar leaves over.
        page.addView(rootView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bottomView = new DramaDetailBottomView(getActivity(), null);
        page.addView(bottomView);
        return page;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!registered) {
            EventBus.getDefault().register(this);
            registered = true;
        }
        bindWalaService();
        if (!loadDeferred) {
            load();
        }
        Bundle args = getArguments();
        if (args != null && args.getBoolean(ARG_JUMP_MUSIC, false)) {
            jumpToMusic();
        }
    }

    private void bindWalaService() {
        // A non-null connection means a bind was already requested, so a second onActivityCreated
        // does not bind twice.
        if (connection != null || getActivity() == null) {
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // getWalaSendService returns null until this callback has run, and again after a
                // disconnect or release.
                walaSendService = ((WalaSendService.LocalBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                walaSendService = null;
            }
        };
        getActivity().bindService(new Intent(getActivity(), WalaSendService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private void load() {
        // Without a view or an id nothing is shown or requested.
        if (rootView == null || TextUtils.isEmpty(dramaId)) {
            return;
        }
        // The cached Drama from the arguments is shown first, so the page is not empty while the
        // request runs.
        if (drama != null) {
            showDrama(drama);
        }
        // The id is captured so that a reply arriving after updateArguments switched to another
        // drama fails the equals check and is dropped.
        final String requested = dramaId;
        DramaApi2.loadDramaDetail(requested, new DramaApi2.DramaDetailListener() {
            public void onLoadDramaDetailStart() {
            }

            public void onLoadDramaDetailSuccess(Drama loaded) {
                if (loaded != null && rootView != null && TextUtils.equals(requested, dramaId)) {
                    drama = loaded;
                    showDrama(loaded);
                }
            }

            // A failed load leaves whatever is already shown in place.
            public void onLoadDramaDetailFailed() {
            }

            public void onLoadTheatreDetailStart() {
            }

            public void onLoadTheatreDetailSuccess(com.calrevex.model.drama.TheatreDetailFeed data) {
            }

            public void onLoadTheatreDetailFailed(String message) {
            }
        });
    }

    private void showDrama(Drama drama) {
        rootView.setDramaDetail(drama);
        // The bottom bar is given buyActions, so its buy taps come back into this fragment.
        bottomView.bind(getActivity(), drama, buyActions);
        rootView.loadOtherDetail(drama.dramaid);
        rootView.loadFriendComment(drama.dramaid);
    }

    /** The bottom bar's buy buttons: 2 the seated buy (seat map), 1 the unseated buy (ticket count). */
    private final DramaDetailBottomView.BuyActionListener buyActions = new DramaDetailBottomView.BuyActionListener() {
        public void onBuyTicketClick() {
            if (drama == null) {
                return;
            }
            // An openSeat of "1" selects type 2, the seat map. Any other value, including null,
            // selects type 1, the ticket count.
            onBuyTicketTypeClick("1".equals(drama.openSeat) ? 2 : 1);
        }

        public void onBuyTicketTypeClick(int vtype) {
            if (drama == null) {
                return;
            }
            if (vtype == 2) {
                YPShowChooseSeatActivity.launch(getActivity(), drama.dramaid);
            } else {
                // The unseated ticket fragment is added over this fragment's container and pushed
                // on the back stack, so back returns to the detail. commitAllowingStateLoss lets
                // the commit go through even after the state has been saved.
                getFragmentManager().beginTransaction().add(getId(), YPUnSeatFragment.newInstance(drama, null))
                        .addToBackStack(null).commitAllowingStateLoss();
            }
        }

        public void onRemindSubmitted(String phone) {
        }

        public void onSaleStatusChanged(String status) {
        }
    };

    public WalaSendService getWalaSendService() {
        return walaSendService;
    }

    /**
     * Opens the wala editor for this drama (the saved draft, or a new wala).
     */
    public void editWala() {
        openEditor(false);
    }

    /**
     * Opens the poll wala editor for this drama.
     */
    public void editPollWala() {
        openEditor(true);
    }

    /**
     * Writing a wala about this drama from one of its rows.
     */
    public void sendWala() {
        openEditor(false);
    }

    private void openEditor(boolean poll) {
        Activity activity = getActivity();
        // The editors need an attached activity and a loaded drama. Otherwise the tap does
        // nothing.
        if (activity == null || drama == null) {
            return;
        }
        WalaSendBaseActivity.bindAndVerifyWala(poll, false, activity, drama.dramaid, drama);
    }

    public void jumpToMusic() {
        if (rootView != null) {
            rootView.jumpMusicPager();
        }
    }

    /**
     * The page handles no key itself, so the activity's own handling goes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onEventMainThread(EventDeliverModel event) {
        if (rootView == null || event == null) {
            return;
        }
        // Each handled event type casts its payload to the matching state class, so the payload
        // must be of that class. All other types are ignored.
        switch (event.eventType) {
            case 6:
                rootView.onEventWala((WalaState) event.payload);
                break;
            case 8:
                rootView.onEventComment((CommentState) event.payload);
                break;
            case 11:
                rootView.onEventEditComment((EditCommentState) event.payload);
                break;
            default:
                break;
        }
    }

    /**
     * Home transition: the page is hidden while the poster flies in.
     */
    public void prepareHide() {
        // The flag is set even before the view exists, so a later onActivityCreated also skips its
        // load.
        loadDeferred = true;
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public void prepareShow() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The transition is over: the page shows and loads what it deferred.
     */
    public void onTransitionEnd() {
        prepareShow();
        // The page loads only if a load was actually deferred, so calling this without prepareHide
        // does not start a second request.
        if (loadDeferred) {
            loadDeferred = false;
            load();
        }
    }

    public void afterTransitionEnd() {
        if (rootView != null) {
            rootView.scrollByTop();
        }
    }

    /**
     * Shows another drama in the same page.
     */
    public void updateArguments(Bundle args) {
        Bundle current = getArguments();
        if (current != null && args != null) {
            // The new arguments are merged into the current ones, so getArguments reflects the
            // drama now shown.
            current.putAll(args);
        }
        String oldId = dramaId;
        Drama oldDrama = drama;
        // drama is cleared so that readArguments keeps only a model passed in args. If the id is
        // unchanged and no model came, the old model is restored. For example, args holding the
        // same dramaid and no model keep the old drama and trigger no reload.
        drama = null;
        readArguments(args);
        if (drama == null && TextUtils.equals(oldId, dramaId)) {
            drama = oldDrama;
        }
        // Only a changed id clears the page and reloads. While a load is deferred, onTransitionEnd
        // later loads the new id.
        if (rootView != null && !TextUtils.equals(oldId, dramaId)) {
            rootView.clear();
            if (!loadDeferred) {
                load();
            }
        }
    }

    public void setPosterDrawable(Drawable drawable) {
        if (rootView != null) {
            rootView.fillMoviePoster(drawable);
        }
    }

    /**
     * Lets go of the page's lists, events and the wala service.
     */
    public void release() {
        if (rootView != null) {
            rootView.onDestory();
        }
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
        // unbindService throws IllegalArgumentException for a connection that is no longer bound.
        // Catching it, together with the null checks, lets release run more than once, for example
        // from a caller and then from onDestroy.
        if (connection != null && getActivity() != null) {
            try {
                getActivity().unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound any more
            }
            // Clearing the connection lets bindWalaService bind again later.
            connection = null;
            walaSendService = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
