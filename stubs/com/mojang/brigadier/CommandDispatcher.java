// Stand-in for Brigadier's CommandDispatcher: a small working one that parses space-separated
// input down the node tree, runs the matched command and completes the last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        CommandNode<S> node = walk(root, words, 0, words.length, context);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(context);
    }

    /** Suggestions for the last (possibly empty) word of input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        String last = words[words.length - 1];
        List<String> out = new ArrayList<>();
        try {
            CommandNode<S> node = walk(root, words, 0, words.length - 1, context);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child.isLiteral()) {
                    if (child.getName().startsWith(last)) out.add(child.getName());
                } else if (child.getSuggestions() != null) {
                    SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - last.length());
                    out.addAll(child.getSuggestions().getSuggestions(context, builder).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            // nothing parses up to the last word: nothing to suggest
        }
        return CompletableFuture.completedFuture(new Suggestions(out));
    }

    /**
     * Matches words[i..end) below node. A literal child that equals the word is the only one tried;
     * otherwise each argument child that parses the word is tried in turn, backing out on failure.
     */
    private CommandNode<S> walk(CommandNode<S> node, String[] words, int i, int end, CommandContext<S> context)
            throws CommandSyntaxException {
        if (i == end) return node;
        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            if (child.isLiteral() && child.getName().equals(words[i])) {
                candidates = List.of(child);
                break;
            }
            if (!child.isLiteral()) candidates.add(child);
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : candidates) {
            HashMap<String, Object> before = new HashMap<>(context.getArguments());
            try {
                if (!child.isLiteral()) context.getArguments().put(child.getName(), child.getType().parse(words[i]));
                return walk(child, words, i + 1, end, context);
            } catch (CommandSyntaxException e) {
                error = e;
                context.getArguments().clear();
                context.getArguments().putAll(before);
            }
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
    }
}
