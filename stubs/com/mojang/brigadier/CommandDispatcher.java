// Stand-in for Brigadier: only the members this mod calls.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * This stub follows one path, taking at each level the first child that parses and passes canUse;
 * Brigadier weighs all candidate branches and supports redirects and forks.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() { return root; }

    /** Walks the tree word by word; a literal is tried before an argument at each level. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') throw CommandSyntaxException.of("Expected whitespace to end one argument", reader);
                reader.skipWhitespace();
            }
            CommandNode<S> next = null;
            CommandSyntaxException argError = null;
            int start = reader.getCursor();
            for (CommandNode<S> child : node.getChildren()) {
                reader.setCursor(start);
                if (child instanceof LiteralCommandNode<S> literal) {
                    if (!literal.getLiteral().equals(reader.readUnquotedString())) continue;
                } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    try {
                        args.put(argument.getName(), argument.getType().parse(reader));
                    } catch (CommandSyntaxException e) {
                        argError = e;
                        continue;
                    }
                }
                // Brigadier checks canUse before parsing; here a rejected argument's value still
                // lands in args.
                if (!child.canUse(source)) {
                    continue;
                }
                next = child;
                break;
            }
            if (next == null) {
                if (argError != null) throw argError;
                reader.setCursor(start);
                throw CommandSyntaxException.of("Unknown or incomplete command", reader);
            }
            node = next;
        }
        if (node == root || node.getCommand() == null) {
            throw CommandSyntaxException.of("Unknown or incomplete command", reader);
        }
        return node.getCommand().run(new CommandContext<>(source, input, args));
    }
}
