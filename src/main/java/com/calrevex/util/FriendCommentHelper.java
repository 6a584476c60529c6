package com.calrevex.util;

public class FriendCommentHelper {
}
