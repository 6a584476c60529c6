// Stand-in for the Easemob IM SDK (com.easemob), which no registry serves: a chat server, so a plain stand-in: conversations live in memory, login and sending report an error (no server), and no message ever arrives.
// EMEventListener: receives chat service events.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
