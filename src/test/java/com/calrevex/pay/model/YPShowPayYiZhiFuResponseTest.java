/*
 * Parses a sample payment answer through YPRequest.parseObject into YPShowPayYiZhiFuResponse and
 * checks that the JSON key class, a Java keyword, is read into the class_type field.
 */
package com.calrevex.pay.model;

import static org.junit.Assert.assertEquals;

import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 翼支付 answer of the show payment, read as the pay page's request reads it. */
@RunWith(RobolectricTestRunner.class)
public class YPShowPayYiZhiFuResponseTest {

    @Test
    public void thePaymentClassIsRead() throws Exception {
        YPRequest<YPShowPayYiZhiFuResponse> request = new YPRequest<>(YPShowPayYiZhiFuResponse.class, new YPParam(), null);
        YPShowPayYiZhiFuResponse response = request.parseObject(
                "{\"order_id\":\"2026121100002\",\"type\":12,\"class\":4,\"pay_params\":{\"other\":[]}}");
        // Only class is asserted; the other keys just have to parse without an error.
        assertEquals(4, response.class_type);
    }
}
