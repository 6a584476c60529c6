// Stand-in for the Dianping Pike long-connection messaging SDK (com.dianping.sdk.pike), which no registry serves; the first commit holds only its ReceiverManager.
// EventListener: told when the Pike connection of a business starts and stops.
package com.dianping.sdk.pike.service;

public interface EventListener {
    void onStart();

    void onStop();
}
