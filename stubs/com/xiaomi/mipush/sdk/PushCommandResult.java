// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: a push service, so a plain stand-in that never receives a message.
// PushCommandResult: the result of a command (register, set alias ...).
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class PushCommandResult {
    private final String command;
    private final long resultCode;
    private final String reason;
    private final List<String> commandArguments;

    public PushCommandResult(String command, long resultCode, String reason, List<String> commandArguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
        this.commandArguments = commandArguments == null ? new ArrayList<String>() : commandArguments;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}, commandArguments={" + commandArguments + "}";
    }
}
