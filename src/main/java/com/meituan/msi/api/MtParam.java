/*
 * Single-field data class; sceneToken stays null when the caller sends no token.
 */
package com.meituan.msi.api;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The Meituan extension part ("_mt") of API parameters: the privacy scene token of the caller.
 */
@MsiSupport
public class MtParam {
    public String sceneToken;
}
