/*
 * Request data whose only content is the optional "_mt" part carrying the scene token.
 */
package com.meituan.msi.api.network;

import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.MtParam;

@MsiSupport
public class GetNetworkStatusParam {
    public MtParam _mt;
}
