/*
 * Serializable movie record of a seat order with public fields and matching getters; id, name and
 * img also have setters, while eggsDesc can only be set through its public field.
 */
package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The movie of a seat order. eggsDesc describes the easter eggs after the credits.
 */
@Keep
public class NodeMovie implements Serializable {
    public long id;
    public String name;
    public String img;
    public String eggsDesc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEggsDesc() {
        return eggsDesc;
    }
}
