package com.drarevel.android.domain.actor.repository.model;

import androidx.annotation.Keep;

@Keep
public class ActorWork {
    public long id;
    public String avatar;
    public String name;
    public String desc;
    public String title;
    public String rt;
    public String multiroles;     // 角色
    public String mutlidutys;     // 职责
    public int showst;
    public double sc;
    public int wishst;
    public int wish;
    public boolean globalReleased;

}
