package com.calrevex.model.drama;

public class MYVenue {
}
