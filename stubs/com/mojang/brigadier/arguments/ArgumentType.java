// Stand-in of Brigadier's ArgumentType (not served by Maven Central): parses one word of input.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes a whole word, whereas Brigadier parses from a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;
}
