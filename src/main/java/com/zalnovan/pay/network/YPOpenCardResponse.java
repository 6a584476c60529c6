package com.zalnovan.pay.network;

import com.zalnovan.net.YPResponse;

/**
 * Declares no payload, so only the fields of YPResponse are available.
 */
public class YPOpenCardResponse extends YPResponse {

}
