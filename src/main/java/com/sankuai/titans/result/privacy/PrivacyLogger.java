package com.sankuai.titans.result.privacy;

/**
 * Receives privacy log entries as a scene name plus free-form detail.
 */
public interface PrivacyLogger {
    void log(String scene, String detail) ;
}
