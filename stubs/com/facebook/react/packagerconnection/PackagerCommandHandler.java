// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// PackagerCommandHandler: handles one command the packager sends.
package com.facebook.react.packagerconnection;

/**
 * Unlike React Native's, has no onRequest.
 */
public interface PackagerCommandHandler {
    void onNotification(Object params);
}
