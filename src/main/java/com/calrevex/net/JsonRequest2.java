/*
 * Declares an empty generic class with no members or behaviour.
 */
package com.calrevex.net;

public class JsonRequest2<T> {
}
