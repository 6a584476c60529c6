// Stand-in for LuaJava (org.keplerproject.luajava), which no registry serves; it runs Lua on LuaJ
// (org.luaj:luaj-jse), a Java Lua interpreter, behind LuaJava's stack API.
// LuaState: a Lua interpreter with LuaJava's stack operations (the ones the app uses).
package org.keplerproject.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

/**
 * A LuaJ Globals table with a Java list as its stack stands in for the native Lua state; index 1
 * is the bottom and -1 the top, and LUA_GLOBALSINDEX is the only pseudo-index, so the registry
 * index reads as nil.
 */
public class LuaState {
    public static final int LUA_GLOBALSINDEX = -10002;
    public static final int LUA_REGISTRYINDEX = -10000;
    public static final int LUA_MULTRET = -1;

    private Globals globals;
    private final List<LuaValue> stack = new ArrayList<>();

    LuaState() {
        globals = new Globals();
    }

    /** Opens the standard libraries (base, string, table, math, io, os ...). */
    public void openLibs() {
        globals = JsePlatform.standardGlobals();
    }

    /**
     * Only empties the stack, so the interpreter and its globals stay usable, unlike LuaJava,
     * whose close frees the native state.
     */
    public void close() {
        stack.clear();
    }

    private int absIndex(int idx) {
        return idx < 0 ? stack.size() + idx : idx - 1;
    }

    private LuaValue at(int idx) {
        if (idx == LUA_GLOBALSINDEX) {
            return globals;
        }
        int i = absIndex(idx);
        return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
    }

    private LuaValue pop() {
        return stack.isEmpty() ? LuaValue.NIL : stack.remove(stack.size() - 1);
    }

    public int getTop() {
        return stack.size();
    }

    public void setTop(int idx) {
        int n = idx < 0 ? stack.size() + idx + 1 : idx;
        while (stack.size() > n) {
            pop();
        }
        while (stack.size() < n) {
            stack.add(LuaValue.NIL);
        }
    }

    public void pop(int n) {
        for (int i = 0; i < n; i++) {
            pop();
        }
    }

    /** Loads and runs a chunk; 0 on success, 1 on an error (the error message is pushed). */
    public int LdoString(String chunk) {
        // Unlike luaL_dostring, which leaves the chunk's results on the stack, this drops them, so
        // nothing is pushed on success.
        try {
            globals.load(chunk, "chunk").call();
            return 0;
        } catch (LuaError e) {
            stack.add(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    /** Loads a chunk as a function and pushes it; 0 on success. */
    public int LloadString(String chunk) {
        // A syntax error returns 1 here, where Lua's loader returns LUA_ERRSYNTAX.
        try {
            stack.add(globals.load(chunk, "chunk"));
            return 0;
        } catch (LuaError e) {
            stack.add(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    /** Pushes t[k], t being the value at index idx (or the globals). */
    public void getField(int idx, String k) {
        stack.add(at(idx).get(k));
    }

    /** t[k] = top value (popped), t being the value at index idx (or the globals). */
    public void setField(int idx, String k) {
        LuaValue t = at(idx);
        LuaValue v = pop();
        t.set(k, v);
    }

    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    public void setGlobal(String name) {
        globals.set(name, pop());
    }

    public void pushString(String s) {
        stack.add(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public void pushNumber(double d) {
        stack.add(LuaValue.valueOf(d));
    }

    public void pushInteger(int i) {
        stack.add(LuaValue.valueOf(i));
    }

    public void pushBoolean(boolean b) {
        stack.add(LuaValue.valueOf(b));
    }

    public void pushNil() {
        stack.add(LuaValue.NIL);
    }

    /** Calls the function below nArgs arguments; leaves nResults results (all with LUA_MULTRET). Errors raise LuaError. */
    public void call(int nArgs, int nResults) {
        LuaValue[] args = new LuaValue[nArgs];
        for (int i = nArgs - 1; i >= 0; i--) {
            args[i] = pop();
        }
        LuaValue fn = pop();
        Varargs out = fn.invoke(LuaValue.varargsOf(args));
        int n = nResults == LUA_MULTRET ? out.narg() : nResults;
        for (int i = 1; i <= n; i++) {
            stack.add(out.arg(i));
        }
    }

    /** Like call, but an error returns 1 with its message pushed instead of raising. */
    public int pcall(int nArgs, int nResults, int errFunc) {
        // errFunc is ignored and a runtime error returns 1, where lua_pcall runs the handler at
        // that index and returns LUA_ERRRUN.
        try {
            call(nArgs, nResults);
            return 0;
        } catch (LuaError e) {
            stack.add(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    /** The value at idx as a string (numbers are converted), or null. */
    public String toString(int idx) {
        LuaValue v = at(idx);
        return v.isstring() ? v.tojstring() : null;
    }

    public double toNumber(int idx) {
        return at(idx).todouble();
    }

    public int toInteger(int idx) {
        return at(idx).toint();
    }

    public boolean toBoolean(int idx) {
        return at(idx).toboolean();
    }

    public boolean isNil(int idx) {
        return at(idx).isnil();
    }

    public boolean isString(int idx) {
        return at(idx).isstring();
    }

    public boolean isFunction(int idx) {
        return at(idx).isfunction();
    }
}
