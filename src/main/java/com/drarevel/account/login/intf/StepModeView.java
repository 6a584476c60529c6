package com.drarevel.account.login.intf;

/**
 * A third-step source that can also be given a type and a mode.
 */
public interface StepModeView<T> extends ThirdStepSource<T> {
    void setType(int type);
    void setMode(int mode);
}
