package com.calrevex.model.pay;

public class TencentPayBankType {
}
