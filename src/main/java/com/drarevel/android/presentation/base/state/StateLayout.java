package com.drarevel.android.presentation.base.state;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.drarevel.android.presentation.base.R;
import com.drarevel.android.presentation.base.guide.ViewStubInflater;
import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.android.presentation.base.utils.ViewFactory;

import rx.Observable;

/**
 * Keeps one view per ViewState in a FrameLayout and shows at most one at a time. Only the content
 * factory is required.
 */
public class StateLayout implements StateObserver{

    /**
     * Indexed by ViewState.code; the length 4 must cover every code.
     */
    public View stateViews[] = new View[4];
    public ViewFactory contentFactory, loadingFactory, errorFactory, emptyFactory;
    public ViewState currentState;

    public StateLayout(ViewFactory contentFactory, ViewFactory emptyFactory, ViewFactory errorFactory, ViewFactory loadingFactory) {
        this.contentFactory = contentFactory;
        this.emptyFactory = emptyFactory;
        this.errorFactory = errorFactory;
        this.loadingFactory = loadingFactory;
    }

    /**
     * Attach order sets drawing order in the FrameLayout: empty, loading, error, then content on
     * top. All start GONE, so nothing shows until a state is applied.
     */
    public View createView(ViewGroup root) {
        ViewGroup container = new FrameLayout(root.getContext());
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        if (emptyFactory != null) {
            stateViews[ViewState.EMPTY.code] = emptyFactory.createView(inflater, container);
            attachView(container, stateViews[ViewState.EMPTY.code]);
        }
        if (loadingFactory != null) {
            stateViews[ViewState.LOADING.code] = loadingFactory.createView(inflater, container);
            attachView(container, stateViews[ViewState.LOADING.code]);
        }
        if (errorFactory != null) {
            stateViews[ViewState.ERROR.code] = errorFactory.createView(inflater, container);
            attachView(container, stateViews[ViewState.ERROR.code]);
        }
        stateViews[ViewState.NORMAL.code] = contentFactory.createView(inflater, container);
        // Only content is checked; a missing optional factory leaves a null slot that the loops
        // skip.
        requireNonNull(stateViews[ViewState.NORMAL.code], "Content ViewFactory created view should Not be NULL!");
        attachView(container, stateViews[ViewState.NORMAL.code]);
        for (View view : stateViews) {
            if (view != null) view.setVisibility(View.GONE);
        }
        return container;
    }

    public View getContentView() {
        return stateViews[ViewState.NORMAL.code];
    }

    /**
     * The slot is null when no empty factory was given.
     */
    public Observable<Void> emptyClicks() {
        return RxView.clicks(stateViews[ViewState.EMPTY.code]);
    }

    public Observable<Void> errorClicks() {
        return RxView.clicks(stateViews[ViewState.ERROR.code]);
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null)
            throw new NullPointerException(message);
        return object;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(ViewState viewState) {
        // A repeated state is ignored, which skips a redundant visibility pass.
        if (currentState != null && currentState.equals(viewState)) return;
        // A null state throws NullPointerException from the enum switch.
        switch (viewState) {
            case EMPTY:
                showEmpty();
                break;
            case ERROR:
                showError();
                break;
            case LOADING:
                showLoading();
                break;
            case NORMAL:
                showContent();
                break;
        }
    }

    public final void attachView(ViewGroup container, View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            // A view already in this container is left alone. One with another parent is removed
            // first, because a view can have only one parent.
            if (parent == container) return;
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
    }

    public final void showContent() {
        applyState(ViewState.NORMAL);
    }

    public final void showLoading() {
        // Loading, empty and error show only while the current state is not NORMAL; a null current
        // state counts as not NORMAL.
        if (canShowLoading()) {
            applyState(ViewState.LOADING);
        }
    }

    public final void showEmpty() {
        if (canShowEmpty()) {
            applyState(ViewState.EMPTY);
        }
    }

    public final void showError() {
        if (canShowError()) {
            applyState(ViewState.ERROR);
        }
    }

    /**
     * currentState is updated even when the slot for this state is null, which leaves every view
     * GONE.
     */
    public final void applyState(ViewState viewState) {
        for (int i = 0; i < stateViews.length; i++) {
            if (stateViews[i] != null) {
                stateViews[i].setVisibility(viewState.code == i ? View.VISIBLE : View.GONE);
            }
        }
        currentState = viewState;
    }

    public final boolean isNotNormal() {
        return !ViewState.NORMAL.equals(currentState);
    }

    /**
     * Overridable to change when loading may replace the visible state.
     */
    public boolean canShowLoading() {
        return isNotNormal();
    }

    public boolean canShowEmpty() {
        return isNotNormal();
    }

    public boolean canShowError() {
        return isNotNormal();
    }

    public static class Builder {
        public ViewFactory contentFactory, loadingFactory, errorFactory, emptyFactory;

        public Builder() {
        }

        /**
         * The defaults inflate stub layouts for the empty, loading and error states.
         */
        public static Builder withDefaults(ViewFactory contentFactory) {
            Builder builder = of(contentFactory);
            builder.emptyFactoryOf(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup root) {
                    return ViewStubInflater.inflateStub(inflater, root, R.layout.drarevel_compat_empty_view);
                }
            }).loadingFactoryOf(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup root) {
                    return ViewStubInflater.inflateStub(inflater, root, R.layout.drarevel_compat_loading_view);
                }
            }).errorFactoryOf(new ViewFactory() {
                @Override
                public View createView(LayoutInflater inflater, ViewGroup root) {
                    return ViewStubInflater.inflateStub(inflater, root, R.layout.drarevel_compat_error_view);
                }
            });
            return builder;
        }

        public static Builder of(ViewFactory contentFactory) {
            // The content factory is checked here and again in createView.
            requireNonNull(contentFactory, "Content ViewFacotry should be Not NULL!");
            Builder builder = new Builder();
            builder.contentFactory = contentFactory;
            return builder;
        }

        public Builder emptyFactoryOf(ViewFactory viewFactory) {
            emptyFactory = viewFactory;
            return this;
        }

        public Builder loadingFactoryOf(ViewFactory viewFactory) {
            loadingFactory = viewFactory;
            return this;
        }

        public Builder errorFactoryOf(ViewFactory viewFactory) {
            errorFactory = viewFactory;
            return this;
        }

        public StateLayout build() {
            return new StateLayout(contentFactory, emptyFactory, errorFactory, loadingFactory);
        }
    }
}
