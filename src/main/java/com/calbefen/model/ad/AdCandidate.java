package com.calbefen.model.ad;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class AdCandidate implements Serializable {
    public int id;
    public List<MaterialContent> content;

    public List<MaterialContent> getContent() {
        return content;
    }

    public void setContent(List<MaterialContent> content) {
        this.content = content;
    }
}
