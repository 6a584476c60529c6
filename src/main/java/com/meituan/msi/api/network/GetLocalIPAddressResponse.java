package com.meituan.msi.api.network;

public class GetLocalIPAddressResponse {
}
