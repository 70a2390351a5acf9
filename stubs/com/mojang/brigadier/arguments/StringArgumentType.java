// Stand-in for Brigadier's StringArgumentType, not the real one: a word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandDispatcher.CommandContext;

public class StringArgumentType {
    public static StringArgumentType word() { return new StringArgumentType(); }
    /**
     * An unknown name gives null here; Brigadier throws instead.
     */
    public static String getString(CommandContext<?> ctx, String name) { return ctx.arguments().get(name); }
}
