package com.drarevel.android.domain.repository.sns.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep protects the class name and its fields from renaming.
 */
@Keep
public class HybirdHeader {
    public String cid;
    public String theme;
    public String title;
    public String bodyResponse;
    public List<String> scripts;
    public List<String> styles;
    public Entity entity;
}
