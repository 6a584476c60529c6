/*
 * Callback told when a picture-in-picture session ends, with the PipExitReason.
 */
package com.meituan.msi.pip;

/**
 * Told when a picture-in-picture session ends, and why.
 */
public interface PipExitListener {

    void onExit(PipExitReason reason);
}
