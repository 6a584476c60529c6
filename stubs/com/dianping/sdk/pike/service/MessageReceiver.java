// Stand-in for the Dianping Pike long-connection messaging SDK (com.dianping.sdk.pike), which no registry serves; the first commit holds only its ReceiverManager.
// MessageReceiver: receives the Pike messages of a business.
package com.dianping.sdk.pike.service;

public interface MessageReceiver {
}
