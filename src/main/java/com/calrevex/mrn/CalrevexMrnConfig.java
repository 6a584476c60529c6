/*
 * Declares an empty class with no fields or methods, so nothing here runs or holds state.
 */
package com.calrevex.mrn;

public class CalrevexMrnConfig {
}
