package com.calrevex.base.view.roundimage;

public class RoundedImageView {
}
