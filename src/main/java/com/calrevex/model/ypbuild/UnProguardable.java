/*
 * Declares an empty public class with no fields or methods.
 */
package com.calrevex.model.ypbuild;

public class UnProguardable {
}
