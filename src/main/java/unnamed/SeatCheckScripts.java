package unnamed;

import com.calrevex.model.json.SeatChecker;

/** The seat check script (Lua, defining seatCheck) of the config; "" when there is none. */
public final class SeatCheckScripts {
    private SeatCheckScripts() {
    }

    public static String build(SeatChecker checker) {
        return checker == null || checker.script == null ? "" : checker.script;
    }
}
