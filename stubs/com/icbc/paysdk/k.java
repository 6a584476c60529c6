// Stand-in for the ICBC payment SDK (com.icbc.paysdk, com.icbc.icbcfactory), which no registry serves: payment, so a plain stand-in: no ICBC app is there, so a payment never completes (it is not paid).
// k: receives the outcome of an ICBC e-pay: a(c_2) a result, a(d_2) an error.
package com.icbc.paysdk;

import com.icbc.paysdk.model.c_2;
import com.icbc.paysdk.model.d_2;

public interface k {
    void a(c_2 result);

    void a(d_2 error);
}
