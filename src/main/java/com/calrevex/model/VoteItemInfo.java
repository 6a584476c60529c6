package com.calrevex.model;

public class VoteItemInfo {
}
