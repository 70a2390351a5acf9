// Stand-in for Brigadier, not the real one: a small dispatcher of literal and word nodes.
package com.mojang.brigadier;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.*;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", false);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String line, S source) throws Exception {
        CommandContext<S> ctx = new CommandContext<>(source, new HashMap<>());
        // Failures throw a plain Exception here, where Brigadier throws CommandSyntaxException.
        ArgumentBuilder<S> node = root.walk(line.split(" "), ctx);
        if (node.command == null) throw new Exception("Unknown or incomplete command: " + line);
        return node.command.applyAsInt(ctx);
    }

    public List<String> suggest(String line, S source) throws Exception {
        CommandContext<S> ctx = new CommandContext<>(source, new HashMap<>());
        String[] words = line.split(" ", -1);
        SuggestionsBuilder builder = new SuggestionsBuilder(new ArrayList<>());
        for (ArgumentBuilder<S> child : root.walk(Arrays.copyOf(words, words.length - 1), ctx).children) {
            if (child.suggests != null) child.suggests.apply(ctx, builder);
            else if (!child.argument && child.name.startsWith(words[words.length - 1])) builder.suggest(child.name);
        }
        return builder.list;
    }

    public record CommandContext<S>(S getSource, Map<String, String> arguments) {}

    public record SuggestionsBuilder(List<String> list) {
        public SuggestionsBuilder suggest(String text) { list.add(text); return this; }
        public CompletableFuture<List<String>> buildFuture() { return CompletableFuture.completedFuture(list); }
    }

    public static class ArgumentBuilder<S> {
        private final String name;
        private final boolean argument;
        private final List<ArgumentBuilder<S>> children = new ArrayList<>();
        private ToIntFunction<CommandContext<S>> command;
        private BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggests;

        public ArgumentBuilder(String name, boolean argument) { this.name = name; this.argument = argument; }
        public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }
        public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return this; }
        public ArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, SuggestionsBuilder, ?> suggests) { this.suggests = suggests; return this; }

        private ArgumentBuilder<S> walk(String[] words, CommandContext<S> ctx) throws Exception {
            ArgumentBuilder<S> node = this;
            next: for (String word : words) {
                for (ArgumentBuilder<S> child : node.children) {
                    // An argument node takes any non-empty word unparsed, where Brigadier parses
                    // it with the argument's type.
                    if (child.argument ? word.isEmpty() : !child.name.equals(word)) continue;
                    if (child.argument) ctx.arguments.put(child.name, word);
                    node = child;
                    continue next;
                }
                throw new Exception("Unknown or incomplete command at '" + word + "'");
            }
            return node;
        }
    }
}
