/*
 * One-method contract for a hardware decoder plug-in. Callers compare the returned level against a
 * threshold.
 */
package com.media.ffmpeg;

/**
 * A hardware decoder plug-in (loaded from hardwaredecode.jar by HardWareDecodeInfos) reports how
 * well the device decodes video in hardware; at least 16 counts as supported.
 */
public interface MediaDecoder {
    int getCapbility();
}
