/*
 * A single-method provider of the one-tap login dialog's text; the implementation decides the
 * string.
 */
package com.meituan.passport.api;

/** Supplies the text of the carrier one-tap login dialog. */
public interface OperatorLoginDialogService {
    String getText();
}
