/*
 * Has no members and no public constructor, so it cannot be instantiated from outside.
 */
package com.meituan.android.mrn.config;

/** Lock class guarding the one-time choice of the MRN config provider. */
final class ConfigLock {

    private ConfigLock() {
    }
}
