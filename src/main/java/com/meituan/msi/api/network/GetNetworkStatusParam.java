package com.meituan.msi.api.network;

public class GetNetworkStatusParam {
}
