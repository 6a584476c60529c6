/*
 * Adds two checks over the resultStatus and result fields inherited from Result.
 */
package unnamed;

import com.calrevex.pay.Result;

/**
 * The result text of an Alipay payment ("resultStatus={..};memo={..};result={..}"): paid when
 * the status is 9000; the sign check failed when the result says so (success="false" with a
 * sign error).
 */
public class AlipayResult extends Result {

    public AlipayResult(String rawResult) {
        super(rawResult);
    }

    public boolean isSuccess() {
        // Comparing from the literal side makes a null status count as unpaid instead of throwing.
        return "9000".equals(resultStatus);
    }

    /** 1 when the result failed its sign check, else 0. */
    public int getSignResult() {
        // Tests only for the success="false" marker; a null result gives 0.
        return result != null && result.contains("success=\"false\"") ? 1 : 0;
    }
}
