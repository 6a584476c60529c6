package com.meituan.android.movie.tradebase.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.meituan.android.movie.tradebase.cinema.MovieCinema;

public final class LabelItem {
    public String color;
    public Drawable drawable;
    public String name;
    public String url;
    public Bitmap bitmap;

    public LabelItem(String url, String name, String color) {
        this.url = url;
        this.name = name;
        this.color = color;
    }

    public static LabelItem fromLabel(@NonNull MovieCinema.MovieLabel label) {
        return new LabelItem(label.url, label.name, label.color);
    }

    public String getColor() {
        return this.color;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public LabelItem setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public LabelItem setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}
