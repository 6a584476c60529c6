package com.calrevex.stateasync;

public class FavoriteManager {
}
