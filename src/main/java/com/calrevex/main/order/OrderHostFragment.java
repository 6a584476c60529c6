/*
 * Wraps one page fragment in a FrameLayout with a centred ProgressBar on top. The page waits in
 * pendingChild until the host's view exists. It is then swapped into a container with a generated
 * id by the child fragment manager, and setLoading(false) hides the spinner. The container id is
 * saved with the instance state, so a recreated host rebuilds the container under the id the
 * restored child is attached to.
 */
package com.calrevex.main.order;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Hosts one order page (for example an OrderWebFragment) as its child and shows a loading
 * spinner over it until the child reports that it has loaded (setLoading(false)).
 */
public class OrderHostFragment extends Fragment {

    private static final String CHILD_TAG = "order_host_child";

    private static final String STATE_CONTAINER_ID = "order_host_container_id";

    /**
     * Generated per instance, then overwritten in onCreate from saved state, because a restored
     * child is reattached to the view with this id.
     */
    private int containerId = View.generateViewId();
    private Fragment pendingChild;
    private ProgressBar loadingView;
    /**
     * Starts true so the spinner shows before the page reports. It is not saved in the instance
     * state, so a recreated host shows the spinner again.
     */
    private boolean loading = true;

    public static OrderHostFragment newInstance(Fragment child) {
        OrderHostFragment host = new OrderHostFragment();
        host.setChild(child);
        return host;
    }

    /** The page shown in this host; it is added when the host's view exists. */
    public void setChild(Fragment child) {
        this.pendingChild = child;
        // Without a view the container does not exist yet, so the page waits for onViewCreated.
        if (isAdded() && getView() != null) {
            showChild();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            containerId = savedInstanceState.getInt(STATE_CONTAINER_ID, containerId);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout childContainer = new FrameLayout(inflater.getContext());
        childContainer.setId(containerId);
        root.addView(childContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Applies the flag set so far, so a setLoading call made before the view existed still
        // takes effect.
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showChild();
    }

    private void showChild() {
        if (pendingChild == null) {
            return;
        }
        // Allowing state loss lets setChild swap the page even after the host's state has been
        // saved. Replace keeps at most one page in the container.
        getChildFragmentManager().beginTransaction()
                .replace(containerId, pendingChild, CHILD_TAG)
                .commitAllowingStateLoss();
        // Cleared so a rebuilt view does not add the same page again; the child manager keeps the
        // page it already holds.
        pendingChild = null;
    }

    /** Shows or hides the loading spinner over the page. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isLoading() {
        return loading;
    }
}
