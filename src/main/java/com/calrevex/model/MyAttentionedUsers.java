/*
 * Declares no fields or methods of its own.
 */
package com.calrevex.model;

public class MyAttentionedUsers {
}
