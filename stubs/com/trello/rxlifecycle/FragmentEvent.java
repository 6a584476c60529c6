// Stand-in for RxLifecycle's FragmentEvent where RxLifecycle 0.x kept it (com.trello.rxlifecycle); the build has RxLifecycle 1.0, which moved it to an Android module the registry serves only for support-library fragments.
// FragmentEvent: the lifecycle events of a fragment.
package com.trello.rxlifecycle;

public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
