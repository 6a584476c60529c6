package com.calrevex.model;

public class CinemaFeed {
}
