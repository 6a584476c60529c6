package com.meituan.msi.pip;

public class PipSession {
    /**
     * May be null; PipManager checks it before calling onExit.
     */
    public PipExitListener callback;
}
