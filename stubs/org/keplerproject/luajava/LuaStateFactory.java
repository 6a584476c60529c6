// Stand-in for LuaJava (org.keplerproject.luajava), which no registry serves; it runs Lua on LuaJ
// (org.luaj:luaj-jse), a Java Lua interpreter, behind LuaJava's stack API.
// LuaStateFactory: makes new Lua states.
package org.keplerproject.luajava;

/**
 * Makes a new state on each call and keeps no list of the states made, unlike LuaJava's factory.
 */
public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static synchronized LuaState newLuaState() {
        return new LuaState();
    }
}
