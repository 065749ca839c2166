// Stand-in of Brigadier's CommandSyntaxException (not served by Maven Central).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
