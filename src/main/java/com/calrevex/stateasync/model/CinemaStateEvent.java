package com.calrevex.stateasync.model;

public class CinemaStateEvent {
}
