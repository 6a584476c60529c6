package com.dianping.sharkpush;

/**
 * Register and unregister states; there is no UNREGISTER_SUCCESS value.
 */
public enum RegisterState {
    WAIT_REGISTER,
    REGISTERING,
    REGISTER_SUCCESS,
    REGISTER_FAILED,
    WAIT_UNREGISTER,
    UNREGISTERING,
    UNREGISTER_FAILED
}
