/*
 * Dialog request data. showCancel defaults to true; every other field starts as null or false
 * until the caller sets it.
 */
package com.meituan.msi.api.dialog;

import com.meituan.msi.annotations.MsiSupport;

/**
 * A modal dialog: title, content, buttons, and an input field when editable.
 */
@MsiSupport
public class ModalParam {
    public String title;
    public String content;
    public boolean showCancel = true;
    public String cancelText;
    public String cancelColor;
    public String confirmText;
    public String confirmColor;
    public boolean editable;
    public String placeholderText;
}
