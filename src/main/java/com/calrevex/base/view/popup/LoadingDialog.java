package com.calrevex.base.view.popup;

public class LoadingDialog {
}
