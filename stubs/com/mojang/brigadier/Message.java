// Stand-in of Brigadier's Message (not served by Maven Central).
package com.mojang.brigadier;

public interface Message {
    String getString();
}
