package com.meituan.msi.api.dialog;

public class ModalParam {
}
