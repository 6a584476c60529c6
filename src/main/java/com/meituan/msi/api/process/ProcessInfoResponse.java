package com.meituan.msi.api.process;

public class ProcessInfoResponse {
}
