// Stand-in for the Dianping Pike long-connection messaging SDK (com.dianping.sdk.pike), which no registry serves; the first commit holds only its ReceiverManager.
// AggReceiver: receives the aggregated Pike messages of a business.
package com.dianping.sdk.pike.agg.receiver;

public interface AggReceiver {
}
