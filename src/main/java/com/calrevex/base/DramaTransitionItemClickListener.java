package com.calrevex.base;

public class DramaTransitionItemClickListener {
}
