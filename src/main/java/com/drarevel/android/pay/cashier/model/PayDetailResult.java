package com.drarevel.android.pay.cashier.model;

import androidx.annotation.Keep;

/**
 * Result whose data is a Boolean, which may be null when absent.
 */
@Keep
public class PayDetailResult extends Result<Boolean> {
}
