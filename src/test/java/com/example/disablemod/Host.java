/*
 * Runs commands, builds players and counts items against the one static SERVER that every test
 * class shares. SERVER and the mod's config last for the whole test run, so reset uses the mod's
 * own commands to put the disabled list and refunds back, then empties the player list.
 */
package com.example.disablemod;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** One stand-in server for all tests, started as the loader starts it, with the console source. */
final class Host {
    static final MinecraftServer SERVER = Main.start();
    /**
     * Level 4 with no player: high enough for the permission check, but refused by commands that
     * need a player.
     */
    static final class_2168 CONSOLE = new class_2168(4, null);

    private Host() {}

    /** The lines the command gave back to its source. */
    static String run(class_2168 source, String command) {
        // A source that is used again still holds its earlier lines, so output is cleared first
        // and the call returns only this command's lines, joined by newlines.
        source.output.clear();
        SERVER.method_3734().executeWithPrefix(source, command);
        return String.join("\n", source.output);
    }

    static String run(String command) {
        return run(CONSOLE, command);
    }

    static void reset() {
        run("disablemod enable all");
        run("disablemod refund clear");
        SERVER.method_3760().method_14571().clear();
    }

    static class_3222 player(class_1799... inventory) {
        class_3222 player = new class_3222(SERVER.method_30002());
        for (int i = 0; i < inventory.length; i++) player.method_31548().method_5447(i, inventory[i]);
        return player;
    }

    static int count(class_3222 player, String id) {
        int n = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == class_1799.of(id, 1).method_7909()) n += stack.method_7947();
        }
        return n;
    }

    static List<String> suggest(String input) {
        return SERVER.method_3734().method_9235().getCompletionSuggestions(input, CONSOLE).join().getList();
    }
}
