/*
 * Request data holding the number to call as text, so leading zeros and symbols are kept.
 */
package com.meituan.msi.api.phonecall;

import com.meituan.msi.annotations.MsiSupport;

@MsiSupport
public class PhoneCallParam {
    public String phoneNumber;
}
